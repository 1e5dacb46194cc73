package com.selnotra.notestore.dashboard.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.GoalMinutesStore;
import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.selnotra.notestore.ReadingStreakStore;
import com.selnotra.notestore.author.AuthorsAdapter;
import com.selnotra.notestore.author.ViewAuthorsActivity;
import com.selnotra.notestore.books.BooksAdapterClickListener;
import com.selnotra.notestore.books.ClassicBookAdapter;
import com.selnotra.notestore.books.CategoryChipAdapter;
import com.selnotra.notestore.books.PremiumBookAdapter;
import com.selnotra.notestore.books.adapters.BooksAdapter;
import com.selnotra.notestore.books.adapters.BooksAdapterGrid;
import com.selnotra.notestore.books.adapters.BooksMirrorAdapter;
import com.selnotra.notestore.books.model.DashboardResponse;
import com.selnotra.notestore.dashboard.BecauseYouReadPushScheduler;
import com.selnotra.notestore.dashboard.BecauseYouReadStore;
import com.selnotra.notestore.dashboard.BookLanguages;
import com.selnotra.notestore.dashboard.DashboardUi;
import com.selnotra.notestore.dashboard.HeroBookCache;
import com.selnotra.notestore.dashboard.HeroSlides;
import com.selnotra.notestore.dashboard.RecentlyViewedStore;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.dashboard.model.Configuration;
import com.selnotra.notestore.dashboard.model.SliderModel;
import com.selnotra.notestore.library.ContinueReadingInsets;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.library.ShelfBookIds;
import com.selnotra.notestore.library.ShelfStatusStore;
import com.selnotra.notestore.models.response.BookDescriptionResponse;
import com.selnotra.notestore.models.response.BookDetailModel;
import com.selnotra.notestore.models.response.LoginData;
import com.selnotra.notestore.networks.ApiError;
import com.selnotra.notestore.networks.RestApiCallback;
import com.selnotra.notestore.utils.AdMobIds;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.utils.AdViewCleanup;
import com.selnotra.notestore.utils.AdultCovers;
import com.selnotra.notestore.utils.AppExecutors;
import com.selnotra.notestore.utils.Common;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.MvpView;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.SafeGridLayoutManager;
import com.selnotra.notestore.utils.SharedPrefUtils;
import com.selnotra.notestore.utils.SoftHaptics;
import com.selnotra.notestore.utils.SwipeMainAdapter;
import com.selnotra.views.shimmer.ShimmerRecyclerView;
import com.bumptech.glide.Glide;
import com.github.selnotra.AutoScrollViewPager;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest;
import com.google.android.material.button.MaterialButton;
import com.selnotra.notestore.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.tbuonomo.viewpagerdotsindicator.attacher.ViewPagerAttacher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AccountDeleteListener;
import unnamed.CaptureCallbackTask;
import unnamed.BecauseYouReadUpdater;
import unnamed.CardEndAction;
import unnamed.ConsumerDispatcher;
import unnamed.DashboardTask;
import unnamed.DeferredActionRunnable2;
import unnamed.DispatchRunnable3;
import unnamed.HomeFragmentClickListener;
import unnamed.HomeFragmentTask;
import unnamed.HomeScrollRunnable;
import unnamed.ObserverDispatcher;

public class HomeFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener, RestApiCallback, MvpView, BooksAdapterClickListener {
    public static boolean autoScrollEnabled = true;
    public static StudyFragment studyFragment;
    public static NotesFragment notesFragment;
    public static VideoFragment videoFragment;
    public static FunFragment funFragment;
    /** Grows when the view is destroyed or a new scroll starts; posted tasks of an older value do nothing. */
    public int postGeneration;
    public RelativeLayout bannerLayout;
    public boolean scrollPending;
    public LinearLayout bookboardBanner;
    public Context context;
    public TextView heroTitle;
    public TextView heroDescription;
    public int selectedLanguageIndex;
    public TextView discountLabel;
    public TextView reviewCount;
    public TextView priceNote;
    public TextView ageLabel;
    public FrameLayout formatBadge;
    public TextView priceText;
    public TextView originalPriceText;
    public TextView moreLink;
    public ImageView coverImage;
    public ImageView backCoverImage;
    public ImageView formatIcon;
    public RelativeLayout discountLayout;
    public RelativeLayout heroContainer;
    public RatingBar ratingBar;
    public AuthorsAdapter authorsAdapter;
    public BooksAdapter featuredBooksAdapter;
    public BooksAdapter bsAdapter;
    /** The book ids the recently-viewed row shows, e.g. "12,7,"; "" when none are bound. */
    public String selectedLanguage = "";
    public LinearLayout authorsSection;
    public SwipeMainAdapter heroSlidesAdapter;
    public Handler refreshHandler;
    public BooksMirrorAdapter mirrorBooksAdapter;
    public Runnable refreshRunnable;
    public BooksAdapterGrid topGridAdapter;
    public AdView bannerAdView;
    public BooksAdapterGrid bottomGridAdapter;
    public boolean bannerRequested;
    public CategoryChipAdapter categoryAdapter;
    public TextView popularLink;
    public ShimmerRecyclerView popularRecycler;
    public TextView recommendedLink;
    public ShimmerRecyclerView topGridRecycler;
    public TextView topSellLink;
    public ShimmerRecyclerView bottomGridRecycler;
    public TextView topSearchLink;
    public ShimmerRecyclerView mirrorRecycler;
    public TextView bestAuthorLink;
    public ShimmerRecyclerView premiumRecycler;
    public TextView premiumLink;
    public ShimmerRecyclerView classicRecycler;
    public TextView classicLink;
    public View rootView;
    public View becauseYouReadView;
    public TextView welcomeText;
    public DashboardActivity dashboardActivity;
    public BooksAdapter becauseYouReadAdapter;
    public AutoScrollViewPager heroPager;
    public View recommendedSection;
    public TextView heroSubtitle;
    public TextView recommendedTitle;
    public NestedScrollView contentScroll;
    public BooksAdapter recommendedAdapter;
    public LinearLayout fallbackContainer;
    public int executorRequestId;
    public LinearLayout searchBox;
    public boolean dataLoaded;
    public MaterialButton myBooksButton;
    public DashboardResponse dashboardResponse;
    public MaterialButton retryButton;
    public ArrayList pendingBooks;
    public PremiumBookAdapter premiumAdapter;
    public ClassicBookAdapter classicAdapter;
    public int heroCacheKey;
    public LinearLayout shimmerContainer;
    public boolean becauseYouReadReady;
    public RecyclerView authorsRecycler;
    public int loadRequestId;
    public RelativeLayout skeletonLayout;
    public final HashSet excludedBookIds = new HashSet();
    public final HomeScrollRunnable delayedLoadTask = new HomeScrollRunnable(this, (byte) 0);
    public int heroBookId = 0;
    public int heroAgeRating = 0;
    public String pendingMarker = "";
    public String resumeMarker = "";
    public boolean dataRequested = false;
    public final Handler mainLooperHandler = new Handler(Looper.getMainLooper());

    public HomeFragment() {
        new AtomicBoolean(false);
    }

    public static void refreshOpenFragments() {
        StudyFragment sf = studyFragment;
        if (sf != null && sf.rootView != null) {
            sf.isLoading = false;
            sf.loadDashboardData();
        }
        NotesFragment nf = notesFragment;
        if (nf != null && nf.rootView != null) {
            nf.dataRequested = false;
            nf.loadData();
        }
        VideoFragment vf = videoFragment;
        if (vf != null && vf.isAdded() && vf.getView() != null) {
            vf.reloadFeatured();
            vf.reloadLists();
            vf.reloadExtras();
        }
        FunFragment ff = funFragment;
        if (ff != null && ff.rootView != null) {
            ff.dataRequested = false;
            ff.loadData();
        }
    }

    public static void unregisterFragment(Fragment fragment) {
        if (studyFragment == fragment) {
            studyFragment = null;
        }
        if (notesFragment == fragment) {
            notesFragment = null;
        }
        if (videoFragment == fragment) {
            videoFragment = null;
        }
        if (funFragment == fragment) {
            funFragment = null;
        }
    }

    /**
     * Returns at most the first 12 books. A list of 12 or fewer is returned as the same instance,
     * not a copy.
     */
    public static List truncateBooks(ArrayList arrayList) {
        if (arrayList.isEmpty()) {
            return new ArrayList();
        }
        int size = arrayList.size();
        return size <= 12 ? arrayList : new ArrayList(arrayList.subList(0, 12));
    }

