// Stand-in for androidx.media3.exoplayer.audio.AudioTrackAudioOutput (media3 newer than the served 1.8.0, which lacks it).
// Only what files in the build call; the member names are the ones those call sites use.
package androidx.media3.exoplayer.audio;

import java.util.concurrent.ExecutorService;

public final class AudioTrackAudioOutput {
    /** Lock guarding the shared release executor and its user count. */
    public static final Object r = new Object();

    /** Shared executor that releases audio tracks, or null while no output uses it. */
    public static ExecutorService s;

    /** Number of outputs using the release executor. */
    public static int t;
}
