package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.selnotra.notestore.ai.AiPrompt;
import com.selnotra.notestore.ai.HomeworkSolver;
import com.selnotra.notestore.ai.MainActivity;
import com.selnotra.notestore.ai.core.AiHttp;

import java.util.Locale;

import okhttp3.MediaType;

/**
 * Click handler for MainActivity buttons; mode picks the action: 0 hides the book section, 1 sends
 * the input text, 2 starts voice search, 3 checks the AI lock, 4 and others open screens when
 * online.
 */
public final class MainClickListener implements View.OnClickListener {
    public final byte mode;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity, byte b) {
        this.mode = (byte) (b & 255);
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                MediaType mediaType = MainActivity.JSON_MEDIA_TYPE;
                this.activity.bookSection.setVisibility(8);
                return;
            }
            case 1: {
                MediaType mediaType = MainActivity.JSON_MEDIA_TYPE;
                this.activity.sendMessage(this.activity.inputField.getText().toString());
                return;
            }
            case 2: {
                MediaType mediaType = MainActivity.JSON_MEDIA_TYPE;
                // Voice search uses the platform speech recognizer in free-form mode with the
                // device locale; the result comes back under request code 300.
                Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault());
                intent.putExtra("android.speech.extra.PROMPT", "Search books");
                try {
                    this.activity.startActivityForResult(intent, 300);
                    return;
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show(2131956521, 0, this.activity.getApplicationContext());
                    return;
                }
            }
            case 3: {
                MediaType mediaType = MainActivity.JSON_MEDIA_TYPE;
                // A blocked state only shows a message; the unlock sheet appears only when AiHttp
                // does not report a block.
                if (AiHttp.isBlocked(this.activity)) {
                    this.activity.showToast(2131951908);
                    return;
                } else {
                    this.activity.showUnlockSheet();
                    return;
                }
            }
            case 4: {
                MediaType mediaType = MainActivity.JSON_MEDIA_TYPE;
                this.activity.openIfOnline(HomeworkSolver.class);
                return;
            }
            default: {
                MediaType mediaType = MainActivity.JSON_MEDIA_TYPE;
                this.activity.openIfOnline(AiPrompt.class);
                return;
            }
        }
    }
}
