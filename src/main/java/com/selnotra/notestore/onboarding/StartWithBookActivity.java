package com.selnotra.notestore.onboarding;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.books.model.DashboardResponse;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.models.response.LoginData;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.CoverShineDrawable;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.LayoutSizeListener;
import unnamed.ModeDispatcher;
import unnamed.StartWithBookClickListener;
import unnamed.TouchParentInterceptor;

/**
 * Onboarding screen: pick a taste on the welcome panel, then swipe through
 * a shelf of suggested book covers on the books panel.
 */
public class StartWithBookActivity extends BaseActivity {

    public static final int DEFAULT_PAGE = 0;

    public View startPanel;
    public View bookPanel;

    public View funOption, studyOption, allOption;
    public TextView funTitle, funSubtitle, studyTitle, studySubtitle, allTitle, allSubtitle;
    public View continueButton;

    public View coverContainer;
    public ViewPager coverPager;
    public TextView counterText, hintText, titleText, authorText, countryText;
    public LinearLayout dotsLayout;
    public View nextButton;

    public String taste; // "study" | "fun" | "all"
    public boolean showingBooks;
    public int startPage;
    public final ArrayList<BookDescriptionModel> books = new ArrayList<>();
    public int requestId;
    public boolean closed;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyLocale();
        setContentView(R.layout.activity_start_with_book);
        com.selnotra.notestore.utils.SystemBarsHelper.updateSystemBarIcons(this);

        startPanel = findViewById(R.id.start_welcome_content);
        bookPanel = findViewById(R.id.start_books_content);

        funOption = findViewById(R.id.start_option_fun);
        studyOption = findViewById(R.id.start_option_study);
        allOption = findViewById(R.id.start_option_all);
        funTitle = findViewById(R.id.start_fun_title);
        funSubtitle = findViewById(R.id.start_fun_subtitle);
        studyTitle = findViewById(R.id.start_study_title);
        studySubtitle = findViewById(R.id.start_study_subtitle);
        allTitle = findViewById(R.id.start_all_title);
        allSubtitle = findViewById(R.id.start_all_subtitle);
        continueButton = findViewById(R.id.start_continue);
        coverContainer = findViewById(R.id.start_cover_container);
        coverPager = findViewById(R.id.start_cover_pager);
        counterText = findViewById(R.id.start_counter);
        hintText = findViewById(R.id.start_hint);
        titleText = findViewById(R.id.start_book_title);
        authorText = findViewById(R.id.start_book_author);
        countryText = findViewById(R.id.start_book_country);
        dotsLayout = findViewById(R.id.start_dots);
        nextButton = findViewById(R.id.start_next);
        View notNowButton = findViewById(R.id.start_not_now);

        funOption.setOnClickListener(new StartWithBookClickListener(this, (byte) 0));
        studyOption.setOnClickListener(new StartWithBookClickListener(this, (byte) 1));
        allOption.setOnClickListener(new StartWithBookClickListener(this, (byte) 2));
        continueButton.setOnClickListener(new StartWithBookClickListener(this, (byte) 3));
        nextButton.setOnClickListener(new StartWithBookClickListener(this, (byte) 4));
        notNowButton.setOnClickListener(new StartWithBookClickListener(this, (byte) 5));

