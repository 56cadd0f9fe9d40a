/*
 * Binds a free local port (port 0) before reading backend.json, so origin() already has the port
 * for the {origin} replacement. Any request whose data or code key, or file, is missing gets a 404
 * with no body.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend, which can't be had: an HTTP server on 127.0.0.1 that answers
 * /v5/emojiapps/?data=D&code=C with data[D][C] of backend.json, and /files/NAME with the
 * placeholder image NAME. "{origin}" in the data becomes this server's own origin. Point the app
 * at it with the system property "backend.origin".
 */
public class BackendServer {
    public final JSONObject data;
    private final File files;
    private final HttpServer server;

    public BackendServer(File dir) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        data = new JSONObject(new String(Files.readAllBytes(new File(dir, "backend.json").toPath()), StandardCharsets.UTF_8)
                .replace("{origin}", origin()));
        files = new File(dir, "files");
        server.createContext("/v5/emojiapps/", this::api);
        server.createContext("/files/", this::file);
        server.start();
    }

    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void api(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JSONObject byCode = data.optJSONObject(String.valueOf(query.get("data")));
        JSONObject answer = byCode == null ? null : byCode.optJSONObject(String.valueOf(query.get("code")));
        send(exchange, answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(files, new File(exchange.getRequestURI().getPath()).getName());
        send(exchange, file.isFile() ? Files.readAllBytes(file.toPath()) : null,
                file.getName().endsWith(".gif") ? "image/gif" : "image/png");
    }

    private static void send(HttpExchange exchange, byte[] body, String type) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
