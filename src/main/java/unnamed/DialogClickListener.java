package unnamed;

import ads_mobile_sdk.qm0;

import android.content.DialogInterface;

/**
 * Routes a dialog button press to one of two static handlers on the target, chosen by kind.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final byte kind;
    public final qm0 target;
    public final String value;

    public DialogClickListener(qm0 target, String value, byte kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        byte kind = this.kind;
        String value = this.value;
        qm0 target = this.target;
        // The pressed button index is ignored; only kind decides the handler, so kind 0 calls
        // qm0.a and every other value calls qm0.b.
        switch (kind) {
            case 0:
                qm0.a(target, value);
                return;
            default:
                qm0.b(target, value);
                return;
        }
    }
}
