// Stands in for epublib (nl.siegmann.epublib, not served here): the book's resources by href.
package nl.siegmann.epublib.domain;

import java.util.LinkedHashMap;
import java.util.Map;

public class Resources {
    private final Map<String, Resource> byHref = new LinkedHashMap<>();

    public void add(Resource resource) {
        byHref.put(resource.getHref(), resource);
    }

    /** The resource at [href], fragment ignored; null when there is none. */
    public Resource getByHref(String href) {
        if (href == null) return null;
        int hash = href.indexOf('#');
        return byHref.get(hash >= 0 ? href.substring(0, hash) : href);
    }

    public Resource getById(String id) {
        for (Resource r : byHref.values()) if (r.getId().equals(id)) return r;
        return null;
    }
}
