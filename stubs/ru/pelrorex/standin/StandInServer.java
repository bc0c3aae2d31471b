// Stand-in for the app's servers (site API, push API, chat websocket, support mailbox): one HTTP port, one SMTP port.
package ru.pelrorex.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.subethamail.wiser.Wiser;
import org.subethamail.wiser.WiserMessage;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketListener;
import okio.Buffer;

import ru.pelrorex.api.internal.GsonBuilderFactory;

/**
 * Serves the site API, the push API and the chat socket (any path asked with "Upgrade: websocket") on one
 * HTTP port through MockWebServer, and keeps the mail sent to its SMTP port (Wiser). Answers come from
 * {@link Site}, which computes them from the loaded data; routes live in a table, literal paths before
 * paths with {placeholders}.
 */
public class StandInServer {

    /** The sample data, relative to the project folder (where tests run). */
    public static final String SAMPLE_DATA = "stubs/ru/pelrorex/standin/sample-data.json";

    static final Gson GSON = GsonBuilderFactory.create().disableHtmlEscaping().create();

    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Set<WebSocket>> channels = new HashMap<>();
    private final MockWebServer http = new MockWebServer();
    private final Wiser smtp = new Wiser();
    private int smtpPort;
    final Site site;

    public StandInServer(String dataFile) throws IOException {
        site = new Site(this, read(dataFile));
        site.addRoutes();
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
    }

