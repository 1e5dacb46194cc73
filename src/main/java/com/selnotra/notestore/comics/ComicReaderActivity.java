/*
 * Builds the comic reader in onCreate: it reads the intent extras and saved settings, wires the
 * pager, the sidebar adapters and the buttons, and only then queues extraction on pageExecutor.
 * The extraction result comes back through onPagesLoaded, which sets pageCount, restores the saved
 * page and loads the bookmarks. Page changes go through the pager callback, which updates
 * currentPage, the page counter and the star, and saves the page. Bookmarks live as a string set
 * in comic_reader_prefs, and the sidebar adapters reach the activity through SidebarHost.
 */
package com.selnotra.notestore.comics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selnotra.notestore.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BookmarkRemoveListener;
import unnamed.ComicReaderClickListener;
import unnamed.ComicReaderTask;

/**
 * Reads a CBZ/ZIP or CBR/RAR comic: pages are extracted to the cache by ComicReaderTask and shown
 * one per page in a ViewPager2, with a drawer of pages and bookmarks, a settings sheet, auto
 * scroll, brightness and a reading theme. The page is kept under "book_pk_<id>" in user_detail.
 */
public class ComicReaderActivity extends AppCompatActivity {

    public static int DEFAULT_VALUE;
    public static int SENTINEL;
    public static int REQUEST_CODE;
    public static int staticMarker;
    public static int readerMode;
    public static int DEFAULT_PAGE;

    /**
     * Static, so every reader instance shares one worker thread, and extractions run one after
     * another, never in parallel.
     */
    public static final ExecutorService pageExecutor = Executors.newSingleThreadExecutor();

