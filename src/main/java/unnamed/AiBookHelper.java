/*
 * Holds only the chat activity and has no methods of its own, so callers read the activity field
 * directly.
 */
package unnamed;

import com.selnotra.notestore.ai.MainActivity;

/** Ties the AI chat's suggested-book list to the chat screen that opens a tapped book. */
public final class AiBookHelper {
    public final MainActivity activity;

    public AiBookHelper(MainActivity activity) {
        this.activity = activity;
    }
}
