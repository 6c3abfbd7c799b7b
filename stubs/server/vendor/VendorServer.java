// Working replacement for the vendor's server behind ApiClient.BASE_URL, which can't be had here:
// serves the paged video listing from videos.tsv and the thumbnails beside it, and records the GCM
// tokens that apps register. The start and the tests run it on loopback.
package vendor;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VendorServer {
    public static final int PAGE_SIZE = 20;
    private static final Path DIR = Paths.get("stubs/server");

    /** Registered tokens, each with the app name that it was sent for. */
    public final Map<String, String> registrations = new ConcurrentHashMap<>();
    /** Each video as videoId, title and thumbnail file. */
    public final List<String[]> videos = new ArrayList<>();
    private final HttpServer server;

    public VendorServer() throws IOException {
        for (String line : Files.readAllLines(DIR.resolve("videos.tsv"))) {
            videos.add(line.split("\t"));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/GCM/GCM_Server/Soccer/RioListing.php", this::listing);
        server.createContext("/GCM/GCM_Server/register.php", this::register);
        server.createContext("/thumbs/", this::thumbnail);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void listing(HttpExchange exchange) throws IOException {
        String page = query(exchange).get("Page");
        int from = (page == null ? 0 : Integer.parseInt(page) - 1) * PAGE_SIZE;
        List<Object> items = new ArrayList<>();
        for (int i = from; i >= 0 && i < Math.min(from + PAGE_SIZE, videos.size()); i++) {
            String[] video = videos.get(i);
            Map<String, Object> snippet = new LinkedHashMap<>();
            snippet.put("videoId", video[0]);
            snippet.put("title", video[1]);
            snippet.put("position", i);
            snippet.put("thumbnails", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/thumbs/" + video[2]);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", "item" + i);
            item.put("snippet", snippet);
            items.add(item);
        }
        Map<String, Object> pageInfo = new LinkedHashMap<>();
        pageInfo.put("totalResults", videos.size());
        pageInfo.put("resultsPerPage", PAGE_SIZE);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("pageInfo", pageInfo);
        body.put("items", items);
        send(exchange, 200, "application/json", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void register(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String regId = query.get("regId");
        String status;
        if (regId == null || regId.isEmpty()) {
            status = "failure: regId missing";
        } else {
            registrations.put(regId, String.valueOf(query.get("appName")));
            System.out.println("vendor server: registered " + regId + " for " + query.get("appName"));
            status = "success";
        }
        Map<String, String> body = new HashMap<>();
        body.put("status", status);
        send(exchange, 200, "application/json", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void thumbnail(HttpExchange exchange) throws IOException {
        Path file = DIR.resolve("thumbs").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
        if (Files.isRegularFile(file)) {
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** Retrofit sends the queries as written, e.g. ?&regId=a&&appName=b: empty parts are skipped. */
    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String part : raw == null ? new String[0] : raw.split("&")) {
            if (!part.isEmpty()) {
                String[] pair = part.split("=", 2);
                query.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                        pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
