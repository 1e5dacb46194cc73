/*
 * Routes each request by host and path to a handler that builds that service's response format
 * from the seed's public-domain works, photos, wiki extracts, dictionary and glossary, and returns
 * null for anything it does not recognise. The works list is read once in the constructor. Every
 * book search goes through find, which keeps works whose title and author text contains each query
 * word, and then slices the hits by the caller's page parameters.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.ReplacementServer.Req;
import server.ReplacementServer.Resp;

import static server.ReplacementServer.obj;
import static server.Store.num;
import static server.Store.str;

/**
 * Stands in for the public web services the app's jobs call, each answering in its own format from
 * the small catalogue, dictionary, glossary and encyclopedia of seed.json: Project Gutenberg (OPDS
 * search and entries, EPUB files, covers), the Internet Archive (advancedsearch, metadata, download,
 * thumbnails), FadedPage (csearc2.php, showbook.php, link.php), Wikisource (api.php search) and its
 * EPUB export (ws-export), the app's open-catalogue search (.../search/public/v1/search), Wikipedia
 * page summaries, dictionaryapi.dev and Wiktionary definitions, Google's gtx translation and MyMemory.
 */
final class WebServices implements ReplacementServer.Service {
    private final Store s;
    private final List<JsonObject> works = new ArrayList<>();

    WebServices(Store store) {
        s = store;
        for (JsonElement e : s.seed.getAsJsonArray("public_domain")) works.add(e.getAsJsonObject());
    }

    static boolean serves(String host) {
        return host.endsWith("gutenberg.org") || host.equals("archive.org") || host.endsWith("fadedpage.com")
                || host.endsWith("wikisource.org") || host.equals("ws-export.wmcloud.org") || host.endsWith("wikipedia.org")
                || host.equals("api.dictionaryapi.dev") || host.endsWith("wiktionary.org") || host.equals("translate.googleapis.com")
                || host.equals("api.mymemory.translated.net") || host.equals("gutendex.com") || host.equals("api.openverse.org");
    }