    /**
     * Converts up to 12 shelf entries into book models. Entries with an empty id, or an id that
     * neither resolves nor parses to a positive number, are dropped. Any exception drops only that
     * entry.
     */
    public static ArrayList toBookModels(List list) {
        ArrayList<BookDescriptionModel> bookDescriptionModels = new ArrayList();
        if (list.isEmpty()) {
            return bookDescriptionModels;
        } else {
            // The limit of 12 counts entries read, not models produced, so skipped entries reduce
            // the output.
            for (int i = 0; i < Math.min(12, list.size()); ++i) {
                ShelfStatusStore.Entry entry = (ShelfStatusStore.Entry) list.get(i);
                if (entry != null) {
                    String string = entry.bookId;
                    if (!TextUtils.isEmpty(string)) {
                        try {
                            BookDescriptionModel bookDescriptionModel = new BookDescriptionModel();
                            bookDescriptionModel.setShelfOpenId(string);
                            // A mapped id is preferred. Otherwise the raw id must parse as a
                            // positive integer.
                            Integer integer = ShelfBookIds.resolveBookId(string);
                            if (integer != null) {
                                bookDescriptionModel.setBookId(integer);
                            } else {
                                int i2 = Integer.parseInt(string.trim());
                                if (i2 <= 0) {
                                    continue;
                                }
                                bookDescriptionModel.setBookId(i2);
                            }
                            bookDescriptionModel.setName(entry.title);
                            // entry.cover is trimmed without a null check. A null cover throws
                            // here and the catch drops the entry.
                            String cover = entry.cover.trim();
                            String string2 = "";
                            if (!cover.isEmpty()) {
                                if (!cover.startsWith("http://") && !cover.startsWith("https://") && !cover.startsWith("file://")) {
                                    cover.startsWith("/");
                                }
                                string2 = cover;
                            }
                            // The same cover value is set as both front covers. An empty cover
                            // leaves both empty.
                            bookDescriptionModel.setFrontCover(string2);
                            bookDescriptionModel.setFrontCover1(string2);
                            bookDescriptionModels.add(bookDescriptionModel);
                        } catch (Exception e) {
                        }
                    }
                }
            }
            return bookDescriptionModels;
        }
    }

    /**
     * Each call takes a new request id. A callback carrying an older id can then be recognised as
     * stale. onDestroyView also bumps the id.
     */
    public final void loadBecauseYouRead() {
        if (getContext() != null && becauseYouReadView != null && becauseYouReadAdapter != null) {
            int requestId = ++loadRequestId;
            BecauseYouReadStore.load(getContext(), new BecauseYouReadUpdater(this, requestId));
        }
    }

