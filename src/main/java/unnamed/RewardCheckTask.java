/*
 * Runs one of three jobs picked by kind, with first, second and third cast to what that job needs.
 * Kind 1 and any kind outside 0, 2 and 3 do nothing. The casts must match the kind the task was
 * built with, or run throws ClassCastException.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selnotra.notestore.ReadingStreakStore;
import com.selnotra.notestore.ai.ApplicationWriterActivity;
import com.selnotra.notestore.ai.core.AiHttp;
import com.selnotra.notestore.notification.NotificationActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * A small task whose kind picks the job and how first, second and third are read:
 * 0 = the letter writer's signature was drawn or found (first the writer, second the signature
 * file, third whether to lay the letter out again);
 * 2 = the streak's daily coin reward was paid (first the streak preferences, second whether it
 * was doubled, third the screen update to run);
 * 3 = undo a mark-read or mark-unread of notifications: the rows get back the state they had.
 */
public final class RewardCheckTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;

    public RewardCheckTask(Object first, Object second, Object third, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // A saved signature is read for the letter writer; with the flag set the letter's
                // PDF is laid out again with it.
                final ApplicationWriterActivity activity = (ApplicationWriterActivity) first;
                final File file = (File) second;
                final boolean rerender = (Boolean) third;
                // The file is decoded on the thread that runs this task, before the hop to the UI.
                // A null, missing or undecodable file gives a null bitmap, which setSignature
                // still receives.
                final Bitmap bitmap = file != null && file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
                AiHttp.runOnUi(activity, () -> {
                    activity.setSignature(bitmap);
                    // The layout is redone only when a letter result already exists and no
                    // generation is running. While generating, the signature is set but no render
                    // starts here.
                    if (rerender && activity.letterResult != null && !activity.generating) activity.renderLetter(false);
                });
                return;
            }
            case 2: {
                // Today's reward counts as taken, so the streak screen offers no second one today.
                ReadingStreakStore.markRewarded((SharedPreferences) first);
                ((Runnable) third).run();
                return;
            }
            case 3: {
                NotificationActivity activity = (NotificationActivity) first;
                boolean markedAsRead = (Boolean) second;
                ArrayList<Long> ids = (ArrayList<Long>) third;
                // Undo inverts the action: rows that were just marked read (second true) are
                // marked unread, and rows marked unread are marked read.
                if (markedAsRead) {
                    activity.viewModel.markUnread(ids);
                } else {
                    activity.viewModel.markRead(ids);
                }
                return;
            }
            default:
                return;
        }
    }
}
