// Stand-in for the mall's server (test/start-time replacement): a loopback HTTP server answering the app's api/<area>/<version>/0/<name>.json calls.
package com.xx.mall.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class MallServer {

    public interface Route {
        Object handle(Req req) throws Exception;
    }

    public final MallState state;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /** the request lines served (path and query), as a server's access log keeps them */
    public final java.util.List<String> accessLog = new java.util.concurrent.CopyOnWriteArrayList<>();

    private MallServer(MallState state) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("mall.port", 0)), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "mall-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    public static MallServer start() {
        try {
            MallServer s = new MallServer(MallState.load());
            LoginRoutes.register(s);
            PublicRoutes.register(s);
            GoodsRoutes.register(s);
            OrderRoutes.register(s);
            MineRoutes.register(s);
            s.http.start();
            System.out.println("mall server on " + s.baseUrl());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/app/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public void route(String area, String name, Route r) {
        routes.put(area + "/" + name, r);
    }

    /** the latest SMS code sent to that phone */
    public String smsCode(String phone) {
        synchronized (state) {
            return state.smsCodes.get(phone);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            accessLog.add(ex.getRequestURI().toString());
            String path = ex.getRequestURI().getPath();
            String[] seg = path.split("/");
            // images and uploads are served under any prefix, since the app puts various hosts/prefixes before the paths
            String last = seg.length > 0 ? seg[seg.length - 1] : "";
            if (seg.length >= 2 && seg[seg.length - 2].equals("img") && last.matches("\\d+\\.png")) {
                send(ex, 200, "image/png", png(Integer.parseInt(last.substring(0, last.length() - 4))));
                return;
            }
            // the update version/version announces (a placeholder file: nothing installs it here)
            if (path.endsWith("/" + state.version.url)) {
                send(ex, 200, "application/vnd.android.package-archive", ("apk " + state.version.versionName).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (seg.length >= 2 && seg[seg.length - 2].equals("upload")) {
                java.io.File f = new java.io.File(state.uploadDir, last);
                if (!last.startsWith(".") && f.isFile()) {
                    send(ex, 200, last.endsWith(".png") ? "image/png" : "image/jpeg", java.nio.file.Files.readAllBytes(f.toPath()));
                    return;
                }
            }
            if (seg.length == 7 && seg[2].equals("api") && seg[6].endsWith(".json")) {
                Route r = routes.get(seg[3] + "/" + seg[6].substring(0, seg[6].length() - 5));
                if (r != null) {
                    Object out;
                    try {
                        out = r.handle(new Req(state, ex));
                    } catch (Refusal refusal) {
                        out = Reply.map("success", false, "message", refusal.getMessage());
                    }
                    send(ex, 200, "application/json; charset=UTF-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(ex, 404, "text/plain; charset=UTF-8", ("no such path: " + ex.getRequestURI()).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** a 64x64 placeholder PNG in a colour picked by n */
    static byte[] png(int n) throws IOException {
        int size = 64;
        int rgb = java.awt.Color.HSBtoRGB((n * 0.13f) % 1f, 0.45f, 0.9f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                boolean edge = x < 4 || y < 4 || x >= size - 4 || y >= size - 4;
                int c = edge ? 0xffffff : rgb;
                raw.write((c >> 16) & 0xff);
                raw.write((c >> 8) & 0xff);
                raw.write(c & 0xff);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }
}
