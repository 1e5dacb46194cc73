package unnamed;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class CallbackClickListener implements DialogInterface.OnClickListener {
    public final byte kind;
    public final Function0 callback;

    public CallbackClickListener(Function0 function0, byte b) {
        this.kind = b;
        this.callback = function0;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only kind 1 checks for a null callback; the other kinds throw on null.
        switch (this.kind) {
            case (byte) 0:
                this.callback.invoke();
                return;
            case (byte) 1:
                if (this.callback != null) {
                    this.callback.invoke();
                }
                return;
            default:
                this.callback.invoke();
                return;
        }
    }
}
