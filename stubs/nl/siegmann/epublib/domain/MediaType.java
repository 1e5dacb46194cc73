// Stands in for epublib (nl.siegmann.epublib, not served here): the media type of a resource.
package nl.siegmann.epublib.domain;

public class MediaType {
    private final String name;

    public MediaType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
