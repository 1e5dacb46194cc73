package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

/**
 * Adapts a framework CursorFactory call to the stored factory, passing all four arguments through
 * unchanged.
 */
public final class CursorFactoryAdapter implements SQLiteDatabase.CursorFactory {
    public final SupportSqliteCursorFactory factory;

    public CursorFactoryAdapter(SupportSqliteCursorFactory factory) {
        this.factory = factory;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        String[] strings = FrameworkSQLiteDatabase.b;
        // The result is cast to Cursor, so the factory must return one.
        return (Cursor) this.factory.createCursor(database, driver, editTable, query);
    }
}
