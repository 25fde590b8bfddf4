/*
 * Stand-in for the travel site's backend, which cannot be had here. It serves the app's API paths
 * from the JSON data in stubs/server/data.json, keeping changes (new users, payments) in memory,
 * and its own files (files/...) from the folder beside it.
 * Tests start it in-process on a free port; `main` runs it on its own.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

    /** Answers one request with an object that is sent as JSON. */
    public interface Api {
        Object handle(Request request);
    }

    /** A request: its path, query and body parameters. */
    public static class Request {
        public final String path;
        public final JsonObject body;
        public final Map<String, String> query;

        Request(String path, JsonObject body, Map<String, String> query) {
            this.path = path;
            this.body = body;
            this.query = query;
        }

        /** A body parameter, else a query parameter, else "". */
        public String param(String name) {
            JsonElement value = body.get(name);
            if (value != null && !value.isJsonNull())
                return value.getAsString();
            return query.getOrDefault(name, "");
        }
    }

    public final JsonObject data;
    private final HttpServer http;
    private final Map<String, Api> routes = new HashMap<>();
    private final Gson gson = new Gson();
    /** The server's own files (logo, certificate), in the folder beside the data file. */
    private final Path files;

    public StubServer(int port) throws IOException {
        Path dataFile = Paths.get(System.getProperty("stub.data", "stubs/server/data.json"));
        files = dataFile.resolveSibling("files");
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        TermsApi.register(this);
        // users
        UserApi.register(this);

        // payments
        PaymentApi.register(this);

        // flights
        FlightApi.register(this);

        // buses, hotels, tours
        TravelApi.register(this);

        // settings, about, contact, order history
        ShellApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.createContext("/files/", this::serveFile);
        http.start();
    }

    /** The address to give the app's api.url. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Serves path; a path ending in "*" serves every path that starts with what stands before it. */
    public void route(String path, Api api) {
        routes.put(path, api);
    }

    /** The reply envelope the app reads: code 1 for success, msg for the user, data. */
    public static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    private Api find(String path) {
        Api api = routes.get(path);
        String best = "";
        for (Map.Entry<String, Api> route : routes.entrySet()) {
            String prefix = route.getKey();
            if (api == null && prefix.endsWith("*") && path.startsWith(prefix.substring(0, prefix.length() - 1))
                    && prefix.length() > best.length()) {
                best = prefix;
            }
        }
        return api != null ? api : routes.get(best);
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Api api = find(path);
        int status = 200;
        String answer;
        if (api == null) {
            status = 404;
            answer = gson.toJson(reply(0, "not found: " + path, null));
        } else {
            Request request = new Request(path, body(exchange), parse(exchange.getRequestURI().getRawQuery()));
            answer = gson.toJson(api.handle(request));
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Sends the named file of the files folder, or 404 when there is none. */
    private void serveFile(HttpExchange exchange) throws IOException {
        Path file = files.resolve(exchange.getRequestURI().getPath().substring("/files/".length()));
        if (!Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        String type = Files.probeContentType(file);
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject body(HttpExchange exchange) throws IOException {
        String text;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[4096];
            for (int n; (n = reader.read(buffer)) > 0; )
                builder.append(buffer, 0, n);
            text = builder.toString().trim();
        }
        if (text.startsWith("{"))
            return new JsonParser().parse(text).getAsJsonObject();
        JsonObject form = new JsonObject();
        parse(text).forEach(form::addProperty);
        return form;
    }

    private static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty())
            return values;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return values;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.url());
    }
}
