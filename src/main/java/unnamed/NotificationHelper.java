package unnamed;

import android.app.Notification;
import android.content.Context;
import android.hardware.camera2.params.OutputConfiguration;
import android.util.Size;

import androidx.compose.ui.autofill.AutofillCallback;

import com.selnotra.notestore.MyFirebaseMessagingService;
import com.selnotra.notestore.reader.ReaderListenService;

/**
 * The channel ids here must match the channels already created, or the notifications are not
 * shown.
 */
public abstract class NotificationHelper {
    public static Notification.Builder bookPicksBuilder(Context context) {
        return new Notification.Builder(context, "channel_book_picks");
    }

    public static Notification.Builder pushBuilder(MyFirebaseMessagingService myFirebaseMessagingService) {
        return new Notification.Builder(myFirebaseMessagingService, "bookboard_push");
    }

    public static Notification.Builder readAloudBuilder(ReaderListenService readerListenService) {
        return new Notification.Builder(readerListenService, "bookboard_read_aloud");
    }

    public static OutputConfiguration outputConfiguration(Size size, Class surfaceClass) {
        return new OutputConfiguration(size, surfaceClass);
    }

    public static AutofillCallback autofillCallback() {
        return AutofillCallback.INSTANCE;
    }

    /**
     * These methods intentionally do nothing.
     */
    public static void noOpFirst() {
    }

    public static void noOpSecond() {
    }
}
