// Local replacement for the modules API server (the game's backend, not rebuilt here). It listens
// on 127.0.0.1 and reads the form fields of each POST: "config" (also with the metrics' "triggers"
// field, recorded like every field) and "ab_apply" are answered with the config file it is given,
// "promo" with the promo file (or {}), "adid" and "firebase_config" are recorded and answered with
// {}. Without a config file, "config" gets a 503. The older consent module's POST to /consent is
// recorded and answered with {} (no IAB consent string is made here). The consent server's
// /api/v3/applies is the action "applies", answered with the file it is given (a 503 without one),
// its JSON body recorded as the field "body". Its GET /api/v3/vendor_list is the action
// "vendor_list", answered with the file served as "vendor_list" (a 503 without one); the query's
// "v" and the headers Accept-Language, X-Easy-Module-Ver and X-Easy-Module-Type are recorded as
// fields of those names. The promo's files are answered from the folder served as "files"
// (/files/NAME), and its tracking links (/track/...) recorded; the click's redirects to a store page.
package modulesapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ModulesApiServer {

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static ModulesApiServer running;

    private final Map<String, Path> files = new HashMap<>();
    private final List<Map<String, String>> requests = new ArrayList<>();

    private ModulesApiServer() {
    }

    /** Starts the server on the port once per process; later calls return the running one. */
    public static synchronized ModulesApiServer start(int port) throws IOException {
        if (running == null) {
            ModulesApiServer server = new ModulesApiServer();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            http.createContext("/", server::handle);
            http.start();
            running = server;
        }
        return running;
    }

    /** Answers the action from this file from now on; null takes the file away. */
    public synchronized void serve(String action, Path file) {
        if (file == null) {
            files.remove(action);
        } else {
            files.put(action, file);
        }
    }

    /** The form fields of each request received, oldest first, with its "path". */
    public synchronized List<Map<String, String>> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized void clear() {
        requests.clear();
        files.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> fields = parseForm(exchange);
        fields.put("path", exchange.getRequestURI().getPath());
        String path = fields.get("path");
        if (path.equals("/api/v3/vendor_list")) {
            String query = exchange.getRequestURI().getQuery();
            if (query != null && query.startsWith("v=")) {
                fields.put("v", query.substring(2));
            }
            for (String header : new String[] {"Accept-Language", "X-Easy-Module-Ver", "X-Easy-Module-Type"}) {
                String value = exchange.getRequestHeaders().getFirst(header);
                if (value != null) {
                    fields.put(header, value);
                }
            }
        }
        if (path.startsWith("/files/") || path.startsWith("/track/")) {
            answerStatic(exchange, fields, path);
            return;
        }
        String action = path.equals("/consent") ? "consent"
                : path.startsWith("/api/v3/") ? path.substring("/api/v3/".length()) : fields.getOrDefault("action", "");
        Path answerFile;
        synchronized (this) {
            requests.add(fields);
            answerFile = files.get(action.equals("ab_apply") ? "config" : action);
        }
        int status = 200;
        String answer = "{}";
        switch (action) {
            case "config":
            case "ab_apply":
            case "promo":
            case "applies":
            case "vendor_list":
                if (answerFile != null) {
                    answer = new String(Files.readAllBytes(answerFile), StandardCharsets.UTF_8);
                } else if (!action.equals("promo")) {
                    status = 503;
                    answer = "no config";
                }
                break;
            case "adid":
            case "firebase_config":
            case "consent":
                break;
            default:
                status = 400;
                answer = "unknown action";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The promo's files, from the folder served as "files", and its tracking links, recorded with
     * their query as the field "query": the click's (/track/click) answered with a redirect to the
     * store page of its "id", the others with 200.
     */
    private void answerStatic(HttpExchange exchange, Map<String, String> fields, String path) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        fields.put("query", query == null ? "" : query);
        Path dir;
        synchronized (this) {
            requests.add(fields);
            dir = files.get("files");
        }
        byte[] body = new byte[0];
        int status = 200;
        if (path.startsWith("/files/")) {
            Path file = dir == null ? null : dir.resolve(path.substring("/files/".length())).normalize();
            if (file != null && file.startsWith(dir) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            } else {
                status = 404;
            }
        } else if (path.equals("/track/click")) {
            String id = query != null && query.startsWith("id=") ? query.substring(3) : "";
            exchange.getResponseHeaders().set("Location", "market://details?id=" + id);
            status = 302;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The fields of a multipart/form-data body. */
    private static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (type != null && type.startsWith("application/json")) {
            fields.put("body", body);
        }
        if (type == null || !type.contains("boundary=")) {
            return fields;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            Matcher name = PART_NAME.matcher(part.substring(0, split));
            if (name.find()) {
                String value = part.substring(split + 4);
                fields.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        }
        return fields;
    }
}