    /**
     * Scrolls the content so the because-you-read section sits 24dp below the top of the scroll
     * view. Without a scroll view, it asks the system to bring the section on screen.
     */
    public final void scrollToBecauseYouRead() {
        View section = this.becauseYouReadView;
        if (section != null) {
            try {
                if (contentScroll != null) {
                    int[] sectionLocation = new int[2];
                    int[] scrollLocation = new int[2];
                    section.getLocationOnScreen(sectionLocation);
                    contentScroll.getLocationOnScreen(scrollLocation);
                    // Keep a 24dp gap above the section
                    int topGap = (int) (getResources().getDisplayMetrics().density * 24.0F);
                    int scrollY = contentScroll.getScrollY();
                    // Screen offset of the section inside the scroll view, plus the current
                    // scroll, minus the gap. Negative targets are clamped to 0.
                    int target = sectionLocation[1] - scrollLocation[1] + scrollY - topGap;
                    contentScroll.smoothScrollTo(0, Math.max(0, target));
                    return;
                }
                Rect rect = new Rect();
                becauseYouReadView.getDrawingRect(rect);
                becauseYouReadView.requestRectangleOnScreen(rect, true);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The fallback view is shown only when the featured list is empty, so loaded content is not
     * hidden by a later error. Clearing dataRequested lets retry fetch again.
     */
    public final void showEmptyState() {
        if (this.rootView != null) {
            BooksAdapter adapter = this.featuredBooksAdapter;
            if (adapter != null && adapter.items.size() <= 0) {
                DashboardUi.fadeOutAndHide(this.skeletonLayout);
                BaseActivity.hideView(this.contentScroll);
                BaseActivity.showView(fallbackContainer);
                dataRequested = false;
            }
        }
    }

    public final void updateSlideHint() {
        if (heroSubtitle != null) {
            ViewPager pager = this.heroPager;
            if (pager != null && heroSlidesAdapter != null) {
                int position = 0;
                try {
                    position = pager.getCurrentItem();
                } catch (Exception ignored) {
                }
                ArrayList slides = heroSlidesAdapter.slides;
                // The hint is hidden while a book slide is shown
                boolean bookSlide = position >= 0 && position < slides.size() && ((SliderModel) slides.get(position)).isBookSlide();
                heroSubtitle.setVisibility(bookSlide ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Resets the seven day flags and times when the ISO week or year changes. It then draws
     * today's remaining goal time and the week strip.
     */
    public final void updateWeeklyGoal() {
        // Calendar set up for ISO week numbers
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Monday start with a 4-day minimal first week gives ISO-8601 week numbering.
        calendar.setMinimalDaysInFirstWeek(4);
        int currentWeek   = calendar.get(Calendar.WEEK_OF_YEAR);
        int currentYear   = calendar.get(Calendar.YEAR);

        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // Reset the week if it changed
        int savedWeek = prefs.getInt("saved_week", -1);
        int savedYear = prefs.getInt("saved_year", -1);

        // The year is compared too, so the same week number in a new year still resets the week.
        if (savedWeek != currentWeek || savedYear != currentYear) {
            // New week detected → reset everything
            SharedPreferences.Editor editor = prefs.edit();

            for (int i = 0; i < 7; i++) {
                editor.putBoolean("week" + i, false);   // reset day completion flags
                editor.putInt("weekTime" + i, 0);       // reset daily time
            }

            editor.putInt("saved_week", currentWeek);
            editor.putInt("saved_year", currentYear);
            editor.apply();
        }

        TextView  goalTime    = rootView.findViewById(R.id.goalTime);
        ProgressBar goalBar   = rootView.findViewById(R.id.goalBar);

        // Daily goal in seconds and milliseconds
        int dailyGoalSeconds = GoalMinutesStore.getGoalMinutes(context) * 60;
        long totalGoalMs = GoalMinutesStore.getGoalMinutes(context) * 60000L;

        // A max of at least 1 keeps the bar valid when the goal is 0 minutes.
        goalBar.setMax(Math.max(1, dailyGoalSeconds));

        long timeSpent = BookBoard.instance.getTodayReadingTime();

        // Reading time is capped at the goal, so the bar and the remaining time never go past it.
        long logicalSpent = Math.min(timeSpent, totalGoalMs);
        long remainingMs = Math.max(0, totalGoalMs - logicalSpent);
        long remainingSec = remainingMs / 1000;
        int  progressSecForBar = (int) (logicalSpent / 1000);

        goalBar.setProgress(Math.min(progressSecForBar, dailyGoalSeconds));

        // Remaining-time label
        if (remainingMs <= 0L) {
            goalBar.setProgress(dailyGoalSeconds);
            goalTime.setText(LocaleHelper.getString(R.string.home_goal_done));
        } else {
            long secInRemaining = remainingSec % 60;
            long minInRemaining = remainingSec / 60;
            String label;
            // Remaining times from an hour up show as "h hr m min", for example 5400 s gives "1 hr
            // 30 min". Shorter times use minutes and seconds, for example 95 s gives "1 : 35 Min".
            if (minInRemaining >= 60) {
                long h = minInRemaining / 60;
                long m = minInRemaining % 60;
                label = (m == 0) ? h + " hr" : h + " hr " + m + " min";
            } else {
                label = String.format(Locale.US,
                    "%d : %02d Min",
                    minInRemaining, secInRemaining);
            }
            goalTime.setText(LocaleHelper.getFormattedString(R.string.home_goal_left, label));
        }

        // Week strip: achieved days and bold for today
        View[] days = {
            rootView.findViewById(R.id.streak_day_1), rootView.findViewById(R.id.streak_day_2), rootView.findViewById(R.id.streak_day_3),
            rootView.findViewById(R.id.streak_day_4), rootView.findViewById(R.id.streak_day_5), rootView.findViewById(R.id.streak_day_6),
            rootView.findViewById(R.id.streak_day_7)};

        TextView[] texts = {
            rootView.findViewById(R.id.streak_day_label_1), rootView.findViewById(R.id.streak_day_label_2), rootView.findViewById(R.id.streak_day_label_3),
            rootView.findViewById(R.id.streak_day_label_4), rootView.findViewById(R.id.streak_day_label_5), rootView.findViewById(R.id.streak_day_label_6),
            rootView.findViewById(R.id.streak_day_label_7)};

        Calendar cal = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Adding 5 modulo 7 maps Monday=2 to 0 and
        // Sunday=1 to 6, which matches the week0..week6 keys.
        int todayIndex = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7; // 0-Monday … 6-Sunday

        for (int i = 0; i < 7; i++) {
            boolean achieved = prefs.getBoolean("week" + i, false);
            days[i].setBackgroundResource(achieved ? R.drawable.bg_streak_day_done : R.drawable.bg_streak_day_missed);
            if (i == todayIndex) {
                texts[i].setTextColor(context.getColor(R.color.studio_accent));
                texts[i].setTypeface(null, Typeface.BOLD);
            }
        }
    }

    /**
     * Fills the hero card from a book, or hides the card and back cover for null. Cover, age badge
     * and blur, format badge, price, discount, rating and reviews are all set every time, so
     * nothing from an earlier book is left behind.
     */
    /** Opens a book of the home shelves (the mirror shelf) as the hero card does: an ad break, then its page. */
    public final void openBook(BookDescriptionModel book) {
        if (book == null || book.getBookId() == 0) {
            return;
        }
        BaseActivity.cacheBook(book);
        new HomeFragmentTask(this, book.getBookId(), (byte) 0).run();
    }

    public final void bindHeroBook(BookDescriptionModel bookDetail) {
        if (bookDetail != null) {
            BaseActivity.showView(heroContainer);
            heroBookId = bookDetail.getBookId();
            heroAgeRating = bookDetail.getAgeRating();
            heroTitle.setText(bookDetail.getName());
            heroDescription.setText(bookDetail.getDescription());
            Context ctx = (getActivity() == null) ? this.context : getActivity();
            String format = bookDetail.getFormat() != null ? bookDetail.getFormat() : "";
            String authorName = bookDetail.getAuthorName() != null ? bookDetail.getAuthorName() : "";
            // For this author, getFrontCover is used as the full URL. Other covers are relative
            // paths under the CDN base.
            boolean isOwnAuthor = authorName.contains("JANE SAMPLE");
            if (!isOwnAuthor) {
                String coverUrl = "https://cdn.notes-shop.example/" + bookDetail.getFrontCover1();

                try {
                    BaseActivity.loadImage(ctx, coverUrl, coverImage);
                } catch (Exception ex) {
                    coverImage.setImageResource(R.drawable.no_image_placeholder);
                }
            } else {
                String coverUrl = String.valueOf(bookDetail.getFrontCover());
                try {
                    BaseActivity.loadImage(ctx, coverUrl, coverImage);
                } catch (Exception ex) {
                    coverImage.setImageResource(R.drawable.no_image_placeholder);
                }
            }
            boolean isAudio = format.contains("audio");
            boolean isVideo = format.contains("video");
            if (isAudio) {
                formatBadge.setVisibility(View.VISIBLE);
                formatIcon.setImageResource(R.drawable.ic_format_audio);
            } else if (isVideo) {
                formatBadge.setVisibility(View.VISIBLE);
                formatIcon.setImageResource(R.drawable.ic_format_video);
            } else {
                formatBadge.setVisibility(View.GONE);
            }
            AdultCovers.applyAgeBadge(coverImage, ageLabel, bookDetail.getAgeRating(), this.context.getColor(R.color.age_badge_adult),
                this.context.getColor(R.color.age_badge_general), this.context.getColor(R.color.age_badge_text));
            // Blur depends on heroBookId and heroAgeRating, so both are assigned before this call.
            AdultCovers.applyAdultCover(ctx, coverImage, heroBookId, heroAgeRating);
            // Pricing

            if (bookDetail.getUnitPrice() == 0) {
                discountLayout.setVisibility(View.GONE);
                originalPriceText.setText("");
                if ("audio".equalsIgnoreCase(format)) {
                    priceText.setText(ctx.getString(R.string.price_free_label));
                    priceNote.setText(LocaleHelper.getString(R.string.book_read_full));
                }
                else if ("video".equalsIgnoreCase(format)) {
                    priceText.setText(ctx.getString(R.string.price_free_label));
                    priceNote.setText(LocaleHelper.getString(R.string.price_note_premium));
                }
                else {
                    priceText.setText(bookDetail.getUnitPrice() == 0
                        ? ctx.getString(R.string.price_free) : ctx.getString(R.string.price_free_label));
                    priceNote.setText(LocaleHelper.getString(R.string.price_note_free));
                }
                priceText.setTextColor(context.getColor(R.color.price_free));
                priceText.setPaintFlags(priceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                priceText.setTextColor(context.getColor(R.color.price_paid));
                priceText.setText(ctx.getString(R.string.price_prefix) + " " + Common.formatNumber(bookDetail.getUnitPrice()));
                if (bookDetail.getDiscount() == 0) {
                    discountLayout.setVisibility(View.GONE);
                    originalPriceText.setText("");
                    priceText.setPaintFlags(priceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    discountLayout.setVisibility(View.VISIBLE);
                    discountLabel.setText(Common.formatNumber(bookDetail.getDiscount()) + ctx.getString(R.string.discount_suffix));
                    originalPriceText.setText(ctx.getString(R.string.price_prefix) + " " +
                        Common.formatDiscountedAmount(bookDetail.getUnitPrice(), bookDetail.getDiscount()));
                    // When discounted, the main price text is struck through and the discounted
                    // amount is shown beside it.
                    priceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

            }
            ratingBar.setRating((float) bookDetail.getTotalRating());
            // A "subs" edition overrides any discount label set above.
            if ("subs".equals(bookDetail.getEdition())) {
                discountLabel.setText(LocaleHelper.getString(R.string.price_subscription));
            }
            if (bookDetail.getTotalReview() == 0) {
                BaseActivity.hideView(reviewCount);
            } else {
                BaseActivity.showView(reviewCount);
                reviewCount.setText(bookDetail.getTotalReview() + " " + ctx.getString(R.string.reviews_suffix));
            }
            String backCoverUrl = bookDetail.getBackCover1();
            if (backCoverUrl != null) {
                // A back cover of "notavailable" changes neither visibility nor image. Only null
                // hides the back cover.
                if (!backCoverUrl.equals("notavailable")) {
                    BaseActivity.showView(backCoverImage);
                    String url = "https://cdn.notes-shop.example/".concat(backCoverUrl);
                    try {
                        BaseActivity.loadImageWithPlaceholders(ctx, url, backCoverImage, R.drawable.no_image_placeholder, R.drawable.no_image_placeholder);
                    } catch (Exception e) {
                        backCoverImage.setImageResource(R.drawable.no_image_placeholder);
                    }
                }
            } else {
                BaseActivity.hideView(backCoverImage);
            }
        } else {
            BaseActivity.hideView(heroContainer);
            BaseActivity.hideView(backCoverImage);
        }
    }

    /**
     * Appends books from list that are not already in arrayList, keeping their order. Null books,
     * ids of 0 or below, and excluded ids are skipped. Duplicates are found with a linear scan by
     * book id.
     */
    public final void addUniqueBooks(ArrayList arrayList, List list) {
        if (list != null) {
            Iterator iterator = list.iterator();
            while (true) {
                BookDescriptionModel l;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }
                    l = (BookDescriptionModel) iterator.next();
                } while (l == null || l.getBookId() <= 0 || this.excludedBookIds.contains((int) l.getBookId()));

                Iterator<BookDescriptionModel> existing = arrayList.iterator();
                boolean found = false;

                while (existing.hasNext()) {
                    if (existing.next().getBookId() == l.getBookId()) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    arrayList.add(l);
                }
            }
        }
    }

    /**
     * Rebuilds the hero pager from the dashboard header, cached hero slides and because-you-read
     * books, capped at 5 slides. It does nothing until a dashboard response, adapter and pager all
     * exist.
     */
    public final void updateHeroSlides(ArrayList books) {
        if (isAdded()) {
            if (dashboardResponse != null && heroSlidesAdapter != null && heroPager != null) {
                int currentSlide;
                int userId = 0;
                try {
                    if (BookBoard.isLoggedIn()) {
                        LoginData ld = BookBoard.getLoginData();
                        if (ld != null && ld.getId() > 0) {
                            userId = ld.getId();
                        }
                    }
                } catch (Exception ignored) {
                }

                String language = "";
                try {
                    String savedLanguage = SharedPrefUtils.getString(BookBoard.instance, "launguage", "launguage", "");
                    if (savedLanguage != null) {
                        language = savedLanguage;
                    }
                } catch (Exception ignored) {
                }

                HeroBookCache.Entry entry = null;
                try {
                    Context ctx = this.getContext();
                    if (ctx != null) {
                        entry = HeroBookCache.load(ctx, language, userId);
                    }
                } catch (Exception ignored) {
                }

                boolean booksReady = becauseYouReadReady;
                // Before because-you-read has loaded, any cache entry is usable. After it has
                // loaded, the entry must carry the current seed key.
                boolean cacheUsable = (entry != null) && (!booksReady || entry.cacheKey == heroCacheKey);

                // How many slides does the API response provide?
                List<SliderModel> apiHeader = dashboardResponse.getHeader();
                // Only non-null header slides are counted, and counting stops at 5. Null entries
                // therefore do not fill slots.
                int countRaw = 0;
                if (apiHeader != null) {
                    for (SliderModel m : apiHeader) {
                        if (m != null) {
                            countRaw++;
                            if (countRaw >= 5) {
                                break;
                            }
                        }
                    }
                }
                boolean skipCacheSave = cacheUsable;
                ArrayList<SliderModel> apiBooks;
                // Five or more API slides fill the pager on their own. No books are added and the
                // cache is left as it is.
                if (countRaw >= 5) {
                    apiBooks = HeroSlides.build(null, dashboardResponse.getHeader());
                    skipCacheSave = true;
                } else if (cacheUsable) {
                    ArrayList fromApi = HeroSlides.build(null, dashboardResponse.getHeader());

                    ArrayList<SliderModel> cached = entry.slides;
                    apiBooks = new ArrayList<>(fromApi);
                    HashSet<Integer> seenIds = new HashSet<>();
                    for (SliderModel s : apiBooks) {
                        if (s == null) continue;
                        // Ids from API slides are collected first so cached slides cannot show the
                        // same book twice.
                        int id = s.isBookSlide() ? s.getBookId() : HeroSlides.bookIdOf(s);
                        if (id > 0) seenIds.add(id);
                    }
                    for (SliderModel s : cached) {
                        // Cached book slides only fill the slots the API left, up to 5 in total.
                        if (apiBooks.size() >= 5) {
                            break;
                        }
                        if (s == null) continue;
                        if (!s.isBookSlide()) continue;
                        if (s.getBookId() <= 0) continue;
                        if (excludedBookIds != null && excludedBookIds.contains(s.getBookId())) continue;
                        String title = s.getBookTitle();
                        if (title == null || title.trim().isEmpty()) continue;
                        String img = s.getImage();
                        if (img == null || img.trim().isEmpty()) continue;
                        // HashSet.add returns false for an id already seen, so duplicates among
                        // cached slides are dropped too.
                        if (!seenIds.add(s.getBookId())) continue;
                        apiBooks.add(s);
                    }
                    boolean hadBooks = false;
                    for (SliderModel slide : apiBooks) {
                        if (slide != null && slide.isBookSlide()) {
                            hadBooks = true;
                            break;
                        }
                    }
                    // A merge with no book slide at all falls back to generated slides, and that
                    // result gets saved.
                    if (!hadBooks) {
                        List<SliderModel> fallbackSlides = dashboardResponse.getHeader();
                        ArrayList books2 = this.buildRecommendedBooks(dashboardResponse, books);
                        apiBooks = HeroSlides.build(books2, fallbackSlides);
                        skipCacheSave = false;
                    }
                } else {
                    List<SliderModel> apiSlides = dashboardResponse.getHeader();
                    ArrayList books3 = this.buildRecommendedBooks(dashboardResponse, books);
                    apiBooks = HeroSlides.build(books3, apiSlides);
                }
                // The cache is written only after because-you-read has answered. This keeps a key
                // of 0 from being stored against early slides.
                if (becauseYouReadReady && !skipCacheSave) {
                    try {
                        Context ctx2 = this.getContext();
                        if (ctx2 != null) {
                            HeroBookCache.save(ctx2, userId, heroCacheKey, language, apiBooks);
                        }
                    } catch (Exception ignored) {
                    }
                }

                try {
                    currentSlide = heroPager.getCurrentItem();
                } catch (Exception e) {
                    currentSlide = 0;
                }

                int previousSize = heroSlidesAdapter.slides.size();
                SwipeMainAdapter adapter = heroSlidesAdapter;
                ArrayList currentSlides = adapter.slides;
                int newSize = apiBooks.size();
                // Only replace the slides when their keys differ
                boolean slidesChanged = true;
                // Slides are compared by key, position by position. When nothing differs, the
                // adapter is not reset and the current page and auto-scroll are not disturbed.
                if (currentSlides.size() == newSize) {
                    slidesChanged = false;
                    for (int i = 0; i < newSize; i++) {
                        if (!SwipeMainAdapter.keyOf((SliderModel) currentSlides.get(i))
                                .equals(SwipeMainAdapter.keyOf(apiBooks.get(i)))) {
                            slidesChanged = true;
                            break;
                        }
                    }
                }
                if (slidesChanged) {
                    currentSlides.clear();
                    currentSlides.addAll(apiBooks);
                    adapter.notifyDataSetChanged();
                }

                View rt = this.rootView;
                View indicatorView = rt != null ? rt.findViewById(R.id.heroIndicator) : null;
                if (apiBooks.isEmpty()) {
                    // With no slides, auto-scroll stops and pending scroll messages are removed
                    // before the pager hides, so a hidden pager never pages.
                    heroPager.autoScroll = false;
                    if (heroPager.handler != null) {
                        heroPager.handler.removeMessages(1001);
                    }
                    heroPager.setVisibility(View.GONE);
                    if (indicatorView != null) indicatorView.setVisibility(View.GONE);
                } else {
                    heroPager.setVisibility(View.VISIBLE);
                    if (indicatorView != null) indicatorView.setVisibility(View.VISIBLE);

                    this.resizeHeroPager();
                    // The previous page is kept, clamped to the new last index. For example, page
                    // 4 with 3 new slides becomes page 2.
                    if (slidesChanged && currentSlide > 0 && !apiBooks.isEmpty()) {
                        int desiredSlide = Math.min(currentSlide, apiBooks.size() - 1);
                        if (heroPager.getCurrentItem() != desiredSlide) {
                            heroPager.setCurrentItem(desiredSlide, false);
                        }
                    }
                    updateSlideHint();

                    // Auto-scroll starts only when slides first appear after being empty, and only
                    // while the fragment is not paused.
                    if (slidesChanged && previousSize == 0 && autoScrollEnabled) {
                        heroPager.autoScroll = true;
                        heroPager.sendScrollMessage(heroPager.interval);
                    }
                }
            }
        }
    }

    /**
     * Titles longer than 28 characters are cut to 27 and then get an ellipsis. The title inside
     * the formatted string is coloured and bold. An empty title uses the default text.
     */
    public final void setBecauseYouReadTitle(String title) {
        if (welcomeText == null) {
            return;
        }
        Context ctx = getContext();
        if (ctx != null && !title.isEmpty()) {
            if (title.length() > 28) {
                title = title.substring(0, 27).trim() + "\u2026";
            }
            try {
                String text = getString(R.string.home_welcome_name, title);
                SpannableString styledText = new SpannableString(text);
                int start = text.indexOf(title);
                if (start >= 0) {
                    int end = title.length() + start;
                    int color = ctx.getColor(R.color.studio_accent);
                    // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, and style 1 is Typeface.BOLD.
                    styledText.setSpan(new ForegroundColorSpan(color), start, end, 33);
                    styledText.setSpan(new StyleSpan(1), start, end, 33);
                }
                welcomeText.setText(styledText);
                return;
            } catch (Exception e) {
                welcomeText.setText(getString(R.string.home_welcome_name, title));
                return;
            }
        }
        welcomeText.setText(R.string.home_welcome);
    }

    /**
     * Requests 119 and 136 only stop their own shimmer. An error code of -2 resets the UI quietly,
     * and the other errors show a message. The empty state appears only for request 100.
     */
    @Override
    public final void onApiError(int requestCode, Object errorMessage) {
        ApiError responseApiError = (ApiError) errorMessage;
        if (!isAdded() || this.rootView == null) {
            return;
        }
        if (requestCode == 119) {
            premiumRecycler.hideShimmer();
            return;
        }
        if (requestCode == 136) {
            classicRecycler.hideShimmer();
            return;
        }
        if (responseApiError.getApiErrorCode() == -2) {
            resetLoadingUi();
            showEmptyState();
            loadBecauseYouRead();
            return;
        }

        String errorMessageStr = String.valueOf(responseApiError.getError());

        resetLoadingUi();
        // The message is shown only while resumed, so background failures do not pop up.
        if (this.dashboardActivity != null && this.isResumed() && !errorMessageStr.isEmpty()) {
            this.dashboardActivity.showMessage(errorMessageStr);
        }

        if (requestCode == 100) {
            showEmptyState();
            loadBecauseYouRead();
        }
        BookBoard.getInstance(this.context).maintenanceLoader
                .load("https://api.notes-shop.example/public/uploads/sellerapp/loadundermaintainance.php");
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context == null) {
            this.context = context.getApplicationContext();
        }
        new Dialog(this.context);
    }

    /**
     * Dispatches clicks on the see-all links and buttons. Retry clears dataRequested first,
     * because fetchDashboard returns at once while it is set.
     */
    @Override
    public final void onClick(View view) {
        SoftHaptics.tap(view);

        if (view == popularLink) {
            BaseActivity.openBookList(getString(R.string.home_popular), "popular_book", "all", getActivity());
            return;
        }
        if (view == recommendedLink) {
            BaseActivity.openBookList(getString(R.string.home_recommended_more), "recommended_book", "all", getActivity());
            return;
        }
        if (view == topSearchLink) {
            BaseActivity.openBookList(getString(R.string.home_top_searched), "top_search_book", "all", getActivity());
            return;
        }
        if (view == topSellLink) {
            BaseActivity.openBookList(getString(R.string.home_top_sellers), "top_sell_book", "all", getActivity());
            return;
        }
        if (view == bestAuthorLink) {
            Intent i = new Intent(getActivity(), ViewAuthorsActivity.class);
            i.putExtra("title", "Best Author");
            startActivity(i);
            return;
        }
        if (view == premiumLink) {
            BaseActivity.openCategory(getActivity(), "PREMIUM BOOKS", "9", "all");
            return;
        }

        if (view == classicLink) {
            BaseActivity.openCategory(getActivity(), "CLASSIC BOOKS", "7", "all");
            return;
        }
        if (view == myBooksButton) {
            startActivity(new Intent(getActivity(), MyPurchasedBookNewActivity.class));
            return;
        }
        if (view == retryButton) {
            dataRequested = false;
            fetchDashboard();
            return;
        }
        if (view == heroContainer) {
            int bookId = heroBookId;
            // Without an age gate, the task runs directly. Otherwise the gate runs it after
            // confirmation.
            if (bookId != 0) { // 0 while no hero book is bound
                Runnable postAd = new HomeFragmentTask(this, bookId, (byte) 0);
                Context cAg = getContext() != null ? getContext() : this.context;
                if (!AdultCovers.guardAdultCover(cAg, coverImage, bookId, heroAgeRating, postAd)) {
                    postAd.run();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context appCtx = requireContext().getApplicationContext();
        appCtx.getSharedPreferences(appCtx.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        setHasOptionsMenu(true);
        ProgressDialog downloadProgressDialog = new ProgressDialog(requireContext());
        downloadProgressDialog.setMessage(LocaleHelper.getString(R.string.home_downloading));
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Inflation is tried once more after clearing Glide's memory cache if it runs out of memory.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        try {
            rootView = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        } catch (OutOfMemoryError e) {
            Glide.get(layoutInflater.getContext()).clearMemory();
            rootView = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        }
        this.dashboardActivity = (DashboardActivity) getActivity();

        autoScrollEnabled = true;
        WormDotsIndicator heroIndicator = this.rootView.findViewById(R.id.heroIndicator);
        this.heroPager = this.rootView.findViewById(R.id.heroPager);

        this.resizeHeroPager();

        Context ctx = this.requireContext();
        this.heroSlidesAdapter = new SwipeMainAdapter(ctx);

        heroPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateSlideHint();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        RecyclerView authorRecycler = rootView.findViewById(R.id.authorRecycler);
        this.popularRecycler = rootView.findViewById(R.id.popularRecycler);
        this.bottomGridRecycler = rootView.findViewById(R.id.bottomGridRecycler);
        this.skeletonLayout = rootView.findViewById(R.id.skeletonLayout);
        this.topGridRecycler = rootView.findViewById(R.id.topGridRecycler);
        TextView userNameView = rootView.findViewById(R.id.userNameView);
        this.mirrorRecycler = rootView.findViewById(R.id.mirrorRecycler);
        this.premiumRecycler = rootView.findViewById(R.id.premiumRecycler);
        this.classicRecycler = rootView.findViewById(R.id.classicRecycler);
        rootView.findViewById(R.id.adsContainer);
        this.shimmerContainer = rootView.findViewById(R.id.shimmerContainer);
        this.bannerLayout = rootView.findViewById(R.id.bannerLayout);
        this.popularLink = rootView.findViewById(R.id.popularLink);

        // Home headline, personalised with the selected country when there is one
        TextView homeHeadline = rootView.findViewById(R.id.homeHeadline);
        TextView homeSubline = heroSubtitle = rootView.findViewById(R.id.heroSubtitle);
        TextView homeBtn = rootView.findViewById(R.id.homeBtn);
        ImageView homeStarIcon = rootView.findViewById(R.id.homeStarIcon);
        Context prefsContext = getContext();
        String selectedCountry = "";
        if (prefsContext != null) {
            SharedPreferences prefs = prefsContext.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            selectedCountry = prefs.getString("selectedCountry", "");
        }
        if (!selectedCountry.isEmpty() && !selectedCountry.equals("Others")) {
            homeHeadline.setText(LocaleHelper.getFormattedString(R.string.home_headline_country, selectedCountry));
            homeSubline.setText(LocaleHelper.getFormattedString(R.string.home_subline_country, selectedCountry));
            homeBtn.setText(LocaleHelper.getFormattedString(R.string.home_country_button, selectedCountry));
        } else {
            homeHeadline.setText(LocaleHelper.getString(R.string.home_headline));
        }

        this.recommendedLink = rootView.findViewById(R.id.recommendedLink);
        this.topSellLink = rootView.findViewById(R.id.topSellLink);
        this.topSearchLink = rootView.findViewById(R.id.topSearchLink);
        this.bestAuthorLink = rootView.findViewById(R.id.bestAuthorLink);
        this.heroTitle = rootView.findViewById(R.id.heroTitle);
        this.heroDescription = rootView.findViewById(R.id.heroDescription);
        this.discountLabel = rootView.findViewById(R.id.discountLabel);
        this.reviewCount = rootView.findViewById(R.id.reviewCount);
        this.priceNote = rootView.findViewById(R.id.priceNote);
        this.formatBadge = rootView.findViewById(R.id.formatBadge);
        this.ageLabel = rootView.findViewById(R.id.ageLabel);
        this.formatIcon = rootView.findViewById(R.id.formatIcon);
        this.priceNote.setText(LocaleHelper.getString(R.string.price_note_default));
        this.priceText = rootView.findViewById(R.id.priceText);
        this.originalPriceText = rootView.findViewById(R.id.originalPriceText);
        this.coverImage = rootView.findViewById(R.id.coverImage_home);
        this.backCoverImage = rootView.findViewById(R.id.backCoverImage);
        this.discountLayout = rootView.findViewById(R.id.discountLayout);
        this.searchBox = rootView.findViewById(R.id.searchBox);
        this.heroContainer = rootView.findViewById(R.id.heroContainer);
        this.ratingBar = rootView.findViewById(R.id.ratingBar);

        this.searchBox.setOnClickListener(new HomeFragmentClickListener(this, (byte) 0));
        this.bannerLayout.setOnClickListener(new HomeFragmentClickListener(this, (byte) 1));

        SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new AccountDeleteListener(this, swipeRefreshLayout, (byte) 6));
        if (BookBoard.isLoggedIn()) {
            userNameView.setText(LocaleHelper.getFormattedString(R.string.home_hello_user, BookBoard.getUserName()));
            userNameView.setSelected(true);
            userNameView.setHorizontallyScrolling(true);
        } else {
            userNameView.setText(LocaleHelper.getString(R.string.home_guest));
        }

        this.authorsRecycler = rootView.findViewById(R.id.authorsRecycler);
        this.premiumLink = rootView.findViewById(R.id.premiumLink);
        this.classicLink = rootView.findViewById(R.id.classicLink);
        this.contentScroll = rootView.findViewById(R.id.contentScroll);
        this.moreLink = rootView.findViewById(R.id.moreLink);
        this.fallbackContainer = rootView.findViewById(R.id.fallbackContainer);
        this.myBooksButton = rootView.findViewById(R.id.myBooksButton);
        this.retryButton = rootView.findViewById(R.id.retryButton);

        this.featuredBooksAdapter = new BooksAdapter(getContext());
        this.mirrorBooksAdapter = new BooksMirrorAdapter(getContext(), this);
        this.topGridAdapter = new BooksAdapterGrid(getContext());
        this.bottomGridAdapter = new BooksAdapterGrid(getContext());

        Context authorsContext = getContext();
        AuthorsAdapter authors = new AuthorsAdapter();
        authors.items = new ArrayList<>();
        authors.context = authorsContext;
        this.authorsAdapter = authors;
        this.categoryAdapter = new CategoryChipAdapter(getContext());
        this.popularRecycler.setAdapter(featuredBooksAdapter);
        this.bottomGridRecycler.setAdapter(bottomGridAdapter);
        this.topGridRecycler.setAdapter(topGridAdapter);
        this.mirrorRecycler.setAdapter(mirrorBooksAdapter);
        authorRecycler.setAdapter(authorsAdapter);
        this.authorsSection = this.rootView.findViewById(R.id.authorsSection);
        RecyclerView recyclerView = this.rootView.findViewById(R.id.recyclerView_home);
        BooksAdapter recentAdapter = new BooksAdapter(this.requireContext());
        recentAdapter.showExtras = false;
        bsAdapter = recentAdapter;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(bsAdapter);
        this.rootView.findViewById(R.id.btn_streak_details).setOnClickListener(new HomeFragmentClickListener(this, (byte) 2));
        becauseYouReadView = rootView.findViewById(R.id.becauseYouReadView);
        welcomeText = rootView.findViewById(R.id.welcomeText);
        RecyclerView becauseYouReadRecycler = rootView.findViewById(R.id.becauseYouReadRecycler);
        BooksAdapter becauseAdapter = new BooksAdapter(requireContext());
        becauseAdapter.compact = true;
        becauseYouReadAdapter = becauseAdapter;
        if (becauseYouReadRecycler != null) {
            becauseYouReadRecycler.setHasFixedSize(true);
            becauseYouReadRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            becauseYouReadRecycler.setAdapter(becauseYouReadAdapter);
            becauseYouReadRecycler.setItemViewCacheSize(8);
        }

        recommendedSection = rootView.findViewById(R.id.recommendedSection);
        recommendedTitle = rootView.findViewById(R.id.recommendedTitle);
        RecyclerView recommendedRecycler = rootView.findViewById(R.id.recommendedRecycler);
        BooksAdapter seeAlsoAdapter = new BooksAdapter(requireContext());
        seeAlsoAdapter.compact = true;
        recommendedAdapter = seeAlsoAdapter;
        if (recommendedRecycler != null) {
            recommendedRecycler.setHasFixedSize(true);
            recommendedRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            recommendedRecycler.setAdapter(recommendedAdapter);
            recommendedRecycler.setItemViewCacheSize(8);
        }
        View seeMoreView = rootView.findViewById(R.id.seeMoreView);
        if (seeMoreView != null) {
            seeMoreView.setOnClickListener(new HomeFragmentClickListener(this, (byte) 3));
        }

        this.moreLink.setOnClickListener(new HomeFragmentClickListener(this, (byte) 4));

        this.heroPager.setAdapter(this.heroSlidesAdapter);

        // The dots indicator is attached after the adapter is set, so it sees the slide count.
        new ViewPagerAttacher().setup(heroIndicator, this.heroPager);

        authorRecycler.setHasFixedSize(true);
        authorRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        this.popularRecycler.setHasFixedSize(true);
        this.popularRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        this.bottomGridRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager gridLayoutManager = new SafeGridLayoutManager(getActivity(), 4);
        gridLayoutManager.setItemPrefetchEnabled(false);
        this.bottomGridRecycler.setLayoutManager(gridLayoutManager);
        this.bottomGridRecycler.setItemViewCacheSize(0);
        this.topGridRecycler.setHasFixedSize(true);
        gridLayoutManager = new SafeGridLayoutManager(getActivity(), 4);
        gridLayoutManager.setItemPrefetchEnabled(false);
        this.topGridRecycler.setLayoutManager(gridLayoutManager);
        this.topGridRecycler.setItemViewCacheSize(0);
        this.mirrorRecycler.setHasFixedSize(true);
        this.mirrorRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        this.authorsRecycler.setHasFixedSize(true);
        this.authorsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // This replaces the authors adapter set on the same recycler a little earlier.
        this.authorsRecycler.setAdapter(this.categoryAdapter);

        // Click listeners for the "See All" links and buttons
        this.popularLink.setOnClickListener(this);
        this.recommendedLink.setOnClickListener(this);
        this.topSellLink.setOnClickListener(this);
        this.topSearchLink.setOnClickListener(this);
        this.bestAuthorLink.setOnClickListener(this);
        this.premiumLink.setOnClickListener(this);
        this.classicLink.setOnClickListener(this);
        this.heroContainer.setOnClickListener(this);
        this.myBooksButton.setOnClickListener(this);
        this.retryButton.setOnClickListener(this);

        Context listContext = requireContext();
        premiumAdapter = new PremiumBookAdapter(listContext);
        premiumRecycler.setLayoutManager(new LinearLayoutManager(listContext, RecyclerView.HORIZONTAL, false));
        premiumRecycler.setAdapter(premiumAdapter);

        classicAdapter = new ClassicBookAdapter(listContext);
        classicRecycler.setLayoutManager(new LinearLayoutManager(listContext, RecyclerView.HORIZONTAL, false));
        classicRecycler.setAdapter(classicAdapter);

        bookboardBanner = rootView.findViewById(R.id.bookboardBanner);
        if (isBookboardEnabled()) {
            BaseActivity.hideView(bookboardBanner);
        } else {
            BaseActivity.showView(bookboardBanner);
        }
        refreshHandler = new Handler(Looper.getMainLooper());
        refreshRunnable = new HomeRefreshRunnable(this);
        return rootView;
    }

    /**
     * Pending refresh runs are removed so none run after the fragment is gone.
     */
    @Override
    public final void onDestroy() {
        dataRequested = false;
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
        }
        super.onDestroy();
    }

    /**
     * Invalidates because-you-read loads and bumps the request id so late callbacks are ignored.
     * It then cancels animations and restores scale and alpha so reused views are not left half
     * animated. Pending tasks are removed and view references cleared.
     */
    @Override
    public final void onDestroyView() {
        BecauseYouReadStore.invalidate();
        loadRequestId++;
        postGeneration++;
        scrollPending = false;
        View reco = this.becauseYouReadView;

        if (reco != null) {
            try {
                reco.animate().cancel();
                becauseYouReadView.setScaleX(1f);
                becauseYouReadView.setScaleY(1f);
                becauseYouReadView.setAlpha(1f);
            } catch (Exception ignored) {
            }
        }
        View title = this.welcomeText;

        if (title != null) {
            try {
                title.animate().cancel();
                welcomeText.setScaleX(1f);
                welcomeText.setScaleY(1f);
            } catch (Exception ignored) {
            }
        }

        super.onDestroyView();

        mainLooperHandler.removeCallbacksAndMessages(null);

        Handler handler = this.refreshHandler;
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }

        View skeleton = this.skeletonLayout;
        if (skeleton != null) {
            skeleton.animate().cancel();
        }

        View scroll = this.contentScroll;
        if (scroll != null) {
            scroll.animate().cancel();
            contentScroll.setAlpha(1f);
        }

        AdView ad = this.bannerAdView;
        boolean isRecreate = false;

        Activity act = getActivity();
        if (act != null) {
            try {
                isRecreate = act.isChangingConfigurations();
            } catch (Throwable ignored) {
            }
        } else {
            isRecreate = true;
        }

        // The banner is destroyed unless the activity is being recreated
        AdViewCleanup.release(ad, !isRecreate);

        this.bannerAdView = null;
        this.dataRequested = false;
        this.mainLooperHandler.removeCallbacks(this.delayedLoadTask);
        this.becauseYouReadView = null;
        this.welcomeText = null;
        this.becauseYouReadAdapter = null;
        this.recommendedSection = null;
        this.recommendedTitle = null;
        this.recommendedAdapter = null;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
    }

    /**
     * Stops hero auto-scroll and pending refreshes while paused. The static flag also tells
     * updateHeroSlides not to start scrolling.
     */
    @Override
    public final void onPause() {
        super.onPause();
        autoScrollEnabled = false;

        AutoScrollViewPager pager = this.heroPager;
        pager.autoScroll = false;
        if (pager.handler != null) {
            pager.handler.removeMessages(1001);
        }

        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
        }
    }

    /**
     * Restarts auto-scroll and fetches the dashboard if no request is running. It also queues the
     * deferred load and refreshes recent books, weekly goal and streak.
     */
    @Override
    public final void onResume() {
        super.onResume();
        AutoScrollViewPager pager = this.heroPager;
        pager.autoScroll = true;
        pager.sendScrollMessage(pager.interval);
        autoScrollEnabled = true;

        if (!dataRequested) {
            fetchDashboard();
        }

        if (getContext() != null && bsAdapter != null) {
            Context ctx = getContext();
            ConsumerDispatcher callback = new ConsumerDispatcher(this, (byte) 3);
            HashSet recentIds = RecentlyViewedStore.allowedKeys;
            Context appCtx = ctx.getApplicationContext();
            RecentlyViewedStore.executor.execute(new CaptureCallbackTask(appCtx, callback, (byte) 1));
        }

        resumeMarker = "";
        mainLooperHandler.removeCallbacks(delayedLoadTask);
        // The delayed task is removed before posting, so repeated resumes keep only one pending
        // run.
        mainLooperHandler.postDelayed(delayedLoadTask, 400L);

        if (getContext() != null && recommendedSection != null && recommendedAdapter != null) {
            // Each resume takes a new id so older background results can be told apart.
            int requestId = ++executorRequestId;
            Context appCtx = getContext().getApplicationContext();
            AppExecutors.getInstance().background.execute(new DispatchRunnable3(this, appCtx, requestId, (byte) 9));
        }

        ContinueReadingInsets.applyToFragment(this);

        if (!isBookboardEnabled()) {
            AdPreloadHub.ensurePreloaderStarted(getContext() != null ? getContext() : context);
        }
        if (refreshHandler != null) {
            updateWeeklyGoal();
            refreshHandler.removeCallbacks(refreshRunnable);
            // The refresh runs 5 s after resume, and only one is ever pending.
            refreshHandler.postDelayed(refreshRunnable, 5000L);
        }

        if (isAdded() && rootView != null && context != null) {
            TextView streakView = rootView.findViewById(R.id.streakView);
            if (streakView != null) {
                int streak = 0;
                try {
                    SharedPreferences wp = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                    streak = ReadingStreakStore.getStreak(wp);
                } catch (Exception e) {
                }

                String goalStr = GoalMinutesStore.formatGoalMinutes(GoalMinutesStore.getGoalMinutes(context), context);

                if (streak > 0) {
                    // User has a real streak
                    String streakText = LocaleHelper.getFormattedString(R.string.home_streak_days, streak);
                    streakView.setText(streakText + " · " + goalStr);
                    streakView.setVisibility(View.VISIBLE);
                } else {
                    // No streak → still show goal info
                    streakView.setText(LocaleHelper.getFormattedString(R.string.home_streak_goal, goalStr));
                    streakView.setVisibility(View.VISIBLE);
                }
            }
        }

        DashboardActivity da = (DashboardActivity) getActivity();
        if (da != null && !da.isFinishing()) {
            da.getWindow().getDecorView().post(new DashboardTask(da, (byte) 14));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            if (!isBookboardEnabled()) {
                AdPreloadHub.ensurePreloaderStarted(getContext() != null ? getContext() : context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            View frame = rootView.findViewById(R.id.frame);
            if (!isBookboardEnabled()) {
                loadBannerAd(0, frame);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Dashboard responses set the hero, categories and slides and store ad ids from configuration.
     * Requests 136 and 119 fill the classic and premium rows. Each row's see-all link appears only
     * with more than 2 books.
     */
    @Override
    public final void onSuccess(int requestCode, Object response) {
        if (isAdded() && rootView != null) {
            if (response instanceof DashboardResponse) {
                resetLoadingUi();
                DashboardResponse ur = (DashboardResponse) response;
                BookLanguages.setOptions(ur.getLanguageOptions());
                if (ur.getTopSellBook() != null) {
                    List<BookDescriptionModel> tsDataLIST = ur.getTopSellBook();
                    // Hero id and age are cleared first, so an empty list leaves no stale hero
                    // clickable.
                    heroBookId = 0;
                    heroAgeRating = 0;
                    if (tsDataLIST == null || tsDataLIST.isEmpty()) {
                        this.bindHeroBook(null);
                    } else {
                        this.bindHeroBook(tsDataLIST.get(0));
                    }
                }
                if (ur.getCategory_book() != null) {
                    categoryAdapter.replaceItems(ur.getCategory_book());
                }
                // The response must be stored before updateHeroSlides, which returns early while
                // it is null.
                dashboardResponse = ur;
                updateHeroSlides(pendingBooks);
                rootView.post(new DeferredActionRunnable2(this, ur, (byte) 23));
                BookBoard.instance.paytmConfiguration = ur.getPaytmConfiguration();

                HashMap configMap = new HashMap<>();
                if (ur.getConfigurationModels() != null) {
                    for (Configuration configuration : ur.getConfigurationModels()) {
                        configMap.put(configuration.getKey(), configuration.getValue());
                    }

                    String appId = (String) configMap.get("ADMOB_APP_ID");
                    if (appId != null) {
                        SharedPrefUtils.putString(BookBoard.instance,
                                "payment_details", "ADMOB_APP_ID", appId);
                    }

                    String bannerId = (String) configMap.get("ADMOB_BANNER_ID");
                    if (bannerId != null) {
                        SharedPrefUtils.putString(BookBoard.instance,
                                "payment_details", "ADMOB_BANNER_ID", bannerId);
                    }

                    String interstitialId = (String) configMap.get("ADMOB_INTERSTITIAL_ID");
                    if (interstitialId != null) {
                        SharedPrefUtils.putString(BookBoard.instance,
                                "payment_details", "ADMOB_INTERSTITIAL_ID", interstitialId);
                    }
                }
            } else {
                if (requestCode == 136) {
                    // Classic book list
                    if (!isAdded() || getContext() == null) return;
                    classicRecycler.hideShimmer();
                    List<BookDescriptionModel> modelList = ((BookDescriptionResponse) response).getBooklist();
                    if (classicAdapter == null) {
                        classicAdapter = new ClassicBookAdapter(requireContext());
                        classicRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
                        classicRecycler.setAdapter(classicAdapter);
                    }
                    classicAdapter.replaceBooks(modelList);
                    classicAdapter.notifyDataSetChanged();
                    if (classicAdapter.getItemCount() > 2) {
                        BaseActivity.showView(classicLink);
                    }
                } else if (response instanceof BookDescriptionResponse && requestCode == 119) {
                    if (!isAdded() || getContext() == null) {
                        return;
                    }
                    premiumRecycler.hideShimmer();
                    List<BookDescriptionModel> modelList = ((BookDescriptionResponse) response).getBooklist();
                    if (premiumAdapter == null) {
                        premiumAdapter = new PremiumBookAdapter(context);
                        premiumRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                        premiumRecycler.setAdapter(premiumAdapter);
                    }
                    premiumAdapter.replaceBooks(modelList);
                    premiumAdapter.notifyDataSetChanged();
                    if (premiumAdapter.books.size() > 2) {
                        BaseActivity.showView(premiumLink);
                    }
                }
            }
            contentScroll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LiveData languageData = BookLanguages.selectedIndex;
        Integer v = (Integer) languageData.getValue();
        selectedLanguageIndex = v != null ? v.intValue() : 0;
        languageData.observe(getViewLifecycleOwner(), new ObserverDispatcher(this, (byte) 2));
    }

    /**
     * Sets the pager height to the smaller of 150sdp and 32% of the screen height. For example, a
     * 2000 px screen caps it at 640 px. Layout is requested only when the height changes.
     */
    public final void resizeHeroPager() {
        if (heroPager != null && isAdded()) {
            // At most 32% of the screen height, capped by the 150sdp dimension
            int maxHeight = Math.round(getResources().getDisplayMetrics().heightPixels * 0.32F);
            int identifier = getResources().getIdentifier("_150sdp", "dimen", requireContext().getPackageName());
            int preferred = identifier == 0
                    ? Math.round(getResources().getDisplayMetrics().density * 150.0F)
                    : getResources().getDimensionPixelSize(identifier);
            int height = Math.min(preferred, Math.max(0, maxHeight));
            ViewGroup.LayoutParams layoutParams = heroPager.getLayoutParams();
            if (layoutParams != null && layoutParams.height != height) {
                layoutParams.height = height;
                heroPager.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Reads the bookboard flag from MyPref. When it is true, the banner strip is hidden and no ads
     * are preloaded or loaded.
     */
    public final boolean isBookboardEnabled() {
        return context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("bookboard", false);
    }

    /**
     * Returns books for generated hero slides, or null when the header already has 5 non-null
     * banners or nothing qualifies.
     */
    public final ArrayList buildRecommendedBooks(DashboardResponse response, ArrayList becauseYouReadBooks) {
        int realBannerCount = 0;

        List<SliderModel> existingHeader = response.getHeader();
        if (existingHeader != null) {
            // find number of banners in header
            for (SliderModel model : existingHeader) {
                if (model == null) continue; // Skip null entries
                realBannerCount++;
                if (realBannerCount >= 5) {
                    return null; // already 5 banners
                }
            }
        }

        ArrayList result = new ArrayList();

        // 1) Because-you-read books first
        addUniqueBooks(result, becauseYouReadBooks);

        // Total slides wanted (banners + generated book slides)
        final int totalSlides = 5;
        // For example, 2 banners leave 3 book slots. Only the recommended step checks this number,
        // and because-you-read books are added without a cap.
        int booksSlotsNeeded = totalSlides - realBannerCount;
        boolean isLoggedIn = false;
        try {
            isLoggedIn = BookBoard.isLoggedIn();
        } catch (Exception ignored) {
        }

        // 2) Then recommended books
        if (result.size() < booksSlotsNeeded && (isLoggedIn || !excludedBookIds.isEmpty())) {
            addUniqueBooks(result, response.getRecommendedBook());
        }

        // 3) Fall back to popular, then top-selling books
        if (result.isEmpty() && (realBannerCount == 0 || !excludedBookIds.isEmpty() || !isLoggedIn)) {
            addUniqueBooks(result, response.getPopularBook());
            if (result.isEmpty()) {
                addUniqueBooks(result, response.getTopSellBook());
            }
        }

        return result.isEmpty() ? null : result;
    }

    public final void resetLoadingUi() {
        if (this.rootView == null) return;
        this.shimmerContainer.setVisibility(View.GONE);
        if (this.contentScroll != null) {
            this.contentScroll.animate().cancel();
            this.contentScroll.setAlpha(1f);
        }
        DashboardUi.fadeOutAndHide(this.skeletonLayout);
        this.popularRecycler.hideShimmer();
        this.topGridRecycler.hideShimmer();
        this.bottomGridRecycler.hideShimmer();
        this.mirrorRecycler.hideShimmer();
    }

    /**
     * Loads one anchored adaptive banner into a FrameLayout. It waits 500 ms for consent and
     * retries every 400 ms, up to 20 times, for SDK setup. The first ready call only sets
     * bannerRequested and posts itself once more.
     */
    public final void loadBannerAd(int retryCount, View bannerContainer) {
        // An existing banner view prevents a second load.
        if (bannerAdView != null) return;
        if (!(bannerContainer instanceof FrameLayout)) return;
        if ((getActivity() instanceof BaseActivity) && ((BaseActivity) getActivity()).isAdFree()) return;
        if (!isAdded()) return;
        if (isBookboardEnabled()) return;
        if (this.context != null && !GoogleMobileAdsConsentManager.canRequestAds(this.context)) {
            if (!isAdded()) return;
            bannerContainer.postDelayed(new CardEndAction(this, bannerContainer, retryCount, (byte) 0), 500L);
            return;
        }
        if (!MobileAds.isInitialized()) {
            if (retryCount < 20) {
                bannerContainer.postDelayed(new CardEndAction(this, bannerContainer, retryCount, (byte) 1), 400L);
            }
            return;
        }
        if (!bannerRequested) {
            bannerRequested = true;
            bannerContainer.post(new CardEndAction(this, bannerContainer, retryCount, (byte) 2));
            return;
        }
        String adUnitId = SharedPrefUtils.getString(BookBoard.instance, "payment_details", "ADMOB_BANNER_ID",
                AdMobIds.getConfigOrDefault(getContext(), "ADMOB_BANNER_ID", R.string.admob_banner_id, false));

        bannerAdView = new AdView(context);
        FrameLayout container = (FrameLayout) bannerContainer;
        container.removeAllViews();
        container.addView(bannerAdView);

        AdSize adSize;
        if (context == null) {
            adSize = AdSize.BANNER;
        } else {
            DisplayMetrics outMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                adSize = AdSize.BANNER;
            } else {
                Display display = windowManager.getDefaultDisplay();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                int adWidth = (int) (widthPixels / density);
                // Trim 16dp when at least 320dp remain
                if (adWidth - 16 >= 320) adWidth -= 16;
                if (adWidth <= 0) {
                    adSize = AdSize.BANNER;
                } else if (context == null) {
                    adSize = AdSize.BANNER;
                } else {
                    adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
                }
            }
        }

        BannerAdRequest adRequest =
                new BannerAdRequest.Builder(adUnitId, adSize).build();

        bannerAdView.loadAd(adRequest, new HomeBannerAdCallback(this, bannerContainer));
    }

    /**
     * Runs only once until dataRequested is cleared. Skeleton and shimmers appear only while the
     * featured list is empty, so a refresh keeps the shown content.
     */
    public final void fetchDashboard() {
        if (dataRequested || rootView == null) {
            return;
        }
        BaseActivity.showView(this.contentScroll);
        BaseActivity.hideView(this.fallbackContainer);
        this.dataRequested = true;

        BooksAdapter adapter = this.featuredBooksAdapter;
        if (adapter != null && adapter.items.size() <= 0) {
            DashboardUi.startPulse(this.skeletonLayout);
            this.popularRecycler.showShimmer();
            this.topGridRecycler.showShimmer();
            this.bottomGridRecycler.showShimmer();
            this.mirrorRecycler.showShimmer();
        }

        LoginData lg = BookBoard.isLoggedIn()
                ? BookBoard.getLoginData() : null;
        // Ids of 0 or below are sent as null.
        int userId = lg != null ? lg.getId() : -1;

        try {
            BookBoard.instance.getApi()
                    .getDashboardDataFast("", userId > 0 ? userId : null, NetworkUtils.isNetworkAvailable(BookBoard.instance), this);
        } catch (Exception e) {
            resetLoadingUi();
            showEmptyState();
        }
        if (premiumAdapter != null && premiumAdapter.books.size() == 0) {
            premiumRecycler.showShimmer();
        }
        // The premium and classic rows are requested even when the dashboard call failed.
        BookBoard.instance.getApi()
                .getCategoryWiseDataFast(119, "9", "", "0", "", DashboardUi.getCurrentUserIdText(), NetworkUtils.isNetworkAvailable(BookBoard.instance), this);
        if (classicAdapter != null && classicAdapter.getItemCount() == 0) {
            classicRecycler.showShimmer();
        }
        BookBoard.instance.getApi()
                .getCategoryWiseDataFast(136, "7", "", "0", "", DashboardUi.getCurrentUserIdText(), NetworkUtils.isNetworkAvailable(BookBoard.instance), this);
    }

    /**
     * Posts one scroll to the because-you-read section while a push asked for it and the section
     * is visible. scrollPending blocks duplicate posts until it is cleared.
     */
    public final void scrollToBecauseYouReadIfPending() {
        Context ctx = getContext();
        if (ctx != null && becauseYouReadView != null && isAdded()) {
            try {
                if (BecauseYouReadPushScheduler.hasPendingScroll(ctx)
                        && becauseYouReadView.getVisibility() == View.VISIBLE && !scrollPending) {
                    scrollPending = true;
                    becauseYouReadView.post(new HomeScrollRunnable(this, (byte) 1));
                    return;
                }
            } catch (Exception e) {
                scrollPending = false;
            }
        }
    }

    /**
     * Applies a because-you-read result. With at least three books, the first min(5, size) valid
     * ids are excluded from other sections and later books are kept in pendingBooks. For example,
     * 8 books give 5 excluded ids and 3 pending books. Fewer than three books, or a null result,
     * clear both pendingBooks and the hero cache key.
     */
    public final void applyBecauseYouReadResult(BecauseYouReadStore.Result result) {
        becauseYouReadReady = true;
        // Cleared on every call, so ids excluded by an earlier result never carry over.
        excludedBookIds.clear();
        if (result != null && result.books.size() >= 3) {
            // The hero slide cache is only reused when its stored key matches this seed id.
            heroCacheKey = result.seedId;
            int heroLimit = Math.min(5, result.books.size());
            ArrayList remaining = new ArrayList();
            for (int i = 0; i < result.books.size(); i++) {
                BookDescriptionModel b = (BookDescriptionModel) result.books.get(i);
                if (b != null && b.getBookId() > 0) {
                    // Index i counts every position, including null or non-positive entries.
                    // Skipped entries still use up hero slots.
                    if (i < heroLimit) {
                        excludedBookIds.add(b.getBookId());
                    } else {
                        remaining.add(b);
                    }
                }
            }
            pendingBooks = remaining;
        } else {
            pendingBooks = null;
            heroCacheKey = 0;
        }
    }
}
