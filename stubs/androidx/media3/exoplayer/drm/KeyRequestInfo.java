// Stand-in for androidx.media3.exoplayer.drm.KeyRequestInfo (media3 newer than the served 1.8.0, which lacks it).
// Only what files in the build call; the member names are the ones those call sites use.
package androidx.media3.exoplayer.drm;

public final class KeyRequestInfo {
}
