// Stand-in for the outside servers of the speed test: the speed-test server list and its servers
// (ping, download, upload), the ipinfo.io country lookup, and the install-referrer backend.
package speedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Local HTTP server on 127.0.0.1: GET /servers (the JSON server list, entries pointing back here),
 * GET /speedtest/ping, GET /speedtest/download?size=N (N bytes), POST /speedtest/upload (reads and
 * counts the body), GET /json (ip, hostname, org of the caller), "ok" for any other path.
 */
public class LocalSpeedServer {
    private final HttpServer server;
    private final List<String> paths = Collections.synchronizedList(new ArrayList<>());
    /** Test-only knob: this many leading list entries point at ports nothing listens on. */
    public volatile int deadEntries;
    /** Test-only knob: uploads are refused with HTTP 500. */
    public volatile boolean failUploads;
    /** Test-only knob: token registrations are refused with HTTP 500. */
    public volatile boolean failRegister;
    public volatile long uploadedBytes;

    public LocalSpeedServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "LocalSpeedServer");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String serverListUrl() {
        return baseUrl() + "servers";
    }

    public String countryUrl() {
        return baseUrl() + "json";
    }

    /** Request paths (with query) in the order they arrived. */
    public List<String> paths() {
        synchronized (paths) {
            return new ArrayList<>(paths);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        paths.add(query == null ? path : path + "?" + query);
        try (InputStream in = ex.getRequestBody()) {
            if (path.equals("/servers")) {
                StringBuilder list = new StringBuilder("[");
                for (int i = 0; i < 2; i++) {
                    String base = i < deadEntries ? "http://127.0.0.1:" + deadPort() + "/" : baseUrl();
                    list.append(i > 0 ? "," : "").append("{\"url\":\"").append(base)
                            .append("speedtest/upload\"}");
                }
                send(ex, list.append("]").toString());
            } else if (path.endsWith("/download")) {
                long size = 0;
                if (query != null && query.startsWith("size=")) size = Long.parseLong(query.substring(5));
                ex.sendResponseHeaders(200, size);
                try (OutputStream out = ex.getResponseBody()) {
                    byte[] buffer = new byte[64 * 1024];
                    for (long left = size; left > 0; left -= buffer.length) {
                        out.write(buffer, 0, (int) Math.min(left, buffer.length));
                    }
                }
            } else if ((path.endsWith("/upload") && failUploads) || (path.endsWith("/register_token") && failRegister)) {
                ex.sendResponseHeaders(500, -1);
            } else if (path.endsWith("/upload")) {
                byte[] buffer = new byte[64 * 1024];
                long count = 0;
                for (int n; (n = in.read(buffer)) > 0; ) count += n;
                uploadedBytes += count;
                send(ex, String.valueOf(count));
            } else if (path.equals("/json")) {
                // Unlike the answer from ipinfo.io, this one has no country field, only ip,
                // hostname and org.
                InetAddress caller = ex.getRemoteAddress().getAddress();
                send(ex, "{\"ip\":\"" + caller.getHostAddress() + "\",\"hostname\":\"" + caller.getHostName()
                        + "\",\"org\":\"" + (caller.isLoopbackAddress() ? "Loopback" : "Local network") + "\"}");
            } else {
                send(ex, "ok");
            }
        }
    }

    private static void send(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static int deadPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }
}
