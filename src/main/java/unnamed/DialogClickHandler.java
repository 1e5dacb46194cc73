/*
 * One listener class serves several screens. The constructor stores a target and a kind, and
 * onClick casts the target to the type that kind expects before acting. A target that does not
 * match its kind fails with a ClassCastException at click time, and kinds not listed do nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.SettingActivity;
import com.selnotra.notestore.ai.MainActivity;
import com.selnotra.notestore.books.VideoWebViewActivity;
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.notestore.books.model.ReviewModel;
import com.selnotra.notestore.reader.ReaderActivity;

/**
 * A dialog button's action; kind selects it and the target's type: 2 = the AI chat's "clear
 * chat" (target MainActivity); 8 = leaving the video player (target VideoWebViewActivity); 1 = the
 * book page's "Delete" of the reader's review; 4 = Cancel of the reader's note dialog; 5 = the
 * settings' restart after sign-out.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final Object target;
    public final byte kind;

    public DialogClickHandler(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 2: {
                // Clears the conversation on screen and in storage; a request in flight is
                // cancelled so its answer does not come back into an empty chat.
                MainActivity activity = (MainActivity) target;
                // The loading state is reset only when a call was actually pending, and
                // pendingCall is cleared so a later clear does not cancel it again.
                if (activity.pendingCall != null) {
                    activity.pendingCall.cancel();
                    activity.pendingCall = null;
                    activity.setLoading(false);
                }
                // Speech stops and the speaking index goes to -1 before the messages it points
                // into are removed.
                if (activity.tts != null) activity.tts.stop();
                activity.setSpeakingIndex(-1);
                // Both the shown messages and the history list are emptied.
                activity.messages.clear();
                activity.history.clear();
                // The stored history is removed from the AI_CHAT_PREF preferences with apply, so
                // the write finishes asynchronously.
                activity.getSharedPreferences("AI_CHAT_PREF", 0).edit().remove("chat_history").apply();
                // The whole data set changed at once, so the adapter is told about every row.
                activity.chatAdapter.notifyDataSetChanged();
                activity.bookSection.setVisibility(View.GONE);
                // The book section is hidden and the last query emptied, so no earlier search
                // carries over to the new chat.
                activity.lastBookQuery = "";
                activity.updateEmptyState();
                // The options menu is rebuilt for the now empty chat.
                activity.invalidateOptionsMenu();
                return;
            }
            case 8:
                // The video player's exit dialog: "yes" leaves the player.
                ((VideoWebViewActivity) target).finish();
                return;
            case 1: {
                // The book page's "Delete": the reader's own review of this book is deleted; the
                // answer (104) reloads the page.
                BookDescriptionNewActivity activity = (BookDescriptionNewActivity) target;
                // When there is no response or no review, there is nothing to delete, and the
                // click does nothing; no progress indicator is shown.
                ReviewModel review = activity.bookDescriptionResponse != null ? activity.bookDescriptionResponse.getUserReviewData() : null;
                if (review == null) return;
                // The progress indicator is shown before the delete request goes out.
                activity.showProgress();
                BookBoard.instance.getApi().deleteRating(activity, review.getId());
                return;
            }
            case 4:
                // Cancel of the reader's note dialog: nothing is saved and the selection goes.
                ((ReaderActivity) target).clearSelection();
                return;
            case 5: {
                // After the account request signed the user out: the app starts again from its
                // launcher screen, with the old screens cleared.
                SettingActivity activity = (SettingActivity) target;
                // The launch intent is null when the package has no launcher activity; then this
                // screen only finishes.
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                if (intent != null) {
                    // NEW_TASK together with CLEAR_TASK removes the task's existing activities, so
                    // the launcher screen starts alone.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                }
                // The screen finishes in both cases, after the restart intent was sent.
                activity.finish();
                return;
            }
            default:
                return;
        }
    }
}
