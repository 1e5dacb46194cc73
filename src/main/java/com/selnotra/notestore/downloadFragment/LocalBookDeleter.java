/*
 * Removes device books one row id at a time. A book whose file is gone, or can be deleted
 * directly, loses its database row, generated cover and shelf status at once. A file that refuses
 * File.delete is sorted by Android version into the consent or permission lists for the caller to
 * resolve. notifyDeleted runs once at the end for every id whose row is gone. createDeleteRequest
 * builds the consent dialog from needsConsent entries, and deleteBookRecord with notifyDeleted do
 * the same clean-up for any book passed to them.
 */
package com.selnotra.notestore.downloadFragment;

import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.selnotra.notestore.DB.DatabaseHandler;
import com.selnotra.notestore.library.ContinueReadingHelper;
import com.selnotra.notestore.library.LibraryChangeNotifier;
import com.selnotra.notestore.library.ShelfBookIds;
import com.selnotra.notestore.library.ShelfStatusStore;
import com.selnotra.notestore.models.BookReaderModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes device books: the file, its row and cover, its shelf status and reading progress. A file
 * the app may not delete itself is handed back for the system's delete consent (Android 11+,
 * needsConsent) or the storage permission (older, needsPermission).
 */
public final class LocalBookDeleter {

    /** A book whose file waits for the user's consent or permission. */
    public static final class Pending {
        public final int id;
        public final String path;
        public final String name;
        public final Uri uri;
        /**
         * Holds the BookReaderModel that deleteBooks found for this id.
         */
        public final Object entry;

        public Pending(int id, String path, String name, Uri uri, Object entry) {
            this.id = id;
            this.path = path;
            this.name = name;
            this.uri = uri;
            this.entry = entry;
        }
    }

    /**
     * Outcome of deleteBooks: labels of deleted and failed books, Pending entries still waiting on
     * the user, and removedIds for every id whose row no longer exists or was just removed.
     */
    public static final class Result {
        public final ArrayList<String> deleted = new ArrayList<>();
        public final ArrayList<String> failed = new ArrayList<>();
        public final ArrayList<Pending> needsConsent = new ArrayList<>();
        public final ArrayList<Pending> needsPermission = new ArrayList<>();
        public final ArrayList<Object> remaining = new ArrayList<>();
        public final ArrayList<Integer> removedIds = new ArrayList<>();
    }

    /**
     * Picks a readable label in this order: title, book name, the file name of the path, then the
     * id. For example, an empty title and name with path /storage/Books/a.epub give a.epub.
     */
    public static String labelOf(BookReaderModel book) {
        if (!TextUtils.isEmpty(book.getTitle())) return book.getTitle();
        if (!TextUtils.isEmpty(book.getBookName())) return book.getBookName();
        return book.getBookPath() != null ? new File(book.getBookPath()).getName() : String.valueOf(book.getId());
    }

    /** Deletes the books with these row ids (Integer), as far as the app may. */
    public static Result deleteBooks(Context context, List<?> ids) {
        Result result = new Result();
        // A null context or a null list returns an empty Result and notifies nothing.
        if (context == null || ids == null) return result;
        Context app = context.getApplicationContext();
        DatabaseHandler db = new DatabaseHandler(app);
        for (Object o : ids) {
            // Entries that are not Integer are skipped and show up in no list.
            if (!(o instanceof Integer)) continue;
            int id = (Integer) o;
            BookReaderModel book = db.getBookById(id);
            // An id with no row counts as removed, so listeners still drop it, but it gets no
            // label in deleted.
            if (book == null) {
                result.removedIds.add(id);
                continue;
            }
            String label = labelOf(book);
            String path = book.getBookPath();
            File file = TextUtils.isEmpty(path) ? null : new File(path);
            // Short-circuits: a book with no path or a missing file is cleaned up without touching
            // the file system, and File.delete runs only for a file that exists.
            if (file == null || !file.exists() || file.delete()) {
                deleteBookRecord(app, db, book);
                result.deleted.add(label);
                result.removedIds.add(id);
                continue;
            }
            // On Android 11+ a file is routed through its MediaStore row. Android 11+ with no row
            // has no route left and lands in failed.
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? mediaUri(app, path) : null;
            if (uri != null) {
                result.needsConsent.add(new Pending(id, path, label, uri, book));
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                result.needsPermission.add(new Pending(id, path, label, null, book));
            } else {
                result.failed.add(label);
            }
        }
        // Runs once per batch. Pending books are not in removedIds, so they are not announced
        // here.
        notifyDeleted(app, result.removedIds);
        return result;
    }

    /** The MediaStore row of a shared-storage file, or null. */
    public static Uri mediaUri(Context context, String path) {
        // Looks the path up in the external files collection by its DATA column and appends the
        // first matching _ID to the collection URI.
        Uri files = MediaStore.Files.getContentUri("external");
        // Any exception from the query is caught and gives a null result; try-with-resources
        // closes the cursor.
        try (Cursor c = context.getContentResolver().query(files, new String[]{MediaStore.Files.FileColumns._ID},
                MediaStore.Files.FileColumns.DATA + " = ?", new String[]{path}, null)) {
            // A null cursor or no matching row falls through to null.
            if (c != null && c.moveToFirst()) return ContentUris.withAppendedId(files, c.getLong(0));
        } catch (Exception ignored) {
        }
        return null;
    }

    /** The system dialog that asks the user to delete these shared files (Android 11+). */
    public static PendingIntent createDeleteRequest(Context context, List<Pending> pending) {
        ArrayList<Uri> uris = new ArrayList<>();
        // Pending entries without a URI are left out, since only MediaStore rows can go into the
        // request.
        for (Pending p : pending) if (p.uri != null) uris.add(p.uri);
        // MediaStore.createDeleteRequest exists only from API 30, so this may be called only on
        // Android 11+.
        return MediaStore.createDeleteRequest(context.getContentResolver(), uris);
    }

    /** Removes the book's row, generated cover, shelf status and progress. */
    public static void deleteBookRecord(Context context, DatabaseHandler db, BookReaderModel book) {
        // The row goes first. The cover and status steps follow whatever the cover delete returns,
        // since that result is not checked.
        db.deleteBook(book.getId());
        String cover = book.getLocalCoverImage();
        // Only covers inside the app's own files directory are deleted; a cover path pointing
        // elsewhere is left in place.
        if (!TextUtils.isEmpty(cover) && cover.startsWith(context.getFilesDir().getAbsolutePath())) {
            new File(cover).delete();
        }
        // Resets the status stored under this book's shelf key to NONE, with the three extra
        // values null.
        ShelfStatusStore.setStatus(context, ShelfBookIds.idForBook(book.getId()), ShelfStatusStore.Status.NONE, null, null, null);
    }

    /** Tells the library screens and the continue-reading card that these books are gone. */
    public static void notifyDeleted(Context context, List<Integer> removedIds) {
        // A null or empty list sends no notifications.
        if (removedIds == null || removedIds.isEmpty()) return;
        ArrayList<String> keys = new ArrayList<>();
        // Maps row ids to the same shelf keys deleteBookRecord used, so the continue-reading
        // entries removed next match the reset statuses.
        for (Integer id : removedIds) keys.add(ShelfBookIds.idForBook(id));
        ContinueReadingHelper.removeBook(context, keys);
        // Both library signals fire only after the continue-reading data was updated.
        LibraryChangeNotifier.notifyRefresh();
        LibraryChangeNotifier.notifyLibraryChanged();
    }
}
