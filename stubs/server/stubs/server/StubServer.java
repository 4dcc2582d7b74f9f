/*
 * STAND-IN server for every back end the app talks to, on http://localhost:18080 (JDK
 * com.sun.net.httpserver and Gson only). It answers from its data files in stubs/data, computing
 * each answer from the request:
 *   /superapp/resource/*   the app's own API (SuperAppApi): sign-in code exchange, contract, logs,
 *                          TinyDocs, support content, app list, FOCUS relay (SuperApp)
 *   /superapp/images/*.png images of that API (generated, Png)
 *   /epg/programs          the programme-guide API (TvGuideApiServiceImpl) (Epg)
 *   /tvguide/*             the programme-guide web pages (Epg)
 *   /katana/*              the VOD recommendation service (KatanaApi) (Vod)
 *   /intaractv/*           the technician-visit service (IntaractvApi) (TsOrder)
 *   /ad6s/banner           the ad banner service (Ad6sApi), plain
 *   /auth/*                the sign-in service, plain (Web)
 *   /web/*                 web pages and PDF files (Web)
 *   /mc/inbox              the Marketing Cloud inbox (stubs/lib's SDK stand-in)
 *   /speed/down, /speed/up bytes for the speed measurement
 *   any other *.png        a generated image (logos, photos, banners)
 * Tests call start()/stop() in-process and read what the app sent through actionLogs(),
 * focusRequests(), tsOrders() and lastUploadBytes(). main() runs it alone:
 *   java -cp <test class path> stubs.server.StubServer [port]
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    public static final int DEFAULT_PORT = 18080;

    /** Bytes /speed/down sends when the request names no count. */
    static final long DEFAULT_DOWNLOAD_BYTES = 10_000_000L;

    private static HttpServer server;
    private static ExecutorService executor;

    static Data data;
    static SuperApp superApp;
    static Epg epg;
    static Vod vod;
    static TsOrder tsOrder;
    static Web web;

    static final List<JsonObject> ACTION_LOGS = Collections.synchronizedList(new ArrayList<>());
    static final List<JsonObject> FOCUS_REQUESTS = Collections.synchronizedList(new ArrayList<>());
    private static volatile long lastUploadBytes = -1;
    static volatile boolean maintenance;

    private StubServer() {
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(StubServer::stop));
        System.out.println("Stub server listening on http://localhost:" + port + "/ (Ctrl+C stops it)");
        Thread.currentThread().join();
    }

    /** Starts the server on port 18080; does nothing when it already runs. */
    public static void start() throws IOException {
        start(DEFAULT_PORT);
    }

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        data = new Data();
        superApp = new SuperApp(data);
        epg = new Epg(data);
        vod = new Vod(data);
        tsOrder = new TsOrder(data);
        web = new Web(data);
        ACTION_LOGS.clear();
        FOCUS_REQUESTS.clear();
        lastUploadBytes = -1;
        maintenance = false;
        HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        created.createContext("/", exchange -> {
            Req req = new Req(exchange);
            try {
                route(req);
            } catch (Exception e) {
                try {
                    fail(req, e);
                } catch (IOException ignored) {
                    // the client has gone
                }
            } finally {
                exchange.close();
            }
        });
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        created.setExecutor(executor);
        created.start();
        server = created;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    /** Every action log entry received by sendActionLog, each with the sender's "userKey" added. */
    public static List<JsonObject> actionLogs() {
        synchronized (ACTION_LOGS) {
            return new ArrayList<>(ACTION_LOGS);
        }
    }

    /** Every body received by sendFocus. */
    public static List<JsonObject> focusRequests() {
        synchronized (FOCUS_REQUESTS) {
            return new ArrayList<>(FOCUS_REQUESTS);
        }
    }

    /** Every order registTs accepted, each with its "offerNum" added. */
    public static List<JsonObject> tsOrders() {
        return tsOrder.orders();
    }

    /** Bytes received by the last /speed/up, -1 before any. */
    public static long lastUploadBytes() {
        return lastUploadBytes;
    }

    /** While on, sign-in answers EMYP005 and the technician-visit service ESYS008. */
    public static void setMaintenance(boolean on) {
        maintenance = on;
    }

    private static void route(Req req) throws IOException {
        String path = req.path;
        if (path.startsWith("/superapp/resource/")) {
            superApp.handle(req, path.substring("/superapp/resource/".length()));
        } else if (path.equals("/epg/programs")) {
            epg.programs(req);
        } else if (path.startsWith("/katana/") && !path.endsWith(".png")) {
            vod.handle(req, path.substring("/katana/".length()));
        } else if (path.startsWith("/intaractv/")) {
            tsOrder.handle(req, path.substring("/intaractv/".length()));
        } else if (path.equals("/ad6s/banner")) {
            banner(req);
        } else if (path.equals("/mc/inbox")) {
            inbox(req);
        } else if (path.equals("/speed/down")) {
            download(req);
        } else if (path.equals("/speed/up")) {
            upload(req);
        } else if (path.endsWith(".png")) {
            req.send(200, "image/png", Png.image(path, req.param("w"), req.param("h")));
        } else if (path.startsWith("/auth/")) {
            web.auth(req, path.substring("/auth/".length()));
        } else if (path.startsWith("/tvguide/")) {
            epg.page(req, path.substring("/tvguide/".length()));
        } else if (path.startsWith("/web/")) {
            web.page(req);
        } else if (path.equals("/")) {
            web.index(req);
        } else {
            req.json(404, Json.fail(data.error("noPath")));
        }
    }

    /** 400 for a malformed request, 500 for anything else, in the errorInfo form. */
    private static void fail(Req req, Exception e) throws IOException {
        if (e instanceof Req.BadRequest) {
            JsonObject info = data.error("badRequest");
            info.addProperty("message", info.get("message").getAsString() + ": " + e.getMessage());
            req.json(400, Json.fail(info));
        } else {
            e.printStackTrace();
            req.json(500, Json.fail(data.error("serverError")));
        }
    }

    /** The first banner for the area and model; ad6s is null when none is. */
    private static void banner(Req req) throws IOException {
        String area = req.required("area");
        String model = req.required("model");
        JsonObject ad6s = null;
        for (JsonObject banner : Json.objects(Json.arr(data.ads, "banners"))) {
            if (Json.strings(banner, "areas").contains(area) && Json.strings(banner, "models").contains(model)) {
                JsonObject top = new JsonObject();
                top.addProperty("url", req.abs(Json.str(banner, "image")));
                top.addProperty("type", Json.str(banner, "type"));
                ad6s = new JsonObject();
                ad6s.addProperty("id", banner.get("id").getAsInt());
                ad6s.add("top", top);
                ad6s.addProperty("open", req.abs(Json.str(banner, "open")));
                break;
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("ad6s", ad6s);
        req.json(200, answer);
    }

    /** Messages already sent and not yet expired, newest first, with sendDateUtc in ISO-8601 UTC. */
    private static void inbox(Req req) throws IOException {
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject message : Json.objects(Json.arr(data.inbox, "messages"))) {
            ZonedDateTime sent = now.minusHours(Json.integer(message, "hoursAgo", 0));
            if (sent.isAfter(now) || sent.plusDays(Json.integer(message, "daysValid", 30)).isBefore(now)) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("id", Json.str(message, "id"));
            entry.addProperty("subject", Json.str(message, "subject"));
            entry.addProperty("url", req.abs(Json.str(message, "url")));
            entry.addProperty("sendDateUtc", sent.withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            messages.add(entry);
        }
        messages.sort(Comparator.comparing((JsonObject m) -> m.get("sendDateUtc").getAsString()).reversed());
        JsonArray array = new JsonArray();
        messages.forEach(array::add);
        req.json(200, array);
    }

    /** Streams the asked number of bytes (?bytes=N), ASCII digits. */
    private static void download(Req req) throws IOException {
        long total = DEFAULT_DOWNLOAD_BYTES;
        if (req.param("bytes") != null) {
            try {
                total = Long.parseLong(req.param("bytes"));
            } catch (NumberFormatException e) {
                throw new Req.BadRequest("bytes is not a number");
            }
            if (total < 0 || total > 1_000_000_000L) {
                throw new Req.BadRequest("bytes out of range");
            }
        }
        byte[] chunk = new byte[64 * 1024];
        for (int i = 0; i < chunk.length; i++) {
            chunk[i] = (byte) ('0' + i % 10);
        }
        req.exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        req.exchange.sendResponseHeaders(200, total == 0 ? -1 : total);
        try (OutputStream out = req.exchange.getResponseBody()) {
            long left = total;
            while (left > 0) {
                int n = (int) Math.min(chunk.length, left);
                out.write(chunk, 0, n);
                left -= n;
            }
        } catch (IOException e) {
            // the measurement stopped reading
        }
    }

    /** Counts the bytes of the body until the client ends it and answers {"bytes": N}. */
    private static void upload(Req req) throws IOException {
        if (!req.method.equals("POST")) {
            throw new Req.BadRequest("POST only");
        }
        long count = 0;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = req.exchange.getRequestBody()) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                count += n;
            }
        } catch (IOException e) {
            // the measurement stopped sending
        }
        lastUploadBytes = count;
        JsonObject answer = new JsonObject();
        answer.addProperty("bytes", count);
        try {
            req.send(200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // the client has gone
        }
    }
}