    /** The data file's JSON object; the billing stand-in reads its offers from the same file. */
    static JsonObject read(String dataFile) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), Charset.forName("UTF-8"))) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /** Port 0 takes a free port. */
    public void start(int port, int smtpPort) throws IOException {
        if (smtpPort == 0) {
            try (ServerSocket socket = new ServerSocket(0)) {
                smtpPort = socket.getLocalPort();
            }
        }
        this.smtpPort = smtpPort;
        smtp.setPort(smtpPort);
        smtp.start();
        http.start(port);
    }

    public void shutdown() throws IOException {
        smtp.stop();
        http.shutdown();
    }

    public String host() {
        return http.getHostName();
    }

    public int port() {
        return http.getPort();
    }

    public HttpUrl url(String path) {
        return http.url(path);
    }

    /** Where ChatService connects. */
    public String chatUrl() {
        return "ws://" + host() + ":" + port() + "/socket";
    }

    public int smtpPort() {
        return smtpPort;
    }

    /** The mails received so far, oldest first; getMimeMessage() reads one. */
    public List<WiserMessage> mails() {
        return smtp.getMessages();
    }

    /** Adds a route; path may hold {name} parts, each matching one path segment or part of it. */
    void route(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuffer regex = new StringBuffer();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+?)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
    }

    private MockResponse answer(RecordedRequest request) {
        if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            return new MockResponse().withWebSocketUpgrade(new ChatSocket());
        }
        Req req = new Req(request);
        for (int pass = 0; pass < 2; pass++) {
            for (Route route : routes) {
                if ((pass == 0) != route.names.isEmpty() || !route.method.equals(req.method)) {
                    continue;
                }
                Matcher m = route.pattern.matcher(req.url.encodedPath());
                if (!m.matches()) {
                    continue;
                }
                for (int i = 0; i < route.names.size(); i++) {
                    req.vars.put(route.names.get(i), m.group(i + 1));
                }
                return run(route, req);
            }
        }
        return error(404, "No route for " + req.method + " " + req.url.encodedPath());
    }

    private MockResponse run(Route route, Req req) {
        Object out;
        try {
            synchronized (site) {
                out = route.handler.answer(req);
            }
        } catch (Fail f) {
            return error(f.code, f.getMessage());
        } catch (RuntimeException e) {
            return error(400, String.valueOf(e));
        }
        MockResponse response = new MockResponse();
        for (String cookie : req.setCookies) {
            response.addHeader("Set-Cookie", cookie);
        }
        if (out instanceof JsonElement) {
            response.setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson((JsonElement) out));
        } else if (out != null) {
            response.setHeader("Content-Type", "text/html; charset=utf-8").setBody(out.toString());
        } else {
            response.setResponseCode(204);
        }
        return response;
    }

    private static MockResponse error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(body));
    }

    /** Sends a packet to every socket subscribed to its channel. */
    void broadcast(String channel, JsonObject packet) {
        Set<WebSocket> sockets;
        synchronized (channels) {
            sockets = channels.containsKey(channel) ? new HashSet<>(channels.get(channel)) : new HashSet<WebSocket>();
        }
        for (WebSocket socket : sockets) {
            send(socket, packet);
        }
    }

    private void send(WebSocket socket, JsonObject packet) {
        try {
            synchronized (socket) {
                socket.sendMessage(RequestBody.create(WebSocket.TEXT, GSON.toJson(packet)));
            }
        } catch (IOException | IllegalStateException e) {
            drop(socket);
        }
    }

    private void drop(WebSocket socket) {
        synchronized (channels) {
            for (Set<WebSocket> sockets : channels.values()) {
                sockets.remove(socket);
            }
        }
    }

    static JsonObject packet(String event, String channel) {
        JsonObject packet = new JsonObject();
        packet.addProperty("event", event);
        packet.addProperty("channel", channel);
        return packet;
    }

    /**
     * One chat connection: "subscribe" adds it to a channel and is answered with "subscription_succeeded",
     * "unsubscribe" takes it out, "chat_message" goes to the channel's history and to every subscriber.
     */
    private class ChatSocket implements WebSocketListener {
        private WebSocket socket;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
        }

        @Override
        public void onMessage(ResponseBody message) throws IOException {
            JsonObject packet = new JsonParser().parse(message.string()).getAsJsonObject();
            String event = packet.get("event").getAsString();
            String channel = packet.get("channel").getAsString();
            if ("subscribe".equals(event)) {
                synchronized (channels) {
                    if (!channels.containsKey(channel)) {
                        channels.put(channel, new HashSet<WebSocket>());
                    }
                    channels.get(channel).add(socket);
                }
                send(socket, packet("subscription_succeeded", channel));
            } else if ("unsubscribe".equals(event)) {
                synchronized (channels) {
                    if (channels.containsKey(channel)) {
                        channels.get(channel).remove(socket);
                    }
                }
            } else if ("chat_message".equals(event)) {
                JsonObject msg = packet.getAsJsonObject("message");
                synchronized (site) {
                    site.chatMessage(channel, Site.l(msg, "user_id"), Site.s(msg, "user_name"), Site.s(msg, "text"));
                }
            }
        }

        @Override
        public void onPong(Buffer payload) {
        }

        @Override
        public void onClose(int code, String reason) {
            drop(socket);
        }

        @Override
        public void onFailure(IOException e, Response response) {
            drop(socket);
        }
    }

    interface Handler {
        /** A JsonElement is sent as JSON, another object as text, null as an empty 204. */
        Object answer(Req req);
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    /** An error answer with its HTTP status. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A request: its path parts, query and form parameters, cookies and body; setCookies go back with the answer. */
    static class Req {
        final String method;
        final HttpUrl url;
        final String body;
        final Map<String, String> vars = new HashMap<>();
        final Map<String, String> cookies = new LinkedHashMap<>();
        final List<String> setCookies = new ArrayList<>();
        private final HttpUrl form;

        Req(RecordedRequest request) {
            method = request.getMethod();
            url = HttpUrl.parse("http://standin" + request.getPath());
            body = request.getBody().readUtf8();
            String type = request.getHeader("Content-Type");
            form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? HttpUrl.parse("http://standin/?" + body) : null;
            String cookie = request.getHeader("Cookie");
            if (cookie != null) {
                for (String pair : cookie.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
        }

        String var(String name) {
            return vars.get(name);
        }

        /** A query parameter, else a form field; null when neither is there. */
        String param(String name) {
            String value = url.queryParameter(name);
            return value == null && form != null ? form.queryParameter(name) : value;
        }

        List<String> params(String name) {
            List<String> values = new ArrayList<>(url.queryParameterValues(name));
            if (form != null) {
                values.addAll(form.queryParameterValues(name));
            }
            return values;
        }

        long num(String name, long otherwise) {
            String value = param(name);
            return value == null || value.isEmpty() ? otherwise : Long.parseLong(value);
        }

        /** A required number; a missing one is a 400. */
        long num(String name) {
            if (param(name) == null) {
                throw new Fail(400, "Missing parameter " + name);
            }
            return num(name, 0);
        }

        JsonObject json() {
            return new JsonParser().parse(body).getAsJsonObject();
        }
    }
}
