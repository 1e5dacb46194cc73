package unnamed;

import androidx.collection.ArrayMap;
import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.WorkSpecDao_Impl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Adapts a DAO call on one connection into a function over an ArrayMap; mode 0 calls H, any other
 * mode calls I.
 */
public final class WorkSpecMapAction implements Function1 {
    public final byte mode;
    public final WorkSpecDao_Impl dao;
    public final SQLiteConnection connection;

    public WorkSpecMapAction(WorkSpecDao_Impl workSpecDao_Impl, SQLiteConnection sQLiteConnection, byte b) {
        this.mode = b;
        this.dao = workSpecDao_Impl;
        this.connection = sQLiteConnection;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.mode;
        Unit unit = Unit.INSTANCE;
        SQLiteConnection sQLiteConnection = this.connection;
        WorkSpecDao_Impl workSpecDao = this.dao;
        ArrayMap map = (ArrayMap) obj;
        switch (b) {
            case 0:
                workSpecDao.H(sQLiteConnection, map);
                // Returns Unit because the DAO methods fill the map in place.
                return unit;
            default:
                workSpecDao.I(sQLiteConnection, map);
                return unit;
        }
    }
}
