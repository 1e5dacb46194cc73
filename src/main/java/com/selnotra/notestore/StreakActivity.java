package com.selnotra.notestore;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.selnotra.notestore.streak.GoalRingView;
import com.selnotra.notestore.streak.ReadingBarChartView;
import com.selnotra.notestore.streak.ReadingHeatmapView;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.SystemBarsHelper;
import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdLoadCallback2;
import unnamed.AnimatorUpdateHandler;
import unnamed.ModeDispatcher;
import unnamed.NamedThreadFactory3;
import unnamed.StreakActionRunnable;
import unnamed.StreakActivityCallback;
import unnamed.StreakClickListener;
import unnamed.TextUtils2;

public class StreakActivity extends BaseActivity {

    /**
     * This is the default offset value, 0.
     */
    public static final int DEFAULT_OFFSET = 0;

    /** DEFAULT_OFFSET under the name the merged dispatchers read (AdapterInitDispatcher). */
    public static final int INITIAL_STATE = DEFAULT_OFFSET;

    public final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory3((byte) 9));
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final AtomicBoolean loading = new AtomicBoolean(false);

    public Snapshot snapshot;
    public String[] weekdayNames;
    public Locale locale;

    public int requestId;
    public int goalMinutes = 30;

    public boolean monthView;
    public boolean animateBars = true;
    public boolean dataLoaded;
    public boolean pulseActive;
    /** A reward claim is on its way to the server. */
    public boolean pulseRunning;

    public AnimatorSet pulseAnimator;

    public String quoteTextValue = "";
    public String quoteAuthorValue = "";

    // ---------------- Views ----------------

    public TextView streakCountView;
    public TextView longestStreakView;
    public TextView todayMinutesView;
    public TextView weekMinutesView;
    public TextView goalMinutesView;
    public TextView goalSubtitleView;

    public GoalRingView goalRing;
    public LinearLayout goalContainer;

    public TextView selectedDayLabel;
    public TextView weekToggle;
    public TextView monthToggle;
    public TextView averageStatLabel;
    public ReadingBarChartView readingBarChart;

    public TextView totalStatLabel;
    public TextView dailyStatLabel;

    public ReadingHeatmapView readingHeatmap;

    public View bookDnaCard;
    public TextView streakStatLabel;
    public TextView bestStatLabel;
    public TextView daysStatLabel;

    public View quoteCard;
    public ImageView quoteImage;
    public TextView quoteText;
    public TextView quoteAuthor;

    public MaterialButton shareButton;
    public MaterialButton secondaryButton;
    public MaterialButton pulseButton;

    public LinearLayout adContainer;

    public View pulseHintView;
    public TextView hintTitle;
    public TextView hintSubtitle;
    public TextView hintBody;

    // ---------------- Lifecycle ----------------

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acrivity_streak);

        locale = LocaleHelper.toLocale(LocaleHelper.getLanguage(this));
        weekdayNames = DateFormatSymbols
                .getInstance(locale)
                .getShortWeekdays();

        setupToolbar(LocaleHelper.getString(R.string.reading_insights));

        Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            int headerBg = getColor(R.color.DASHBOARD_HEADER);
            int titleColor = getColor(R.color.DASHBOARD_HEADER_TEXT);

            toolbar.setBackgroundColor(headerBg);

            View appBar = findViewById(R.id.app_bar_layout);

            if (appBar != null) {
                appBar.setBackgroundColor(headerBg);
            }

            toolbar.setTitleTextColor(titleColor);

            if (toolbar.getNavigationIcon() != null) {
                // mutate() makes sure the tint only changes this toolbar's icon, not other users
                // of the same drawable.
                Drawable drawable = DrawableCompat.wrap(
                        toolbar.getNavigationIcon().mutate()
                );
                DrawableCompat.setTint(drawable, titleColor);
                toolbar.setNavigationIcon(drawable);
            }
        }

        streakCountView = findViewById(R.id.streak_days_value);
        longestStreakView = findViewById(R.id.streak_longest_value);
        todayMinutesView = findViewById(R.id.streak_today_value);
        weekMinutesView = findViewById(R.id.streak_week_minutes);
        goalMinutesView = findViewById(R.id.streak_goal_minutes);
        goalRing = findViewById(R.id.streak_goal_ring);
        goalContainer = findViewById(R.id.streak_goal_container);

        selectedDayLabel = findViewById(R.id.streak_chart_day_label);
        weekToggle = findViewById(R.id.streak_toggle_week);
        monthToggle = findViewById(R.id.streak_toggle_month);
        averageStatLabel = findViewById(R.id.streak_stat_average_label);
        readingBarChart = findViewById(R.id.streak_weekly_chart);

        totalStatLabel = findViewById(R.id.streak_stat_total_label);
        dailyStatLabel = findViewById(R.id.streak_stat_daily_label);

        readingHeatmap = findViewById(R.id.streak_contribution_heatmap);

        bookDnaCard = findViewById(R.id.book_dna_card);
        streakStatLabel = findViewById(R.id.streak_stat_streak_label);
        bestStatLabel = findViewById(R.id.streak_stat_best_label);
        daysStatLabel = findViewById(R.id.streak_stat_days_label);

        quoteCard = findViewById(R.id.motivational_quote_card);
        quoteImage = findViewById(R.id.quote_image);
        quoteText = findViewById(R.id.quote_text);
        quoteAuthor = findViewById(R.id.quote_author);

        shareButton = findViewById(R.id.share_progress_button);
        secondaryButton = findViewById(R.id.secondary_action_button);

        adContainer = findViewById(R.id.streak_ad_container);

        pulseHintView = findViewById(R.id.streak_pulse_hint);
        hintTitle = findViewById(R.id.pulse_hint_title);
        hintSubtitle = findViewById(R.id.pulse_hint_subtitle);
        hintBody = findViewById(R.id.pulse_hint_body);
        pulseButton = findViewById(R.id.streak_pulse_reminder_button);

        goalSubtitleView = findViewById(R.id.streak_goal_subtitle);

        refreshGoal();

        goalSubtitleView.setOnClickListener(
                new StreakClickListener(this, (byte) 0)
        );

        setStatLabel(R.id.stat_read, R.string.reading_insights_stat_reading);
        setStatLabel(
                R.id.stat_daily_avg,
                R.string.reading_insights_stat_daily_average
        );
        setStatLabel(
                R.id.stat_goal_days,
                R.string.reading_insights_stat_goal_days
        );

        setStatLabel(R.id.stat_total_read, R.string.reading_insights_stat_reading);
        setStatLabel(R.id.stat_daily, R.string.streak_stat_daily);
        setStatLabel(R.id.stat_active, R.string.reading_insights_stat_sessions);

        setProgressRow(
                R.id.btn_progress_toggle,
                R.string.reading_insights_action_open_my_books,
                R.color.DASHBOARD_QUICK_BLUE
        );

        setProgressRow(
                R.id.insights_rebuild_row,
                R.string.reading_insights_rebuild_all,
                R.color.DASHBOARD_QUICK_AMBER
        );

        setProgressRow(
                R.id.btn_progress_sync_now,
                R.string.reading_insights_rebuild_week,
                R.color.DASHBOARD_QUICK_GREEN
        );

        weekToggle.setOnClickListener(new StreakClickListener(this, (byte) 1));
        monthToggle.setOnClickListener(new StreakClickListener(this, (byte) 2));

        // The toggle styling is set from the monthView flag. The selected tab gets the card
        // background and full text colour; the other gets no background and muted text.
        boolean weekSelected = !monthView;

        weekToggle.setBackgroundResource(
                weekSelected ? R.drawable.bg_card : 0
        );

        weekToggle.setTextColor(
                getColor(weekSelected
                        ? R.color.DASHBOARD_CARD_TEXT
                        : R.color.DASHBOARD_CARD_TEXT_MUTED)
        );

        weekToggle.setSelected(weekSelected);

        monthToggle.setBackgroundResource(
                monthView ? R.drawable.bg_card : 0
        );

        monthToggle.setTextColor(
                getColor(monthView
                        ? R.color.DASHBOARD_CARD_TEXT
                        : R.color.DASHBOARD_CARD_TEXT_MUTED)
        );

        monthToggle.setSelected(monthView);

        readingBarChart.setOnBarSelectedListener(
                new StreakActivityCallback(this)
        );

        readingHeatmap.setOnDaySelectedListener(
                new HeatmapDaySelectedListener(this)
        );

        secondaryButton.setOnClickListener(
                new StreakActionListener(this, (byte) 0)
        );

        shareButton.setOnClickListener(
                new StreakClickListener(this, (byte) 3)
        );

        pulseButton.setOnClickListener(
                new StreakActionListener(this, (byte) 1)
        );

        View premiumAction = findViewById(R.id.btn_sync_books);

        premiumAction.setOnClickListener(new StreakClickListener(this, (byte) 4));

        SharedPreferences prefs = getSharedPreferences(
                "daily_motivation_pref",
                MODE_PRIVATE
        );

        // The date key uses Locale.US so the stored date string has the same digits whatever the
        // UI language is. Otherwise the comparison with quote_date could fail just because the
        // locale changed.
        String today = new SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.US
        ).format(new Date());

        String savedQuote = prefs.getString("quote_text", "");
        String savedDate = prefs.getString("quote_date", "");

        // The cached quote is reused only if it was saved today and is not blank. Otherwise a
        // fallback is shown at once and a fresh quote is fetched.
        if (today.equals(savedDate)
                && savedQuote != null
                && !savedQuote.trim().isEmpty()) {

            showQuote(
                    savedQuote,
                    prefs.getString("quote_author", ""),
                    prefs.getString("quote_image", ""),
                    false
            );

        } else {

            // The placeholder text is shown straight away so the card is never empty while the
            // request is in flight.
            showQuote(
                    LocaleHelper.getString(R.string.reading_keep_moving),
                    "",
                    "",
                    false
            );

            String url =
                    "https://api.reading-app.example/uploads/daily_motivation.php";

            StringRequest request = new StringRequest(
                    Request.Method.GET,
                    url,
                    new AdLoadCallback2(
                            this,
                            prefs,
                            today,
                            (byte) 11
                    ),
                    new ModeDispatcher((byte) 4)
            );

            // This tag is what onDestroy uses to cancel the request.
            request.setTag("streak_activity");

            BookBoard.getRequestQueue(getApplicationContext())
                    .add(request);
        }

        // The book DNA card and its request are skipped entirely for premium users.
        if (isPremium()) {

            bookDnaCard.setVisibility(View.GONE);

        } else {

            bookDnaCard.setVisibility(View.VISIBLE);

            String url =
                    "https://api.reading-app.example/uploads/book_dna.php";

            StringRequest request = new StringRequest(
                    Request.Method.POST,
                    url,
                    new StreakActivityCallback(this),
                    new StreakActivityCallback(this)
            ) {
                @Override
                public final Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();

                    params.put(
                            "user_id",
                            String.valueOf(BookBoard.currentUserId())
                    );

                    return params;
                }
            };

            request.setTag("streak_activity");

            BookBoard.getRequestQueue(getApplicationContext())
                    .add(request);
        }

        SharedPreferences pref = getApplicationContext()
                .getSharedPreferences("MyPref", MODE_PRIVATE);

        boolean adFree = pref.getBoolean("bookboard", false);

        // An ad-free flag skips both showing the ad container and starting the ad thread.
        if (adFree) {

            adContainer.setVisibility(View.GONE);

        } else {

            adContainer.setVisibility(View.VISIBLE);

            new Thread(new StreakActionRunnable(this, (byte) 4),
                    "streak-ads")
                    .start();
        }
    }

    @Override
    public final void onDestroy() {

        // The pulse is stopped, the executor shut down and pending main-thread posts removed
        // before super.onDestroy(). This keeps work from the background thread from touching views
        // after destruction.
        stopPulse();

        executor.shutdownNow();

        // Passing null removes every callback and message queued on this handler.
        mainHandler.removeCallbacksAndMessages(null);

        try {

            // Both network requests are tagged "streak_activity", so this cancels whichever of
            // them is still pending.
            BookBoard.getRequestQueue(
                    getApplicationContext()
            ).cancelAll("streak_activity");

        } catch (Exception ignored) {
        }

        super.onDestroy();
    }

    @Override
    public final void onResume() {

        super.onResume();

        SystemBarsHelper.updateSystemBarIcons(this);

        refreshGoal();

        // Each resume gets a new token, and the load task carries it. A result whose token no
        // longer matches requestId belongs to an older resume.
        int token = ++requestId;

        Runnable task =
                new StreakLoadTask(this, token, (byte) 1);

        try {

            // The executor is shut down in onDestroy, so a late resume can be rejected. That is
            // ignored rather than crashing.
            executor.execute(task);

        } catch (RejectedExecutionException ignored) {
        }
    }

    // ---------------- Snapshot Holder ----------------

    static final class Snapshot {

        public boolean hasData;
        public int streakDays;
        public int longestStreak;

        public int monthMinutes;
        public int booksRead;
        public int pagesRead;
        public int daysRead;

        public int bestDay;
        public int averageMinutes;

        /**
         * readFlags covers 7 days, while dailyMinutes and dayMillis cover 30 days. Index 29 of the
         * 30-day arrays is today.
         */
        public final boolean[] readFlags = new boolean[7];
        public final int[] dailyMinutes = new int[30];
        public final long[] dayMillis = new long[30];
        public int goalMinutes;

        public int weekMinutes;
        /**
         * This starts empty rather than null, so readers can iterate it without a check.
         */
        public int[] extraMinutes = new int[0];
        public boolean isMonthView;

        public Snapshot() {}
    }

    // ---------------- Goal ----------------

    public final void refreshGoal() {

        goalMinutes =
                GoalMinutesStore.getGoalMinutes(this);

        // Null checks let this run before views are bound or when a layout lacks these views.
        if (goalMinutesView != null) {

            goalMinutesView.setText(
                    LocaleHelper.formatString(
                            R.string.streak_goal_minutes_label,
                            goalMinutes
                    )
            );
        }

        if (goalSubtitleView != null) {

            goalSubtitleView.setText(
                    LocaleHelper.getString(
                            R.string.reading_set_goal
                    )
                            + " · "
                            + GoalMinutesStore.formatGoalMinutes(
                            goalMinutes,
                            this
                    )
            );
        }

        TextView goalDays =
                findViewById(R.id.goal_days_text);

        if (goalDays != null) {

            goalDays.setText(
                    LocaleHelper.formatString(
                            R.string.reading_goal_reached,
                            GoalMinutesStore.formatGoalMinutes(
                                    goalMinutes,
                                    this
                            )
                    )
            );
        }
    }

    // ---------------- Helpers ----------------

    public final void setProgressRow(
            int rowId,
            int titleText,
            int colorRes
    ) {

        View row = findViewById(rowId);

        if (row == null) return;

        TextView label =
                row.findViewById(R.id.progress_label);

        if (label != null) {
            label.setText(LocaleHelper.getString(titleText));
        }

        LinearProgressIndicator indicator =
                row.findViewById(
                        R.id.progress_indicator
                );

        if (indicator != null) {
            indicator.setIndicatorColor(
                    getColor(colorRes)
            );
        }
    }

    public final void setProgressPercent(
            int rowId,
            int percent
    ) {

        View row = findViewById(rowId);

        if (row == null) return;

        // The value is clamped to 0 to 100, so 130 shows "100%" and -5 shows "0%".
        int safe =
                Math.max(0, Math.min(100, percent));

        TextView label =
                row.findViewById(R.id.progress_percent);

        if (label != null) {

            label.setText(
                    String.format(
                            locale,
                            "%d%%",
                            safe
                    )
            );
        }

        LinearProgressIndicator indicator =
                row.findViewById(
                        R.id.progress_indicator
                );

        if (indicator != null) {

            indicator.setProgressCompat(safe, true);
        }
    }

    public final void setStatLabel(
            int rowId,
            int labelText
    ) {

        View row = findViewById(rowId);

        if (row == null) return;

        TextView label =
                row.findViewById(R.id.stat_label);

        if (label != null) {

            label.setText(
                    LocaleHelper.getString(labelText)
            );
        }
    }

    public final void setStatValue(
            int rowId,
            String value
    ) {

        View row = findViewById(rowId);

        if (row == null) return;

        TextView valueView =
                row.findViewById(R.id.stat_value);

        if (valueView != null) {

            valueView.setText(value);
        }
    }

    public final String getWeekdayName(int dow) {
        // Index 0 of the short weekday array is not a weekday; Calendar days run from 1 (SUNDAY)
        // to 7. Any index outside 1 to length - 1 returns an empty string.
        if (weekdayNames == null || dow < 1 || dow >= weekdayNames.length) return "";
        String value = weekdayNames[dow];
        // Dots are removed, so an abbreviation such as "Mon." becomes "Mon".
        return value == null ? "" : value.replace(".", "");
    }

    public static String formatMinutes(int minutes) {

        // Negative minutes are treated as 0. At 60 or more, hours and minutes are shown, for
        // example 135 becomes 2 h and 15 min.
        int safe = Math.max(0, minutes);

        if (safe >= 60) {

            return LocaleHelper.formatString(
                    R.string.time_hm,
                    safe / 60,
                    safe % 60
            );

        } else {

            return LocaleHelper.formatString(
                    R.string.time_m,
                    safe
            );
        }
    }

    public static int getMapMinutes(
            String key,
            TreeMap<String, Integer> map
    ) {

        // A missing key or a negative stored value both count as 0 minutes.
        Integer v = map.get(key);

        return v == null
                ? 0
                : Math.max(0, v);
    }

    /**
     * The text is shortened one character at a time until text plus "…" fits, but never below one
     * character. So a single wide character can still go past maxWidth.
     */
    public static String ellipsize(String text, Paint paint, float maxWidth) {
        if (text == null) return "";
        if (paint.measureText(text) <= maxWidth) return text;
        String value = text;
        while (value.length() > 1 && paint.measureText(value + "…") > maxWidth) {
            value = TextUtils2.trimSuffix(1, 0, value);
        }
        return value + "…";
    }

    /** drawWrappedText under the name the share-card task calls (MultiTaskRunnable). */
    public static float drawQuote(Canvas canvas, Paint paint, String quote) {
        return drawWrappedText(canvas, paint, quote);
    }

    // Draws the text word-wrapped from y = 900, ellipsizing the last line once the next one would pass y = 1150.
    public static float drawWrappedText(Canvas canvas, Paint paint, String text) {
        // The layout uses fixed pixel values: lines start at x = 75 and are at most 930 wide, with
        // 70 between baselines, starting at y = 900. Lines are drawn at 900, 970, 1040 and 1110.
        // One more line would reach 1180, which is past 1150, so the fourth line is the last and
        // gets ellipsized.
        float lineHeight = 70f;
        float y = 900f;
        float max = 1150f;
        if (text == null || text.trim().isEmpty()) return y;
        String[] words = text.trim().split("\\s+");
        StringBuilder line = new StringBuilder();
        for (String word : words) {
            String next = line.length() == 0 ? word : line + " " + word;
            // A single word wider than 930 is never wrapped on its own, because line is empty at
            // that point. It is placed on the line and ellipsized only when drawn.
            if (paint.measureText(next) > 930f && line.length() > 0) {
                if (y + lineHeight > max) {
                    canvas.drawText(ellipsize(line + "…", paint, 930f), 75f, y, paint);
                    return y;
                }
                canvas.drawText(line.toString(), 75f, y, paint);
                y += lineHeight;
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(next);
            }
        }
        if (line.length() > 0) {
            canvas.drawText(ellipsize(line.toString(), paint, 930f), 75f, y, paint);
        }
        // Returns the baseline of the last line drawn, or 900 for blank text.
        return y;
    }

    public final void bindChart(boolean animate) {
        if (snapshot == null) return;
        // Every snapshot array holds 30 days, oldest first, with today in the last slot. Week view
        // takes the last 7 slots, so start is 30 - 7 = 23; month view takes all 30, so start is 0.
        int size = monthView ? 30 : 7;
        int start = 30 - size;
        int[] values = new int[size];
        String[] labels = new String[size];
        String[] details = new String[size];
        boolean[] showLabels = new boolean[size];
        Calendar cal = Calendar.getInstance();
        for (int i = 0; i < size; i++) {
            values[i] = snapshot.dailyMinutes[start + i];
            cal.setTimeInMillis(snapshot.dayMillis[start + i]);
            labels[i] = monthView ? String.format(locale, "%d", cal.get(Calendar.DAY_OF_MONTH)) : getWeekdayName(cal.get(Calendar.DAY_OF_WEEK));
            details[i] = formatMinutes(values[i]);
            // In month view, only every sixth bar counted back from today is labelled. With size
            // 30, indices 29, 23, 17, 11, 5 get labels, so today always has one. Week view labels
            // every bar.
            showLabels[i] = !monthView || (size - 1 - i) % 6 == 0;
        }
        ReadingBarChartView chart = readingBarChart;
        int goal = goalMinutes;
        String goalNote = LocaleHelper.formatString(R.string.streak_weekly_daily_goal_note, goal);
        int lastIndex = size - 1;
        chart.values = values.clone();
        String[] chartLabels = new String[size];
        for (int i = 0; i < size; i++) {
            chartLabels[i] = labels[i] == null ? "" : labels[i];
        }
        chart.labels = chartLabels;
        String[] chartDetails = new String[size];
        for (int i = 0; i < size; i++) {
            chartDetails[i] = details[i] == null ? "" : details[i];
        }
        chart.details = chartDetails;
        chart.labeled = new boolean[size];
        for (int i = 0; i < size; i++) {
            chart.labeled[i] = showLabels[i];
        }
        // Clamped to at least 1 so the chart never gets a zero goal, even if the stored goal is 0
        // or negative.
        chart.goal = Math.max(1, goal);
        chart.caption = goalNote == null ? "" : goalNote;
        chart.markedIndex = lastIndex;
        // lastIndex is size - 1, so it is always in range here and today starts out selected.
        chart.selectedIndex = lastIndex >= 0 && lastIndex < size ? lastIndex : -1;
        // A running animation is cancelled before a new one is created, so two animators never
        // drive chart.progress at once.
        ValueAnimator previous = chart.animator;
        if (previous != null) {
            previous.cancel();
        }
        // The chart only animates when attached to a window. Otherwise progress jumps to 1 and the
        // chart redraws, so the bars are never left stuck at 0.
        if (animate && chart.isAttachedToWindow()) {
            chart.animator = ValueAnimator.ofFloat(0f, 1f);
            chart.animator.setDuration(550);
            chart.animator.setInterpolator(new DecelerateInterpolator());
            chart.animator.addUpdateListener(new AnimatorUpdateHandler(chart, (byte) 6));
            chart.animationProgress = 0f;
            chart.animator.start();
        } else {
            chart.animationProgress = 1f;
            chart.invalidate();
        }
        updateSelectedDay(lastIndex);
        int total = 0;
        int activeDays = 0;
        int goalDays = 0;
        for (int value : values) {
            total += value;
            if (value > 0) activeDays++;
            // This compares against the real goalMinutes, not the clamped chart goal. A goal of 0
            // therefore counts every day, including days with no reading.
            if (value >= goalMinutes) goalDays++;
        }
        // The average counts active days only. For example, 90 minutes over 3 days with reading
        // out of 7 gives 30, not 12. No active days gives 0, which also avoids dividing by zero.
        int average = activeDays == 0 ? 0 : total / activeDays;
        setStatValue(R.id.stat_read, formatMinutes(total));
        setStatValue(R.id.stat_daily_avg, formatMinutes(average));
        setStatValue(R.id.stat_goal_days, String.format(locale, "%d/%d", goalDays, size));
    }

    public final void updateSelectedDay(int index) {
        if (snapshot == null) return;
        int size = monthView ? 30 : 7;
        if (index < 0 || index >= size) return;
        // Maps the visible index to a slot in the 30-day arrays. In week view, index 6 becomes
        // slot 29, which is today.
        int global = 30 - size + index;
        String day;
        // The last visible bar is always today, so it shows the localized "today" text instead of
        // a date.
        if (index == size - 1) {
            day = LocaleHelper.getString(R.string.time_today);
        } else {
            day = new SimpleDateFormat("EEE, d MMM", locale).format(new Date(snapshot.dayMillis[global]));
        }
        selectedDayLabel.setText(LocaleHelper.formatString(R.string.streak_selected_day_format, day, formatMinutes(snapshot.dailyMinutes[global])));
    }

    public final void showQuote(String quote, String author, String imageUrl, boolean animate) {
        // Async callbacks can arrive after the activity is finishing, so views are not touched
        // then.
        if (isFinishing() || isDestroyed()) return;
        // Blank or null quotes fall back to the default text. Without an author, the brand name is
        // shown instead of a dash line.
        String safeQuote = quote == null || quote.trim().isEmpty() ? LocaleHelper.getString(R.string.reading_keep_moving) : quote.trim();
        String safeAuthor = author == null ? "" : author.trim();
        quoteTextValue = safeQuote;
        quoteAuthorValue = safeAuthor;
        quoteText.setText(safeQuote);
        quoteAuthor.setText(safeAuthor.isEmpty() ? LocaleHelper.getString(R.string.brand_name) : "— " + safeAuthor);
        // Without an image URL, the bundled background is shown. Glide uses the same drawable as
        // placeholder and on error, so the card never shows an empty image.
        if (imageUrl == null || imageUrl.trim().isEmpty()) {
            quoteImage.setImageResource(R.drawable.background_bookboard);
        } else {
            Glide.with(this).load(imageUrl.trim()).placeholder(R.drawable.background_bookboard).error(R.drawable.background_bookboard).centerCrop().into(quoteImage);
        }
        if (animate) {
            quoteCard.setAlpha(0f);
            quoteCard.animate().alpha(1f).setDuration(400).start();
        }
    }

    /** The reward hint of the last claim is still on screen. */
    public final boolean isRewardPending() {
        return hintBody != null && hintBody.getVisibility() == View.VISIBLE;
    }

    /** Loads the numbers again after a claim, under a new token. */
    public final void refreshStreak() {
        int token = ++requestId;
        try {
            executor.execute(new StreakLoadTask(this, token, (byte) 1));
        } catch (RejectedExecutionException ignored) {
        }
    }

    public final void startPulse() {
        // The pulse does not start twice and only runs while the hint is visible.
        if (pulseActive || pulseHintView.getVisibility() != View.VISIBLE) return;
        pulseActive = true;
        ValueAnimator x = ObjectAnimator.ofFloat(pulseButton, View.SCALE_X, 1f, 1.06f, 1f);
        ValueAnimator y = ObjectAnimator.ofFloat(pulseButton, View.SCALE_Y, 1f, 1.06f, 1f);
        // The animation repeats forever, so only stopPulse or onDestroy ends it.
        x.setRepeatCount(ValueAnimator.INFINITE);
        y.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator = new AnimatorSet();
        pulseAnimator.playTogether(x, y);
        pulseAnimator.setDuration(1100);
        pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        pulseAnimator.start();
    }

    /**
     * Scale is reset after cancelling because cancel() can leave the button stopped partly
     * enlarged. This is safe to call before the views exist.
     */
    public final void stopPulse() {
        pulseActive = false;
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        if (pulseButton != null) {
            pulseButton.setScaleX(1f);
            pulseButton.setScaleY(1f);
        }
    }
}
