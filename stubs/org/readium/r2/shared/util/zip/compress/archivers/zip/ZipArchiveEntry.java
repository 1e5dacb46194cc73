// Stands in for Readium's copy of commons-compress (org.readium.r2.shared.util.zip, not served here): a ZIP entry with where it starts in the archive, which the app's merged comparator sorts by.
package org.readium.r2.shared.util.zip.compress.archivers.zip;

import java.util.zip.ZipEntry;

public class ZipArchiveEntry extends ZipEntry {
    /**
     * In this stub these are never set, so both getters give 0, while commons-compress's ZipFile
     * fills them from the central directory.
     */
    private long localHeaderOffset;
    private long diskNumberStart;

    public ZipArchiveEntry(String name) {
        super(name);
    }

    public long getLocalHeaderOffset() {
        return localHeaderOffset;
    }

    public long getDiskNumberStart() {
        return diskNumberStart;
    }
}
