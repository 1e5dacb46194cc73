package unnamed;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.selnotra.notestore.SettingActivity;
import com.selnotra.notestore.studio.data.StudioBook;
import com.selnotra.notestore.studio.ui.BookListAdapter;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.SoftHaptics;

import java.util.AbstractCollection;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final byte kind;
    public final Object owner;
    public final Object target;

    public CheckChangeListener(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.owner = obj;
        this.target = obj2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                BookListAdapter this$0 = (BookListAdapter) this.owner;
                StudioBook item = (StudioBook) this.target;
                int i = item.getId();
                AbstractCollection selected = this$0.getSelectedIds();
                Integer valueOf = Integer.valueOf(i);
                // Selection set follows the checkbox by book id; adding an id already present or
                // removing an absent one is harmless for a set.
                if (z) {
                    selected.add(valueOf);
                } else {
                    selected.remove(valueOf);
                }
                AdminReviewLambda listener = this$0.getListener();
                // Listener is optional; it is told the selection size, and the review fragment's
                // listener (kind 1) then refreshes its selection bar, which reads the selection itself.
                if (listener != null) {
                    listener.invoke(Integer.valueOf(selected.size()));
                }
                return;
            default:
                SettingActivity this$02 = (SettingActivity) this.owner;
                TextView textView = (TextView) this.target;
                int i2 = SettingActivity.INITIAL_STATE;
                try {
                    // Applies the setting in memory first, so a failed preference save still takes
                    // effect for this session.
                    SoftHaptics.enabled = z;
                    try {
                        // Apply writes asynchronously; write errors are ignored.
                        this$02.getApplicationContext().getSharedPreferences("bookboard_haptics", 0).edit().putBoolean("soft_haptics_enabled", z).apply();
                    } catch (Throwable ignored) {
                    }
                    if (textView != null) {
                        textView.setText(LocaleHelper.getString(z ? 2131954150 : 2131954149));
                    }
                    // Pulses only when turning haptics on, giving immediate feedback of the new
                    // state.
                    if (z) {
                        SoftHaptics.pulseViewSoft(compoundButton);
                    }
                } catch (Throwable ignored) {
                }
                return;
        }
    }
}
