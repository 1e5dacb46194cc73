package unnamed;

import ads_mobile_sdk.qm0;

import android.content.DialogInterface;
import android.net.Uri;

/**
 * Every kind gives the same result: the owner's k flag is cleared when the dialog closes.
 */
public final class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    public final byte kind;
    public final qm0 owner;

    public DialogDismissListener2(qm0 owner, byte b) {
        this.kind = b;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        byte b = this.kind;
        qm0 target = this.owner;
        if (b == 0) {
            Uri uri = qm0.q;
            target.k.set(false);
        } else if (b == 1) {
            Uri uri2 = qm0.q;
            target.getClass();
            target.k.set(false);
        } else {
            Uri uri3 = qm0.q;
            target.getClass();
            target.k.set(false);
        }
    }
}
