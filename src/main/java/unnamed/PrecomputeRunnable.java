package unnamed;

import androidx.core.text.PrecomputedTextCompat;

import com.selnotra.notestore.utils.TxtReaderActivity;

/**
 * Two-stage job. Kind 0 builds the precomputed text off the UI thread, then posts a kind 1 copy to
 * uiHandler, which applies the result on the UI thread.
 */
public final class PrecomputeRunnable implements Runnable {
    public final byte kind;
    public final TxtReaderActivity activity;
    public final Object params;
    public final String text;
    public final float textSize;

    public PrecomputeRunnable(TxtReaderActivity txtReaderActivity, PrecomputedTextCompat precomputedTextCompat, String str, float f) {
        this.kind = (byte) 1;
        this.activity = txtReaderActivity;
        this.params = precomputedTextCompat;
        this.text = str;
        this.textSize = f;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte kind = this.kind;
        float f = this.textSize;
        String str = this.text;
        Object obj = this.params;
        TxtReaderActivity txtReaderActivity = this.activity;
        switch (kind) {
            case 0: {
                PrecomputedTextCompat.Params params = (PrecomputedTextCompat.Params) obj;
                float[] lineSpacings = TxtReaderActivity.LINE_SPACINGS;
                PrecomputedTextCompat precomputedTextCompat = null;
                try {
                    // A failure leaves precomputedTextCompat null, and the null result is still
                    // posted. setDocText then receives null together with the raw
                    // string.
                    precomputedTextCompat = PrecomputedTextCompat.create(str, params);
                } catch (Throwable unused) {
                }
                txtReaderActivity.uiHandler.post(new PrecomputeRunnable(txtReaderActivity, precomputedTextCompat, str, f));
                return;
            }
            default: {
                PrecomputedTextCompat precomputedTextCompat = (PrecomputedTextCompat) obj;
                float[] lineSpacings = TxtReaderActivity.LINE_SPACINGS;
                // The reader may have closed while the text was being precomputed, so nothing is
                // applied in that case.
                if (!txtReaderActivity.isGone()) {
                    txtReaderActivity.setDocText(precomputedTextCompat, str);
                    // The reading place (the fraction) is restored after the text, with -1 and 0L
                    // as the remaining arguments.
                    txtReaderActivity.scheduleScrollRestore(f, -1, 0L);
                    return;
                }
                return;
            }
        }
    }

    public PrecomputeRunnable(TxtReaderActivity txtReaderActivity, String str, PrecomputedTextCompat.Params params, float f) {
        this.kind = (byte) 0;
        this.activity = txtReaderActivity;
        this.text = str;
        this.params = params;
        this.textSize = f;
    }
}
