// Stands in for epublib (nl.siegmann.epublib, not served here): one file of the book, its href
// relative to the package document.
package nl.siegmann.epublib.domain;

public class Resource {
    private final String id;
    private final String href;
    private final MediaType mediaType;
    private final byte[] data;

    public Resource(String id, String href, MediaType mediaType, byte[] data) {
        this.id = id;
        this.href = href;
        this.mediaType = mediaType;
        this.data = data;
    }

    public String getId() { return id; }
    public String getHref() { return href; }
    public MediaType getMediaType() { return mediaType; }
    public byte[] getData() { return data; }
}
