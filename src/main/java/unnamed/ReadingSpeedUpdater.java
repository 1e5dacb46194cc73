package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selnotra.notestore.reader.ReaderActivity;
import com.selnotra.notestore.reader.ReaderListenService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Applies a chosen listen rate in ReaderActivity and passes it on to ReaderListenService.
 */
public final class ReadingSpeedUpdater implements Function0 {
    public final ReaderActivity activity;
    public final float rate;
    public final View anchorView;

    public ReadingSpeedUpdater(ReaderActivity activity, float rate, View anchorView) {
        this.activity = activity;
        this.rate = rate;
        this.anchorView = anchorView;
    }

    /**
     * The rate is stored on the activity and also sent to ReaderListenService as a start intent
     * with action "bookboard.listen.RATE" and the "listen.rate" extra.
     */
    @Override
    public final Object invoke() {
        ReaderActivity rr = this.activity;
        float sp = this.rate;
        rr.fontScale2 = sp;
        Intent r = new Intent(rr, ReaderListenService.class);
        r.setAction("bookboard.listen.RATE");
        r.putExtra("listen.rate", sp);
        ContextCompat.startForegroundService(rr, r);
        // The service is rebound and the options are repopulated after the intent is sent, so the
        // options at the anchor view show the new rate.
        rr.bindListenService();
        rr.populateListenOptions(this.anchorView);
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
