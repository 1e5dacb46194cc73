/*
 * Returns a popped home card to normal scale, guarded by the generation captured when the action
 * was made.
 */
package unnamed;

import android.view.View;

import com.selnotra.notestore.dashboard.fragments.HomeFragment;

/**
 * End of the "because you read" card's pop: the card scales back to its size, unless the home
 * view was recreated since (generation no longer current).
 */
public final class HighlightEndAction implements Runnable {
    public final HomeFragment fragment;
    public final int generation;
    public final View view;

    public HighlightEndAction(HomeFragment fragment, int generation, View view) {
        this.fragment = fragment;
        this.generation = generation;
        this.view = view;
    }

    @Override
    public final void run() {
        // A stale generation or a detached fragment leaves the card at its popped scale.
        if (generation != fragment.postGeneration || !fragment.isAdded()) {
            return;
        }
        // The card animates back to scale 1.0 on both axes over 180 ms.
        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(180L).start();
    }
}
