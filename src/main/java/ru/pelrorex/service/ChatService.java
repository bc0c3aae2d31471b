/*
 * Queues subscribe and unsubscribe packets per channel and sends them over one WebSocket from a
 * background worker thread, passing server events to a listener on the main thread. subscribe and
 * unsubscribe replace any queued packet for the same channel and wake the worker. The worker takes
 * the head packet, gets a socket from acquire (connecting and waiting on lock when none is open)
 * and sends it. The WebSocket callbacks set or clear the shared webSocket field and notify lock,
 * and incoming events reach handleMessage through the main-thread Handler. Only subscribe starts
 * the worker, so packets queued by unsubscribe alone wait until a subscribe call.
 */
package ru.pelrorex.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;

import okio.Buffer;

import ru.pelrorex.api.model.chat.ChatPacket;
import ru.pelrorex.api.model.chat.Packet;
import ru.pelrorex.ui.util.Logger;

/**
 * Multi-channel chat based on WebSockets.
 *
 */
public class ChatService implements Handler.Callback, WebSocketListener {

    /**
     * Called on the main thread from handleMessage: onSubscribed gets the channel named in a
     * subscription_succeeded event, and onMessage gets the message parsed from a chat_message
     * event.
     */
    public interface Listener {
        void onSubscribed(String channel);
        void onMessage(ChatPacket.Message msg);
    }

    /**
     * Outgoing packets, guarded by their own monitor, which the worker also waits on; every add
     * first checks for or removes packets of that channel, so at most one per channel is queued.
     */
    private final LinkedList<Packet> packets = new LinkedList<>();

    /**
     * Monitor the worker waits on in acquire until onOpen, onFailure or onClose calls notifyAll.
     */
    private final Object lock = new Object();
    private final OkHttpClient httpClient;
    private final Gson gson;
    /**
     * Bound to the main looper with this as callback, so listener calls and requeues of failed
     * packets run on the main thread.
     */
    private final Handler handler;
    private Listener listener;

    private WorkerThread thread;
    /**
     * Written by the WebSocket callbacks and the main thread and read by the worker, hence
     * volatile; null means no open connection.
     */
    private volatile WebSocket webSocket;

