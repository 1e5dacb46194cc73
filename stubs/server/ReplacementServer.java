package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's own server (its REST API, its PHP pages, its AI proxy) and for the public
 * web services the app's jobs call (Gutenberg, Internet Archive, FadedPage, Wikisource, Wikipedia,
 * dictionaries, translation, stock photos), on this machine: HTTP on port 80 and HTTPS on 443 of the
 * loopback address that replacement-setup.sh wrote into target/hosts for every host the code names.
 * The JVM that runs the app reads that file through -Djdk.net.hosts.file and trusts the certificate
 * through -Djavax.net.ssl.trustStore (the pom's surefire argLine).
 * Requests are routed on the Host header: a public service's host goes to {@link WebServices}, every
 * other host is the app's server ({@link AppServer}, routed on the path). State lives in {@link Store}.
 * Usage: java server.ReplacementServer PROJECT_DIR  (mvn test starts it; it ends with its parent).
 */
public final class ReplacementServer {

    static final Gson GSON = new Gson();
    static PrintStream log = System.err;

    /** One received request: method, host, path, and every parameter it carries (query, form, multipart, JSON). */
    public static final class Req {
        public String method, host, path, rawQuery, contentType;
        public byte[] body = new byte[0];
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, List<String>> multi = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public JsonObject json;

        public String p(String name) { return params.get(name); }
        public String p(String name, String def) { String v = params.get(name); return v == null || v.isEmpty() ? def : v; }
        public int i(String name, int def) {
            try { return (int) Double.parseDouble(params.get(name).trim()); } catch (Exception e) { return def; }
        }
        public String bodyText() { return new String(body, StandardCharsets.UTF_8); }
        public String bearer() {
            String a = headers.get("authorization");
            return a != null && a.startsWith("Bearer ") ? a.substring(7).trim() : null;
        }
    }

    /** An answer: status, content type and bytes. */
    public static final class Resp {
        public final int status; public final String type; public final byte[] data;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public Resp(int status, String type, byte[] data) { this.status = status; this.type = type; this.data = data; }
        public static Resp json(Object o) { return json(200, o); }
        public static Resp json(int status, Object o) {
            String s = o instanceof JsonElement ? o.toString() : GSON.toJson(o);
            return new Resp(status, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
        public static Resp text(String type, String s) { return new Resp(200, type, s.getBytes(StandardCharsets.UTF_8)); }
        public static Resp bytes(String type, byte[] b) { return new Resp(200, type, b); }
        public static Resp notFound(String what) { return text("text/plain; charset=utf-8", "not found: " + what).status(404); }
        Resp status(int s) { Resp r = new Resp(s, type, data); r.headers.putAll(headers); return r; }
    }

    public interface Service { Resp handle(Req r) throws Exception; }

    public static void main(String[] args) throws Exception {
        File project = new File(args.length > 0 ? args[0] : ".").getAbsoluteFile();
        File target = new File(project, "target");
        log = new PrintStream(new java.io.FileOutputStream(new File(target, "replacement.log"), true), true, "UTF-8");
        InetAddress addr = InetAddress.getByName(loopbackAddress(new File(target, "hosts")));
        Store store = new Store(new File(project, "stubs/server/seed.json"));
        Service app = new AppServer(store);
        Service web = new WebServices(store);
        com.sun.net.httpserver.HttpHandler handler = ex -> serve(ex, app, web);

        HttpServer http = bind(addr, 80, null);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(target, "replacement.p12"))) { ks.load(in, "replacement".toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "replacement".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = (HttpsServer) bind(addr, 443, ssl);
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", handler);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        // It ends with the Maven process that started it.
        ProcessHandle.current().parent().ifPresent(p -> p.onExit().thenRun(() -> System.exit(0)));
        Files.writeString(new File(target, "replacement.ready").toPath(), addr.getHostAddress() + "\n");
        log.println("replacement server on " + addr.getHostAddress() + ":80,443");
    }

    /** The address replacement-setup.sh wrote for the hosts (the first one that is not localhost's). */
    static String loopbackAddress(File hosts) throws IOException {
        for (String line : Files.readAllLines(hosts.toPath())) {
            String[] f = line.trim().split("\\s+");
            if (f.length == 2 && !f[1].equals("localhost")) return f[0];
        }
        return "127.0.0.1";
    }

    /** Binds; a server left over from an earlier run on the same address is asked to quit first. */
    static HttpServer bind(InetAddress addr, int port, SSLContext ssl) throws Exception {
        for (int attempt = 0; ; attempt++) {
            try {
                if (ssl == null) return HttpServer.create(new InetSocketAddress(addr, port), 64);
                HttpsServer s = HttpsServer.create(new InetSocketAddress(addr, port), 64);
                s.setHttpsConfigurator(new HttpsConfigurator(ssl));
                return s;
            } catch (java.net.BindException e) {
                if (attempt >= 20) throw e;
                if (attempt == 0 && port == 80) {
                    try {
                        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                                "http://" + addr.getHostAddress() + "/__replacement/quit").openConnection();
                        c.getResponseCode();
                    } catch (IOException ignored) { }
                }
                Thread.sleep(250);
            }
        }
    }

    static void serve(HttpExchange ex, Service app, Service web) throws IOException {
        Resp resp;
        Req r = new Req();
        try {
            r.method = ex.getRequestMethod();
            String host = ex.getRequestHeaders().getFirst("Host");
            r.host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            URI uri = ex.getRequestURI();
            r.path = uri.getRawPath() == null ? "/" : URLDecoder.decode(uri.getRawPath().replace("+", "%2B"), "UTF-8");
            r.rawQuery = uri.getRawQuery();
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            r.body = ex.getRequestBody().readAllBytes();
            parseParams(r);
            if (r.path.equals("/__replacement/quit")) {
                send(ex, Resp.text("text/plain", "bye"));
                new Thread(() -> { try { Thread.sleep(100); } catch (InterruptedException ignored) { } System.exit(0); }).start();
                return;
            }
            resp = r.path.contains("/search/public/") ? ((WebServices) web).openCatalog(r)
                    : WebServices.serves(r.host) ? web.handle(r) : app.handle(r);
            if (resp == null) resp = Resp.json(404, obj("status", false, "message", "no such endpoint: " + r.path));
        } catch (Throwable t) {
            t.printStackTrace(log);
            resp = Resp.json(500, obj("status", false, "message", String.valueOf(t)));
        }
        log.println(r.method + " " + r.host + r.path + (r.rawQuery == null ? "" : "?" + r.rawQuery) + " -> " + resp.status);
        send(ex, resp);
    }

    static void send(HttpExchange ex, Resp resp) throws IOException {
        ex.getResponseHeaders().set("Content-Type", resp.type);
        resp.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(resp.status, head ? -1 : resp.data.length == 0 ? -1 : resp.data.length);
        if (!head && resp.data.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(resp.data); }
        ex.close();
    }

    static void parseParams(Req r) {
        if (r.rawQuery != null) parseForm(r, r.rawQuery);
        String ct = r.contentType == null ? "" : r.contentType.toLowerCase();
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            parseForm(r, r.bodyText());
        } else if (ct.startsWith("multipart/")) {
            parseMultipart(r, r.contentType.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (r.body.length > 0 && (ct.contains("json") || r.body[0] == '{')) {
            try {
                JsonElement e = JsonParser.parseString(r.bodyText());
                if (e.isJsonObject()) {
                    r.json = e.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> en : r.json.entrySet()) {
                        JsonElement v = en.getValue();
                        r.params.put(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : v.toString());
                    }
                }
            } catch (RuntimeException ignored) { }
        }
    }

    static void parseForm(Req r, String s) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = dec(eq < 0 ? kv : kv.substring(0, eq)), v = eq < 0 ? "" : dec(kv.substring(eq + 1));
            r.params.put(k, v);
            r.multi.computeIfAbsent(k, x -> new java.util.ArrayList<>()).add(v);
        }
    }

    static String dec(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    /** multipart/form-data: text parts become params, parts with a filename become files (their name also a param). */
    static void parseMultipart(Req r, String boundary) {
        byte[] b = r.body, delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(b, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = head.replaceFirst("(?is).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.matches("(?is).*\\bfilename=\".*")) {
                r.files.put(name, data);
                r.params.put(name + ".filename", head.replaceFirst("(?is).*\\bfilename=\"([^\"]*)\".*", "$1"));
            } else {
                String v = new String(data, StandardCharsets.UTF_8);
                r.params.put(name, v);
                r.multi.computeIfAbsent(name, x -> new java.util.ArrayList<>()).add(v);
            }
            pos = next;
        }
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A JSON object from key, value pairs; values go through Gson. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        in.transferTo(o);
        return o.toByteArray();
    }
}
