// Stands in for epublib (nl.siegmann.epublib, not served here): the book's metadata.
package nl.siegmann.epublib.domain;

import java.util.ArrayList;
import java.util.List;

public class Metadata {
    final List<String> titles = new ArrayList<>();
    final List<Author> authors = new ArrayList<>();
    final List<String> descriptions = new ArrayList<>();
    String language = "en";

    public List<String> getTitles() { return titles; }
    public List<Author> getAuthors() { return authors; }
    public List<String> getDescriptions() { return descriptions; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }

    public String getFirstTitle() {
        return titles.isEmpty() ? "" : titles.get(0);
    }
}
