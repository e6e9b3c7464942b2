/*
 * STAND-IN base for the servers the library talks to, which can't be had here: a small HTTP
 * server on the JDK's com.sun.net.httpserver, on a free loopback port, answering POSTs with JSON.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public abstract class StubServer implements HttpHandler {

    private final HttpServer server;

    protected StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /**
     * The base URL, such as http://127.0.0.1:port, without a trailing slash.
     */
    public String getUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Returns the JSON answer to a POST, or null for a bad request (HTTP 400).
     */
    protected abstract String answer(String path, String body) throws Exception;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String reply = null;
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                reply = answer(exchange.getRequestURI().getPath(), body);
            }
        } catch (Exception e) {
            // a request that can't be read is a bad request: reply stays null
        }
        byte[] bytes = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 400 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
