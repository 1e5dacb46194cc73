// Stands in for a media3 class newer than the served 1.8 (there it is package-private in androidx.media3.exoplayer):
// the player's wake-lock keeper; the served player keeps its own, so nothing creates this one.
package androidx.media3.common.util;

public final class WakeLockManager {
    /** Takes and releases the wake lock. */
    public final WakeLockManagerInternal a = new WakeLockManagerInternal();

    public static final class WakeLockManagerInternal {
    }
}
