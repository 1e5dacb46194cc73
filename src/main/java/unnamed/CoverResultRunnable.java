/*
 * Puts a cover path into a prepared player intent and starts the player from the fragment. This
 * happens only while the fragment is still attached; otherwise the result is dropped and nothing
 * starts.
 */
package unnamed;

import android.content.Intent;

import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;

/**
 * Kind 22: the audiobook's cover, made off the main thread, goes into the player intent, which then starts.
 */
public final class CoverResultRunnable implements Runnable {
    public final String coverPath;
    public final DownloadAndSelfFragment fragment;
    public final Intent intent;
    public final byte kind;

    public CoverResultRunnable(DownloadAndSelfFragment fragment, Intent intent, String coverPath, byte kind) {
        this.coverPath = coverPath;
        this.fragment = fragment;
        this.intent = intent;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) return;
        // The path goes under the extra key "cover" before the start, so the started activity
        // receives it.
        intent.putExtra("cover", coverPath);
        fragment.startActivity(intent);
    }
}
