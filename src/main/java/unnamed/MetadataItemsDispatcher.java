package unnamed;

import java.util.List;

import kotlin.Pair;

import org.readium.r2.streamer.parser.epub.AccessibilityAdapter;
import org.readium.r2.streamer.parser.epub.LayoutAdapter;
import org.readium.r2.streamer.parser.epub.MetadataAdapter;
import org.readium.r2.streamer.parser.epub.MetadataItemsAdapter;

/**
 * One adapter class serves several EPUB metadata parsers; the kind byte chooses the parser.
 */
public final class MetadataItemsDispatcher implements MetadataItemsAdapter {
    public final byte kind;

    public MetadataItemsDispatcher(byte b) {
        this.kind = b;
    }

    @Override // org.readium.r2.streamer.parser.epub.MetadataItemsAdapter
    public final Pair adapt(List list) {
        // Kinds 0 to 4 go to accessibility, 5 to layout, and 6 to 8 to general metadata; any other
        // value falls through to MetadataAdapter.b.
        switch (kind) {
            case 0:
                return AccessibilityAdapter.b(list);
            case 1:
                return AccessibilityAdapter.h(list);
            case 2:
                return AccessibilityAdapter.d(list);
            case 3:
                return AccessibilityAdapter.c(list);
            case 4:
                return AccessibilityAdapter.a(list);
            case 5:
                return LayoutAdapter.a(list);
            case 6:
                return MetadataAdapter.a(list);
            case 7:
                return MetadataAdapter.d(list);
            case 8:
                return MetadataAdapter.c(list);
            default:
                return MetadataAdapter.b(list);
        }
    }
}
