/*
 * A value object for one shelf row. The adapter reads coverPath, title and progress, and two
 * entries are equal only when every field, including progress, matches.
 */
package com.selnotra.notestore.ShelfView;

import java.util.Objects;

/** One book on the device shelf: its cover file, id, title and reading progress (0..100). */
public class ShelfModel {
    public final String coverPath;
    public final String bookId;
    public final String title;
    public final Boolean purchased;
    public final String coverUrl;
    public final String filePath;
    /**
     * This is the only mutable field. It starts at 0 and is set after construction.
     */
    public int progress;

    public ShelfModel(String coverPath, String bookId, String title, Boolean purchased, String coverUrl, String filePath) {
        this.coverPath = coverPath;
        this.bookId = bookId;
        this.title = title;
        this.purchased = purchased;
        this.coverUrl = coverUrl;
        this.filePath = filePath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ShelfModel)) return false;
        ShelfModel other = (ShelfModel) o;
        return progress == other.progress && Objects.equals(coverPath, other.coverPath)
                && Objects.equals(bookId, other.bookId) && Objects.equals(title, other.title)
                && Objects.equals(purchased, other.purchased) && Objects.equals(coverUrl, other.coverUrl)
                && Objects.equals(filePath, other.filePath);
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields that equals compares, which keeps equal entries hashing
        // alike. Changing progress changes the hash, so an entry held in a hash set or used as a
        // map key must keep its progress.
        return Objects.hash(coverPath, bookId, title, progress);
    }
}