    public SharedPreferences prefs;
    public String comicId;
    public String comicPath;
    public String comicTitle;
    public int pageCount;
    /**
     * Zero-based. It is set by the pager callback and by onPagesLoaded, and read by auto scroll,
     * the bookmarks and the page counter.
     */
    public int currentPage;
    public boolean fitToScreen;
    /**
     * Mirrors autoScrolling; it is set by the auto-scroll runnable and cleared along with it.
     */
    public boolean playing;
    public boolean autoScrolling;
    public final Handler autoScrollHandler = new Handler(Looper.getMainLooper());
    /**
     * Advances one page every 3000 ms while autoScrolling is true. With pageCount 5 and
     * currentPage 3, it moves to page 4 and posts itself again; at page 4 the check 5 < 5 fails,
     * so both flags turn off and it stops. currentPage itself is updated by the pager callback,
     * not here.
     */
    public final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            playing = autoScrolling;
            if (!autoScrolling) return;
            if (currentPage + 1 < pageCount) {
                pager.setCurrentItem(currentPage + 1, true);
                autoScrollHandler.postDelayed(this, 3000L);
            } else {
                autoScrolling = false;
                playing = false;
            }
        }
    };

    public DrawerLayout drawerLayout;
    public ViewPager2 pager;
    /**
     * The same object as pager, kept under a second name.
     */
    public ViewPager2 pageView;
    public LinearLayoutManager layoutManager;
    public View topBar;
    public View bottomBar;
    public View infoBar;
    public View pageContainer;
    public TextView titleView;
    public TextView pageInfo;
    public ImageView bookmarkButton;
    public View pageListButton;
    public FloatingActionButton menuPanel;
    public TextView pagesTab;
    public TextView bookmarksTab;
    public RecyclerView pagesPanel;
    public RecyclerView bookmarksPanel;
    public ComicAdapter comicAdapter;
    public SidebarPageAdapter pageAdapter;
    public SidebarBookmarkAdapter bookmarkAdapter;
    /**
     * One host serves both sidebar adapters, so they read pageCount and call back into this
     * activity through it.
     */
    public final SidebarHost host = new SidebarHost(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comic_reader);
        // Registers the app-wide reading timer as an observer of this activity's lifecycle.
        getLifecycle().addObserver(com.selnotra.notestore.BookBoard.instance.readingTimer);
        prefs = getSharedPreferences("comic_reader_prefs", MODE_PRIVATE);

        Intent intent = getIntent();
        comicId = intent.getStringExtra("book_id");
        comicPath = intent.getStringExtra("data");
        comicTitle = intent.getStringExtra("FILE_TITLE");
        // Fit to screen is on unless it was turned off before.
        fitToScreen = prefs.getBoolean("comic_fit_screen", true);

        drawerLayout = findViewById(R.id.comic_drawer);
        pager = findViewById(R.id.comic_pager);
        pageView = pager;
        topBar = findViewById(R.id.comic_top_bar);
        bottomBar = findViewById(R.id.comic_bottom_bar);
        infoBar = findViewById(R.id.comic_info_bar);
        pageContainer = findViewById(R.id.comic_page_container);
        titleView = findViewById(R.id.comic_title);
        pageInfo = findViewById(R.id.comic_page_info);
        bookmarkButton = findViewById(R.id.comic_bookmark);
        pageListButton = findViewById(R.id.comic_page_list);
        menuPanel = findViewById(R.id.comic_menu);
        pagesTab = findViewById(R.id.comic_pages_tab);
        bookmarksTab = findViewById(R.id.comic_bookmarks_tab);
        pagesPanel = findViewById(R.id.comic_pages_panel);
        bookmarksPanel = findViewById(R.id.comic_bookmarks_panel);

        titleView.setText(comicTitle);
        // The adapter copies fitToScreen at this point, so a later change to the activity's field
        // must also be copied to the adapter to take effect.
        comicAdapter = new ComicAdapter(this);
        comicAdapter.fitToScreen = fitToScreen;
        pager.setAdapter(comicAdapter);
        // ViewPager2 keeps its pages in an internal RecyclerView at child 0; the layout manager is
        // taken from there to set the scroll direction.
        layoutManager = (LinearLayoutManager) ((RecyclerView) pager.getChildAt(0)).getLayoutManager();
        // Pages scroll horizontally unless comic_hori_pref was saved as false.
        if (prefs.getBoolean("comic_hori_pref", true)) {
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        } else {
            layoutManager.setOrientation(RecyclerView.VERTICAL);
        }
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updatePageInfo();
                updateBookmarkButton();
                // The page is saved as zero-based text under book_pk_ plus the comic id in
                // user_detail, and onPagesLoaded parses it back.
                getSharedPreferences("user_detail", MODE_PRIVATE).edit()
                        .putString("book_pk_" + comicId, String.valueOf(position)).apply();
            }
        });

        pageAdapter = new SidebarPageAdapter(host);
        pagesPanel.setLayoutManager(new LinearLayoutManager(this));
        pagesPanel.setAdapter(pageAdapter);
        // Removing a bookmark from the sidebar always goes through a confirmation dialog first.
        bookmarkAdapter = new SidebarBookmarkAdapter(host, page -> confirmRemoveBookmark(page));
        bookmarksPanel.setLayoutManager(new LinearLayoutManager(this));
        bookmarksPanel.setAdapter(bookmarkAdapter);

        pagesTab.setOnClickListener(new ComicReaderClickListener(this, (byte) 0));
        bookmarksTab.setOnClickListener(new ComicReaderClickListener(this, (byte) 1));
        findViewById(R.id.comic_close).setOnClickListener(new ComicReaderClickListener(this, (byte) 2));
        findViewById(R.id.comic_prev).setOnClickListener(new ComicReaderClickListener(this, (byte) 3));
        findViewById(R.id.comic_next).setOnClickListener(new ComicReaderClickListener(this, (byte) 4));
        bookmarkButton.setOnClickListener(new ComicReaderClickListener(this, (byte) 5));
        // Switches the drawer to the pages tab before opening it, so the drawer opens on the page
        // list rather than the bookmarks.
        pageListButton.setOnClickListener(v -> {
            pagesTab.performClick();
            drawerLayout.openDrawer(8388611);
        });
        menuPanel.setOnClickListener(new ReaderSettingsClickListener(this));

        // Minus one means no saved value. Only a positive value is applied, so otherwise the
        // window keeps its normal brightness.
        float brightness = prefs.getFloat("reader_brightness", -1f);
        if (brightness > 0f) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.screenBrightness = brightness;
            getWindow().setAttributes(params);
        }
        // The theme and brightness are set before any page loads, so the first page appears on the
        // right background.
        applyReaderTheme();
        // Queued last, because its result reaches onPagesLoaded, which needs the adapters and
        // views set up above.
        pageExecutor.execute(new ComicReaderTask(this, (byte) 5));
    }

    /** Called on the UI thread with the extracted page files (may be empty). */
    public void onPagesLoaded(ArrayList pages) {
        // Each entry is turned into a path string with String.valueOf, so the adapter always holds
        // plain strings.
        List<String> files = new ArrayList<>();
        for (Object page : pages) files.add(String.valueOf(page));
        pageCount = files.size();
        comicAdapter.pages = files;
        comicAdapter.notifyDataSetChanged();
        // The page sidebar has no list of its own and reads pageCount, so it must be notified
        // after pageCount changes.
        pageAdapter.notifyDataSetChanged();
        // With no pages, the counter shows the empty message and the bookmarks are never loaded.
        if (pageCount == 0) {
            pageInfo.setText(R.string.comic_no_pages);
            return;
        }
        int start = 0;
        try {
            // A missing key falls back to 0, and text that is not a number is caught and leaves
            // start at 0.
            start = Integer.parseInt(getSharedPreferences("user_detail", MODE_PRIVATE)
                    .getString("book_pk_" + comicId, "0").trim());
        } catch (NumberFormatException ignored) {
        }
        // A saved page past the end, such as 12 in a 10-page comic, starts again at the first
        // page.
        if (start < 0 || start >= pageCount) start = 0;
        currentPage = start;
        // Jumps without animation; the pager callback may then save the same page again.
        pager.setCurrentItem(start, false);
        updatePageInfo();
        loadBookmarks();
        updateBookmarkButton();
    }

    public void updatePageInfo() {
        // Shown one-based, so currentPage 0 of 12 reads 1 / 12. Nothing changes when there are no
        // pages, so the empty message stays.
        if (pageCount > 0) pageInfo.setText((currentPage + 1) + " / " + pageCount);
    }

    public List<Integer> bookmarkedPages() {
        // Bookmarks are stored as zero-based strings in a set, so a page can be marked only once.
        Set<String> set = prefs.getStringSet("pref_bookmarks_" + comicId, new HashSet<>());
        List<Integer> result = new ArrayList<>();
        for (String s : set) {
            try {
                // Entries that are not numbers are skipped instead of making the whole list fail.
                result.add(Integer.parseInt(s));
            } catch (NumberFormatException ignored) {
            }
        }
        // Sorting the numbers rather than the strings puts 2 before 10, where text order would put
        // 10 first.
        Collections.sort(result);
        return result;
    }

    public void loadBookmarks() {
        bookmarkAdapter.pages = bookmarkedPages();
        bookmarkAdapter.notifyDataSetChanged();
    }

    /**
     * Does the same as loadBookmarks, so other code can refresh the sidebar after changing the
     * stored set.
     */
    public void refreshBookmarks() {
        loadBookmarks();
    }

    public void updateBookmarkButton() {
        // Looks up currentPage in the stored set as zero-based text, which matches how bookmarks
        // are saved.
        boolean marked = prefs.getStringSet("pref_bookmarks_" + comicId, new HashSet<>())
                .contains(String.valueOf(currentPage));
        bookmarkButton.setImageResource(marked ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
    }

    public void confirmRemoveBookmark(int page) {
        // The message shows the page one-based, while BookmarkRemoveListener receives the
        // zero-based page.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.comic_remove_bookmark, page + 1))
                .setPositiveButton(android.R.string.ok, new BookmarkRemoveListener(this, page))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void applyReaderTheme() {
        // Defaults to NIGHT, and any value other than DAY or SEPIA also gives a black background.
        String mode = prefs.getString("reader_theme_mode", "NIGHT");
        int color;
        if ("DAY".equals(mode)) {
            color = Color.WHITE;
        } else if ("SEPIA".equals(mode)) {
            color = Color.rgb(244, 236, 216);
        } else {
            color = Color.BLACK;
        }
        pageContainer.setBackgroundColor(color);
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag first makes any tick that still runs return at once, and removing the
        // callbacks drops the queued tick, so nothing is posted against a destroyed activity.
        autoScrolling = false;
        autoScrollHandler.removeCallbacks(autoScrollRunnable);
        super.onDestroy();
    }

    /** Reads a page file at a size no larger than the screen. */
    public static Bitmap decodePage(String path, int maxSide) {
        // The first pass reads only the picture's size. maxSide must be positive; with 0, every
        // quotient passes the test below and the loop does not stop normally.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // Doubles the sample while halving again would still leave a side at least maxSide long.
        // For 5000 x 3000 and maxSide 2048: 5000/2 = 2500 is at least 2048, so the sample becomes
        // 2; then 5000/4 = 1250 and 3000/4 = 750 end the loop, and the page decodes at 2500 x
        // 1500. If the size can't be read, the sample stays 1 and decodeFile returns null.
        while (bounds.outWidth / (sample * 2) >= maxSide || bounds.outHeight / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** What the sidebar lists act on. */
    public static final class SidebarHost {
        public final ComicReaderActivity activity;

        public SidebarHost(ComicReaderActivity activity) {
            this.activity = activity;
        }
    }

    public interface BookmarkListener {
        void onBookmarkAction(int page);
    }

    /** The comic's pages, one picture each. */
    public static final class ComicAdapter extends RecyclerView.Adapter<ComicAdapter.PageHolder> {
        public final ComicReaderActivity activity;
        /**
         * Starts empty and is replaced as a whole by onPagesLoaded.
         */
        public List<String> pages = new ArrayList<>();
        public boolean fitToScreen;

        public ComicAdapter(ComicReaderActivity activity) {
            this.activity = activity;
        }

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new PageHolder(image);
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            // Fit shows the whole page with margins, while crop fills the view and cuts off the
            // edges.
            holder.image.setScaleType(fitToScreen ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
            holder.image.setContentDescription(new File(pages.get(position)).getName());
            // Decodes the file on every bind with a 2048-pixel side limit, so a recycled holder
            // decodes its page again.
            holder.image.setImageBitmap(decodePage(pages.get(position), 2048));
            // A tap runs the task's kind 3 immediately on the UI thread rather than on
            // pageExecutor.
            holder.image.setOnClickListener(v -> new ComicReaderTask(activity, (byte) 3).run());
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }

        public static final class PageHolder extends RecyclerView.ViewHolder {
            public final ImageView image;

            public PageHolder(ImageView image) {
                super(image);
                this.image = image;
            }
        }
    }

    /** Sidebar list of all pages. */
    public static final class SidebarPageAdapter extends RecyclerView.Adapter<SidebarPageAdapter.RowHolder> {
        public final SidebarHost host;

        public SidebarPageAdapter(SidebarHost host) {
            this.host = host;
        }

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_comic_sidebar_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            // Rows are one-based on screen, so position 0 reads as page 1.
            holder.label.setText(host.activity.getString(R.string.comic_page_label, position + 1));
            holder.itemView.setOnClickListener(new SidebarClickListener(this, position, (byte) 2));
            // In the shared row layout, the action icon is for bookmark rows, so it is hidden
            // here.
            holder.action.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            // Reads the activity's pageCount, so this list stays empty until the pages load.
            return host.activity.pageCount;
        }

        public static final class RowHolder extends RecyclerView.ViewHolder {
            public final TextView label;
            public final ImageView action;

            public RowHolder(View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.comic_row_label);
                action = itemView.findViewById(R.id.comic_row_action);
            }
        }
    }

    /** Sidebar list of bookmarked pages (zero-based in storage). */
    public static final class SidebarBookmarkAdapter extends RecyclerView.Adapter<SidebarPageAdapter.RowHolder> {
        public final SidebarHost host;
        public final BookmarkListener bookmarkListener;
        /**
         * Sorted zero-based page numbers taken from bookmarkedPages.
         */
        public List<Integer> pages = new ArrayList<>();

        public SidebarBookmarkAdapter(SidebarHost host, BookmarkListener bookmarkListener) {
            this.host = host;
            this.bookmarkListener = bookmarkListener;
        }

        @NonNull
        @Override
        public SidebarPageAdapter.RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SidebarPageAdapter.RowHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_comic_sidebar_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SidebarPageAdapter.RowHolder holder, int position) {
            int page = pages.get(position);
            holder.label.setText(host.activity.getString(R.string.comic_page_label, page + 1));
            // The listeners carry the page number rather than the row position, because bookmark
            // rows skip pages.
            holder.itemView.setOnClickListener(new SidebarClickListener(this, page, (byte) 0));
            // A long press is handled by BookmarkLongClickListener with the same page.
            holder.itemView.setOnLongClickListener(new BookmarkLongClickListener(this, page));
            holder.action.setVisibility(View.VISIBLE);
            holder.action.setOnClickListener(new SidebarClickListener(this, page, (byte) 1));
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }
    }
}
