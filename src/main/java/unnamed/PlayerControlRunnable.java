package unnamed;

import androidx.media3.ui.LegacyPlayerControlView;

/**
 * {@code Runnable} posted by {@link LegacyPlayerControlView}; {@code kind} selects the action.
 */
public final class PlayerControlRunnable implements Runnable {
    /**
     * 0 runs g() on the view; any other value runs a().
     */
    public final byte kind;
    public final LegacyPlayerControlView view;

    public PlayerControlRunnable(LegacyPlayerControlView legacyPlayerControlView, byte b) {
        this.kind = b;
        this.view = legacyPlayerControlView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.kind;
        LegacyPlayerControlView legacyPlayerControlView = this.view;
        switch (b) {
            case 0:
                // Reads the static field before calling g(), which may be needed so the class is
                // initialized first.
                int i = LegacyPlayerControlView.g0;
                legacyPlayerControlView.g();
                return;
            default:
                legacyPlayerControlView.a();
                return;
        }
    }
}
