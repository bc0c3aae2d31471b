/*
 * Checks that a subscribe packet whose socket write throws is kept by ChatService and sent again,
 * ahead of a later subscription, once the chat subscribes on a working connection. Both channels
 * must reach the listener, in that order.
 */
package ru.pelrorex.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import org.junit.Test;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.ws.WebSocket;

import ru.pelrorex.api.model.chat.ChatPacket;
import ru.pelrorex.api.model.chat.Packet;
import ru.pelrorex.jobs.AppTestBase;

/** The match chat's subscriptions over the stand-in's socket. */
public class ChatServiceTest extends AppTestBase {

    @Test
    public void aSubscriptionWhoseWriteFailedIsSentAgain() throws Exception {
        ChatService chat = new ChatService(new OkHttpClient(), new Gson());
        List<String> subscribed = new ArrayList<>();
        // A dynamic proxy whose every method throws IOException, so send fails on its first call
        // to the socket.
        WebSocket broken = (WebSocket) Proxy.newProxyInstance(WebSocket.class.getClassLoader(),
                new Class<?>[]{WebSocket.class}, (proxy, method, args) -> {
                    throw new IOException("broken pipe");
                });
        chat.send(broken, new Packet("subscribe", "match_1005"));
        // Idling the paused main looper runs whatever the failed send posted before the next
        // subscription begins.
        shadowOf(Looper.getMainLooper()).idle();

        chat.subscribe("match_1001", new ChatService.Listener() {
            @Override
            public void onSubscribed(String channel) {
                subscribed.add(channel);
            }

            @Override
            public void onMessage(ChatPacket.Message msg) {
            }
        });
        // Two callbacks are expected even though the listener was registered only for match_1001,
        // so the replayed channel is reported to it as well.
        waitUntil(() -> subscribed.size() == 2);
        // The order shows the failed packet goes out before the new one.
        assertEquals("[match_1005, match_1001]", subscribed.toString());
    }
}
