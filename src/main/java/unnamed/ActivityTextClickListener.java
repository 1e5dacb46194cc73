/*
 * Switches on the kind at click time; only 19 does anything, and every other kind returns.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.notestore.ai.core.ShareCallback;
import com.selnotra.notestore.render.AnswerShare;

/** A click that acts on a text of the screen; kind 19 shares an AI answer under the given title. */
public final class ActivityTextClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;
    public final String text;
    public final String title;
    public final byte kind;

    public ActivityTextClickListener(AppCompatActivity activity, String text, String title, byte kind) {
        this.activity = activity;
        this.text = text;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 19:
                // The text goes to AnswerShare with null as the second argument and the title,
                // plus a ShareCallback built from the same activity, text and title with false.
                AnswerShare.share(activity, text, null, title, new ShareCallback(activity, text, title, false));
                return;
            default:
                return;
        }
    }
}
