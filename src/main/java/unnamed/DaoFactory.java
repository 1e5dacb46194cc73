package unnamed;

import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.model.DependencyDao_Impl;
import androidx.work.impl.model.PreferenceDao_Impl;
import androidx.work.impl.model.SystemIdInfoDao_Impl;
import androidx.work.impl.model.WorkNameDao_Impl;
import androidx.work.impl.model.WorkProgressDao_Impl;
import androidx.work.impl.model.WorkSpecDao_Impl;
import androidx.work.impl.model.WorkTagDao_Impl;

import kotlin.jvm.functions.Function0;

/**
 * Lazy DAO supplier for the work database; the type byte picks the DAO, and any value of 6 or
 * above gives the preference DAO.
 */
public final class DaoFactory implements Function0 {
    public final byte daoType;
    public final WorkDatabase_Impl database;

    public DaoFactory(WorkDatabase_Impl database, byte daoType) {
        this.daoType = daoType;
        this.database = database;
    }

    @Override
    public final Object invoke() {
        switch (this.daoType) {
            case 0:
                // Every call builds a new DAO instance, so any caching has to be done by the
                // caller.
                return new WorkSpecDao_Impl(this.database);
            case 1:
                return new DependencyDao_Impl(this.database);
            case 2:
                return new WorkTagDao_Impl(this.database);
            case 3:
                return new SystemIdInfoDao_Impl(this.database);
            case 4:
                return new WorkNameDao_Impl(this.database);
            case 5:
                return new WorkProgressDao_Impl(this.database);
            default:
                return new PreferenceDao_Impl(this.database);
        }
    }
}
