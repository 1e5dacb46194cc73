// Stands in for epublib (nl.siegmann.epublib, not served here): an EPUB book read into memory.
package nl.siegmann.epublib.domain;

public class Book {
    private final Metadata metadata = new Metadata();
    private final Spine spine = new Spine();
    private final Resources resources = new Resources();
    private Resource coverImage;

    public Metadata getMetadata() { return metadata; }
    public Spine getSpine() { return spine; }
    public Resources getResources() { return resources; }
    public Resource getCoverImage() { return coverImage; }
    public void setCoverImage(Resource coverImage) { this.coverImage = coverImage; }

    public String getTitle() {
        return metadata.getFirstTitle();
    }
}
