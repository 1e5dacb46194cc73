/*
 * Holds one device book's row and wraps DatabaseHandler for reading and writing it, opening a new
 * handler on every call. A book gets its id when first saved. ensurePersistedId reuses an existing
 * row for the same path, so one file is not stored twice. The class also picks the start page of a
 * PDF from the saved locator, and it finds or draws a cover image, writing the new path back to a
 * stored row.
 */
package com.selnotra.notestore.models;

import android.content.Context;
import com.selnotra.notestore.DB.DatabaseHandler;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A book on the device (imported from a folder or saved by the app): one row of the "bookReader" table (DB.DatabaseHandler)
 * in "book_reader.db".
 */
public class BookReaderModel {

    /**
     * 0 until the row is stored; ensurePersistedId and ShelfBookIds treat 0 or less as unsaved.
     */
    private int id;
    private String title;
    private String bookName;
    private String bookPath;
    private String bookType;
    /**
     * Holds either locator JSON or a plain page number, and resolveLocalPdfPage accepts only the
     * latter.
     */
    private String readLocatorJson;
    private String localCoverImage;
    /**
     * Milliseconds since the epoch; the three-argument constructor sets it to the time of
     * creation.
     */
    private long updated_at;

    public BookReaderModel() {
    }

    public BookReaderModel(String title, String bookPath, String bookType) {
        this.title = title;
        // bookName starts out equal to the title, and getOrGenerateCover falls back to it when the
        // title is empty.
        this.bookName = title;
        this.bookPath = bookPath;
        this.bookType = bookType;
        this.updated_at = System.currentTimeMillis();
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getBookName() { return bookName; }
    public void setBookName(String bookName) { this.bookName = bookName; }
    public String getBookPath() { return bookPath; }
    public void setBookPath(String bookPath) { this.bookPath = bookPath; }
    public String getBookType() { return bookType; }
    public void setBookType(String bookType) { this.bookType = bookType; }
    public String getReadLocatorJson() { return readLocatorJson; }
    public void setReadLocatorJson(String readLocatorJson) { this.readLocatorJson = readLocatorJson; }
    public String getLocalCoverImage() { return localCoverImage; }
    public void setLocalCoverImage(String localCoverImage) { this.localCoverImage = localCoverImage; }
    public long getUpdated_at() { return updated_at; }
    public void setUpdated_at(long updated_at) { this.updated_at = updated_at; }

    /** Every device book, the most recently touched first. */
    public static List<BookReaderModel> getAll(Context context) {
        if (context == null) return new ArrayList<>();
        return new DatabaseHandler(context).getAllBooks();
    }

    public static BookReaderModel getById(Integer id, Context context) {
        if (id == null || context == null) return null;
        return new DatabaseHandler(context).getBookById(id);
    }

    /**
     * Boxes the id so both overloads share the null and context checks.
     */
    public static BookReaderModel getById(int id, Context context) {
        return getById(Integer.valueOf(id), context);
    }

    /** The book stored for this file path, or null. */
    public static BookReaderModel getByPath(Context context, String path) {
        if (context == null || path == null) return null;
        return new DatabaseHandler(context).getBookByPath(path);
    }

    /** Writes the row (inserting it when it has no id yet). */
    public static synchronized void updateTransaction(BookReaderModel book, Context context) {
        if (book == null || context == null) return;
        new DatabaseHandler(context).save(book);
    }

    /** Gives a book that was never stored (id 0) its row, reusing the row of the same file. */
    public static synchronized void ensurePersistedId(BookReaderModel book, Context context) {
        // Books that already have an id, and calls with missing arguments, are left unchanged.
        if (book == null || context == null || book.id > 0) return;
        BookReaderModel existing = getByPath(context, book.bookPath);
        if (existing != null) {
            // Only the id is copied from the stored row; this object's other fields keep their
            // values and nothing is written.
            book.id = existing.id;
            return;
        }
        // No row holds this path yet, so save inserts one.
        updateTransaction(book, context);
    }

    /**
     * The page a PDF opens on: the stored locator when it is a page number, else the first page.
     */
    public static String resolveLocalPdfPage(Context context, BookReaderModel book) {
        if (book == null) return "0";
        String loc = book.readLocatorJson;
        if (!TextUtils.isEmpty(loc)) {
            String t = loc.trim();
            // Only digits count after trimming, e.g. " 42 " gives "42", while locator JSON or "-1"
            // gives "0".
            if (t.matches("\\d+")) return t;
        }
        return "0";
    }

    /** The stored cover when its file is there, else null. */
    public String getExistingCoverPath(Context context) {
        if (TextUtils.isEmpty(localCoverImage)) return null;
        File f = new File(localCoverImage);
        // A relative name is retried under the app's files directory, e.g. "covers/book_5.png".
        if (!f.exists() && context != null) f = new File(context.getFilesDir(), localCoverImage);
        return f.exists() ? f.getAbsolutePath() : null;
    }

    /**
     * The stored cover, or a plain one drawn from the title (saved under files/covers and
     * recorded on the row).
     */
    public String getOrGenerateCover(Context context) {
        String existing = getExistingCoverPath(context);
        // Without a context no file can be written, so the null lookup result is returned as it
        // is.
        if (existing != null || context == null) return existing;
        // Any failure while creating the folder, drawing or writing the PNG returns null instead
        // of a path.
        try {
            File dir = new File(context.getFilesDir(), "covers");
            if (!dir.exists()) dir.mkdirs();
            // Unsaved books are named by their path's hash instead of an id; String.valueOf turns
            // a null path into "null", so hashing cannot throw.
            File out = new File(dir, "book_" + (id > 0 ? id : Math.abs(String.valueOf(bookPath).hashCode())) + ".png");
            Bitmap bmp = Bitmap.createBitmap(300, 450, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(Color.rgb(52, 73, 94));
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(Color.WHITE);
            p.setTextSize(28f);
            p.setTextAlign(Paint.Align.CENTER);
            String text = !TextUtils.isEmpty(title) ? title : (bookName != null ? bookName : "");
            // Lines land at y 180, 216 and so on up to 396; after the seventh line y reaches 432
            // and the loop stops, so longer titles are cut off.
            int y = 180;
            for (String line : wrap(text, 18)) {
                canvas.drawText(line, 150, y, p);
                y += 36;
                if (y > 420) break;
            }
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            // Set on this object even for an unsaved book, but only a stored row (id above 0) is
            // written back.
            localCoverImage = out.getAbsolutePath();
            if (id > 0) updateTransaction(this, context);
            return localCoverImage;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Greedy word wrap: a word joins the current line unless that would pass width characters,
     * e.g. width 18 splits "The Quick Brown Fox" into "The Quick Brown" (15) and "Fox". A word
     * longer than width gets its own line unbroken, and empty text gives no lines.
     */
    private static List<String> wrap(String text, int width) {
        ArrayList<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.split("\\s+")) {
            if (line.length() > 0 && line.length() + word.length() + 1 > width) {
                lines.add(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) line.append(' ');
            line.append(word);
        }
        if (line.length() > 0) lines.add(line.toString());
        return lines;
    }
}
