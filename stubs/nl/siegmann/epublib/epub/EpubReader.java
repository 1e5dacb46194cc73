// Stands in for epublib (nl.siegmann.epublib, not served here): reads an EPUB from a stream - the
// zip entries (java.util.zip), container.xml, and the OPF metadata, manifest, spine and cover (jsoup).
package nl.siegmann.epublib.epub;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import nl.siegmann.epublib.domain.Author;
import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.MediaType;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.domain.SpineReference;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

public class EpubReader {
    public Book readEpub(InputStream in) throws IOException {
        Map<String, byte[]> entries = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (!entry.isDirectory()) entries.put(entry.getName(), zip.readAllBytes());
            }
        }
        // A missing container.xml, or a rootfile without full-path, makes this reader throw;
        // epublib instead takes OEBPS/content.opf as the package document.
        byte[] container = entries.get("META-INF/container.xml");
        if (container == null) throw new IOException("Not an EPUB: no META-INF/container.xml");
        Element rootfile = xml(container).selectFirst("rootfile");
        String opfPath = rootfile == null ? null : rootfile.attr("full-path");
        if (opfPath == null || !entries.containsKey(opfPath)) throw new IOException("Not an EPUB: no package document");
        String base = opfPath.contains("/") ? opfPath.substring(0, opfPath.lastIndexOf('/') + 1) : "";
        Document opf = xml(entries.get(opfPath));

        Book book = new Book();
        for (Element item : opf.select("manifest > item")) {
            String href = URLDecoder.decode(item.attr("href").replace("+", "%2B"), "UTF-8");
            byte[] data = entries.get(base + href);
            if (data == null) continue;
            Resource resource = new Resource(item.attr("id"), href, new MediaType(item.attr("media-type")), data);
            book.getResources().add(resource);
            if (item.attr("properties").contains("cover-image")) book.setCoverImage(resource);
        }
        for (Element ref : opf.select("spine > itemref")) {
            Resource resource = book.getResources().getById(ref.attr("idref"));
            if (resource != null) book.getSpine().getSpineReferences().add(new SpineReference(resource));
        }
        if (book.getCoverImage() == null) {
            for (Element meta : opf.select("metadata meta[name=cover]")) {
                Resource cover = book.getResources().getById(meta.attr("content"));
                if (cover != null) book.setCoverImage(cover);
            }
        }
        for (Element e : opf.getElementsByTag("dc:title")) book.getMetadata().getTitles().add(e.text().trim());
        for (Element e : opf.getElementsByTag("dc:creator")) {
            String name = e.text().trim();
            int space = name.lastIndexOf(' ');
            book.getMetadata().getAuthors().add(space < 0 ? new Author("", name)
                    : new Author(name.substring(0, space), name.substring(space + 1)));
        }
        for (Element e : opf.getElementsByTag("dc:description")) book.getMetadata().getDescriptions().add(e.text());
        Element language = opf.getElementsByTag("dc:language").first();
        if (language != null) book.getMetadata().setLanguage(language.text().trim());
        // Nothing is read from the NCX or the guide, so no table of contents is built, unlike
        // epublib's reader.
        return book;
    }

    private static Document xml(byte[] data) throws IOException {
        return Jsoup.parse(new ByteArrayInputStream(data), StandardCharsets.UTF_8.name(), "", Parser.xmlParser());
    }
}
