package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import crypto.des.DesCipher;

/**
 * Stand-in for the app's own server and for the outside IP-lookup and time services (none of them can be had here):
 * one small HTTP server on a loopback port (JDK com.sun.net.httpserver). It keeps every request it receives, and
 * answers the way the app reads: {code, content, success} with the content encrypted as ResponseUtil decrypts it.
 * Each area registers its endpoints from its own file with one line in registerEndpoints().
 * start() takes a free port; pointAppAtIt() sets the app's settings (system properties read by App) to it;
 * main() runs it on its own for the start command.
 */
public class ReplacementServer {

    /** One request as the server received it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String body;

        Request(String method, String path, Map<String, String> query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }

        /** The device blob every own-server call carries in "mobile", decrypted. */
        public JsonObject mobile() {
            String plain = DesCipher.decrypt(query.get("mobile"));
            return plain == null ? null : JsonParser.parseString(plain).getAsJsonObject();
        }
    }

    /** An answer: status, headers and body. */
    public static class Reply {
        final int status;
        final String body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }

        /** The own server's success answer, its content encrypted as the app decrypts it. */
        public static Reply ok(Object content) {
            JsonObject dto = new JsonObject();
            dto.addProperty("code", 20000);
            dto.addProperty("success", true);
            dto.addProperty("content", DesCipher.encrypt(content instanceof String ? (String) content : GSON.toJson(content)));
            return json(dto);
        }

        public static Reply json(JsonElement json) {
            Reply reply = new Reply(200, json.toString());
            reply.headers.put("Content-Type", "application/json; charset=utf-8");
            return reply;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public interface Endpoint {
        Reply handle(Request request) throws IOException;
    }

    static final Gson GSON = new Gson();
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;
    private int port;

    /** Remote config the server holds: key → candidate configs, as rest/v1/shot/new serves it. */
    public final JsonObject shotConfig = new JsonObject();
    /** Ad switches by entrance ("on"/"off"), as rest/v1/shot/ad serves them. */
    public final JsonObject adConfig = new JsonObject();
    /** Installs the attribution matched, by advertising id, as rest/v1/galdelia/match serves them. */
    public final JsonObject galdeliaInstalls = new JsonObject();
    /** The reward each rest/v1/withdraw/cal_rewards call credits after the new-user reward, by user (mobile_id). */
    public final JsonObject claimRewards = new JsonObject();

    private void registerEndpoints() {
        CoreEndpoints.register(this);
        WithdrawEndpoints.register(this);
        GaldeliaEndpoints.register(this);
        GamesEndpoints.register(this);
    }

    /** Starts on a free loopback port. */
    public static ReplacementServer start() throws IOException {
        return start(0);
    }

    public static ReplacementServer start(int port) throws IOException {
        ReplacementServer server = new ReplacementServer();
        server.listen(port);
        server.registerEndpoints();
        return server;
    }

    private void listen(int onPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), onPort), 0);
        http.createContext("/", this::serve);
        http.start();
        port = http.getAddress().getPort();
    }

    /** Stops answering; the port is refused until restart(). */
    public void stop() {
        http.stop(0);
    }

    /** Answers again on the same port, with the requests and config kept. */
    public void restart() throws IOException {
        listen(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** Points the app's settings (read by App at start) at this server. */
    public ReplacementServer pointAppAtIt() {
        System.setProperty("server_domain", baseUrl());
        System.setProperty("ip_lookup_url", baseUrl() + "ip/");
        System.setProperty("net_time_url", baseUrl() + "time");
        return this;
    }

    /** Registers an endpoint by path without the leading "/", e.g. "rest/v1/stat/collect". */
    public void handle(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The requests received on a path, oldest first. */
    public List<Request> received(String path) {
        List<Request> list = new ArrayList<>();
        synchronized (received) {
            for (Request r : received) {
                if (r.path.equals(path)) list.add(r);
            }
        }
        return list;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Request request = new Request(exchange.getRequestMethod(), path, query(exchange.getRequestURI().getRawQuery()), body);
            received.add(request);
            Endpoint endpoint = endpoints.get(path);
            Reply reply = endpoint == null ? new Reply(404, "no endpoint " + path) : endpoint.handle(request);
            byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
            reply.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
            exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Start command: runs the server (port from the first argument, else a free one) until the process ends. */
    public static void main(String[] args) throws IOException {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("server_domain=" + server.baseUrl());
        System.out.println("ip_lookup_url=" + server.baseUrl() + "ip/");
        System.out.println("net_time_url=" + server.baseUrl() + "time");
    }
}
