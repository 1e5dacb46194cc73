package unnamed;

import android.view.View;

import com.selnotra.notestore.utils.FriendlyOnboardAdapter;

/**
 * Each mode reports a fixed option index (0, 1, or 2 for any other mode) for the captured
 * position.
 */
public final class OnboardClickListener implements View.OnClickListener {
    public final byte mode;
    public final FriendlyOnboardAdapter adapter;
    public final int position;

    public OnboardClickListener(FriendlyOnboardAdapter friendlyOnboardAdapter, int i, byte b) {
        this.mode = b;
        this.adapter = friendlyOnboardAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.mode;
        int i = this.position;
        FriendlyOnboardAdapter onboardAdapter = this.adapter;
        switch (b) {
            case 0:
                onboardAdapter.onOptionSelected(i, 0);
                return;
            case 1:
                onboardAdapter.onOptionSelected(i, 1);
                return;
            default:
                onboardAdapter.onOptionSelected(i, 2);
                return;
        }
    }
}
