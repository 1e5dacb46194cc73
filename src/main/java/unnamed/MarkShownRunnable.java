package unnamed;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.audio.ExoPlayerManager;
import com.selnotra.notestore.utils.AdPreloadHub;

/**
 * flags is a one-element array shared with whoever created this runnable. flags[0] becomes true
 * once the show is recorded, so the creator can observe it.
 */
public final class MarkShownRunnable implements Runnable {
    public final byte kind;
    public final boolean[] flags;

    public MarkShownRunnable(boolean[] flags, byte kind) {
        this.kind = kind;
        this.flags = flags;
    }

    public final void run() {
        byte kind = this.kind;
        boolean[] flags = this.flags;
        switch (kind) {
            case 0:
                flags[0] = true;
                AdPreloadHub.pendingShows.incrementAndGet();
                ExoPlayerManager.onAdShown();
                BookBoard bookBoard = BookBoard.instance;
                // Kind 0 only ever pushes the cooldown later. For example, at now = 1000 the
                // target is 16000, and an existing deadline beyond 16000 is kept.
                long currentTimeMillis = System.currentTimeMillis() + 15000;
                if (currentTimeMillis > BookBoard.adCooldownUntil) {
                    BookBoard.adCooldownUntil = currentTimeMillis;
                    return;
                }
                return;
            case 1:
                flags[0] = true;
                AdPreloadHub.pendingShows.incrementAndGet();
                ExoPlayerManager.onAdShown();
                return;
            case 2:
                flags[0] = true;
                AdPreloadHub.pendingShows.incrementAndGet();
                ExoPlayerManager.onAdShown();
                return;
            case 3:
                flags[0] = true;
                AdPreloadHub.pendingShows.incrementAndGet();
                ExoPlayerManager.onAdShown();
                return;
            default:
                AdPreloadHub.releaseShowSlot(flags);
                return;
        }
    }
}
