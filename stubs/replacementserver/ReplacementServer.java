/*
 * Stand-in for the app's servers, which can't be had here: a small JDK HTTP server on 127.0.0.1
 * answering the endpoints the app calls, from its own data. The app reaches it through the
 * "testzapp.server.url" setting (see com.telbeza.testzapp.repository.config.ServerHost): a request
 * for https://host/path arrives here as /host/path. Each area's endpoints are in its own class; the
 * plain pages the app shows in its web views are files in pages/, with the stand-in page of the
 * QueriousAI service.
 */
package replacementserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class ReplacementServer {

    private static ReplacementServer running;

    /** The app's pages: their address and their file in pages/. */
    private static final Map<String, String> PAGES = Map.of(
            "cdn.vendor.example/images/LoneStar/license_agreement/lonestar_licenseagreement.htm", "licence.html",
            "static.vendor.example/InfoScreen/Lonestar.html", "support.html",
            "nursing.vendor.example/tutorials", "tutorial.html",
            "www.vendor.example/DeleteAccount/DeleteMyAccount.aspx", "delete-account.html");

    private final HttpServer server;

    private ReplacementServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        }));
        TitleEndpoints.register(this);
        AccountEndpoints.register(this);
        CommunityEndpoints.register(this);
        Path pages = Path.of(System.getProperty("replacementserver.data", "stubs/replacementserver"), "pages");
        PAGES.forEach((address, file) -> handle(address, e -> send(e, 200, "text/html; charset=utf-8", Files.readAllBytes(pages.resolve(file)))));
        // QueriousAI, an outside AI service: its stand-in page shows the title source, product id and user id asked for.
        handle("search.vendor.example/", e -> {
            Map<String, String> query = params(e);
            String page = Files.readString(pages.resolve("querious.html"));
            for (String key : List.of("title_source", "product_id", "user_id"))
                page = page.replace("{" + key + "}", query.getOrDefault(key, "").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
            send(e, 200, "text/html; charset=utf-8", page);
        });
        server.start();
    }

    /** Starts the server once (port 0: any free port) and points the app's setting at it. */
    public static synchronized ReplacementServer start() throws IOException {
        if (running == null) {
            running = new ReplacementServer(Integer.getInteger("replacementserver.port", 0));
            System.setProperty("testzapp.server.url", running.baseUrl());
        }
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers requests for https://{hostAndPath}... (the longest registered prefix wins). */
    public void handle(String hostAndPath, HttpHandler handler) {
        server.createContext("/" + hostAndPath, exchange -> {
            try {
                handler.handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e));
            } finally {
                exchange.close();
            }
        });
    }

    // ---- helpers for the endpoint classes ----

    public static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** Query parameters, and form fields of a form-encoded body. */
    public static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), map);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded"))
            parse(new String(body(exchange), StandardCharsets.UTF_8), map);
        return map;
    }

    private static void parse(String query, Map<String, String> map) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    public static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        send(exchange, status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    public static void json(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json);
    }
}
