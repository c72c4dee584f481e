// Stand-in for the app's back-end server, which can't be had: the HTTP API the app calls under
// R.string.api_url + "api/" (JDK HTTP server) and the socket.io socket at R.string.socket_url
// (netty-socketio, one port above). All data is kept in memory; views, menus, items, texts and
// dictionaries are read from the data files in stubs/server/data at start.
// Start: AlsmServer.main [port [data folder]], or AlsmServer.start(port) in tests.
package server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.corundumstudio.socketio.protocol.Packet;
import com.corundumstudio.socketio.protocol.PacketType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

public class AlsmServer {

    public static final int DEFAULT_PORT = 8088;

    private final SocketIOServer mSocket;
    private final Api mApi;
    private final ObjectMapper mMapper = new ObjectMapper();
    /** Each socket's events go out on its own thread, so a socket that stays on polling holds up no other. */
    private final Map<UUID, ExecutorService> mSenders = new ConcurrentHashMap<>();

    /**
     * Port and data folder come from the arguments; the defaults are 8088 and stubs/server/data.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        start(port, data);
        System.out.println("Server at http://127.0.0.1:" + port + "/ , socket at http://127.0.0.1:" + (port + 1));
    }

    public static AlsmServer start(int port) throws IOException {
        return start(port, new File("stubs/server/data"));
    }

    /**
     * HTTP on the port, the socket on the port above it, both on the loopback address.
     */
    public static AlsmServer start(int port, File dataDir) throws IOException {
        return new AlsmServer(port, dataDir);
    }

    private AlsmServer(int port, File dataDir) throws IOException {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port + 1);
        config.getSocketConfig().setReuseAddress(true);
        mSocket = new SocketIOServer(config);
        mApi = new Api(new Store(dataDir), this::emit);
        mSocket.addConnectListener(client -> {
            mApi.onSocket(sessionOf(client), true);
            // asks the client for its status; the app answers with user/set_online_status
            send(client, mApi.personOfSession(sessionOf(client)), "update_online_status", new JsonObject());
        });
        mSocket.addDisconnectListener(client -> {
            mApi.onSocket(sessionOf(client), false);
            mSenders.remove(client.getSessionId());
        });
        mSocket.start();

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /**
     * The push token that the session registered (user/register_device_token).
     */
    public String deviceToken(String sessionId) {
        return mApi.deviceTokenOfSession(sessionId);
    }

    private static String sessionOf(SocketIOClient client) {
        return client.getHandshakeData().getSingleUrlParam("session_id");
    }

    /**
     * Sends the event to every socket of the person's sessions as {"user_id": person, "data": data}.
     */
    private void emit(String personId, String event, JsonElement data) {
        for (SocketIOClient client : mSocket.getAllClients()) {
            if (personId.equals(mApi.personOfSession(sessionOf(client)))) {
                send(client, personId, event, data);
            }
        }
    }

    /**
     * Sends the socket's events one by one in the order of the calls, each once its socket has moved from
     * polling to the websocket: the app's socket.io client misreads the second of two packets that
     * come in one polling answer (netty-socketio puts a separator byte between them), as two events
     * or the server's noop and an event during that move would be. Meanwhile a noop every 50 ms
     * answers the poll that the client holds open while it moves (netty-socketio sends only one,
     * which the client may take before it waits, and then the move stalls). A socket that closes
     * before gets nothing.
     */
    private void send(SocketIOClient client, String personId, String event, JsonElement data) {
        JsonObject payload = new JsonObject();
        payload.addProperty("user_id", personId);
        payload.add("data", data);
        String text = payload.toString();
        // one thread at most, which ends once the socket's events are out
        mSenders.computeIfAbsent(client.getSessionId(), id -> new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
            Thread thread = new Thread(r, "socket events");
            thread.setDaemon(true);
            return thread;
        })).execute(() -> {
            while (client.getTransport() == Transport.POLLING && mSocket.getClient(client.getSessionId()) != null) {
                LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(50));
                if (client.getTransport() == Transport.POLLING) client.send(new Packet(PacketType.NOOP, client.getEngineIOVersion()));
            }
            if (mSocket.getClient(client.getSessionId()) == null) return;
            try {
                client.sendEvent(event, mMapper.readTree(text));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object result;
        int status = 200;
        try {
            result = mApi.handle(parse(exchange));
        } catch (Api.ApiException e) {
            status = e.status;
            result = Store.obj("error_id", e.errorId, "error", e.getMessage(), "data", e.data);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            result = Store.obj("error", String.valueOf(e));
        }
        byte[] body;
        if (result instanceof Api.FileData) {
            body = ((Api.FileData) result).bytes;
            exchange.getResponseHeaders().set("Content-Type", ((Api.FileData) result).type);
        } else {
            body = String.valueOf(result).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Query, form fields, a JSON object body and multipart text parts all go into one parameter
     * object; a multipart file part is kept aside.
     */
    private static Api.Req parse(HttpExchange exchange) throws IOException {
        Api.Req req = new Api.Req();
        req.path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, req.p);
        }
        byte[] body = read(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (body.length == 0) {
            return req;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), req.p);
        } else if (type.startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
        } else {
            JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (java.util.Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    req.p.add(e.getKey(), e.getValue());
                }
            }
        }
        return req;
    }

    private static void form(String text, JsonObject into) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Api.Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                req.fileName = fileName;
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
                req.fileType = m.find() ? m.group(1) : "application/octet-stream";
                req.file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name != null) {
                req.p.addProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
