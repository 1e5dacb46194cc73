package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.notestore.onboarding.CountryPickerSheet;
import com.selnotra.notestore.onboarding.LanguagePickerSheet;
import com.selnotra.notestore.utils.FriendlyOnboardAdapter;

/**
 * Handles taps on onboarding steps; the mode picks opt-out, opt-in, language picker or country
 * picker.
 */
public final class OnboardClickListener2 implements View.OnClickListener {
    public final byte mode;
    public final View itemView;
    public final FriendlyOnboardAdapter adapter;

    public OnboardClickListener2(View view, FriendlyOnboardAdapter friendlyOnboardAdapter, byte b) {
        this.mode = b;
        this.itemView = view;
        this.adapter = friendlyOnboardAdapter;
    }

    /**
     * Same fields as the other constructor with the arguments swapped, so both orders build the
     * same listener.
     */
    public OnboardClickListener2(FriendlyOnboardAdapter friendlyOnboardAdapter, View view, byte b) {
        this.mode = b;
        this.adapter = friendlyOnboardAdapter;
        this.itemView = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.mode;
        FriendlyOnboardAdapter friendlyOnboardAdapter = this.adapter;
        View view2 = this.itemView;
        switch (b) {
            case 0:
                // Opting out and opting in both advance to step 3; only the recorded choice
                // differs.
                friendlyOnboardAdapter.optedIn = false;
                friendlyOnboardAdapter.showStep(3, view2);
                return;
            case 1:
                friendlyOnboardAdapter.optedIn = true;
                friendlyOnboardAdapter.showStep(3, view2);
                return;
            case 2:
                Context context = view2.getContext();
                // The pickers need an AppCompatActivity; a view hosted in any other context does
                // nothing on tap.
                AppCompatActivity appCompatActivity = context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
                if (appCompatActivity != null) {
                    // The callback gets the adapter, activity and view so the choice can be
                    // applied back to this step.
                    LanguagePickerSheet.show(appCompatActivity, friendlyOnboardAdapter.languageCode, friendlyOnboardAdapter.languageName, (kotlin.jvm.functions.Function1) new ImeSessionState(friendlyOnboardAdapter, appCompatActivity, view2, (byte) 15));
                    return;
                }
                return;
            default:
                Context context2 = view2.getContext();
                AppCompatActivity appCompatActivity2 = context2 instanceof AppCompatActivity ? (AppCompatActivity) context2 : null;
                if (appCompatActivity2 != null) {
                    CountryPickerSheet.show(appCompatActivity2, friendlyOnboardAdapter.countryCode, friendlyOnboardAdapter.countryName, new BookUiObserver(friendlyOnboardAdapter, view2, (byte) 7));
                    return;
                }
                return;
        }
    }
}
