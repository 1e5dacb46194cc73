/*
 * Puts a saved background back on a home-tab view, guarded by the fragment's post generation. The
 * generation is captured when the task is made, so a different postGeneration at run time marks
 * the task stale.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.selnotra.notestore.dashboard.fragments.HomeFragment;

/**
 * Posted work on a home-tab view, chosen by kind. Kind 3: the "because you read" highlight is
 * over, so the card gets its own background back, unless the home view was recreated since.
 */
public final class DelayedViewTask implements Runnable {
    public final HomeFragment fragment;
    public final int generation;
    public final View view;
    public final Drawable background;
    public final byte kind;

    public DelayedViewTask(HomeFragment fragment, int generation, View view, Drawable background, byte kind) {
        this.fragment = fragment;
        this.generation = generation;
        this.view = view;
        this.background = background;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A stale task, or a detached fragment, changes nothing, and the view keeps its current
        // background.
        if (generation != fragment.postGeneration || !fragment.isAdded()) {
            return;
        }
        // A null background removes the view's background.
        view.setBackground(background);
    }
}
