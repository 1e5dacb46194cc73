/*
 * Opens a version-1 SQLite database through the application context. values and read map a
 * BookReaderModel to and from the table's columns. Every lookup goes through query, which reads
 * all rows of a cursor and then closes it. getBooks adds a search filter, one of five sort orders
 * and "offset,count" paging, and save either updates a row or inserts one.
 */
package com.selnotra.notestore.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.selnotra.notestore.models.BookReaderModel;

import java.io.File;
import java.util.ArrayList;

/**
 * The device library: "book_reader.db" with the "bookReader" table of books imported from the
 * device or saved by the app (BookReaderModel rows).
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    public static final String TABLE = "bookReader";
    /** More books than this make the device tab slow; imports stop there. */
    public static final int BOOK_LIMIT = 1000;

    public DatabaseHandler(Context context) {
        // The application context keeps the helper from holding on to an activity.
        super(context.getApplicationContext(), "book_reader.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, book_name TEXT,"
                + " book_path TEXT, book_type TEXT, read_locator_json TEXT, local_cover_image TEXT,"
                + " file_size INTEGER DEFAULT 0, updated_at INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so every stored book is lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public static int getBookLimit(Context context) {
        return BOOK_LIMIT;
    }

    public static ContentValues values(BookReaderModel b) {
        ContentValues v = new ContentValues();
        v.put("title", b.getTitle());
        v.put("book_name", b.getBookName());
        v.put("book_path", b.getBookPath());
        v.put("book_type", b.getBookType());
        v.put("read_locator_json", b.getReadLocatorJson());
        v.put("local_cover_image", b.getLocalCoverImage());
        // The size is read from the file on disk at every save; a null path or a missing file
        // gives 0.
        v.put("file_size", b.getBookPath() != null ? new File(b.getBookPath()).length() : 0L);
        v.put("updated_at", b.getUpdated_at());
        return v;
    }

    /**
     * file_size is not read back into the model; it is only used for sorting.
     */
    public static BookReaderModel read(Cursor c) {
        BookReaderModel m = new BookReaderModel();
        m.setId(c.getInt(c.getColumnIndexOrThrow("id")));
        m.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
        m.setBookName(c.getString(c.getColumnIndexOrThrow("book_name")));
        m.setBookPath(c.getString(c.getColumnIndexOrThrow("book_path")));
        m.setBookType(c.getString(c.getColumnIndexOrThrow("book_type")));
        m.setReadLocatorJson(c.getString(c.getColumnIndexOrThrow("read_locator_json")));
        m.setLocalCoverImage(c.getString(c.getColumnIndexOrThrow("local_cover_image")));
        m.setUpdated_at(c.getLong(c.getColumnIndexOrThrow("updated_at")));
        return m;
    }

    private ArrayList<BookReaderModel> query(String where, String[] args, String order, String limit) {
        ArrayList<BookReaderModel> list = new ArrayList<>();
        // try-with-resources closes the cursor; the database itself stays open inside the helper.
        try (Cursor c = getReadableDatabase().query(TABLE, null, where, args, null, null, order, limit)) {
            while (c.moveToNext()) list.add(read(c));
        }
        return list;
    }

    public BookReaderModel getBookById(int id) {
        ArrayList<BookReaderModel> l = query("id = ?", new String[]{String.valueOf(id)}, null, null);
        return l.isEmpty() ? null : l.get(0);
    }

    public BookReaderModel getBookByPath(String path) {
        if (path == null) return null;
        // book_path is not unique, so if several rows share a path, whichever row comes first is
        // returned.
        ArrayList<BookReaderModel> l = query("book_path = ?", new String[]{path}, null, null);
        return l.isEmpty() ? null : l.get(0);
    }

    public ArrayList<BookReaderModel> getAllBooks() {
        // Most recently updated books come first, and id breaks ties.
        return query(null, null, "updated_at DESC, id DESC", null);
    }

    public int getBookCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    public long countBooks() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    /** The order of the device tab's sort menu: 0 recent, 1 title A-Z, 2 Z-A, 3 oldest, 4 size. */
    public static String orderFor(int sort) {
        // Any other value, negative ones included, falls back to the recent order.
        switch (sort) {
            case 1: return "title COLLATE NOCASE ASC, id DESC";
            case 2: return "title COLLATE NOCASE DESC, id DESC";
            case 3: return "updated_at ASC, id ASC";
            case 4: return "file_size DESC, id DESC";
            default: return "updated_at DESC, id DESC";
        }
    }

    /** Books whose title or name holds the query (all for an empty one), sorted, one page. */
    public ArrayList<BookReaderModel> getBooks(String search, int limit, int offset, int sort) {
        String where = null;
        String[] args = null;
        if (!TextUtils.isEmpty(search)) {
            where = "title LIKE ? OR book_name LIKE ?";
            String like = "%" + search + "%";
            args = new String[]{like, like};
        }
        // SQLite reads "offset,count": offset 20 and limit 10 give "20,10", which is rows 21 to
        // 30. Negative values clamp to 0, and a limit of 0 returns an empty page.
        return query(where, args, orderFor(sort), Math.max(0, offset) + "," + Math.max(0, limit));
    }

    public ArrayList<BookReaderModel> getBookPage(String search, int limit, int offset, int sort) {
        return getBooks(search, limit, offset, sort);
    }

    /** The ids of every book the device tab lists for this sort and query. */
    public ArrayList<Integer> getShelfEntries(int sort, String search) {
        ArrayList<Integer> ids = new ArrayList<>();
        // Integer.MAX_VALUE as the count returns every matching row in a single page.
        for (BookReaderModel book : getBooks(search, Integer.MAX_VALUE, 0, sort)) ids.add(book.getId());
        return ids;
    }

    /** Writes the row (inserting it when it has no id yet). */
    public void save(BookReaderModel book) {
        SQLiteDatabase db = getWritableDatabase();
        if (book.getId() > 0) {
            // When no row has this id, for example because it was deleted, the row is inserted
            // again with its old id.
            if (db.update(TABLE, values(book), "id = ?", new String[]{String.valueOf(book.getId())}) > 0) return;
            ContentValues v = values(book);
            v.put("id", book.getId());
            db.insert(TABLE, null, v);
            return;
        }
        // insert returns -1 on failure, so a failed insert leaves the book with id -1.
        book.setId((int) db.insert(TABLE, null, values(book)));
    }

    public void deleteBook(int id) {
        // An unknown id deletes nothing.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }
}
