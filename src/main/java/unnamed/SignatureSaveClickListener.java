package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.selnotra.notestore.R;
import com.selnotra.notestore.ai.SignatureActivity;
import com.selnotra.notestore.ai.SignaturePadView;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;

import java.io.File;

/**
 * One listener serves three buttons on the signature screen: action 0 closes, 1 clears the pad,
 * and any other value saves.
 */
public final class SignatureSaveClickListener implements View.OnClickListener {

    public final SignatureActivity activity;

    public SignatureSaveClickListener(SignatureActivity signatureActivity, byte b) {
        this.action = b;
        this.activity = signatureActivity;
    }

    public final byte action;

    @Override
    public final void onClick(View view) {
        Bitmap bitmap;
        File signatureFile;
        TaggedRunnable actionRunnable;
        SignatureActivity signatureActivity = this.activity;
        switch (action) {
            case 0:
                int unusedValue = SignatureActivity.DEFAULT_VALUE;
                signatureActivity.finish();
                return;
            case 1:
                int unusedValue1 = SignatureActivity.DEFAULT_VALUE;
                signatureActivity.signaturePad.clear();
                return;
            default:
                int unusedValue2 = SignatureActivity.DEFAULT_VALUE;
                // While a save is in flight, further save clicks do nothing; the flag is set only
                // after a bitmap exists.
                if (!signatureActivity.saving) {
                    SignaturePadView pad = signatureActivity.signaturePad;
                    Path path = pad.path;
                    bitmap = null;
                    if (!pad.empty) {
                        // Crop the bitmap to the drawn path, padded by twice the stroke width
                        RectF bounds = new RectF();
                        path.computeBounds(bounds, true);
                        // Padding is twice the stroke width on each side, so the bitmap grows by
                        // four stroke widths per axis. With a stroke of 5 and a path 100 wide,
                        // padding is 10 and the bitmap is ceil(100 + 20) = 120 wide.
                        float padding = pad.strokeWidth * 2.0f;
                        float width = bounds.width();
                        float margin = 2.0f * padding;
                        int bitmapWidth = (int) Math.ceil(width + margin);
                        int bitmapHeight = (int) Math.ceil(bounds.height() + margin);
                        // A zero or negative size leaves the bitmap null, which goes to the
                        // failure toast below.
                        if (bitmapWidth > 0 && bitmapHeight > 0) {
                            bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            // Shifts the path so its top-left bound lands at (padding, padding)
                            // inside the cropped bitmap.
                            canvas.translate(padding - bounds.left, padding - bounds.top);
                            // Copies the pad's paint so changing the colour does not alter the
                            // live pad.
                            Paint paint = new Paint(pad.paint);
                            paint.setColor(-15457476);
                            canvas.drawPath(path, paint);
                        }
                    }
                    // An empty pad and a degenerate bounds box both end here.
                    if (bitmap == null) {
                        CustomToast customToast = new CustomToast(signatureActivity);
                        customToast.message = LocaleHelper.getString(R.string.signature_save_failed);
                        customToast.show();
                    } else {
                        signatureActivity.saving = true;
                        signatureFile = SignatureActivity.createSignatureFile(signatureActivity);
                        actionRunnable = new TaggedRunnable(signatureActivity, bitmap, signatureFile, (byte) 11);
                        // The file write runs off the UI thread on a named thread.
                        new Thread(actionRunnable, "signature-save").start();
                    }
                }
                return;
        }
    }
}
