// Stands in for epublib (nl.siegmann.epublib, not served here): a reading-order entry.
package nl.siegmann.epublib.domain;

public class SpineReference {
    private final Resource resource;

    public SpineReference(Resource resource) {
        this.resource = resource;
    }

    public Resource getResource() {
        return resource;
    }
}
