package com.obsalio.x3dgame.wangyu.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the agreement server (host manager.game.example) that ProtocolDialog loads its two
 * texts from. It serves user_agreement.txt and user_privacy.txt from a folder on 127.0.0.1. Runs
 * and tests reach it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=&lt;port&gt;; it answers those
 * proxy-form requests ("GET http://host/path") by their path. Other paths answer 404.
 */
public class AgreementServer {

    /** The folder the texts are read from when none is given (relative to the project root). */
    public static final String DEFAULT_DIR = "stubs/agreement";

    private static final Map<String, String> FILES = new HashMap<>();

    static {
        FILES.put("/api/game/xiaomi/user_agreement.txt", "user_agreement.txt");
        FILES.put("/api/game/xiaomi/user_privacy.txt", "user_privacy.txt");
    }

    private final File dir;
    private HttpServer server;

    public AgreementServer(String dir) {
        this.dir = new File(dir);
    }

    /** Serves on 127.0.0.1 at the given port; 0 takes any free port (see getPort). */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // The file is read on each request, so a missing file answers 404 like an unknown path.
    private void handle(HttpExchange exchange) throws IOException {
        String name = FILES.get(exchange.getRequestURI().getPath());
        File file = name == null ? null : new File(dir, name);
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Arguments: [port [folder]] (port 0 or none: any free port). Serves until the process is killed. */
    public static void main(String[] args) throws IOException {
        AgreementServer server = new AgreementServer(args.length > 1 ? args[1] : DEFAULT_DIR);
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Agreement server stand-in on 127.0.0.1:" + server.getPort());
    }
}