    @Override
    public Resp handle(Req r) {
        String h = r.host, p = r.path;
        Matcher m;
        if (h.endsWith("gutenberg.org")) {
            if (p.startsWith("/ebooks/search.opds")) return gutenbergSearch(r.p("query", ""), r.i("start_index", 1));
            if ((m = match("/ebooks/(\\d+)\\.opds", p)) != null) return work(m.group(1)) == null ? Resp.notFound(p) : gutenbergEntry(work(m.group(1)));
            if ((m = match("/ebooks/(\\d+)\\.epub[^/]*", p)) != null) return epub(work(m.group(1)));
            // A cover is served as PNG bytes even when the path asks for a .jpg, whereas Gutenberg
            // serves its .jpg covers as JPEG.
            if ((m = match("/cache/epub/(\\d+)/.*\\.(jpg|png)", p)) != null) return work(m.group(1)) == null ? Resp.notFound(p) : Resp.bytes("image/png", Store.png(Integer.parseInt(m.group(1))));
            if ((m = match("/ebooks/(\\d+)", p)) != null) return page(work(m.group(1)));
        } else if (h.equals("archive.org")) {
            if (p.equals("/advancedsearch.php")) return archiveSearch(r);
            if ((m = match("/metadata/([^/]+)", p)) != null) return archiveMetadata(byIdentifier(m.group(1)));
            if ((m = match("/download/([^/]+)/(.+)", p)) != null) {
                JsonObject w = byIdentifier(m.group(1));
                if (w == null) return Resp.notFound(p);
                return m.group(2).endsWith(".pdf") ? sized(Resp.bytes("application/pdf", Store.pdf(str(w, "title"), text(w)))) : epub(w);
            }
            if ((m = match("/services/img/([^/]+)", p)) != null) return byIdentifier(m.group(1)) == null ? Resp.notFound(p) : Resp.bytes("image/png", Store.png(m.group(1).hashCode()));
            if ((m = match("/details/([^/]+)", p)) != null) return page(byIdentifier(m.group(1)));
        } else if (h.endsWith("fadedpage.com")) {
            if (p.equals("/csearc2.php")) return fadedSearch(r.p("title", ""));
            if (p.equals("/showbook.php")) {
                JsonObject w = byPid(r.p("pid", ""));
                if (w == null) return Resp.notFound(p);
                return Resp.text("text/html; charset=utf-8", "<html><body><h1>" + Store.xml(str(w, "title")) + "</h1><a href=\"link.php?file="
                        + r.p("pid") + ".epub\">EPUB</a></body></html>");
            }
            if (p.equals("/link.php")) return epub(byPid(r.p("file", "").replaceFirst("\\.epub$", "")));
        } else if (h.endsWith("wikisource.org")) {
            if (p.equals("/w/api.php")) return wikisourceSearch(h.substring(0, h.indexOf('.')), r.p("gsrsearch", ""), r.i("gsroffset", 0), r.i("gsrlimit", 15));
            if ((m = match("/wiki/(.+)", p)) != null) return page(byTitle(m.group(1).replace('_', ' ')));
        } else if (h.equals("ws-export.wmcloud.org")) {
            return epub(byTitle(r.p("page", "").replace('_', ' ')));
        } else if (h.endsWith("wikipedia.org")) {
            if ((m = match("/api/rest_v1/page/summary/(.+)", p)) != null) return wikiSummary(h.substring(0, h.indexOf('.')), m.group(1).replace('_', ' '));
            if ((m = match("/wiki/(.+)", p)) != null) {
                String t = m.group(1).replace('_', ' ');
                String ex = wiki(t);
                return ex == null ? Resp.notFound(p) : Resp.text("text/html; charset=utf-8", "<html><body><h1>" + Store.xml(t) + "</h1><p>" + Store.xml(ex) + "</p></body></html>");
            }
        } else if (h.equals("api.dictionaryapi.dev")) {
            if ((m = match("/api/v2/entries/en/(.+)", p)) != null) return dictionary(m.group(1).toLowerCase(Locale.ROOT));
        } else if (h.endsWith("wiktionary.org")) {
            if ((m = match("/api/rest_v1/page/definition/(.+)", p)) != null) return wiktionary(m.group(1).toLowerCase(Locale.ROOT));
        } else if (h.equals("translate.googleapis.com")) {
            if (p.equals("/translate_a/single")) {
                // The translation is a word-by-word glossary lookup, and detect only tells Hindi,
                // Bengali and English apart. Google's service translates whole sentences and
                // detects many languages.
                String src = r.p("sl", "auto"), out = translate(r.p("q", ""), r.p("tl", "en"));
                JsonArray sentence = new JsonArray();
                sentence.add(out); sentence.add(r.p("q", "")); sentence.add((String) null); sentence.add((String) null); sentence.add(1);
                JsonArray sentences = new JsonArray();
                sentences.add(sentence);
                JsonArray root = new JsonArray();
                root.add(sentences); root.add((String) null); root.add(src.equals("auto") ? detect(r.p("q", "")) : src);
                return Resp.json(root);
            }
        } else if (h.equals("gutendex.com")) {
            if ((m = match("/books/(\\d+)/?", p)) != null) return work(m.group(1)) == null ? Resp.json(404, obj("detail", "Not found.")) : Resp.json(gutendex(work(m.group(1))));
            if (p.equals("/books/") || p.equals("/books")) return gutendexSearch(r);
        } else if (h.equals("api.openverse.org")) {
            if (p.equals("/v1/images/") || p.equals("/v1/images")) return photos(r);
            if ((m = match("/v1/images/([^/]+)/(thumb|file)/?", p)) != null) {
                for (JsonElement e : s.seed.getAsJsonArray("photos"))
                    if (str(e.getAsJsonObject(), "id").equals(m.group(1))) return Resp.bytes("image/png", Store.png(m.group(1).hashCode()));
                return Resp.notFound(p);
            }
        } else if (h.equals("api.mymemory.translated.net")) {
            if (p.equals("/get")) {
                String[] pair = r.p("langpair", "en|en").split("\\|");
                String q = r.p("q", "");
                // The match score is always 1 and the translation comes from the same glossary
                // lookup. MyMemory reports a varying match quality for each translation it
                // returns.
                return Resp.json(obj("responseData", obj("translatedText", translate(q, pair.length > 1 ? pair[1] : "en"), "match", 1,
                        "detectedLanguage", pair[0].equals("Autodetect") ? detect(q) : pair[0]), "responseStatus", 200, "responderId", "replacement"));
            }
        }
        return null;
    }

