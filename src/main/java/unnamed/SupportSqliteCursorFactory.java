package unnamed;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteProgram;

import java.util.Objects;

import kotlin.jvm.functions.Function4;

/**
 * Cursor factory that binds the stored query's arguments onto each compiled SQLiteQuery before
 * wrapping it in a cursor.
 */
public final class SupportSqliteCursorFactory implements Function4 {
    public final SupportSQLiteQuery query;

    public SupportSqliteCursorFactory(SupportSQLiteQuery supportSQLiteQuery) {
        this.query = supportSQLiteQuery;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        SQLiteQuery sQLiteQuery = (SQLiteQuery) obj4;
        // Binding must happen before the cursor is built, since the cursor runs the query with
        // whatever arguments are bound then; a null query throws here.
        this.query.bindTo(new FrameworkSQLiteProgram(Objects.requireNonNull(sQLiteQuery)));
        return new SQLiteCursor((SQLiteCursorDriver) obj2, (String) obj3, sQLiteQuery);
    }
}
