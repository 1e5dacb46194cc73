package unnamed;

import com.selnotra.notestore.ai.MainActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * One listener serves both outcomes of a language lookup; either way the text is spoken, with a
 * null language when it is unknown.
 */
public final class MainActivityTaskListener implements OnSuccessListener, OnFailureListener {
    public final MainActivity activity;
    public final int index;
    public final String text;

    public MainActivityTaskListener(MainActivity activity, int index, String text) {
        this.activity = activity;
        this.index = index;
        this.text = text;
    }

    @Override
    public final void onFailure(Exception exc) {
        // On failure the text is still spoken, with a null language.
        this.activity.speakText(this.index, this.text, null);
    }

    @Override
    public final void onSuccess(Object obj) {
        String str = (String) obj;
        // "und" marks an undetermined language.
        if ("und".equals(str)) {
            str = null;
        }
        this.activity.speakText(this.index, this.text, str);
    }
}
