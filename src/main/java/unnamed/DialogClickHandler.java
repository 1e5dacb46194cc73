package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.selnotra.notestore.ai.MainActivity;
import com.selnotra.notestore.books.VideoWebViewActivity;

/**
 * A dialog button's action; kind selects it and the target's type: 2 = the AI chat's "clear
 * chat" (target MainActivity); 8 = leaving the video player (target VideoWebViewActivity).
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
                if (activity.pendingCall != null) {
                    activity.pendingCall.cancel();
                    activity.pendingCall = null;
                    activity.setLoading(false);
                }
                if (activity.tts != null) activity.tts.stop();
                activity.setSpeakingIndex(-1);
                activity.messages.clear();
                activity.history.clear();
                activity.getSharedPreferences("AI_CHAT_PREF", 0).edit().remove("chat_history").apply();
                activity.chatAdapter.notifyDataSetChanged();
                activity.bookSection.setVisibility(View.GONE);
                activity.lastBookQuery = "";
                activity.updateEmptyState();
                activity.invalidateOptionsMenu();
                return;
            }
            case 8:
                // The video player's exit dialog: "yes" leaves the player.
                ((VideoWebViewActivity) target).finish();
                return;
            default:
                return;
        }
    }
}
