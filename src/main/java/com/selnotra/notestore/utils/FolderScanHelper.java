/*
 * Remembers the document tree the user granted in the folder_scan preferences and copies the book
 * files found under it into the app's files/library directory, registering each copy with
 * BookReaderModel. scanFolder checks the tree, makes the target directory and hands off to
 * scanDir. scanDir walks the tree recursively on the calling thread and shares one counter with
 * it. The AtomicBoolean lets another thread stop the walk between entries, and progress, the final
 * localized message and failures go to the optional ScanCallback while the imported count is
 * returned either way.
 */
package com.selnotra.notestore.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import com.selnotra.notestore.R;
import com.selnotra.notestore.models.BookReaderModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The folder the user picked for the library (backup vault and book scan), kept as a persisted
 * document-tree URI, and the scan that imports the books found in it into the device library.
 */
public class FolderScanHelper {

    public static final String PREFS = "folder_scan";
    public static final String KEY_TREE_URI = "tree_uri";
    public static final String KEY_LAST_PATH = "last_folder_path";

    /** The extensions a scan imports (the formats the readers open). */
    public static final String[] BOOK_EXTENSIONS = {
            "epub", "pdf", "txt", "html", "htm", "docx", "cbz", "cbr", "mp3", "m4b"
    };

    public interface ScanCallback {
        void onScanProgress(int imported);

        void onScanFinished(String message);

        void onScanFailed(String error);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveFolderUri(Context context, Uri treeUri) {
        if (context == null || treeUri == null) return;
        // The last path segment is stored next to the URI so clearFolder can drop the URI and
        // still keep a name.
        prefs(context).edit()
                .putString(KEY_TREE_URI, treeUri.toString())
                .putString(KEY_LAST_PATH, treeUri.getLastPathSegment())
                .apply();
    }

    public static void saveFolder(Context context, Uri treeUri) {
        saveFolderUri(context, treeUri);
    }

    public static Uri getSavedFolderUri(Context context) {
        if (context == null) return null;
        String s = prefs(context).getString(KEY_TREE_URI, null);
        // A missing or empty value gives null.
        return TextUtils.isEmpty(s) ? null : Uri.parse(s);
    }

    public static Uri getTreeUri(Context context) { return getSavedFolderUri(context); }
    public static Uri getFolderUri(Context context) { return getSavedFolderUri(context); }
    public static Uri getFolderTreeUri(Context context) { return getSavedFolderUri(context); }

    /** The last folder's name as the provider gave it, kept after the folder itself is cleared. */
    public static String getLastFolderPath(Context context) {
        if (context == null) return null;
        return prefs(context).getString(KEY_LAST_PATH, null);
    }

    /** Forgets the folder (its access was lost); the last path stays so the dialog can name it. */
    public static void clearFolder(Context context) {
        if (context == null) return;
        prefs(context).edit().remove(KEY_TREE_URI).apply();
    }

    public static boolean isBookFile(String name) {
        if (name == null) return false;
        String lower = name.toLowerCase(Locale.ROOT);
        for (String ext : BOOK_EXTENSIONS) {
            // The name is lowercased and must end with a dot and the extension: "Notes.PDF"
            // matches, "notespdf" does not.
            if (lower.endsWith("." + ext)) return true;
        }
        return false;
    }

    /**
     * Imports every book file under the tree into files/library and the device library. Files
     * already imported (same path) are skipped. Returns how many were imported; the callback hears
     * the count after each one and the end (or failure) of the scan.
     */
    public static int scanFolder(Context context, Uri treeUri, ScanCallback callback, AtomicBoolean cancelled) {
        // A one-element array lets the recursive scanDir calls raise one shared count that is
        // still readable here.
        int[] imported = {0};
        try {
            DocumentFile tree = DocumentFile.fromTreeUri(context, treeUri);
            if (tree == null || !tree.exists() || !tree.canRead()) {
                // This failure reports a fixed code rather than a localized message.
                if (callback != null) callback.onScanFailed("FOLDER_NOT_ACCESSIBLE");
                return 0;
            }
            File dir = new File(context.getFilesDir(), "library");
            if (!dir.exists()) dir.mkdirs();
            scanDir(context, tree, dir, callback, cancelled, imported);
            // Also reached after a cancel, then with the count imported so far.
            if (callback != null) callback.onScanFinished(LocaleHelper.format(R.string.scan_imported_books, Integer.valueOf(imported[0])));
        } catch (Exception e) {
            // Any exception ends the whole scan; books copied before it stay imported and their
            // count is still returned.
            if (callback != null) callback.onScanFailed(e.getMessage() != null ? e.getMessage() : e.toString());
        }
        return imported[0];
    }

    public static int scanFolder(Context context, Uri treeUri, ScanCallback callback) {
        return scanFolder(context, treeUri, callback, null);
    }

    private static void scanDir(Context context, DocumentFile dirDoc, File outDir, ScanCallback callback,
                                AtomicBoolean cancelled, int[] imported) throws Exception {
        for (DocumentFile f : dirDoc.listFiles()) {
            // Checked before every entry at every folder level, so a cancel stops the walk at the
            // next entry.
            if (cancelled != null && cancelled.get()) return;
            if (f.isDirectory()) {
                // The app's own backup folder holds no books.
                String dn = f.getName();
                // Folders with no name are scanned; only "BackUp" in any letter case and names
                // matching BackupFolder.backupNamePattern are left out.
                if (dn == null || !(dn.equalsIgnoreCase("BackUp") || BackupFolder.backupNamePattern.matcher(dn).matches())) {
                    scanDir(context, f, outDir, callback, cancelled, imported);
                }
                continue;
            }
            String name = f.getName();
            if (!isBookFile(name)) continue;
            // All subfolders copy into one flat directory, so a later file whose name was already
            // imported is skipped by the path check below.
            File target = new File(outDir, name);
            if (BookReaderModel.getByPath(context, target.getAbsolutePath()) != null) continue;
            try (InputStream in = context.getContentResolver().openInputStream(f.getUri());
                 OutputStream out = new FileOutputStream(target)) {
                // A null stream skips the file without counting it.
                if (in == null) continue;
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            }
            int dot = name.lastIndexOf('.');
            // Example: "Notes.v2.epub" gives title "Notes.v2" and type "epub"; a name such as
            // ".epub" has its dot at 0, so the whole name is the title and the type is empty.
            String title = dot > 0 ? name.substring(0, dot) : name;
            String type = dot > 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
            BookReaderModel book = new BookReaderModel(title, target.getAbsolutePath(), type);
            BookReaderModel.updateTransaction(book, context);
            imported[0]++;
            if (callback != null) callback.onScanProgress(imported[0]);
        }
    }
}