    /** The app's open-catalogue search (its own host): archive.org copies of the public-domain works. */
    Resp openCatalog(Req r) {
        List<JsonObject> hits = find(r.p("q", ""));
        int page = r.i("page", 1), limit = r.i("limit", 12), from = (page - 1) * limit;
        JsonArray results = new JsonArray();
        for (int i = from; i < Math.min(hits.size(), from + limit); i++) {
            JsonObject w = hits.get(i);
            String id = identifier(w);
            results.add(obj("id", "archive:" + id, "title", str(w, "title"), "author", author(w), "language", str(w, "language"),
                    "publication_year", num(w, "year"), "format", "EPUB", "download_url", "https://archive.org/download/" + id + "/" + id + ".epub",
                    "source_url", "https://archive.org/details/" + id, "file_size", epubBytes(w).length));
        }
        return Resp.json(obj("ok", true, "total", hits.size(), "has_more", from + limit < hits.size(), "results", results));
    }

    // ---------------------------------------------------------------- the works

    List<JsonObject> find(String query) {
        String q = query.toLowerCase(Locale.ROOT).trim();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject w : works) {
            String hay = (str(w, "title") + " " + str(w, "author") + " " + author(w)).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : q.split("\\s+")) if (!word.isEmpty() && !hay.contains(word)) all = false;
            if (all) l.add(w);
        }
        return l;
    }

    JsonObject work(String id) {
        for (JsonObject w : works) if (String.valueOf(num(w, "id")).equals(id)) return w;
        return null;
    }

    JsonObject byIdentifier(String id) {
        for (JsonObject w : works) if (identifier(w).equals(id)) return w;
        return null;
    }

    JsonObject byPid(String pid) {
        for (JsonObject w : works) if (pid(w).equals(pid)) return w;
        return null;
    }

    JsonObject byTitle(String title) {
        for (JsonObject w : works) if (str(w, "title").equalsIgnoreCase(title)) return w;
        return null;
    }

    static String identifier(JsonObject w) {
        return str(w, "title").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "").replaceFirst("^(.{0,24}).*", "$1") + num(w, "id");
    }

    static String pid(JsonObject w) { return String.format("%08d", 20000000 + num(w, "id")); }

    /** "Austen, Jane" -> "Jane Austen". */
    static String author(JsonObject w) {
        String a = str(w, "author");
        int c = a.indexOf(',');
        return c > 0 ? a.substring(c + 1).trim() + " " + a.substring(0, c).trim() : a;
    }

    static String text(JsonObject w) {
        return str(w, "title") + ", by " + author(w) + " (" + num(w, "year") + "). A public-domain work held by the replacement server.";
    }

    byte[] epubBytes(JsonObject w) {
        return Store.epub(str(w, "title"), author(w), new String[]{text(w), "The end."});
    }

    Resp epub(JsonObject w) {
        if (w == null) return Resp.notFound("work");
        return sized(Resp.bytes("application/epub+zip", epubBytes(w)));
    }

    static Resp sized(Resp r) {
        r.headers.put("Content-Length", String.valueOf(r.data.length));
        return r;
    }

    static Resp page(JsonObject w) {
        if (w == null) return Resp.notFound("work");
        return Resp.text("text/html; charset=utf-8", "<html><body><h1>" + Store.xml(str(w, "title")) + "</h1><p>" + Store.xml(author(w)) + "</p></body></html>");
    }

    static Matcher match(String regex, String s) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.matches() ? m : null;
    }

    // ---------------------------------------------------------------- Gutenberg (OPDS)

    Resp gutenbergSearch(String query, int start) {
        List<JsonObject> hits = find(query);
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<feed xmlns=\"http://www.w3.org/2005/Atom\" xmlns:opds=\"http://opds-spec.org/\">"
                + "<id>https://www.gutenberg.org/ebooks/search.opds/</id><title>Books: " + Store.xml(query) + "</title>");
        int from = Math.max(0, start - 1), to = Math.min(hits.size(), from + 25);
        if (to < hits.size())
            x.append("<link rel=\"next\" href=\"/ebooks/search.opds/?query=").append(enc(query)).append("&amp;start_index=").append(to + 1).append("\"/>");
        for (int i = from; i < to; i++) {
            JsonObject w = hits.get(i);
            x.append("<entry><id>https://www.gutenberg.org/ebooks/").append(num(w, "id")).append(".opds</id><title>").append(Store.xml(str(w, "title")))
                    .append("</title><content type=\"text\">").append(Store.xml(author(w))).append("</content></entry>");
        }
        return Resp.text("application/atom+xml; charset=utf-8", x.append("</feed>").toString());
    }

    Resp gutenbergEntry(JsonObject w) {
        int id = num(w, "id");
        return Resp.text("application/atom+xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<feed xmlns=\"http://www.w3.org/2005/Atom\" xmlns:dcterms=\"http://purl.org/dc/terms/\">"
                + "<entry><id>urn:gutenberg:" + id + "</id><title>" + Store.xml(str(w, "title")) + "</title><author><name>" + Store.xml(str(w, "author"))
                + "</name></author><rights>Public domain in the USA.</rights><dcterms:language>" + str(w, "language") + "</dcterms:language>"
                + "<category scheme=\"http://purl.org/dc/terms/DCMIType\" term=\"Text\"/>"
                + "<link type=\"application/epub+zip\" rel=\"http://opds-spec.org/acquisition\" href=\"https://www.gutenberg.org/ebooks/" + id + ".epub3.images\"/>"
                + "</entry></feed>");
    }

    // ---------------------------------------------------------------- Gutendex (Gutenberg's JSON catalogue) and Openverse photos

    JsonObject gutendex(JsonObject w) {
        int id = num(w, "id");
        JsonObject formats = obj("application/epub+zip", "https://www.gutenberg.org/ebooks/" + id + ".epub3.images",
                "image/jpeg", "https://www.gutenberg.org/cache/epub/" + id + "/pg" + id + ".cover.medium.jpg",
                "text/html", "https://www.gutenberg.org/ebooks/" + id + ".html.images");
        // Here download_count is simply 1000 minus the id, and author birth and death years are
        // always null. Gutendex reports real download counts and author lifespans where it knows
        // them.
        return obj("id", id, "title", str(w, "title"), "authors", List.of(obj("name", str(w, "author"), "birth_year", null, "death_year", null)),
                "summaries", List.of(text(w)), "subjects", w.has("subjects") ? w.get("subjects") : List.of(), "bookshelves", List.of(),
                "languages", List.of(str(w, "language")), "copyright", false, "media_type", "Text", "formats", formats, "download_count", 1000 - id);
    }

    Resp gutendexSearch(Req r) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject w : find(r.p("search", ""))) {
            if (!r.p("languages", "").isEmpty() && !List.of(r.p("languages").split(",")).contains(str(w, "language"))) continue;
            if (!r.p("topic", "").isEmpty() && !(w.has("subjects") ? w.get("subjects").toString() : "").toLowerCase(Locale.ROOT).contains(r.p("topic").toLowerCase(Locale.ROOT))) continue;
            hits.add(w);
        }
        hits.sort((a, b) -> num(a, "id") - num(b, "id"));
        int page = r.i("page", 1), per = 32, from = Math.min(hits.size(), (page - 1) * per), to = Math.min(hits.size(), from + per);
        JsonArray results = new JsonArray();
        for (JsonObject w : hits.subList(from, to)) results.add(gutendex(w));
        String q = r.rawQuery == null ? "" : r.rawQuery.replaceAll("(^|&)page=\\d+", "");
        // The previous link carries only the page number and drops the other filters. Gutendex
        // keeps the full query in both its next and previous links.
        return Resp.json(obj("count", hits.size(), "next", to < hits.size() ? "https://gutendex.com/books/?page=" + (page + 1) + (q.isEmpty() ? "" : "&" + q.replaceFirst("^&", "")) : null,
                "previous", page > 1 ? "https://gutendex.com/books/?page=" + (page - 1) : null, "results", results));
    }

    Resp photos(Req r) {
        String q = r.p("q", "").toLowerCase(Locale.ROOT).trim();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("photos")) {
            JsonObject ph = e.getAsJsonObject();
            String hay = (str(ph, "title") + " " + ph.get("tags")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : q.split("\\s+")) if (!word.isEmpty() && !hay.contains(word)) all = false;
            if (all) hits.add(ph);
        }
        int size = r.i("page_size", 20), page = r.i("page", 1), from = Math.min(hits.size(), (page - 1) * size);
        JsonArray results = new JsonArray();
        for (JsonObject ph : hits.subList(from, Math.min(hits.size(), from + size))) {
            String id = str(ph, "id"), base = "https://api.openverse.org/v1/images/" + id;
            // Every photo is reported with license cc0 and provider openverse. The Openverse API
            // reports each image's own license and source provider.
            results.add(obj("id", id, "title", str(ph, "title"), "url", base + "/file/", "thumbnail", base + "/thumb/", "width", num(ph, "width"),
                    "height", num(ph, "height"), "creator", str(ph, "creator"), "provider", "openverse", "license", "cc0",
                    "foreign_landing_url", "https://api.openverse.org/v1/images/" + id + "/"));
        }
        return Resp.json(obj("result_count", hits.size(), "page_count", Math.max(1, (hits.size() + size - 1) / size), "page_size", size, "page", page, "results", results));
    }

    // ---------------------------------------------------------------- Internet Archive

    Resp archiveSearch(Req r) {
        String q = r.p("q", "");
        // Only a title:(...) clause, or else the whole q string, is matched as words. Real
        // advancedsearch evaluates full Lucene-style queries over many fields.
        Matcher m = Pattern.compile("title:\\(([^)]*)\\)").matcher(q);
        List<JsonObject> hits = find(m.find() ? m.group(1) : q);
        int rows = r.i("rows", 50), page = r.i("page", 1), from = (page - 1) * rows;
        JsonArray docs = new JsonArray();
        for (int i = from; i < Math.min(hits.size(), from + rows); i++) {
            JsonObject w = hits.get(i);
            docs.add(obj("identifier", identifier(w), "title", str(w, "title"), "creator", author(w), "year", String.valueOf(num(w, "year")),
                    "language", str(w, "language"), "licenseurl", "http://creativecommons.org/publicdomain/mark/1.0/"));
        }
        return Resp.json(obj("responseHeader", obj("status", 0, "params", obj("query", q, "rows", rows)),
                "response", obj("numFound", hits.size(), "start", from, "docs", docs)));
    }

    Resp archiveMetadata(JsonObject w) {
        if (w == null) return Resp.json(new JsonObject()); // the Archive answers {} for an unknown item
        String id = identifier(w);
        return Resp.json(obj("metadata", obj("identifier", id, "title", str(w, "title"), "creator", author(w), "mediatype", "texts",
                        "year", String.valueOf(num(w, "year")), "language", str(w, "language"),
                        "licenseurl", "http://creativecommons.org/publicdomain/mark/1.0/"),
                "files", List.of(
                        obj("name", id + ".epub", "format", "EPUB", "size", String.valueOf(epubBytes(w).length), "source", "derivative"),
                        obj("name", id + ".pdf", "format", "Text PDF", "size", String.valueOf(Store.pdf(str(w, "title"), text(w)).length), "source", "derivative"))));
    }

    // ---------------------------------------------------------------- FadedPage

    Resp fadedSearch(String title) {
        JsonArray rows = new JsonArray();
        for (JsonObject w : find(title))
            rows.add(obj("pid", pid(w), "title", str(w, "title"), "authors", List.of(obj("realname", str(w, "author"))),
                    "first_publication", num(w, "year"), "lang", str(w, "language"), "cover", ""));
        return Resp.json(obj("rows", rows, "total", rows.size()));
    }

    // ---------------------------------------------------------------- Wikisource

    Resp wikisourceSearch(String lang, String query, int offset, int limit) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject w : find(query)) if (str(w, "language").equals(lang)) hits.add(w);
        JsonObject pages = new JsonObject();
        for (int i = offset; i < Math.min(hits.size(), offset + limit); i++) {
            JsonObject w = hits.get(i);
            String t = str(w, "title");
            pages.add(String.valueOf(num(w, "id")), obj("pageid", num(w, "id"), "ns", 0, "title", t, "index", i + 1,
                    "fullurl", "https://" + lang + ".wikisource.org/wiki/" + t.replace(' ', '_'),
                    "categories", List.of(obj("ns", 14, "title", "Category:" + num(w, "year") + " works"), obj("ns", 14, "title", "Category:PD-old")),
                    "terms", obj("description", List.of(num(w, "year") + " work by " + author(w)))));
        }
        JsonObject root = obj("batchcomplete", "", "query", obj("pages", pages));
        if (offset + limit < hits.size()) root.add("continue", obj("gsroffset", offset + limit, "continue", "gsroffset||"));
        return Resp.json(root);
    }

    // ---------------------------------------------------------------- Wikipedia, dictionaries, translation

    String wiki(String title) {
        JsonObject wiki = s.seed.getAsJsonObject("wiki");
        for (Map.Entry<String, JsonElement> e : wiki.entrySet()) if (e.getKey().equalsIgnoreCase(title)) return e.getValue().getAsString();
        return null;
    }

    Resp wikiSummary(String lang, String title) {
        // Only English gives an extract, so every other language answers 404, unlike Wikipedia,
        // which serves summaries for each language edition.
        String extract = lang.equals("en") ? wiki(title) : null;
        if (extract == null)
            return Resp.json(404, obj("type", "https://mediawiki.org/wiki/HyperSwitch/errors/not_found", "title", "Not found.", "detail", "Page or revision not found."));
        String path = title.replace(' ', '_');
        return Resp.json(obj("type", "standard", "title", title, "extract", extract,
                "content_urls", obj("desktop", obj("page", "https://" + lang + ".wikipedia.org/wiki/" + path),
                        "mobile", obj("page", "https://" + lang + ".m.wikipedia.org/wiki/" + path))));
    }

    Resp dictionary(String word) {
        JsonElement senses = s.seed.getAsJsonObject("dictionary").get(word);
        if (senses == null)
            return Resp.json(404, obj("title", "No Definitions Found", "message", "Sorry pal, we couldn't find definitions for the word you were looking for.",
                    "resolution", "You can try the search again at later time or head to the web instead."));
        JsonArray meanings = new JsonArray();
        for (JsonElement e : senses.getAsJsonArray()) {
            JsonArray sense = e.getAsJsonArray();
            JsonObject d = obj("definition", sense.get(1).getAsString(), "synonyms", List.of(), "antonyms", List.of());
            if (!sense.get(2).isJsonNull()) d.addProperty("example", sense.get(2).getAsString());
            meanings.add(obj("partOfSpeech", sense.get(0).getAsString(), "definitions", List.of(d)));
        }
        JsonArray out = new JsonArray();
        // Phonetics, synonyms and antonyms are always empty here. dictionaryapi.dev fills them in
        // where it has the data.
        out.add(obj("word", word, "phonetics", List.of(), "meanings", meanings));
        return Resp.json(out);
    }

    Resp wiktionary(String word) {
        JsonElement senses = s.seed.getAsJsonObject("dictionary").get(word);
        if (senses == null) return Resp.json(404, obj("type", "https://mediawiki.org/wiki/HyperSwitch/errors/not_found", "title", "Not found."));
        JsonArray en = new JsonArray();
        for (JsonElement e : senses.getAsJsonArray()) {
            JsonArray sense = e.getAsJsonArray();
            en.add(obj("partOfSpeech", sense.get(0).getAsString().substring(0, 1).toUpperCase() + sense.get(0).getAsString().substring(1),
                    "language", "English", "definitions", List.of(obj("definition", sense.get(1).getAsString()))));
        }
        return Resp.json(obj("en", en));
    }

    /** Word by word through the glossary of the target language; a word it lacks stays as it is. */
    String translate(String text, String target) {
        JsonObject g = s.seed.getAsJsonObject("glossary").getAsJsonObject(target.split("-")[0]);
        if (g == null) return text;
        StringBuilder out = new StringBuilder();
        Matcher m = Pattern.compile("\\p{L}+|[^\\p{L}]+").matcher(text);
        while (m.find()) {
            String t = m.group();
            JsonElement w = g.get(t.toLowerCase(Locale.ROOT));
            out.append(w == null ? t : w.getAsString());
        }
        return out.toString();
    }

    /** A script guess: Devanagari is Hindi, Bengali script is Bengali, else English. */
    static String detect(String text) {
        if (text.codePoints().anyMatch(c -> c >= 0x0900 && c <= 0x097F)) return "hi";
        if (text.codePoints().anyMatch(c -> c >= 0x0980 && c <= 0x09FF)) return "bn";
        return "en";
    }

    static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }
}
