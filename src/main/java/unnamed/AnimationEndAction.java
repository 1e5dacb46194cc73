/*
 * Owner and target are untyped so other kinds can reuse the class; only kind 28 acts, and other
 * kinds do nothing.
 */
package unnamed;

import android.view.View;

import com.selnotra.notestore.utils.TxtReaderActivity;

/**
 * End actions of animations. Kind 28: a TXT reader chrome panel that faded out is taken out of
 * the layout, unless the chrome was shown again meanwhile.
 */
public final class AnimationEndAction implements Runnable {
    public final byte kind;
    public final Object owner;
    public final Object target;

    public AnimationEndAction(Object owner, Object target, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 28:
                // chromeVisible is read when the animation ends, not when it starts, so if the
                // chrome is shown again during the fade, the panel stays laid out.
                if (!((TxtReaderActivity) this.owner).chromeVisible) ((View) this.target).setVisibility(View.GONE);
                return;
            default:
        }
    }
}
