package unnamed;

import android.os.Handler;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.selnotra.notestore.reader.PackBytes;
import com.selnotra.notestore.reader.ReaderBookTranslator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The type of value depends on kind: Boolean for 0, PackBytes for 1, and SQLiteConnection for 2
 * and above. The two constructors differ only in argument order.
 */
public final class WorkSpecTimeUpdater implements Function1 {
    public final byte kind;
    public final long timestamp;
    public final String workId;

    public WorkSpecTimeUpdater(long timestamp, String workId, byte kind) {
        this.kind = kind;
        this.timestamp = timestamp;
        this.workId = workId;
    }

    public final Object invoke(Object value) {
        byte kind = this.kind;
        long timestamp = this.timestamp;
        Unit unit = Unit.INSTANCE;
        String workId = this.workId;
        switch (kind) {
            case 0: {
                boolean booleanValue = ((Boolean) value).booleanValue();
                // Kinds 0 and 1 do no work on the caller's thread. They post it to the main
                // handler.
                ReaderBookTranslator.mainHandler.post(new TranslationStatusRunnable(timestamp, booleanValue, workId));
                return unit;
            }
            case 1: {
                PackBytes ref = (PackBytes) value;
                Handler handler = ReaderBookTranslator.mainHandler;
                // Throws NullPointerException on a null ref before anything is posted.
                ref.getClass();
                ReaderBookTranslator.mainHandler.post(new PackDeliveryRunnable(this.workId, this.timestamp, ref, (byte) 3));
                return unit;
            }
            case 2: {
                SQLiteConnection connection = (SQLiteConnection) value;
                connection.getClass();
                // Kind 2 returns Unit and does not report how many rows changed.
                SQLiteStatement statement = connection.prepare("UPDATE workspec SET last_enqueue_time=? WHERE id=?");
                try {
                    statement.bindLong(1, timestamp);
                    statement.bindText(2, workId);
                    statement.step();
                    statement.close();
                    return unit;
                } catch (Throwable th) {
                    statement.close();
                    throw th;
                }
            }
            default: {
                SQLiteConnection connection = (SQLiteConnection) value;
                connection.getClass();
                SQLiteStatement statement = connection.prepare("UPDATE workspec SET schedule_requested_at=? WHERE id=?");
                try {
                    statement.bindLong(1, timestamp);
                    statement.bindText(2, workId);
                    statement.step();
                    // The change count is read before finally closes the statement. It is 0 when
                    // no row has this id.
                    return Integer.valueOf(SQLiteConnectionUtil.getTotalChangedRows(connection));
                } finally {
                    statement.close();
                }
            }
        }
    }

    /**
     * Same fields as the other constructor, taken in swapped order.
     */
    public WorkSpecTimeUpdater(String workId, long timestamp, byte kind) {
        this.kind = kind;
        this.workId = workId;
        this.timestamp = timestamp;
    }
}
