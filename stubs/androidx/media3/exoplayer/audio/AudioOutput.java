// Stand-in for androidx.media3.exoplayer.audio.AudioOutput (media3 newer than the served 1.8.0, which lacks it).
// Only what files in the build call; the member names are the ones those call sites use.
package androidx.media3.exoplayer.audio;

public interface AudioOutput {
    interface Listener {
        void a();

        void b();

        void d();

        void e();
    }
}
