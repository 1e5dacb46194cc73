package com.selnotra.notestore.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.utils.ReadingCloudSync;
import com.selnotra.notestore.utils.ReadingVault;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.selnotra.notestore.utils.file_download.FileDownloader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Per-book shelf status (want / reading / finished) kept in SharedPreferences.
 *
 * Keys in pref_shelf_status:
 *   st_<bookId>       -> status name (WANT / READING / FINISHED)
 *   meta_<bookId>     -> JSON with title, cover, author and t (epoch ms)
 *   rm_<bookId>       -> removal time in epoch ms
 *   mig_local_ids_v1  -> set once the local id migration has run
 */
public final class ShelfStatusStore {

    private static final String PREF = "pref_shelf_status";

    public enum Status { NONE, WANT, READING, FINISHED; }

    /** Shelf row: book id, status and cached metadata. */
    public static final class Entry {
        public final String bookId;
        public final Status status;
        public final String title;
        public final String cover;
        public final String author;
        public Entry(String bookId, Status status, String title, String cover, String author) {
            this.bookId = bookId; this.status = status;
            this.title = title; this.cover = cover; this.author = author;
        }
    }

    /**
     * Stores the status (NONE clears it and leaves a removal marker) and
     * optional metadata. Empty metadata values keep the stored ones.
     */
    public static void setStatus(Context context, String bookId, Status status,
                                 String title, String cover, String author) {
        if (context == null || TextUtils.isEmpty(bookId)) return;
        String canonicalId = ShelfBookIds.canonicalId(context, bookId);
        // Status rows are keyed by the id from ShelfBookIds.e. An empty result drops the call.
        if (TextUtils.isEmpty(canonicalId)) return;

        try {
            SharedPreferences prefs = context
                    .getApplicationContext()
                    .getSharedPreferences(PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = prefs.edit();
            // Clearing writes a removal marker with the current time. mergeStatusJson compares
            // cloud times against this marker.
            if (status == Status.NONE) {
                ed.remove("st_" + canonicalId)
                  .remove("meta_" + canonicalId);
                ed.putLong("rm_" + canonicalId, System.currentTimeMillis());
            } else {
                ed.remove("rm_" + canonicalId);
                ed.putString("st_" + canonicalId, status.name());
                writeMeta(ed, prefs, canonicalId, title, cover, author);
            }
            ed.apply();
            LibraryChangeNotifier.notifyStateChanged();
            // A failure in ReadingVault does not stop the cloud sync call.
            try { ReadingVault.notifyShelvesChanged(context.getApplicationContext()); } catch (Exception ignored) {}
            ReadingCloudSync.schedulePush(context);
        } catch (Exception ignored) {}
    }

    public static void writeMeta(SharedPreferences.Editor ed,
                                 SharedPreferences prefs,
                                 String bookId, String title, String cover, String author) {
        String t = trimToEmpty(title);
        String c = trimToEmpty(cover);
        String a = trimToEmpty(author);
        // Merge with the stored values where the caller passes empty ones.
        try {
            String prevRaw = prefs.getString("meta_" + bookId, null);
            if (prevRaw != null && !prevRaw.isEmpty()) {
                JSONObject prev = new JSONObject(prevRaw);
                if (TextUtils.isEmpty(t)) t = prev.optString("title", "");
                if (TextUtils.isEmpty(c)) c = prev.optString("cover", "");
                if (TextUtils.isEmpty(a)) a = prev.optString("author", "");
            }
        } catch (Exception ignored) {}
        // When all three values are empty even after merging, the stored meta is left untouched
        // and its t is not refreshed.
        if (TextUtils.isEmpty(t) && TextUtils.isEmpty(c) && TextUtils.isEmpty(a)) return;
        try {
            JSONObject meta = new JSONObject();
            meta.put("title", t);
            meta.put("cover", c);
            meta.put("author", a);
            // t records the last metadata write. mergeStatusJson uses it as the local change time.
            meta.put("t", System.currentTimeMillis());
            ed.putString("meta_" + bookId, meta.toString());
        } catch (Exception ignored) {}
    }

    /** Returns entries for the given status. */
    public static ArrayList<Entry> getEntriesByStatus(Context context, Status target) {
        ArrayList<Entry> out = new ArrayList<>();
        if (context == null || target == null || target == Status.NONE) return out;
        try {
            SharedPreferences prefs = context
                    .getApplicationContext()
                    .getSharedPreferences(PREF, Context.MODE_PRIVATE);
            Map<String, ?> all = prefs.getAll();
            if (all == null || all.isEmpty()) return out;
            for (Map.Entry<String, ?> e : all.entrySet()) {
                String k = e.getKey();
                if (k == null || !k.startsWith("st_")) continue;
                if (!(e.getValue() instanceof String)) continue;
                Status s = parseStatus((String) e.getValue());
                if (s != target) continue;
                // Strips the three-character "st_" prefix.
                String bookId = k.substring(3);
                if (TextUtils.isEmpty(bookId)) continue;
                String title  = "";
                String cover  = "";
                String author = "";
                try {
                    String raw = prefs.getString("meta_" + bookId, null);
                    if (raw != null && !raw.isEmpty()) {
                        JSONObject o = new JSONObject(raw);
                        title  = o.optString("title", "");
                        cover  = o.optString("cover", "");
                        author = o.optString("author", "");
                    }
                } catch (Exception ignored) {}
                if (TextUtils.isEmpty(title)) {
                    if (ShelfBookIds.isShelfId(bookId)) {
                        LocalMeta lm = loadLocalMeta(context, bookId);
                        if (lm != null && !TextUtils.isEmpty(lm.title)) {
                            title = lm.title;
                        }
                    } else {
                        title = getReaderTitle(context, bookId);
                    }
                }
                // "Book" is the placeholder title. enrichEntries replaces it when a download task
                // has a title.
                if (TextUtils.isEmpty(title)) title = "Book";
                cover = normalizeCoverPath(cover);
                out.add(new Entry(bookId, s, title, cover, author));
            }
        } catch (Exception ignored) {}
        return out;
    }

    /**
     * Enrich Shelf rows: local titles/covers from the local book database; cloud books via
     * {@link DownloadTask} row. Persists back into meta for the next open.
     */
    public static List<Entry> enrichEntries(Context context, List<Entry> rows) {
        if (context == null || rows.isEmpty()) return rows;
        ArrayList<Entry> out = new ArrayList<>(rows.size());
        for (Entry e : rows) {
            if (e == null) continue;
            String id = e.bookId;
            String cover = e.cover;
            String title = e.title;
            try {
                if (ShelfBookIds.isShelfId(id)) {
                    LocalMeta lm = loadLocalMeta(context, id);
                    if (lm != null) {
                        if (!TextUtils.isEmpty(lm.title)) title = lm.title;
                        if (!TextUtils.isEmpty(lm.cover)) cover = normalizeCoverPath(lm.cover);
                    }
                } else {
                    DownloadTask dt = findDownloadTask(id);
                    if (dt != null) {
                        // A download title replaces the current title only when that title is
                        // empty, the placeholder, or equal to the id.
                        if (TextUtils.isEmpty(title) || "Book".equals(title) || title.equals(id)) {
                            title = trimToEmpty(dt.title);
                            if (TextUtils.isEmpty(title)) title = e.title;
                        }
                        String rawC = trimToEmpty(dt.cover);
                        // A download cover replaces an empty cover or a local file path. An
                        // existing remote cover is kept.
                        if (!rawC.isEmpty() && (TextUtils.isEmpty(cover)
                                || (!TextUtils.isEmpty(cover) && (cover.trim().startsWith("/")
                                || cover.trim().startsWith("file://"))))) {
                            cover = normalizeCoverPath(rawC);
                        } else if (TextUtils.isEmpty(cover) && !rawC.isEmpty()) {
                            cover = normalizeCoverPath(rawC);
                        }
                    }
                }
                // Writes back only when the title or cover changed, so opening the shelf does not
                // rewrite unchanged meta.
                if ((!TextUtils.isEmpty(cover) && !cover.equals(e.cover))
                        || (!TextUtils.isEmpty(title) && !title.equals(e.title))) {
                    saveBookInfo(context, id, title, cover, e.author);
                }
            } catch (Exception ignored) {}
            if (TextUtils.isEmpty(title)) title = "Book";
            // An empty cover falls back to the cover the row came in with.
            if (TextUtils.isEmpty(cover)) cover = e.cover;
            out.add(new Entry(id, e.status, title, cover, e.author));
        }
        return out;
    }

    public static String trimToEmpty(String v) {
        return v == null ? "" : v.trim();
    }

    private static final class LocalMeta {
        public final String title;
        public final String cover;
        public LocalMeta(String title, String cover) {
            this.title = title;
            this.cover = cover;
        }
    }

    /** Trims a cover path; a missing path becomes an empty string. */
    public static String normalizeCoverPath(String path) {
        String p = trimToEmpty(path);
        if (p.isEmpty()) return "";
        if (p.startsWith("http://") || p.startsWith("https://")) {
            return p;
        }
        if (p.startsWith("file://")) return p;
        if (p.startsWith("/")) return p;
        return p;
    }

    public static void saveBookInfo(Context context, String bookId, String title, String cover, String author) {
        if (context == null || TextUtils.isEmpty(bookId)) return;
        try {
            SharedPreferences prefs = context
                    .getApplicationContext()
                    .getSharedPreferences(PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = prefs.edit();
            writeMeta(ed, prefs, bookId, title, cover, author);
            ed.apply();
        } catch (Exception ignored) {}
    }

    public static DownloadTask findDownloadTask(String bookId) {
        try {
            FileDownloader fd = FileDownloader.instance;
            if (fd == null) return null;
            ArrayList<DownloadTask> tasks = fd.getTasksByBook(bookId);
            if (tasks == null || tasks.isEmpty()) return null;
            for (DownloadTask t : tasks) {
                // Prefers the first task that has a title or a cover. Otherwise the first task is
                // returned.
                if (t != null && (!TextUtils.isEmpty(t.title) || !TextUtils.isEmpty(t.cover))) {
                    return t;
                }
            }
            return tasks.get(0);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static LocalMeta loadLocalMeta(Context context, String bookId) {
        try {
            Integer lid = ShelfBookIds.rowIdOf(bookId);
            int id = lid != null ? lid : Integer.parseInt(bookId.trim());
            // Only ids for which ShelfBookIds.d returns a value go on to the database lookup, and
            // that value must be positive.
            if (id <= 0 || lid == null) return null;
            BookReaderModel m = BookReaderModel.getById(id, context);
            if (m == null) return null;
            String title = trimToEmpty(m.getTitle());
            if (title.isEmpty()) title = trimToEmpty(m.getBookName());
            if (title.isEmpty()) {
                String path = trimToEmpty(m.getBookPath());
                if (!path.isEmpty()) {
                    // Both separators are handled. For example, "/a/My_Book.pdf" becomes the title
                    // "My Book".
                    int sl = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
                    if (sl >= 0 && sl < path.length() - 1) {
                        path = path.substring(sl + 1);
                    }
                    path = path.replaceAll("(?i)\\.(txt|html|htm|docx|pdf|epub|cbz|cbr)$", "");
                    path = path.replace('_', ' ').trim();
                    if (!path.isEmpty()) title = path;
                }
            }
            String cover = trimToEmpty(m.getExistingCoverPath(context));
            if (title.isEmpty() && cover.isEmpty()) return null;
            return new LocalMeta(title, cover);
        } catch (Exception e) {
            return null;
        }
    }

    /** Counts the books with the given status. */
    public static int countBooksWithStatus(Context context, Status target) {
        if (context == null || target == null || target == Status.NONE) return 0;
        int n = 0;
        try {
            SharedPreferences prefs = context
                    .getApplicationContext()
                    .getSharedPreferences(PREF, Context.MODE_PRIVATE);
            Map<String, ?> all = prefs.getAll();
            if (all == null || all.isEmpty()) return 0;
            for (Map.Entry<String, ?> e : all.entrySet()) {
                String k = e.getKey();
                if (k == null || !k.startsWith("st_")) continue;
                if (!(e.getValue() instanceof String)) continue;
                if (parseStatus((String) e.getValue()) == target) n++;
            }
        } catch (Exception ignored) {}
        return n;
    }

    /** Drops shelf rows whose book can no longer be identified, leaving a removal marker. */
    public static void pruneOrphans(Context context) {
        if (context == null) return;
        try {
            // Migration runs before pruning so rows are checked under their migrated keys.
            migrateLocalIds(context);
            SharedPreferences prefs = context
                    .getApplicationContext()
                    .getSharedPreferences(PREF, Context.MODE_PRIVATE);
            Map<String, ?> all = prefs.getAll();
            if (all == null || all.isEmpty()) return;
            SharedPreferences.Editor ed = prefs.edit();
            long now = System.currentTimeMillis();
            int n = 0;
            for (Map.Entry<String, ?> e : all.entrySet()) {
                String k = e.getKey();
                if (k == null || !k.startsWith("st_")) continue;
                if (!(e.getValue() instanceof String)) continue;
                if (parseStatus((String) e.getValue()) == Status.NONE) continue;
                String bookId = k.substring(3);
                if (TextUtils.isEmpty(bookId)) continue;
                if (hasKnownInfo(prefs, context, bookId)) continue;
                ed.remove("st_" + bookId).remove("meta_" + bookId);
                ed.putLong("rm_" + bookId, now);
                n++;
            }
            // The editor is applied and listeners are notified only when at least one row was
            // removed.
            if (n > 0) {
                ed.apply();
                LibraryChangeNotifier.notifyStateChanged();
                try {
                    ReadingVault.notifyShelvesChanged(context.getApplicationContext());
                } catch (Exception ignored) {}
                ReadingCloudSync.schedulePush(context);
            }
        } catch (Exception ignored) {}
    }

    public static Status parseStatus(String raw) {
        if (raw == null || raw.isEmpty()) return Status.NONE;
        try { return Status.valueOf(raw); } catch (Exception ignored) { return Status.NONE; }
    }

    public static boolean hasKnownInfo(SharedPreferences prefs, Context context, String bookId) {
        try {
            String raw = prefs.getString("meta_" + bookId, null);
            if (raw != null && !raw.isEmpty()) {
                JSONObject o = new JSONObject(raw);
                if (!TextUtils.isEmpty(o.optString("title", ""))) return true;
                if (!TextUtils.isEmpty(o.optString("cover", ""))) return true;
            }
        } catch (Exception ignored) {}
        // Checks stored meta first, then reader progress, then the download task, and last the
        // local database.
        if (!TextUtils.isEmpty(getReaderTitle(context, bookId))) return true;
        DownloadTask dt = findDownloadTask(bookId);
        if (dt != null && (!TextUtils.isEmpty(dt.title) || !TextUtils.isEmpty(dt.cover))) return true;
        return loadLocalMeta(context, bookId) != null;
    }

    public static String getReaderTitle(Context context, String bookId) {
        try {
            // Reader progress holds one saved book, so this finds a title only for the book last
            // recorded there.
            if (ShelfBookIds.isShelfId(bookId)) return "";
            SharedPreferences p = context
                    .getApplicationContext()
                    .getSharedPreferences("pref_ReaderProgress", Context.MODE_PRIVATE);
            String savedBook = p.getString("book_id", "");
            if (bookId.equals(savedBook)) {
                return trimToEmpty(p.getString("book_title", ""));
            }
        } catch (Exception ignored) {}
        return "";
    }

    // ============== CLOUD MERGE HELPERS ==============

    /** Reconciles a slice of cloud status entries with local prefs (LWW). */
    public static void mergeStatusJson(Context context, JSONArray arr) {
        if (context == null || arr.length() == 0) return;
        try {
            SharedPreferences prefs = context
                    .getApplicationContext()
                    .getSharedPreferences(PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = prefs.edit();
            boolean changed = false;
            for (int i = 0; i < arr.length(); i++) {
                JSONObject e = arr.optJSONObject(i);
                if (e == null) continue;
                String bookId = e.optString("book", "").trim();
                if (TextUtils.isEmpty(bookId)) continue;

                long tCloud = e.optLong("t", 0L);
                boolean removed = e.optBoolean("removed", false);

                if (removed || parseStatus(e.optString("status", null)) == Status.NONE) {
                    Status localSt = parseStatus(prefs.getString("st_" + bookId, null));
                    long rmLocal = prefs.getLong("rm_" + bookId, 0L);
                    long localAlive = 0L;
                    try {
                        String raw = prefs.getString("meta_" + bookId, null);
                        if (raw != null && !raw.isEmpty()) {
                            JSONObject meta = new JSONObject(raw);
                            localAlive = meta.optLong("t", 0L);
                        }
                    } catch (Exception ignored) {}
                    long localChangeTime = Math.max(rmLocal, localAlive);
                    
                    if (localSt != Status.NONE) {
                        // A cloud removal older than the last local change is ignored. For
                        // example, a cloud t of 1000 against a local meta t of 2000 keeps the
                        // local row. A cloud t of 0 carries no time, so it always applies.
                        if (tCloud > 0L && tCloud < localChangeTime) continue;
                        ed.remove("st_" + bookId).remove("meta_" + bookId);
                        // The removal marker takes the cloud time when there is one, so a later
                        // export sends back the same time instead of a newer one.
                        ed.putLong("rm_" + bookId, tCloud > 0L ? tCloud : System.currentTimeMillis());
                        changed = true;
                    } else if (!prefs.contains("rm_" + bookId)) {
                        ed.putLong("rm_" + bookId, tCloud > 0L ? tCloud : System.currentTimeMillis());
                        changed = true;
                    }
                    continue;
                }

                Status cloudStatus = parseStatus(e.optString("status", null));
                if (cloudStatus == Status.NONE) continue;

                String title = e.optString("title", "");
                String cover = e.optString("cover", "");
                String author = e.optString("author", "");
                // Entries with neither title nor cover are skipped, so bare cloud rows are not
                // added.
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(cover)) continue;

                long rmLocal = prefs.getLong("rm_" + bookId, 0L);
                // A local removal at or after the cloud time wins. A cloud entry without a time
                // never brings back a removed book. For example, rm 5000 against t 4000 skips the
                // entry.
                if (rmLocal > 0L && (tCloud <= 0L || rmLocal >= tCloud)) {
                    continue;
                }

                // An existing local status is kept; the cloud only fills in metadata for it. A
                // cloud status is stored only when there is no local one.
                if (parseStatus(prefs.getString("st_" + bookId, null)) == Status.NONE) {
                    ed.remove("rm_" + bookId);
                    ed.putString("st_" + bookId, cloudStatus.name());
                }

                writeMeta(ed, prefs, bookId, title, cover, author);
                changed = true;
            }
            if (changed) {
                ed.apply();
                LibraryChangeNotifier.notifyStateChanged();
            }
            // Pruning runs after every merge, even when nothing changed.
            pruneOrphans(context);
        } catch (Exception ignored) {}
    }

    /** Exports the LOCAL status map (with metadata + tombstones) ready to push to cloud. */
    public static JSONArray exportStatusJson(Context context) {
        JSONArray arr = new JSONArray();
        try {
            SharedPreferences prefs = context
                    .getApplicationContext()
                    .getSharedPreferences(PREF, Context.MODE_PRIVATE);
            Map<String, ?> all = prefs.getAll();
            if (all == null || all.isEmpty()) return arr;
            long now = System.currentTimeMillis();
            for (Map.Entry<String, ?> e : all.entrySet()) {
                String k = e.getKey();
                if (k == null) continue;
                
                if (k.startsWith("st_")) {
                    if (!(e.getValue() instanceof String)) continue;
                    Status s = parseStatus((String) e.getValue());
                    if (s == Status.NONE) continue;
                    String bookId = k.substring(3);
                    if (TextUtils.isEmpty(bookId)) continue;

                    JSONObject o = new JSONObject();
                    o.put("book", bookId);
                    o.put("status", s.name());
                    // Without a stored meta time, the row is stamped with the export time. Each
                    // export then presents it as the newest change.
                    o.put("t", now);
                    
                    try {
                        String meta = prefs.getString("meta_" + bookId, null);
                        if (meta != null && !meta.isEmpty()) {
                            JSONObject metaObj = new JSONObject(meta);
                            o.put("title", metaObj.optString("title", ""));
                            o.put("cover", metaObj.optString("cover", ""));
                            o.put("author", metaObj.optString("author", ""));
                            if (metaObj.has("t")) {
                                o.put("t", metaObj.optLong("t", now));
                            }
                        }
                    } catch (Exception ignored) {}
                    arr.put(o);
                } else if (k.startsWith("rm_")) {
                    String bookId = k.substring(3);
                    if (TextUtils.isEmpty(bookId)) continue;
                    // A removal marker is exported only while no status row exists for the same
                    // book.
                    if (prefs.contains("st_" + bookId)) continue; 

                    Object raw = e.getValue();
                    long tombTime = 0L;
                    // Both long and int stored values are accepted. Anything else, or a value of
                    // zero or less, is sent with the export time.
                    if (raw instanceof Long) tombTime = (Long) raw;
                    else if (raw instanceof Integer) tombTime = (Integer) raw;

                    if (tombTime <= 0L) tombTime = now;

                    JSONObject o = new JSONObject();
                    o.put("book", bookId);
                    o.put("removed", true);
                    o.put("status", "NONE");
                    o.put("t", tombTime);
                    arr.put(o);
                }
            }
        } catch (Exception ignored) {}
        return arr;
    }

    /** One-shot migration: re-keys shelf rows stored under plain numeric local ids to the stable local id form. */
    public static void migrateLocalIds(Context context) {
        if (context == null) return;
        try {
            SharedPreferences prefs = context
                    .getApplicationContext()
                    .getSharedPreferences(PREF, Context.MODE_PRIVATE);
            // The flag is checked first so the migration runs at most once. It is also set when
            // the prefs are empty.
            if (prefs.getBoolean("mig_local_ids_v1", false)) return;

            Map<String, ?> all = prefs.getAll();
            if (all == null || all.isEmpty()) {
                prefs.edit().putBoolean("mig_local_ids_v1", true).apply();
                return;
            }
            SharedPreferences.Editor ed = prefs.edit();
            boolean touched = false;
            // Iterates over a copy of the entries while the editor stages changes.
            for (Map.Entry<String, ?> e : new ArrayList<>(all.entrySet())) {
                String k = e.getKey();
                if (k == null || !k.startsWith("st_")) continue;
                if (!(e.getValue() instanceof String)) continue;
                String bookId = k.substring(3);
                if (TextUtils.isEmpty(bookId) || ShelfBookIds.isShelfId(bookId)) continue;
                int lid;
                BookReaderModel m;
                try {
                    lid = Integer.parseInt(bookId.trim());
                    if (lid <= 0) continue;
                    m = BookReaderModel.getById(lid, context.getApplicationContext());
                } catch (Exception ignored) {
                    continue;
                }
                if (m == null) continue;
                // Rows that also have a download task move only when their cover is a local file.
                if (findDownloadTask(bookId) != null) {
                    String path = "";
                    try {
                        String meta = prefs.getString("meta_" + bookId, null);
                        if (meta != null && !meta.isEmpty()) {
                            JSONObject mo = new JSONObject(meta);
                            path = mo.optString("cover", "");
                        }
                    } catch (Exception ignored) {}
                    boolean localCover =
                            !TextUtils.isEmpty(path)
                                    && (path.trim().startsWith("/") || path.trim().startsWith("file://"));
                    if (!localCover) continue;
                }

                String nid = ShelfBookIds.idForBook(lid);
                // If the new id already has a row, that row wins and the old row is dropped with a
                // removal marker.
                if (prefs.contains("st_" + nid)) {
                    ed.remove("st_" + bookId).remove("meta_" + bookId);
                    ed.putLong("rm_" + bookId, System.currentTimeMillis());
                } else {
                    Status s = parseStatus((String) e.getValue());
                    if (s == Status.NONE) continue;
                    ed.putString("st_" + nid, s.name());
                    String meta = prefs.getString("meta_" + bookId, null);
                    if (meta != null) ed.putString("meta_" + nid, meta);
                    ed.remove("st_" + bookId).remove("meta_" + bookId)
                            .remove("rm_" + nid);
                    // The old id gets a marker with the current time. A cloud entry under the old
                    // id that is not newer than this marker is then skipped instead of restoring
                    // the row.
                    ed.putLong("rm_" + bookId, System.currentTimeMillis());
                }
                touched = true;
            }
            // The flag is set even when rows were skipped, so skipped rows are not retried later.
            ed.putBoolean("mig_local_ids_v1", true);
            ed.apply();
            if (touched) LibraryChangeNotifier.notifyStateChanged();
        } catch (Exception ignored) {}
    }

    /**
     * Updates the shelf status from reading progress in percent: 95 and above
     * marks the book finished, below 85 reopens a finished book, any progress
     * marks it reading.
     */
    public static void updateProgress(
            int percent, Context context, String bookId,
            String title, String cover
    ) {
        if (context == null || TextUtils.isEmpty(bookId)) return;
        String id = ShelfBookIds.canonicalId(context, bookId);
        if (TextUtils.isEmpty(id)) return;
        try {
            fillMissingInfo(context, id, title, cover);
            Status cur = Status.NONE;
            if (!TextUtils.isEmpty(id)) {
                try {
                    cur = parseStatus(
                            context.getApplicationContext()
                                    .getSharedPreferences(PREF, Context.MODE_PRIVATE)
                                    .getString("st_" + id, null));
                } catch (Exception ignored) {
                    cur = Status.NONE;
                }
            }
            if (context.getApplicationContext()
                    .getSharedPreferences(PREF, Context.MODE_PRIVATE)
                    .contains("rm_" + id)) {
                // A removed book stays removed until progress is above 0. At that point the marker
                // is cleared and the book is treated as having no status.
                if (percent <= 0) return;
                try {
                    context.getApplicationContext()
                            .getSharedPreferences(PREF, Context.MODE_PRIVATE)
                            .edit()
                            .remove("rm_" + id)
                            .apply();
                } catch (Exception ignored) {}
                cur = Status.NONE;
            }
            // Between 85 and 94 percent a finished book stays finished. For example, 90 keeps
            // FINISHED, while 80 reopens it as READING.
            if (percent >= 95) {
                if (cur != Status.FINISHED) setStatus(context, id, Status.FINISHED, title, cover, null);
                return;
            }
            if (cur == Status.FINISHED && percent < 85) {
                setStatus(context, id, Status.READING, title, cover, null);
            } else {
                // READING is left as it is. Progress of 0 never adds a book to the shelf.
                if (percent > 0 && (cur == Status.NONE || cur == Status.WANT)) {
                    setStatus(context, id, Status.READING, title, cover, null);
                }
            }
        } catch (Exception ignored) {}
    }

    /** Fills missing title/cover from DB, downloader cache or reader progress (same stable id). */
    public static void fillMissingInfo(Context context, String bookId, String title, String cover) {
        String t = trimToEmpty(title);
        String c = trimToEmpty(cover);
        boolean needTitle = TextUtils.isEmpty(t);
        if (ShelfBookIds.isShelfId(bookId)) {
            LocalMeta lm = loadLocalMeta(context, bookId);
            if (lm != null) {
                if (needTitle && !TextUtils.isEmpty(lm.title)) t = lm.title;
                if (!TextUtils.isEmpty(lm.cover)) c = lm.cover;
            }
            if (!TextUtils.isEmpty(t) || !TextUtils.isEmpty(c) || !TextUtils.isEmpty("")) {
                saveBookInfo(context, bookId, t, c, "");
            }
            return;
        }
        if (!TextUtils.isEmpty(t) && !TextUtils.isEmpty(c)) {
            saveBookInfo(context, bookId, t, c, "");
            return;
        }
        DownloadTask dt = findDownloadTask(bookId);
        if (dt != null) {
            if (needTitle) t = trimToEmpty(dt.title);
            if (TextUtils.isEmpty(c)) c = trimToEmpty(dt.cover);
        }
        if (TextUtils.isEmpty(t)) {
            String readerTitle = getReaderTitle(context, bookId);
            if (!TextUtils.isEmpty(readerTitle)) t = readerTitle;
        }
        if (!TextUtils.isEmpty(t) || !TextUtils.isEmpty(c) || !TextUtils.isEmpty("")) {
            saveBookInfo(context, bookId, t, c, "");
        }
    }
}
