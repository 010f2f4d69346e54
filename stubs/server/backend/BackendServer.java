/*
 * Stand-in for the maker's backend (it can't be had here), compiled with the tests: a small working
 * server on this machine's loopback with the two routes the app calls.
 *  - GET /yoyo-api/reward/check?userId=&nonce=&sign= answers {"isValid": true|false}: valid when
 *    sign is the SHA-256 (lower-case hex) of the app's reward key, ":" and the nonce.
 *  - GET /app/latest answers the latest release it was given, and GET /app/apk serves its APK file.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class BackendServer implements AutoCloseable {
    private final HttpServer server;
    private final String rewardKey;
    private volatile String latestRelease = "{\"code\":0,\"respData\":null}";
    private volatile byte[] apk = new byte[0];

    /** A server on a free port. */
    public BackendServer(String rewardKey) throws IOException {
        this(rewardKey, 0);
    }

    /** A server on the given port (the app's update_server_url names 18089). */
    public BackendServer(String rewardKey, int port) throws IOException {
        this.rewardKey = rewardKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/yoyo-api/reward/check", exchange -> {
            Map<String, String> query = query(exchange);
            boolean valid = sha256(rewardKey + ":" + query.get("nonce")).equals(query.get("sign"));
            send(exchange, 200, ("{\"isValid\": " + valid + "}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/app/latest", exchange -> send(exchange, 200, latestRelease.getBytes(StandardCharsets.UTF_8)));
        server.createContext("/app/apk", exchange -> send(exchange, 200, apk));
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The release /app/latest answers; its download URL is this server's /app/apk. */
    public void setLatestRelease(long versionCode, String versionName, String updateLog, int isForce) {
        latestRelease = "{\"code\":0,\"respData\":{\"versionCode\":" + versionCode + ",\"versionName\":\"" + versionName
                + "\",\"updateLog\":\"" + updateLog + "\",\"isForce\":" + isForce + ",\"downloadUrl\":\"" + url("/app/apk") + "\"}}";
    }

    public void setApk(byte[] apk) {
        this.apk = apk;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
