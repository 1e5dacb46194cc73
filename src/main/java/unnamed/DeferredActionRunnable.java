package unnamed;

import android.content.Context;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.ai.SignatureActivity;
import com.selnotra.notestore.books.IntegritySessionManager;
import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;
import com.selnotra.notestore.reader.ReaderActivity;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;

/**
 * Runnable that applies a captured boolean to a captured owner; the id tells which owner type the
 * object is cast to.
 */
public final class DeferredActionRunnable implements Runnable {

    public final byte $id;

    public final Object $owner;

    public final boolean $value;

    public DeferredActionRunnable(byte b, Object obj, boolean z) {
        this.$id = b;
        this.$owner = obj;
        this.$value = z;
    }

    @Override
    public final void run() {
        byte b = this.$id;
        boolean signal = this.$value;
        Object instance = this.$owner;
        switch (b) {
            case 0:
                String info = Util.DEVICE;
                // The dispatcher's listener is private in media3: reached by reflection.
                try {
                    java.lang.reflect.Field listenerField = AudioRendererEventListener.EventDispatcher.class.getDeclaredField("listener");
                    listenerField.setAccessible(true);
                    ((AudioRendererEventListener) listenerField.get(instance)).onSkipSilenceEnabledChanged(signal);
                } catch (ReflectiveOperationException ignored) {
                }
                return;
            case 1:
                ((DashboardActivity) instance).animateContinueCard(signal);
                return;
            case 2:
                DownloadAndSelfFragment this$0 = (DownloadAndSelfFragment) instance;
                // The fragment's device list under its present names: deviceRecycler, loading,
                // deviceLoaded (the one-time flag), playLayoutAnimation, mainHandler.
                // A true signal scrolls the list back to the top, but only while the list exists
                // and the fragment is active.
                if (signal) {
                    RecyclerView recyclerView = this$0.deviceRecycler;
                    if (recyclerView != null && this$0.isAdded()) {
                        recyclerView.scrollToPosition(0);
                    }
                }
                // Loads only once, when no load is running and items exist; in every case
                // hasLoaded ends up true, so no later call loads.
                if (!this$0.loading && !this$0.deviceLoaded && !this$0.items.isEmpty()) {
                    this$0.deviceLoaded = true;
                    this$0.playLayoutAnimation(this$0.deviceRecycler);
                } else {
                    this$0.deviceLoaded = true;
                }
                if (this$0.isAdded()) {
                    this$0.mainHandler.post(new DownloadFragmentTask(this$0, (byte) 13));
                }
                return;
            case 3:
                // A failure to write the preference is swallowed, so the verified flag may stay
                // unchanged.
                try {
                    IntegritySessionManager.getPreferences((Context) instance).edit().putBoolean("session_verified", signal).apply();
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 4:
                ReaderActivity.applyState((ReaderActivity) instance, signal);
                return;
            default:
                SignatureActivity activity = (SignatureActivity) instance;
                int i2 = SignatureActivity.requestCode;
                // Cleared first, so another save can start whether this one failed or succeeded.
                activity.saving = false;
                boolean sign = signal;
                if (sign) {
                    // Result -1 is RESULT_OK, passed to the calling activity on success.
                    activity.setResult(-1);
                    activity.finish();
                } else {
                    CustomToast toast = new CustomToast(activity);
                    toast.message = LocaleHelper.getString(2131952043);
                    toast.show();
                }
                return;
        }
    }
}
