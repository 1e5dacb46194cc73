package unnamed;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selnotra.notestore.reader.ReaderActivity;
import com.selnotra.notestore.reader.ReaderListenService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.datetime.internal.format.parser.PlainStringParserOperation;

/**
 * Two jobs chosen by kind. The ReaderActivity constructor sets kind 1 to apply a sleep-timer
 * option. The parser constructor sets kind 0 to build an error message, storing its start index
 * and end offset in sleepChoice and sleepMinutes.
 */
public final class TimerOptionClickListener implements Function0 {
    public final byte kind;
    public final int sleepChoice;
    public final int sleepMinutes;
    public final Object target;
    public final Object subject;

    public TimerOptionClickListener(ReaderActivity activity, int sleepChoice, int sleepMinutes, View optionView) {
        this.kind = (byte) 1;
        this.target = activity;
        this.sleepChoice = sleepChoice;
        this.sleepMinutes = sleepMinutes;
        this.subject = optionView;
    }

    public final Object invoke() {
        byte kind = this.kind;
        Object subject = this.subject;
        int minutes = this.sleepMinutes;
        int choice = this.sleepChoice;
        Object target = this.target;
        boolean selected = true;
        ReaderActivity activity;
        View optionView;
        switch (kind) {
            case 0:
                PlainStringParserOperation plainStringParserOperation = (PlainStringParserOperation) target;
                CharSequence charSequence = (CharSequence) subject;
                int start = this.sleepChoice;
                // Takes endOffset + 1 characters from start, ending at start + endOffset
                // inclusive. For example, start 3 and endOffset 2 give subSequence(3, 6). This
                // throws if that end passes the sequence length.
                return "Expected " + plainStringParserOperation.getString() + " but got " + charSequence.subSequence(start, minutes + start + 1).toString();
            default:
                activity = (ReaderActivity) target;
                optionView = (View) subject;
                activity.currentIndex = choice;
                // hasSelection ends up true only for negative minutes. Zero and positive values
                // clear it.
                if (minutes >= 0) {
                    selected = false;
                }
                activity.hasSelection = selected;
                // Positive minutes become an elapsed-realtime deadline; otherwise no deadline
                activity.bookmarkId = minutes > 0 ? ((long) minutes) * 60000 + SystemClock.elapsedRealtime() : 0L;
                Intent intent = new Intent(activity, ReaderListenService.class);
                intent.setAction("bookboard.listen.SLEEP");
                intent.putExtra("listen.sleep_choice", choice);
                intent.putExtra("listen.sleep_minutes", minutes);
                // The activity fields are updated before the service is told about the new choice
                // and the options view is rebuilt.
                ContextCompat.startForegroundService(activity, intent);
                activity.bindListenService();
                activity.populateListenOptions(optionView);
                activity.refreshControls();
                return Unit.INSTANCE;
        }
    }

    /**
     * Parser-error form. The index and offset are stored in the sleep fields that kind 0 reads
     * back.
     */
    public TimerOptionClickListener(PlainStringParserOperation plainStringParserOperation, CharSequence charSequence, int startIndex, int endOffset) {
        this.kind = (byte) 0;
        this.target = plainStringParserOperation;
        this.subject = charSequence;
        this.sleepChoice = startIndex;
        this.sleepMinutes = endOffset;
    }
}
