/*
 * Resolves a file path to a BookReaderModel by first looking up the stored row by absolute path.
 * If there is none, it builds a record from the file name and extension. With save, it persists a
 * new record and tells library lists to reload.
 */
package com.selnotra.notestore;

import android.content.Context;

import com.selnotra.notestore.library.LibraryChangeNotifier;
import com.selnotra.notestore.models.BookReaderModel;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

/**
 * Turns a book file on the device into the reader's book record: the stored row for that path
 * when there is one, else a new record titled after the file name, for a type the library opens.
 */
public final class PreviewGrabber {
    public final Context context;

    public PreviewGrabber(Context context) {
        this.context = context;
    }

    /**
     * The record for the file at path, or null when there is no such file or the library opens no
     * such type. With save, a record that has no row yet is stored so the library lists it.
     */
    public BookReaderModel load(String path, boolean save) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        // Directories and missing paths both fail isFile.
        if (!file.isFile()) {
            return null;
        }
        BookReaderModel book = BookReaderModel.getByPath(context, file.getAbsolutePath());
        if (book == null) {
            String name = file.getName();
            // Example: copied_12_My Book.epub gives the title My Book and the type epub, and
            // NOTES.PDF gives NOTES and pdf. A name with no dot, or one that starts with its only
            // dot like .epub, gets an empty type and is rejected.
            int dot = name.lastIndexOf('.');
            // An imported copy is named copied_<n>_<picked name> (DeferredActionRunnable2): titled by the picked name.
            String title = (dot > 0 ? name.substring(0, dot) : name).replaceFirst("^copied_[0-9]+_", "");
            String type = dot > 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
            // Only a type the library opens (DownloadAndSelfFragment.openBook) becomes a book.
            if (!Arrays.asList("epub", "pdf", "txt", "html", "htm", "docx", "mp3", "m4b", "cbz", "cbr").contains(type)) {
                return null;
            }
            book = new BookReaderModel(title, file.getAbsolutePath(), type);
        }
        // An id of 0 or below marks a record with no row yet. Once it is stored, the library is
        // told to reload.
        if (save && book.getId() <= 0) {
            BookReaderModel.ensurePersistedId(book, context);
            LibraryChangeNotifier.notifyRefresh();
        }
        return book;
    }
}