    @Inject
    public ChatService(@Named("web_socket") OkHttpClient httpClient, Gson gson) {
        this.httpClient = httpClient;
        this.gson = gson;
        this.handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Sets subscription to given channel.
     *
     * @param channel channel name
     */
    public void subscribe(String channel, Listener listener) {
        // Replaced on every call, so the latest caller receives events for all channels.
        this.listener = listener;
        synchronized (packets) {
            // Dropping queued packets for the channel first means that, for example,
            // unsubscribe("a") followed by subscribe("a") before the worker runs leaves only the
            // subscribe packet.
            removeAllWithChannel(packets, channel);
            packets.add(new Packet("subscribe", channel));
            packets.notifyAll();
        }
        // A worker is started on the first call, or again after the previous one has returned.
        if (thread == null || !thread.isAlive()) {
            thread = new WorkerThread();
            thread.start();
        }
    }

    /**
     * Unsubscribe from the given channel.
     *
     * @param channel channel to unsubscribe from
     */
    public void unsubscribe(String channel) {
        synchronized (packets) {
            removeAllWithChannel(packets, channel);
            packets.add(new Packet("unsubscribe", channel));
            packets.notifyAll();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        boolean handled = false;

        // what 0 is a failed send carrying the packet, 1 a confirmed subscription carrying the
        // channel, 2 a chat message; any other code returns false.
        switch (msg.what) {
            case 0:
                // The socket is dropped and the packet queued again, unless a newer one for its
                // channel waits, so that the worker sends it on a new connection.
                webSocket = null;
                Packet failed = (Packet) msg.obj;
                synchronized (packets) {
                    if (!hasChannel(packets, failed.getChannel())) {
                        // addFirst puts the retry ahead of packets for other channels.
                        packets.addFirst(failed);
                        packets.notifyAll();
                    }
                }
                handled = true;
                break;
            case 1:
                if (listener != null) {
                    listener.onSubscribed((String) msg.obj);
                }
                handled = true;
                break;
            case 2:
                if (listener != null) {
                    listener.onMessage((ChatPacket.Message) msg.obj);
                }
                handled = true;
                break;
        }

        return handled;
    }

    //
    // WebSocketListener implementation
    //

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // The socket is published before notifyAll, so the worker waking in acquire returns it.
        this.webSocket = webSocket;
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    @Override
    public void onFailure(IOException throwable, Response response) {
        // acquire then returns null and the worker discards the packet it had taken.
        webSocket = null;
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    @Override
    public void onMessage(ResponseBody message) throws IOException {

        // Runs on the socket's reader thread, so results are posted to the handler. The JSON is
        // read once as a generic Packet to get the event, then again as ChatPacket only for chat
        // messages; other events are ignored.
        String json = message.string();
        Packet packet = gson.fromJson(json, Packet.class);
        String event = packet.getEvent();

        if ("chat_message".equals(event)) {
            try {
                ChatPacket chatPacket = gson.fromJson(json, ChatPacket.class);
                Message.obtain(handler, 2, chatPacket.getMessage()).sendToTarget();
            } catch (JsonSyntaxException exc) {
                Logger.error(this, "Can not parse chat message: " + json, exc);
            }
        } else if ("subscription_succeeded".equals(event)) {
            Message.obtain(handler, 1, packet.getChannel()).sendToTarget();
        }

    }

    @Override
    public void onPong(Buffer payload) {

    }

    @Override
    public void onClose(int code, String reason) {
        webSocket = null;
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    //
    // --------------------------------------------
    //

    WebSocket acquire() throws InterruptedException {
        // connect is called while holding lock, and the callbacks need lock to notify, so the
        // notify cannot come before wait releases the monitor. The result is null if the attempt
        // failed or closed.
        if (webSocket == null) {
            synchronized (lock) {
                connect();
                lock.wait();
            }
        }
        return webSocket;
    }

    private void connect() {
        // The URL comes from the system property chat.url, falling back to the default given here.
        Request request = new Request.Builder().url(System.getProperty("chat.url", "wss://chat.example/socket")).build();
        WebSocketCall.create(httpClient, request).enqueue(this);
    }

    /**
     * A failed write is reported to the main thread as what 0 with the packet, which queues it
     * again.
     */
    void send(WebSocket webSocket, Packet packet) {
        // The packet is serialised with Gson and sent as a text frame.
        RequestBody message = RequestBody.create(WebSocket.TEXT, gson.toJson(packet, Packet.class));
        try {
            webSocket.sendMessage(message);
        } catch (IOException exc) {
            Message.obtain(handler, 0, packet).sendToTarget();
        }
    }

    /**
     * channel must be non-null, as equals is called on it.
     */
    private static boolean hasChannel(LinkedList<Packet> packets, String channel) {
        for (Packet packet : packets) {
            if (channel.equals(packet.getChannel())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Iterator.remove deletes while iterating without a ConcurrentModificationException; callers
     * hold the packets monitor.
     */
    private static void removeAllWithChannel(LinkedList<Packet> packets, String channel) {
        for (Iterator<Packet> iterator = packets.iterator(); iterator.hasNext(); ) {
            Packet packet = iterator.next();
            if (channel.equals(packet.getChannel())) {
                iterator.remove();
            }
        }
    }

    private class WorkerThread extends Thread {

        @Override
        public void run() {

            while (true) {

                Packet packet;
                synchronized (packets) {

                    // The loop repeats the wait on spurious wakeups; notifyAll from subscribe,
                    // unsubscribe or a requeue ends it.
                    while (packets.isEmpty()) {
                        try {
                            packets.wait();
                        } catch (InterruptedException exc) {
                            break;
                        }
                    }

                    if (isInterrupted()) {
                        // Once run returns, isAlive is false and the next subscribe starts a new
                        // worker.
                        return;
                    }

                    // The packet leaves the queue before the network step, so the packets monitor
                    // is not held while connecting or sending.
                    packet = packets.pollFirst();
                }

                WebSocket webSocket;
                try {
                    webSocket = acquire();
                } catch (InterruptedException e) {
                    return;
                }

                // A null socket means the connection failed or closed during the wait.
                if (webSocket != null) {
                    send(webSocket, packet);
                }
            }
        }

    }
}
