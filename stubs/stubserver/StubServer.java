package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own REST backend: an HTTP server on 127.0.0.1 that answers the paths of
 * the app's Retrofit interfaces from an in-memory {@link Store}, with server-authored content from
 * seed.json beside this file. Tests and the start runner call {@link #start()} and save the
 * returned URL as the app's debug API base URL.
 */
public final class StubServer {
    /** Handles one request; the returned JSON is the whole response body. */
    public interface Handler {
        JsonElement handle(Req r);
    }

    private static HttpServer server;
    private static ExecutorService executor;
    private static String baseUrl;
    private static JsonObject seed;
    private static volatile boolean paymentsPaid;
    private static final Store store = new Store();
    /** Files uploaded to the S3 stand-in path, by path. */
    private static final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    private static final Map<String, Handler> routes = new LinkedHashMap<>();

    private StubServer() {
    }

    /** Starts the server on a free port of 127.0.0.1 (once) and returns its base URL, ending in "/". */
    public static synchronized String start() {
        if (server != null) return baseUrl;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        seed = new JsonParser().parse(readSeed().replace("{base}", baseUrl)).getAsJsonObject();
        routes.clear();
        Routes.register(routes, store, seed);
        // What the real server always holds: temples, and devotees with their temple roles and donations (the leaderboards).
        for (String kind : new String[]{"temples", "users", "members", "donations"})
            for (JsonElement t : seed.getAsJsonArray(kind)) store.add(kind, t.getAsJsonObject().deepCopy());
        server.createContext("/", StubServer::serve);
        executor = Executors.newSingleThreadExecutor();
        server.setExecutor(executor);
        server.start();
        return baseUrl;
    }

    /** Stops the server and forgets everything it kept. */
    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        baseUrl = null;
        paymentsPaid = false;
        store.clear();
        files.clear();
    }

    public static String baseUrl() {
        return baseUrl;
    }

    /** What the server has kept, by kind; the kind "requests" logs every request it answered. */
    public static Store store() {
        return store;
    }

    /** A file uploaded to the S3 stand-in, by its URL; null when none was. */
    static byte[] file(String url) {
        return url == null ? null : files.get(url.replaceFirst("^[a-z]+://[^/]+", "").replaceAll("^/+", ""));
    }

    /** For tests only: makes the payment paths answer paid. Payments answer unpaid otherwise. */
    public static void setPaymentsPaid(boolean paid) {
        paymentsPaid = paid;
    }

    static boolean paymentsPaid() {
        return paymentsPaid;
    }

    private static String readSeed() {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            if (in != null) return new String(readAll(in), StandardCharsets.UTF_8);
            String path = System.getProperty("stubserver.seed", "stubs/stubserver/seed.json");
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = new Req(ex.getRequestMethod(), path, ex.getRequestHeaders().getFirst("authorization"));
            parseParams(ex.getRequestURI().getRawQuery(), r.params);
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] raw = readAll(ex.getRequestBody());
            if (path.startsWith("s3/")) {
                s3(ex, r, path, raw);
                return;
            }
            String body = new String(raw, StandardCharsets.UTF_8);
            if (ctype.contains("json") && !body.isEmpty()) {
                r.body = new JsonParser().parse(body);
                if (r.body.isJsonObject())
                    for (Map.Entry<String, JsonElement> e : r.body.getAsJsonObject().entrySet())
                        if (e.getValue().isJsonPrimitive())
                            r.params.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(e.getValue().getAsString());
            } else {
                parseParams(body, r.params);
            }
            JsonObject log = new JsonObject();
            log.addProperty("method", r.method);
            log.addProperty("path", path);
            log.add("params", r.paramsJson());
            if (r.body != null) log.add("body", r.body);
            if (r.auth != null) log.addProperty("authorization", r.auth);
            store.add("requests", log);
            if (path.startsWith("media/") || path.equals("maps/api/staticmap")) {
                if (path.endsWith(".json")) {
                    out = seed.get("animation").toString().getBytes(StandardCharsets.UTF_8);
                } else {
                    out = Base64.getDecoder().decode(PNG);
                    type = "image/png";
                }
            } else {
                Handler h = routes.get(r.method + " " + path);
                if (h == null && path.matches("alarm/other/tunes_.*\\.json")) h = routes.get("GET alarm/other/tunes");
                if (h == null) {
                    status = 404;
                    out = ("{\"status\":\"error\",\"message\":\"no route " + r.method + " " + path + "\"}").getBytes(StandardCharsets.UTF_8);
                } else {
                    JsonElement res = h.handle(r);
                    if (res == null) status = 404;
                    else if (r.status != 0) status = r.status;
                    out = (res == null ? "{\"status\":\"error\",\"message\":\"not found\"}" : res.toString()).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            JsonObject err = new JsonObject();
            err.addProperty("status", "error");
            err.addProperty("message", String.valueOf(e));
            out = err.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * S3 (path-style s3/BUCKET/KEY), answered as the AWS client parses it: a PUT keeps the bytes
     * (or one part of a multipart upload) and answers their ETag; POST ?uploads starts a multipart
     * upload, POST ?uploadId joins its parts into the file; GET and HEAD answer the file kept.
     * Each call is logged under "requests" with the others.
     */
    private static void s3(HttpExchange ex, Req r, String path, byte[] raw) throws IOException {
        JsonObject log = new JsonObject();
        log.addProperty("method", r.method);
        log.addProperty("path", path);
        log.add("params", r.paramsJson());
        store.add("requests", log);
        String bucket = path.split("/")[1], key = path.substring(4 + bucket.length()).replaceFirst("^/", "");
        String xml = null;
        int status = 200;
        if (r.method.equals("PUT")) {
            files.put(r.has("uploadId") ? path + "#" + r.s("uploadId") + "#" + String.format("%05d", r.l("partNumber")) : path, raw);
            ex.getResponseHeaders().set("ETag", etag(raw));
        } else if (r.method.equals("POST") && r.has("uploads")) {
            xml = "<InitiateMultipartUploadResult><Bucket>" + bucket + "</Bucket><Key>" + key + "</Key><UploadId>"
                    + java.util.UUID.randomUUID() + "</UploadId></InitiateMultipartUploadResult>";
        } else if (r.method.equals("POST") && r.has("uploadId")) {
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            List<String> parts = new ArrayList<>();
            for (String k : files.keySet()) if (k.startsWith(path + "#" + r.s("uploadId") + "#")) parts.add(k);
            Collections.sort(parts);
            for (String k : parts) whole.write(files.remove(k));
            files.put(path, whole.toByteArray());
            xml = "<CompleteMultipartUploadResult><Location>" + baseUrl + path + "</Location><Bucket>" + bucket + "</Bucket><Key>" + key
                    + "</Key><ETag>" + etag(files.get(path)) + "</ETag></CompleteMultipartUploadResult>";
        } else if (r.method.equals("DELETE")) {
            status = 204;
        } else if (!files.containsKey(path)) {
            status = 404;
        }
        byte[] out = xml != null ? ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8)
                : r.method.equals("GET") && status == 200 ? files.get(path) : null;
        if (xml != null) ex.getResponseHeaders().set("Content-Type", "application/xml");
        if (r.method.equals("HEAD") && status == 200) ex.getResponseHeaders().set("Content-Length", String.valueOf(files.get(path).length));
        ex.sendResponseHeaders(status, out == null ? -1 : out.length);
        if (out != null) ex.getResponseBody().write(out);
        ex.close();
    }

    private static String etag(byte[] raw) {
        try {
            return "\"" + String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(raw))) + "\"";
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseParams(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 1x1 PNG served for every media/ path that is not JSON. */
    private static final String PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==";

    /** One request: method, path without outer slashes, query and form fields (and top-level JSON body fields). */
    public static final class Req {
        public final String method;
        public final String path;
        public final String auth;
        public final Map<String, List<String>> params = new HashMap<>();
        public JsonElement body;
        /** An HTTP status other than 200 for the answer, set by a handler that refuses the request. */
        public int status;

        Req(String method, String path, String auth) {
            this.method = method;
            this.path = path;
            this.auth = auth;
        }

        public boolean has(String k) {
            return params.containsKey(k);
        }

        public String s(String k) {
            List<String> v = params.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        public String s(String k, String def) {
            String v = s(k);
            return v == null ? def : v;
        }

        public long l(String k) {
            String v = s(k);
            try {
                return v == null ? 0 : (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public double d(String k) {
            String v = s(k);
            try {
                return v == null ? 0 : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public boolean b(String k) {
            return Boolean.parseBoolean(s(k));
        }

        public List<String> list(String k) {
            List<String> v = params.get(k);
            return v == null ? Collections.<String>emptyList() : v;
        }

        /** The fields as JSON, numbers and booleans typed (text with a leading zero stays text). */
        public JsonObject paramsJson() {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, List<String>> e : params.entrySet())
                if (!e.getValue().isEmpty()) o.add(e.getKey(), typed(e.getValue().get(0)));
            return o;
        }

        static JsonElement typed(String v) {
            if (v.matches("-?(0|[1-9]\\d{0,17})")) return new JsonPrimitive(Long.parseLong(v));
            if (v.matches("-?(0|[1-9]\\d*)\\.\\d+")) return new JsonPrimitive(Double.parseDouble(v));
            if (v.equals("true") || v.equals("false")) return new JsonPrimitive(Boolean.parseBoolean(v));
            return new JsonPrimitive(v);
        }
    }
}
