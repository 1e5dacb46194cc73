package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The replacement server's state, in memory: what seed.json starts it with, and everything the
 * requests it received have changed (users, sessions, carts, wish lists, reviews, coins, purchases,
 * notifications, reading sync, uploads...). Files it serves (book files, covers, uploads) live in
 * {@link #files} under their URL path.
 */
final class Store {
    final JsonObject seed;
    final List<JsonObject> categories = new ArrayList<>(), books = new ArrayList<>(), authors = new ArrayList<>();
    /** Links the browser's "add book" queued (send_broadcast_notification.php). */
    final Set<String> queuedLinks = new LinkedHashSet<>();
    final List<JsonObject> users = new ArrayList<>(), reviews = new ArrayList<>(), transactions = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>(), withdrawals = new ArrayList<>(), reports = new ArrayList<>();
    final Map<Integer, Set<Integer>> carts = new LinkedHashMap<>(), wishlists = new LinkedHashMap<>(), purchases = new LinkedHashMap<>();
    final Map<Integer, List<JsonObject>> notifications = new LinkedHashMap<>();
    final Map<Integer, JsonObject> readingSync = new LinkedHashMap<>();
    /** Reader id to the author ids that reader follows, in follow order; follow time per pair. */
    final Map<Integer, Set<Integer>> follows = new LinkedHashMap<>();
    final Map<String, String> followedAt = new LinkedHashMap<>();
    final Map<String, String> otps = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final AtomicInteger ids = new AtomicInteger(1000);

    Store(File seedFile) throws Exception {
        seed = JsonParser.parseString(Files.readString(seedFile.toPath())).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("categories")) categories.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("authors")) authors.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("books")) addBook(e.getAsJsonObject(), null);
        for (JsonObject c : categories) {
            files.put("/public/uploads/categories/" + num(c, "category_id") + ".png", png(num(c, "category_id") * 7));
            c.addProperty("cover_image", "categories/" + num(c, "category_id") + ".png");
        }
        for (JsonElement e : seed.getAsJsonArray("avatars")) {
            JsonObject a = e.getAsJsonObject();
            files.put("/public/uploads/avatars/catalog/" + str(a, "id") + ".png", png(str(a, "id").hashCode() & 0xffff));
            a.addProperty("url", "https://cdn.example/public/uploads/avatars/catalog/" + str(a, "id") + ".png");
        }
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static int num(JsonObject o, String k) {
        try { return o.has(k) && !o.get(k).isJsonNull() ? (int) o.get(k).getAsDouble() : 0; } catch (RuntimeException e) { return 0; }
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    // ---------------------------------------------------------------- books and files

    /** A book's "format" as the app's lists read it: its kind (ebook, audio, video); the file's type stays in its path. */
    static String kind(String ext) { return ext.matches("mp3|m4a|m4b|aac|ogg|wav") ? "audio" : ext.matches("mp4|webm|mkv|3gp") ? "video" : "ebook"; }

    /** Adds a book; gives it a generated file of its format and a cover unless a file is handed in. */
    synchronized JsonObject addBook(JsonObject b, byte[] file) {
        int id = num(b, "book_id");
        if (id == 0) { id = ids.incrementAndGet(); b.addProperty("book_id", id); }
        b.addProperty("id", id);
        if (!b.has("title")) b.addProperty("title", str(b, "name"));
        JsonObject author = author(num(b, "author_id"));
        if (author != null) b.addProperty("author_name", str(author, "name"));
        JsonObject cat = category(num(b, "category_id"));
        if (cat != null) { b.addProperty("category_name", str(cat, "name")); b.addProperty("category_type", str(cat, "category_type")); }
        String fmt = str(b, "format").isEmpty() ? "pdf" : str(b, "format").toLowerCase();
        b.addProperty("format", kind(fmt));
        String path = "/public/uploads/books/" + id + "." + fmt, sample = "/public/uploads/books/" + id + "-sample." + fmt;
        files.put(path, file != null ? file : bookFile(fmt, str(b, "name"), str(b, "author_name"), str(b, "description")));
        files.put(sample, files.get(path));
        b.addProperty("file_path", "books/" + id + "." + fmt);
        b.addProperty("file_sample_path", "books/" + id + "-sample." + fmt);
        if (!b.has("front_cover")) {
            files.put("/public/uploads/covers/" + id + ".png", png(id));
            b.addProperty("front_cover", "covers/" + id + ".png");
        }
        if (!b.has("back_cover")) b.addProperty("back_cover", str(b, "front_cover"));
        for (String k : new String[]{"download_count", "is_shorts"}) if (!b.has(k)) b.addProperty(k, 0);
        if (!b.has("status")) b.addProperty("status", "1");
        if (!b.has("created_at")) b.addProperty("created_at", now());
        books.add(b);
        return b;
    }

    JsonObject book(int id) {
        for (JsonObject b : books) if (num(b, "book_id") == id) return b;
        return null;
    }

    JsonObject category(int id) {
        for (JsonObject c : categories) if (num(c, "category_id") == id) return c;
        return null;
    }

    synchronized int followerCount(int authorId) {
        int n = 0;
        for (Set<Integer> f : follows.values()) if (f.contains(authorId)) n++;
        return n;
    }

    JsonObject author(int id) {
        for (JsonObject a : authors) if (num(a, "author_id") == id) return a;
        return null;
    }

    static byte[] bookFile(String fmt, String title, String author, String text) {
        switch (fmt) {
            case "epub": return epub(title, author, new String[]{text, "The end of " + title + "."});
            case "txt": return (title + "\n" + author + "\n\n" + text + "\n").getBytes(StandardCharsets.UTF_8);
            default: return pdf(title, text);
        }
    }

    /** A one-page PDF with the title and the text. */
    static byte[] pdf(String title, String text) {
        String content = "BT /F1 18 Tf 50 760 Td (" + pdfEsc(title) + ") Tj /F1 11 Tf 0 -30 Td (" + pdfEsc(text) + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] off = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            off[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : off) sb.append(String.format("%010d 00000 n \n", o));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    static String pdfEsc(String s) {
        return s.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    /** An EPUB 3 with one chapter per text. */
    static byte[] epub(String title, String author, String[] chapters) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(bo)) {
                byte[] mt = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
                ZipEntry m = new ZipEntry("mimetype");
                m.setMethod(ZipEntry.STORED); m.setSize(mt.length);
                CRC32 crc = new CRC32(); crc.update(mt); m.setCrc(crc.getValue());
                z.putNextEntry(m); z.write(mt); z.closeEntry();
                put(z, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
                StringBuilder man = new StringBuilder(), spine = new StringBuilder(), nav = new StringBuilder();
                for (int i = 0; i < chapters.length; i++) {
                    String f = "c" + (i + 1) + ".xhtml";
                    put(z, "OEBPS/" + f, "<?xml version=\"1.0\" encoding=\"utf-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>Chapter " + (i + 1)
                            + "</title></head><body><h1>Chapter " + (i + 1) + "</h1><p>" + xml(chapters[i]) + "</p></body></html>");
                    man.append("<item id=\"c").append(i + 1).append("\" href=\"").append(f).append("\" media-type=\"application/xhtml+xml\"/>");
                    spine.append("<itemref idref=\"c").append(i + 1).append("\"/>");
                    nav.append("<li><a href=\"").append(f).append("\">Chapter ").append(i + 1).append("</a></li>");
                }
                put(z, "OEBPS/nav.xhtml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:epub=\"http://www.idpf.org/2007/ops\"><head><title>"
                        + xml(title) + "</title></head><body><nav epub:type=\"toc\"><ol>" + nav + "</ol></nav></body></html>");
                put(z, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"utf-8\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"3.0\" unique-identifier=\"id\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:identifier id=\"id\">urn:replacement:"
                        + Math.abs(title.hashCode()) + "</dc:identifier><dc:title>" + xml(title) + "</dc:title><dc:creator>" + xml(author)
                        + "</dc:creator><dc:language>en</dc:language><meta property=\"dcterms:modified\">2020-01-01T00:00:00Z</meta></metadata><manifest><item id=\"nav\" href=\"nav.xhtml\" media-type=\"application/xhtml+xml\" properties=\"nav\"/>"
                        + man + "</manifest><spine>" + spine + "</spine></package>");
            }
            return bo.toByteArray();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    static void put(ZipOutputStream z, String name, String text) throws java.io.IOException {
        z.putNextEntry(new ZipEntry(name));
        z.write(text.getBytes(StandardCharsets.UTF_8));
        z.closeEntry();
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A small one-colour PNG (covers, photos, thumbnails). */
    static byte[] png(int seed) {
        try {
            BufferedImage img = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
            Color c = Color.getHSBColor((seed * 0.137f) % 1f, 0.5f, 0.8f);
            for (int y = 0; y < 90; y++) for (int x = 0; x < 60; x++) img.setRGB(x, y, c.getRGB());
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            ImageIO.write(img, "png", o);
            return o.toByteArray();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    // ---------------------------------------------------------------- users

    synchronized JsonObject userById(int id) {
        for (JsonObject u : users) if (num(u, "id") == id) return u;
        return null;
    }

    synchronized JsonObject userByLogin(String login) {
        if (login == null) return null;
        for (JsonObject u : users)
            if (login.equalsIgnoreCase(str(u, "email")) || login.equalsIgnoreCase(str(u, "username")) || login.equals(str(u, "contact_number")))
                return u;
        return null;
    }

    synchronized JsonObject userByToken(String token) {
        if (token == null) return null;
        for (JsonObject u : users) if (token.equals(str(u, "token"))) return u;
        return null;
    }

    /** The user a request names: its bearer token, else its user_id parameter. */
    JsonObject user(ReplacementServer.Req r) {
        JsonObject u = userByToken(r.bearer());
        if (u == null) u = userById(r.i("user_id", r.i("userId", -1)));
        return u;
    }

    synchronized double coins(JsonObject u) {
        return u == null || !u.has("coins") ? 0 : u.get("coins").getAsDouble();
    }

    synchronized void notify(int userId, String title, String message) {
        JsonObject n = ReplacementServer.obj("id", ids.incrementAndGet(), "user_id", userId, "title", title, "message", message,
                "is_read", 0, "created_at", now());
        notifications.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, n);
    }

    static Set<Integer> set(Map<Integer, Set<Integer>> m, int userId) {
        return m.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }
}
