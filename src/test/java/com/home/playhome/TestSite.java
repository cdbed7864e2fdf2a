/*
 * Local HTTP fixture: tests register pages with page, one JDK HttpServer on BASE's port serves
 * them from a shared map, and await pumps the main looper until a condition holds. reset must run
 * before pages are used; the server is created once per JVM and never stopped, while the map is
 * emptied on every reset.
 */
package com.home.playhome;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Blogger-style pages for the tests, served on this machine at the address that the test run
 * gives the native settings library (API_SERVER_URL = BASE + "config.html").
 */
public final class TestSite {
    /**
     * Class initialization fails with a NullPointerException when API_SERVER_URL is unset.
     */
    public static final String BASE = System.getenv("API_SERVER_URL").replace("config.html", "");
    /**
     * A concurrent map, because the server thread reads it while the test thread writes.
     */
    private static final Map<String, String> pages = new ConcurrentHashMap<>();
    private static HttpServer server;

    private TestSite() {
    }

    /** Starts the server once and forgets every page served before. */
    public static void reset() throws IOException {
        pages.clear();
        if (server != null) return;
        // Binds only the loopback interface, on the port in BASE; a backlog of 0 leaves the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", java.net.URI.create(BASE).getPort()), 0);
        server.createContext("/", exchange -> {
            String body = pages.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // An unknown path gets a 404 with no body; -1 tells HttpExchange that the body is
            // empty.
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** Serves json as the post body of BASE + name. */
    public static void page(String name, String json) {
        // The key gets a leading slash to match request paths, so "free.html" is served at
        // /free.html.
        pages.put("/" + name, "<html><body><div class=\"post-body\">" + json + "</div></body></html>");
    }

    /** Runs the main looper until cond holds, while background threads do their work. */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        // Throws an AssertionError after 15 s; each pass runs the main-looper tasks that are due,
        // then sleeps 20 ms.
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
