/*
 * Tests HttpUtil.request and HttpUtil.requestHttps against a local com.sun.net.httpserver server
 * that answers every request with "echo:" followed by the request body. serve() attaches the echo
 * handler, starts the server and keeps it in a field so tearDown can stop it. It returns the
 * address without a scheme, so each test prepends "http" or "https". The HTTPS test makes a key
 * pair with the JDK's keytool, serves TLS with it, and points the javax.net.ssl trust store
 * properties at the same file; tearDown clears those properties again.
 */
package com.obsalio.x3dgame.wangyu;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    /**
     * The server started by the current test, kept so tearDown can stop it.
     */
    private HttpServer server;

    /** Answers "echo:" + the request body. */
    private static void echo(HttpExchange x) throws java.io.IOException {
        // Reads the whole request body as UTF-8 before answering, so a GET with no body gets
        // exactly "echo:".
        byte[] body = ("echo:" + new String(x.getRequestBody().readAllBytes(), "UTF-8")).getBytes("UTF-8");
        // The exact byte count is sent as the content length, and closing the stream in the try
        // block ends the exchange.
        x.sendResponseHeaders(200, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    private String serve(HttpServer s) {
        server = s;
        s.createContext("/", HttpUtilTest::echo);
        s.start();
        return "://127.0.0.1:" + s.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        // stop(0) shuts the server at once, without waiting for open exchanges.
        server.stop(0);
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
    }

    @Test
    public void requestAnswersBodyOrNull() throws Exception {
        String url = "http" + serve(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        assertEquals("echo:", HttpUtil.request(url, "GET", null));
        // A non-ASCII body round-trips only if both the client and the echo handler use UTF-8.
        assertEquals("echo:中文", HttpUtil.request(url, "POST", "中文"));
        // Once the server is stopped, the same URL refuses connections, and request must answer
        // null instead of throwing.
        server.stop(0);
        assertNull(HttpUtil.request(url, "GET", null));
    }

    @Test
    public void requestHttpsTrustsTheTrustStore() throws Exception {
        File ks = new File(Files.createTempDirectory("tls").toFile(), "ks.p12");
        // The running JDK's keytool makes a self-signed RSA key in a PKCS12 store; the IP subject
        // alternative name lets hostname checks accept 127.0.0.1.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keystore", ks.getPath(), "-storepass", "secret", "-alias", "s", "-keyalg", "RSA",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2").inheritIO().start();
        // Exit code 0 means the store was written; inheritIO puts keytool's output in the test
        // log.
        assertEquals(0, p.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new FileInputStream(ks), "secret".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(store, "secret".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // The stored key becomes the server's key manager; the null trust managers and null random
        // use the defaults.
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        String url = serve(https);
        // The client trusts the same store the server's key came from, so the self-signed
        // certificate is its own trust anchor.
        System.setProperty("javax.net.ssl.trustStore", ks.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "secret");
        assertEquals("echo:", HttpUtil.requestHttps("https" + url, "GET", null));
        // Plain http against the TLS port cannot complete an exchange, and requestHttps must
        // answer null.
        assertNull(HttpUtil.requestHttps("http" + url, "GET", null));
    }
}
