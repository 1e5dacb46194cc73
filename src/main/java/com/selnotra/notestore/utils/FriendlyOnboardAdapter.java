/*
 * Builds all five onboarding pages once, in the constructor, and gives the pager the same views
 * from the pages list, so each page keeps its state while the adapter lives. Buttons reach this
 * adapter through OnboardClickListener, built with a page position and option index, and
 * OnboardClickListener2, built for the first page's buttons. The choices are kept in public
 * fields. After each change the ready page at index 4 is refreshed through
 * OnboardReadyPage.update.
 */
package com.selnotra.notestore.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.selnotra.notestore.onboarding.OnboardReadyPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.OnboardClickListener;
import unnamed.OnboardClickListener2;

/**
 * The onboarding pages of {@link SwipeActivity}: 0 language, news opt-in and country (three steps
 * on one page), 1 daily goal, 2 reminder time, 3 theme and parent lock, 4 ready (a summary of the
 * choices). SwipeNextClickListener saves what is held here.
 */
public class FriendlyOnboardAdapter extends PagerAdapter {

    public static final int[] GOAL_MINUTES = {30, 45, 60};
    /**
     * MORNING_HOURS and MORNING_MINUTES pair by index with the reminder page's labels: slot 0 is
     * 7:30, slot 1 is 8:00 and slot 2 is 21:00, and morningSlot holds that index.
     */
    public static final int[] MORNING_HOURS = {7, 8, 21};
    public static final int[] MORNING_MINUTES = {30, 0, 0};

    public final List<View> pages = new ArrayList<>();
    public String languageCode;
    public String languageName;
    public String selectedLanguage;
    public String countryCode;
    public String countryName;
    public String selectedCountry;
    public Button countryButton;
    public boolean countryMissing;
    public boolean optedIn;
    /**
     * Defaults before any tap: 30 minutes, slot 0 (7:30), theme 0 (the System option) and the
     * parent lock left for later.
     */
    public int goalMinutes = GOAL_MINUTES[0];
    public int morningSlot;
    public int themeMode;
    public boolean parentLockLater = true;

    public FriendlyOnboardAdapter(Context context) {
        // The first configured locale seeds the language; its code is normalized and its name is
        // given in that language itself, so a German device shows Deutsch.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        languageCode = LocaleHelper.normalizeLanguage(locale.getLanguage());
        languageName = locale.getDisplayLanguage(locale);
        selectedLanguage = languageCode;
        pages.add(languagePage(context));
        pages.add(optionPage(context, 1, "Daily reading goal", "30 min", "45 min", "60 min"));
        pages.add(optionPage(context, 2, "Reminder time", "07:30", "08:00", "21:00"));
        pages.add(optionPage(context, 3, "Theme", "System", "Light", "Dark"));
        pages.add(readyPage(context));
    }

    private LinearLayout page(Context context) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setTag(this);
        return page;
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static Button button(Context context, String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /** Step 1 language, step 2 news opt-in, step 3 country; each step is one child of the page. */
    private View languagePage(Context context) {
        LinearLayout page = page(context);
        LinearLayout language = page(context);
        language.addView(text(context, "Language"));
        language.addView(button(context, languageName, new OnboardClickListener2(page, this, (byte) 2)));
        LinearLayout country = page(context);
        country.addView(text(context, "Country"));
        country.addView(countryButton = button(context, "Choose country", new OnboardClickListener2(page, this, (byte) 3)));
        LinearLayout news = page(context);
        news.addView(text(context, "Reading tips and news?"));
        news.addView(button(context, "No thanks", new OnboardClickListener2(page, this, (byte) 0)));
        news.addView(button(context, "Yes", new OnboardClickListener2(page, this, (byte) 1)));
        // Children are added as language, news, country, unlike the order they are built in;
        // showStep reveals children by index, so this order is the order of the steps.
        page.addView(language);
        page.addView(news);
        page.addView(country);
        return page;
    }

    private View optionPage(Context context, int position, String title, String... options) {
        LinearLayout page = page(context);
        page.addView(text(context, title));
        for (int i = 0; i < options.length; i++) {
            // Each option button carries its page position and its index; with three options per
            // page the index fits the byte.
            page.addView(button(context, options[i], new OnboardClickListener(this, position, (byte) i)));
        }
        // Only the theme page gets the parent-lock toggle; each tap flips parentLockLater and
        // relabels the button.
        if (position == 3) {
            Button lock = button(context, "Set parent lock now", null);
            lock.setOnClickListener(v -> {
                parentLockLater = !parentLockLater;
                ((Button) v).setText(parentLockLater ? "Set parent lock now" : "Parent lock: on");
            });
            page.addView(lock);
        }
        return page;
    }

    private View readyPage(Context context) {
        LinearLayout page = page(context);
        TextView summary = text(context, "");
        summary.setTag(this);
        page.addView(text(context, "You are ready"));
        page.addView(summary);
        return page;
    }

    /** Shows the first page's steps up to the given one (1-based); answering the news step shows the country step. */
    public void showStep(int step, View itemView) {
        if (!(itemView instanceof ViewGroup)) {
            return;
        }
        ViewGroup steps = (ViewGroup) itemView;
        // Example: step 2 on the three-child first page gives shown = 1, so language and news are
        // visible and country is gone; a step past the child count shows all, and step 0 hides
        // all.
        int shown = Math.min(step, steps.getChildCount()) - 1;
        for (int i = 0; i < steps.getChildCount(); i++) {
            steps.getChildAt(i).setVisibility(i <= shown ? View.VISIBLE : View.GONE);
        }
        OnboardReadyPage.update(pages.get(4));
    }

    /** An option of a page was tapped: 1 goal minutes, 2 reminder slot, 3 theme mode. */
    public void onOptionSelected(int position, int option) {
        if (position == 1) {
            // option indexes GOAL_MINUTES, so it must be 0 to 2, which the three option buttons
            // keep.
            goalMinutes = GOAL_MINUTES[option];
        } else if (position == 2) {
            morningSlot = option;
        } else if (position == 3) {
            themeMode = option;
        }
        OnboardReadyPage.update(pages.get(4));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        // The first page is reset to two visible steps each time the pager builds it again, so a
        // country step shown earlier is hidden again.
        if (position == 0) {
            showStep(2, page);
        }
        // The cached view is added again on each instantiate, so destroyItem must have detached it
        // first; a view still attached elsewhere would make addView throw.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
