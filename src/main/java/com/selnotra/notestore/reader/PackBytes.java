package com.selnotra.notestore.reader;

/**
 * Progress of one offline language pack download: bytes so far of the whole, whether the reader
 * paused it and its phase. Immutable; {@link #copy} gives the same pack with a new pause flag and phase.
 */
public final class PackBytes {

    public enum Phase { QUEUED, TRANSFERRING, PAUSED, DONE, FAILED }

    public final long done;
    public final long total;
    public final boolean paused;
    public final Phase phase;

    public PackBytes() {
        this(0L, 0L, false, Phase.QUEUED);
    }

    public PackBytes(long done, long total, boolean paused, Phase phase) {
        this.done = done;
        this.total = total;
        this.paused = paused;
        this.phase = phase;
    }

    /** The same pack with [paused] and [phase]; the byte counts (the fields [kept] marks) stay. */
    public static PackBytes copy(PackBytes pack, boolean paused, Phase phase, int kept) {
        return new PackBytes(pack.done, pack.total, paused, phase);
    }

    public static PackBytes copy$default(PackBytes pack, boolean paused, Phase phase, int kept) {
        return copy(pack, paused, phase, kept);
    }

    /** Whole percent done, 0 while the size is unknown. */
    public int percent() {
        return total <= 0 ? 0 : (int) Math.min(100L, done * 100L / total);
    }
}