        int peekDp = Math.round(12 * getResources().getDisplayMetrics().density);
        coverPager.setPageMargin(peekDp);
        coverPager.setPageTransformer(false, new ModeDispatcher((byte) 3));
        coverPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                showBookAt(position);
            }
        });
        coverPager.setOnTouchListener(new TouchParentInterceptor((byte) 2));

        // Localize the welcome and books screens.
        ((TextView) findViewById(R.id.start_welcome_title)).setText(LocaleHelper.getString(R.string.start_welcome_title));
        ((TextView) findViewById(R.id.start_welcome_header)).setText(LocaleHelper.getString(R.string.start_header));
        funTitle.setText(LocaleHelper.getString(R.string.start_fun_title));
        funSubtitle.setText(LocaleHelper.getString(R.string.start_fun_subtitle));
        studyTitle.setText(LocaleHelper.getString(R.string.start_study_title));
        studySubtitle.setText(LocaleHelper.getString(R.string.start_study_subtitle));
        allTitle.setText(LocaleHelper.getString(R.string.start_all_title));
        allSubtitle.setText(LocaleHelper.getString(R.string.start_all_subtitle));
        ((TextView) continueButton).setText(LocaleHelper.getString(R.string.start_continue));
        hintText.setText(LocaleHelper.getString(R.string.start_hint));
        ((TextView) nextButton).setText(LocaleHelper.getString(R.string.start_get_started));
        ((TextView) notNowButton).setText(LocaleHelper.getString(R.string.start_not_now));

        if (savedInstanceState != null) {
            taste = savedInstanceState.getString("start_taste");
            showingBooks = savedInstanceState.getBoolean("start_swipe", false);
            startPage = savedInstanceState.getInt("start_page", 0);
        }
        updateTasteOptions();
        setEnabledWithAlpha(continueButton, taste != null);

        // Size the cover panel to the space left on screen, within fixed bounds.
        float density = getResources().getDisplayMetrics().density;
        // Font scales below 1 are treated as 1 so the reserved text space never shrinks.
        float fontScale = Math.max(1f, getResources().getConfiguration().fontScale);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int bottomClearance = Math.round(72 * density);
        // Text areas grow with the font scale (never counted below 1x).
        int topChrome = Math.round(128 * density * fontScale) + Math.round(216 * density) + bottomClearance;
        int maxCoverHeight = Math.round(280 * density);
        int minCoverHeight = Math.round(150 * density);
        // Clamped between 150dp and 280dp. At density 3, font scale 1 and a 2400px screen,
        // topChrome is 384 + 648 + 216 = 1248, so 1152 is clamped to 840.
        int chosenHeight = Math.max(minCoverHeight, Math.min(maxCoverHeight, screenHeight - topChrome));
        ViewGroup.LayoutParams coverLp = coverContainer.getLayoutParams();
        coverLp.height = chosenHeight;
        coverContainer.setLayoutParams(coverLp);

        // Books mode is only restored when a taste was also saved; otherwise the flag is reset so
        // the welcome panel is shown.
        if (showingBooks && taste != null) {
            // Restoring mid-swipe: straight to the shelf.
            enterBookMode();
            loadDashboard();
        } else {
            showingBooks = false;
            startPanel.setVisibility(View.VISIBLE);
            bookPanel.setVisibility(View.GONE);
        }

        // Back from the book shelf returns to the welcome screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            // The callback is always enabled, so on the welcome panel back is consumed and does
            // nothing.
            @Override public void handleOnBackPressed() {
                if (showingBooks) {
                    showingBooks = false;
                    startPanel.setVisibility(View.VISIBLE);
                    bookPanel.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        com.selnotra.notestore.utils.SystemBarsHelper.updateSystemBarIcons(this);
    }

    public static void setEnabledWithAlpha(View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.38f);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("start_taste", taste);
        outState.putBoolean("start_swipe", showingBooks);
        // The page is saved so the shelf can reopen on the same cover after recreation.
        if (coverPager != null) outState.putInt("start_page", coverPager.getCurrentItem());
    }

    /** Records one more shown prompt and, if known, the book it ended on. */
    public final void markShown(int lastBookId) {
        SharedPreferences prefs = getSharedPreferences("start_with_book", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pending", false);
        editor.putInt("shown", prefs.getInt("shown", 0) + 1);
        if (lastBookId > 0) {
            editor.putInt("last_id", lastBookId);
        }
        editor.apply();
    }

    // ---------------------------------------------------------- taste screen

    public final void styleOption(View option, TextView title, TextView subtitle, boolean selected) {
        option.setBackgroundResource(selected
                ? R.drawable.bg_cv_card_container_pink_one_card
                : R.drawable.bg_cv_card_container_default);
        int titleColor = getColor(selected ? R.color.color_medium_purple : R.color.color_dark_purple);
        int subtitleColor = getColor(selected ? R.color.color_medium_purple : R.color.color_purple);
        title.setTextColor(titleColor);
        subtitle.setTextColor(subtitleColor);
    }

    /** Re-style the taste cards for the current selection (background and text colors). */
    public final void updateTasteOptions() {
        styleOption(funOption, funTitle, funSubtitle, "fun".equals(taste));
        styleOption(studyOption, studyTitle, studySubtitle, "study".equals(taste));
        styleOption(allOption, allTitle, allSubtitle, "all".equals(taste));
    }

    // ------------------------------------------------------------ book screen

    public final void enterBookMode() {
        showingBooks = true;
        startPanel.setVisibility(View.GONE);
        bookPanel.setVisibility(View.VISIBLE);

        // Clears the old picks so a late reply from an earlier request is not rejected by the
        // isEmpty check in onSuccess.
        books.clear();
        // Disabled (dimmed) until the dashboard fetch delivers books.
        setEnabledWithAlpha(nextButton, false);
        titleText.setText("");
        authorText.setText("");
        countryText.setText("");
        counterText.setText(LocaleHelper.getString(R.string.start_loading_picks));
        // A null list gives three placeholder cards, matching the three dots.
        coverPager.setAdapter(new CoverAdapter(null));
        updateDots(3, 0);
    }

    /** Loads the dashboard lists for the chosen taste and fills the cover shelf. */
    public final void loadDashboard() {
        try {
            LoginData currentUser = BookBoard.isLoggedIn() ? BookBoard.getLoginData() : null;
            int userId = currentUser != null ? currentUser.getId() : -1;
            // "all" is sent as an empty taste; fun and study go through unchanged.
            String homeTaste = "all".equals(taste) ? "" : taste;
            int myId = ++requestId;
            // A null user id is sent when nobody is logged in or the id is not positive.
            BookBoard.instance.getRestApi().getDashboardDataFast(homeTaste, userId > 0 ? userId : null,
                    NetworkUtils.isNetworkAvailable(BookBoard.instance), new RestApiCallback() {
                        @Override
                        public void onSuccess(int requestCode, Object response) {
                            // Drops a stale reply: a newer request has started, the screen is
                            // closing, the user went back to the welcome panel, or the shelf is
                            // already filled. Comparing against requestId means only the most
                            // recent loadDashboard call may fill the shelf.
                            if (myId != requestId || closed || !showingBooks || !books.isEmpty()) return;
                            if (!(response instanceof DashboardResponse)) return;
                            DashboardResponse dashboard = (DashboardResponse) response;

                            // Keyed by book id and insertion-ordered, so a book listed in several
                            // sections appears once, at its first position (popular, then top
                            // sellers, then recommended).
                            LinkedHashMap<Integer, BookDescriptionModel> pool = new LinkedHashMap<>();
                            addEligibleBooks(pool, dashboard.getPopularBook());
                            addEligibleBooks(pool, dashboard.getTopSellBook());
                            addEligibleBooks(pool, dashboard.getRecommendedBook());
                            ArrayList<BookDescriptionModel> ordered = new ArrayList<>(pool.values());

                            ArrayList<BookDescriptionModel> picks = new ArrayList<>();
                            int poolSize = ordered.size();
                            if (poolSize != 0) {
                                // Rotate the window by how many prompts this device
                                // has already shown; the starting slot is derived
                                // once per device and stored.
                                SharedPreferences prefs = getSharedPreferences("start_with_book", MODE_PRIVATE);
                                int slot = prefs.getInt("slot", -1);
                                if (slot < 0) {
                                    int basis = 1;
                                    try {
                                        @SuppressLint("HardwareIds")
                                        String androidId = Settings.Secure.getString(
                                                getContentResolver(), Settings.Secure.ANDROID_ID);
                                        if (!TextUtils.isEmpty(androidId)) basis = androidId.hashCode();
                                    } catch (Exception ignored) {
                                    }
                                    // floorMod keeps the slot in 0..poolSize-1 even when the hash
                                    // is negative; with a pool of 7 and a hash of -10 the slot is
                                    // 4. The slot is stored once and reused, so it is not
                                    // re-derived if the pool size changes later.
                                    slot = Math.floorMod(basis, poolSize);
                                    prefs.edit().putInt("slot", slot).apply();
                                }
                                // Each prompt shown shifts the window by one. With slot 4, shown 5
                                // and a pool of 7, the offset is 9 mod 7 = 2.
                                int offset = Math.floorMod(slot + prefs.getInt("shown", 0), poolSize);
                                int lastId = prefs.getInt("last_id", 0);
                                // Don't start on the book we ended on last time.
                                if (poolSize > 1
                                        && ordered.get(offset).getBookId() == lastId) {
                                    offset = Math.floorMod(offset + 1, poolSize);
                                }
                                // At most five picks, wrapping around the pool. With a pool of 7
                                // and an offset of 5 the picks are indices 5, 6, 0, 1, 2.
                                int take = Math.min(5, poolSize);
                                for (int i = 0; i < take; i++) {
                                    picks.add(ordered.get(Math.floorMod(offset + i, poolSize)));
                                }
                            }

                            if (picks.isEmpty()) {
                                // No eligible books: show the empty state.
                                showEmptyState();
                                return;
                            }

                            books.clear();
                            books.addAll(picks);
                            coverPager.setAdapter(new CoverAdapter(books));
                            // Clamps the restored page into the new list; a saved page of 4
                            // against three picks opens on page 2, and a missing value opens on
                            // page 0.
                            int page = Math.max(0, Math.min(startPage, books.size() - 1));
                            coverPager.setCurrentItem(page, false);
                            showBookAt(page);
                            setEnabledWithAlpha(nextButton, true);
                        }

                        @Override
                        public void onApiError(int requestCode, Object error) {
                            // Shows the empty state only for the latest request while the shelf is
                            // still visible and unfilled.
                            if (myId == requestId && showingBooks && books.isEmpty()) showEmptyState();
                        }
                    });
        } catch (Exception e) {
            showEmptyState();
        }
    }

    public static void addEligibleBooks(LinkedHashMap<Integer, BookDescriptionModel> pool,
                                        java.util.List<BookDescriptionModel> list) {
        if (list == null) return;
        for (BookDescriptionModel book : list) {
            // Skips null entries, books without a positive id, and books rated 18 or above.
            if (book == null || book.getBookId() <= 0 || book.getAgeRating() >= 18) continue;
            String title = !TextUtils.isEmpty(book.getTitle()) ? book.getTitle()
                    : (book.getName() == null ? "" : book.getName());
            // A book needs a non-empty title or name to be shown; the first copy of a given id
            // wins.
            if (TextUtils.isEmpty(title) || pool.containsKey(book.getBookId())) continue;
            pool.put(book.getBookId(), book);
        }
    }

    public final void showEmptyState() {
        titleText.setText(LocaleHelper.getString(R.string.start_empty_title));
        authorText.setText("");
        countryText.setText("");
        counterText.setText("");
        // Passes a non-null list, which is still empty here, so the adapter reports zero pages
        // rather than placeholders.
        coverPager.setAdapter(new CoverAdapter(books));
        dotsLayout.removeAllViews();
        setEnabledWithAlpha(nextButton, false);
    }

    public final void updateDots(int count, int active) {
        dotsLayout.removeAllViews();
        float d = getResources().getDisplayMetrics().density;
        int size = Math.round(8 * d);
        int margin = Math.round(6 * d);
        int activeColor = getColor(R.color.color_yellow);
        int inactiveColor = getColor(R.color.color_light_grey);
        for (int i = 0; i < count; i++) {
            View dot = new View(this);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == active ? activeColor : inactiveColor);
            dot.setBackground(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            if (i > 0) lp.setMarginStart(margin);
            dotsLayout.addView(dot, lp);
        }
    }

    public final void showBookAt(int position) {
        // Ignores pages outside the list, such as the placeholder pages while loading.
        if (position < 0 || position >= books.size()) return;
        BookDescriptionModel book = books.get(position);

        String title = !TextUtils.isEmpty(book.getTitle())
                ? book.getTitle()
                : (book.getName() == null ? "" : book.getName());
        titleText.setText(title);

        String author = book.getAuthorName();
        authorText.setText(TextUtils.isEmpty(author) ? "" : author);

        String country = "";
        try {
            // A blank country or "Others" falls back to the worldwide label.
            String v = getSharedPreferences("MyPrefs", MODE_PRIVATE).getString("selectedCountry", "");
            if (v != null) {
                v = v.trim();
                if (!v.isEmpty() && !"Others".equalsIgnoreCase(v)) country = v;
            }
        } catch (Exception ignored) {
        }
        countryText.setText(TextUtils.isEmpty(country)
                ? LocaleHelper.getString(R.string.start_worldwide)
                : LocaleHelper.format(R.string.start_top_read_in, country));

        String tasteLabel = "study".equals(taste)
                ? LocaleHelper.getString(R.string.start_study_title)
                : ("all".equals(taste)
                ? LocaleHelper.getString(R.string.start_all_title)
                : LocaleHelper.getString(R.string.start_fun_title));
        // The counter is 1-based; the first of five picks reads as 1 of 5.
        counterText.setText(LocaleHelper.format(R.string.start_picked_counter, tasteLabel, position + 1, books.size()));

        updateDots(books.size(), position);
    }

    // ---------------------------------------------------------------- pager

    class CoverAdapter extends PagerAdapter {

        public final ArrayList<BookDescriptionModel> books;
        public final boolean placeholder; // no list yet: shows placeholder cards

        public CoverAdapter(ArrayList<BookDescriptionModel> books) {
            this.books = books;
            this.placeholder = (books == null);
        }

        @Override
        public final int getCount() {
            // Three placeholder cards while loading.
            return placeholder ? 3 : (books == null ? 0 : books.size());
        }

        @Override
        public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public final Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = getLayoutInflater().inflate(R.layout.item_start_cover, container, false);
            final View shine = page.findViewById(R.id.cover_shine);
            // The shine overlay is resized when the page is laid out.
            page.addOnLayoutChangeListener(new LayoutSizeListener(shine, (byte) 1));

            ImageView cover = page.findViewById(R.id.cover_image);
            // Shine drawable shown until a cover image replaces it.
            CoverShineDrawable shimmer =
                    CoverShineDrawable.createFromContext(StartWithBookActivity.this);
            cover.setImageDrawable(shimmer);
            shimmer.start();
            // Placeholder pages keep the shimmer only.
            if (!placeholder && books != null) {
                BookDescriptionModel book = books.get(position);
                // frontCover1 takes priority; blank values and the literal text "null" count as
                // missing, and then frontCover is tried.
                String url = (book.getFrontCover1() == null || book.getFrontCover1().trim().isEmpty()
                        || "null".equalsIgnoreCase(book.getFrontCover1().trim()))
                        ? "" : book.getFrontCover1().trim();
                if (url.isEmpty()) {
                    String fc = book.getFrontCover();
                    if (fc != null) {
                        fc = fc.trim();
                        if (!fc.isEmpty() && !"null".equalsIgnoreCase(fc)) url = fc;
                    }
                }
                if (!url.isEmpty()) {
                    // Relative paths are prefixed with the cover host; absolute URLs, file and
                    // content URIs, and paths beginning with "/" are used as they are.
                    if (!(url.startsWith("http://") || url.startsWith("https://")
                            || url.startsWith("file://") || url.startsWith("content://") || url.startsWith("/"))) {
                        url = "https://covers.example/" + url;
                    }
                }
                // No valid cover: show the local default cover.
                if (url.isEmpty()) {
                    cover.setImageResource(R.drawable.ic_no_data_available_new);
                } else {
                    loadImage(StartWithBookActivity.this, url, cover);
                }
            }

            container.addView(page);
            return page;
        }

        @Override
        public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
