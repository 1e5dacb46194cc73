package com.selnotra.notestore.onboarding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnotra.notestore.utils.FriendlyOnboardAdapter;

/** The last onboarding page: one line per choice, and a warning while no country is chosen. */
public final class OnboardReadyPage {

    private OnboardReadyPage() {
    }

    /** Rebinds the summary of the ready page that holds this view's adapter. */
    public static void bindSummary(View view) {
        Object tag = view.getTag();
        if (tag instanceof FriendlyOnboardAdapter) {
            update(((FriendlyOnboardAdapter) tag).pages.get(4));
        }
    }

    /** Writes the choices of the adapter into the summary text of the ready page. */
    public static void update(View page) {
        if (!(page instanceof ViewGroup) || !(page.getTag() instanceof FriendlyOnboardAdapter)) {
            return;
        }
        FriendlyOnboardAdapter adapter = (FriendlyOnboardAdapter) page.getTag();
        ViewGroup group = (ViewGroup) page;
        TextView summary = (TextView) group.getChildAt(group.getChildCount() - 1);
        int slot = Math.max(0, Math.min(adapter.morningSlot, 2));
        StringBuilder text = new StringBuilder()
                .append("Language: ").append(adapter.selectedLanguage).append('\n')
                .append("Country: ").append(adapter.selectedCountry == null ? "-" : adapter.countryName).append('\n')
                .append("Goal: ").append(adapter.goalMinutes).append(" min a day\n")
                .append(String.format(java.util.Locale.US, "Reminder: %02d:%02d",
                        FriendlyOnboardAdapter.MORNING_HOURS[slot], FriendlyOnboardAdapter.MORNING_MINUTES[slot]));
        if (adapter.countryMissing && adapter.selectedCountry == null) {
            text.append("\nPlease choose your country on the first page.");
        }
        summary.setText(text);
    }
}
