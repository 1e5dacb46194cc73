// Stands in for epublib (nl.siegmann.epublib, not served here): the reading order.
package nl.siegmann.epublib.domain;

import java.util.ArrayList;
import java.util.List;

public class Spine {
    private final List<SpineReference> spineReferences = new ArrayList<>();

    public List<SpineReference> getSpineReferences() {
        return spineReferences;
    }
}
