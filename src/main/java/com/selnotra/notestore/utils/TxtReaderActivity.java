package com.selnotra.notestore.utils;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.text.PrecomputedTextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.widget.NestedScrollView;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.MyWidget;
import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.BecauseYouReadPushScheduler;
import com.selnotra.notestore.library.LibraryCoverProgress;
import com.selnotra.notestore.library.ReadingLocatorPrefs;
import com.selnotra.notestore.library.ShelfBookIds;
import com.selnotra.notestore.reader.ReaderPanelStyle;
import com.selnotra.notestore.reader.ReaderScrubberView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ReaderTaskRunnable;
import unnamed.MiscUtils;
import unnamed.FindResultListener;
import unnamed.TxtReaderFontSizeListener;
import unnamed.TextUtils2;
import unnamed.AnimationEndAction;
import unnamed.DelayedScrollTask;
import unnamed.GestureTouchListener;
import unnamed.ReaderInsetsListener;
import unnamed.ReaderMenuClickListener;
import unnamed.CheckedChangeDispatcher;
import unnamed.DialogDismissHandler;
import unnamed.DialogShowListener;
import unnamed.LineSpacingClickListener;
import unnamed.ReaderOptionClickListener;
import unnamed.DelayedReaderAction;
import unnamed.ProgressSaveTask;
import unnamed.ScrollRestoreTask;

/**
 * Reader screen for plain text, HTML and DOCX notes. Text goes into a TextView inside a
 * NestedScrollView, while HTML and DOCX go into a WebView. Most scroll, progress and bookmark
 * helpers branch on isHtml to pick the active view.
 */
public class TxtReaderActivity extends BaseActivity {

    /**
     * The three line spacings and the three auto-scroll speeds back the three buttons each in the
     * settings panel, so index i matches button i. Saved values are snapped to the nearest entry
     * on load.
     */
    public static final float[] LINE_SPACINGS = {1.2f, 1.4f, 1.7f};
    public static final int[] FONT_SPEEDS = {8, 15, 25};
    /** The auto-scroll speed presets (FONT_SPEEDS) as the speed picker reads them. */
    public static final float[] PRESET_VALUES = {FONT_SPEEDS[0], FONT_SPEEDS[1], FONT_SPEEDS[2]};
    public static final Pattern HTML_HEAD_END = Pattern.compile("(?i)</head\\s*>");
    public static final Pattern HTML_HEAD_START = Pattern.compile("(?i)<head(\\s[^>]*)?>");
    public static final Pattern HTML_OPEN = Pattern.compile("(?i)<html(\\s[^>]*)?>");
    /**
     * Removes script, style, head and title blocks including their content. The backreference \1
     * makes each block end at its own closing tag.
     */
    public static final Pattern HTML_SKIPPED_BLOCKS = Pattern.compile("(?is)<(script|style|head|title)\\b.*?</\\1\\s*>");
    public static final Pattern HTML_TAG = Pattern.compile("(?s)<[^>]*>");
    public static final Pattern WHITESPACE = Pattern.compile("\\s+");
    /**
     * Every delayed action (auto-scroll, progress save, chrome hide, scroll restore) is posted
     * here. onDestroy clears them all at once.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Each executor is single-threaded, so tasks of one kind run in submission order. A newer load
     * never overtakes an older one; stale results are filtered by generation counters instead.
     */
    public final ExecutorService loadExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService renderExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
    public final ArrayList<Integer> bookmarkPositions = new ArrayList<>();
    public final DelayedReaderAction saveProgressRunnable = new DelayedReaderAction(this, (byte) 0);
    /**
     * Auto-scroll loop that reposts itself every 100 ms while autoScrolling is true and the
     * activity is alive. Clearing autoScrolling or removing the callback ends it.
     */
    public final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public final void run() {
            TxtReaderActivity activity = TxtReaderActivity.this;
            if (activity.autoScrolling && !activity.isGone()) {

                // While the user touches the screen or a panel is open, the loop only waits and
                // tries again. It keeps running but does not scroll.
                if (!activity.touching && !activity.isPanelShowing()) {

                    boolean canScroll = false;
                    if (activity.isHtml) {
                        canScroll = activity.webView != null && activity.webView.canScrollVertically(1);
                    } else {
                        canScroll = activity.scrollView.canScrollVertically(1);
                    }

                    // Reaching the bottom stops auto-scroll and shows a toast, so the loop does
                    // not spin at the end of the document.
                    if (!canScroll) {
                        activity.stopAutoScroll(false);
                        activity.showToast(LocaleHelper.getString(R.string.auto_scroll_end));
                    } else {
                        // autoScrollSpeed is pixels per tick. At the medium speed of 15, that is
                        // 15 px every 100 ms, about 150 px per second.
                        int scrollAmount = activity.autoScrollSpeed;
                        if (activity.isHtml) {
                            if (activity.webView != null) {
                                activity.webView.scrollBy(0, scrollAmount);
                            }
                        } else {
                            activity.scrollView.scrollBy(0, scrollAmount);
                        }
                        activity.uiHandler.postDelayed(this, 100L);
                    }

                } else {
                    activity.uiHandler.postDelayed(this, 100L);
                }
            }
        }
    };
    public final DelayedReaderAction hideChromeRunnable = new DelayedReaderAction(this, (byte) 1);
    public final DelayedReaderAction toolbarRunnable = new DelayedReaderAction(this, (byte) 2);
    /**
     * Written from a worker thread and read on the UI thread, hence volatile.
     */
    public volatile String loadedText;
    public ObservableWebView webView;
    public int bookId = -1;
    public String filePath;
    public String title;
    public boolean isHtml;
    public boolean isDocx;
    public SharedPreferences prefs;
    public ReaderPanelStyle.Palette palette;
    public float fontSize = 17f;
    public float lineSpacing = LINE_SPACINGS[1];
    public int autoScrollSpeed = 15;
    public String plainText;
    public String htmlContent;
    public boolean pageLoaded;
    public boolean restoringScroll;
    public boolean renderFailed;
    /**
     * Generation counters: each new load, HTML render or scroll restore bumps its counter.
     * Callbacks carrying an older value are ignored, so late results from a superseded request
     * cannot overwrite newer state.
     */
    public int loadGeneration;
    public int htmlGeneration;
    public int scrollGeneration;
    /**
     * -1 means "nothing pending" for these three fields. pendingProgress uses -1f because valid
     * fractions are 0..1.
     */
    public int pendingScrollY = -1;
    public int pendingScrollTarget = -1;
    public float pendingProgress = -1f;
    public boolean chromeVisible = true;
    public int statusBarHeight;
    public int navBarHeight;
    public int leftPadding;
    public int rightPadding;
    public View topBar;
    public View topPanel;
    public View bottomPanel;
    public View dividerTop;
    public View dividerBottom;
    public View loadingOverlay;
    public View errorPanel;
    public TextView headerText;
    public TextView messageText;
    public TextView actionButton;
    public TextView secondaryButton;
    public FrameLayout webViewContainer;
    public NestedScrollView scrollView;
    public FrameLayout scrollFrame;
    public TextView contentText;
    public View headerBar;
    public TextView titleText;
    public TextView percentText;
    public TextView pageText;
    public ImageButton bookmarkButton;
    public ReaderScrubberView scrubber;
    public TextView bookmarkEmptyText;
    public TextView bookmarkHintText;
    public EditText searchInput;
    public TextView searchHeaderText;
    public RecyclerView bookmarkList;
    public View searchPanel;
    public View bookmarkPanel;
    public RecyclerView searchResultList;
    public View loadingView;
    public SwitchCompat autoScrollSwitch;
    public int displayedPercent = 0;
    public int pendingPercent = 0;
    public int pendingOffset = 0;
    /**
     * When pendingSave is true, pendingOffset and pendingPercent hold the latest user scroll that
     * has not been persisted yet.
     */
    public boolean pendingSave = false;
    public int selectedHit = -1;
    public String lastQuery;
    /**
     * Volatile because findHits polls it from a worker thread to abandon a search once a newer
     * query has started.
     */
    public volatile int searchGeneration;
    public int searchHitCount;
    /**
     * A null value forces the next updateBookmarkIcon call to redraw even if the marked state has
     * not changed. applyPalette relies on this after changing colours.
     */
    public Boolean lastBookmarkState;
    public boolean autoScrolling = false;
    public BottomSheetDialog settingsDialog;
    public boolean touching = false;
    /**
     * True while syncAutoScrollSwitch changes the switch from code, so listeners can tell a
     * programmatic change from a user toggle.
     */
    public boolean switchSyncing;

    /**
     * Reads at most maxChars UTF-16 chars from the file. A byte-order mark selects UTF-8, UTF-16LE
     * or UTF-16BE and is skipped; without a BOM the file is read as UTF-8.
     */
    public static TextRead readTextFile(File file, int maxChars) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(file), 65536);
        try {
            // The mark and reset let the first three bytes be peeked and then re-read, so a file
            // without a BOM loses no content.
            in.mark(4);
            byte[] bom = new byte[3];
            int n = 0;
            // A single read may return fewer bytes than asked, so this loops until three bytes are
            // in or the stream ends. Files shorter than three bytes leave n below 3.
            while (n < bom.length) {
                int r = in.read(bom, n, bom.length - n);
                if (r < 0) break;
                n += r;
            }
            in.reset();

            Charset charset = StandardCharsets.UTF_8;
            int skip = 0;
            if (n >= 3 && (bom[0] & 0xff) == 0xEF && (bom[1] & 0xff) == 0xBB && (bom[2] & 0xff) == 0xBF) {
                skip = 3;
            } else if (n >= 2 && (bom[0] & 0xff) == 0xFF && (bom[1] & 0xff) == 0xFE) {
                charset = StandardCharsets.UTF_16LE;
                skip = 2;
            } else if (n >= 2 && (bom[0] & 0xff) == 0xFE && (bom[1] & 0xff) == 0xFF) {
                charset = StandardCharsets.UTF_16BE;
                skip = 2;
            }
            for (int i = 0; i < skip; i++) {
                if (in.read() < 0) break;
            }

            Reader reader = new InputStreamReader(in, charset);
            // Presizes the builder from the file's byte length, bounded below by 16 and above by
            // maxChars. For a 1 MB file with maxChars 400000, the capacity is 400000.
            int estimate = (int) Math.min(Math.max(file.length(), 16), maxChars);
            StringBuilder out = new StringBuilder(estimate);
            char[] buffer = new char[16384];
            boolean truncated = false;
            int read;
            while ((read = reader.read(buffer)) != -1) {
                // Lets shutdownNow on the load executor abort a long read between buffers.
                if (Thread.currentThread().isInterrupted()) throw new InterruptedIOException();
                int remaining = maxChars - out.length();
                // The strict less-than sends an exact fill into the else branch. One extra read()
                // then tells whether the file really continues or just ended at the limit.
                if (read < remaining) {
                    out.append(buffer, 0, read);
                } else {
                    out.append(buffer, 0, remaining);
                    if (read > remaining || reader.read() != -1) truncated = true;
                    break;
                }
            }

            // Truncation can stop between the two halves of a surrogate pair, so a dangling high
            // surrogate is dropped to keep the string well formed.
            if (truncated && out.length() > 0 && Character.isHighSurrogate(out.charAt(out.length() - 1))) {
                out.setLength(out.length() - 1);
            }
            return new TextRead(out.toString(), truncated);
        } finally {
            in.close();
        }
    }

    public static String cleanLinks(String text) {
        if (text.isEmpty()) return "";
        return text
                .replaceAll("(?is)<a[^>]*>(.*?)</a>", "$1")
                .replaceAll("(?i)<a[^>]*>", "")
                .replaceAll("(?i)</a>", "")
                .replaceAll("\\[([^\\]]+)\\]\\([^\\)]+\\)", "$1")
                .replaceAll("(?i)\\b(https?|ftp|file|content)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]", "")
                .replaceAll("(?i)\\bwww\\.[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]", "")
                .replaceAll("(?i)\\b[a-zA-Z0-9.-]+\\.(com|org|net|in|co|io|edu|gov|xyz|html|htm)(/[a-zA-Z0-9+&@#/%?=~_|!:,.;]*)?", "")
                .replaceAll("\\[#?[a-zA-Z0-9_-]+\\]", "")
                .trim();
    }

    /**
     * Shortens s to at most maxChars chars without splitting a surrogate pair. A null s becomes
     * "", and a maxChars of 0 or less returns s unchanged.
     */
    public static String truncateText(int maxChars, String s) {
        if (s != null && s.length() > maxChars && maxChars > 0) {

            int cut = maxChars;
            if (Character.isHighSurrogate(s.charAt(cut - 1))) cut--; // never split a UTF-16 pair
            return s.substring(0, Math.max(0, cut));
        }
        return s != null ? s : "";
    }

    /**
     * Builds the document shown in the WebView. DOCX content is wrapped in a full page with its
     * own base styles. Other HTML gets the theme CSS injected into its head: before </head>, after
     * <head>, or in a new head after <html>, trying each in that order.
     */
    public static String buildHtmlDocument(String raw, boolean isDocxContent, HtmlStyle st) {
        // Locale.US keeps the decimal point a dot. A comma from some locales would make the CSS
        // line-height invalid.
        String lh = String.format(Locale.US, "%.2f", st.lineHeight);

        StringBuilder css = new StringBuilder();
        // The !important rules override the document's own styling so theme colours, padding and
        // line height always apply, and wide media is capped to the viewport width.
        css.append("html,html body{background:").append(st.background).append(" !important;color:").append(st.textColor).append(" !important;}").append("html body{margin:0 !important;padding:").append(st.paddingTop).append("px ").append(st.paddingHorizontal).append("px ").append(st.paddingBottom).append("px ").append(st.paddingHorizontal).append("px !important;font-size:18px;line-height:").append(lh).append(" !important;word-wrap:break-word;overflow-wrap:break-word;}").append("html body p,html body li,html body div,html body span,html body td{line-height:").append(lh).append(" !important;}").append("img,svg,video,canvas,table{max-width:100% !important;}").append("img,video{height:auto !important;}").append("pre{white-space:pre-wrap !important;}").append("a{color:inherit !important;text-decoration:none !important;}");
        // Only the dark palette sets forceColors. It makes every element inherit the theme text
        // colour and drops element backgrounds, so dark-on-dark content stays readable.
        if (st.forceColors) {
            css.append("html body *{color:inherit !important;background-color:transparent !important;border-color:").append(st.borderColor).append(" !important;}");
        }

        if (isDocxContent) {
            return TextUtils2.concatFiveStrings("<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width, initial-scale=1.0, user-scalable=no'><style>"
                    + "body { font-family: sans-serif; line-height: 1.6; word-wrap: break-word; padding: 10px; }"
                    + "p { margin-bottom: 12px; }"
                    + ".img-container { text-align: center; margin: 16px 0; }"
                    + "img { max-width: 100% !important; height: auto !important; display: block; margin: 0 auto; border-radius: 6px; }"
                    + "table.doc-table { border-collapse: collapse; width: 100%; margin: 16px 0; table-layout: auto; }"
                    + "table.doc-table td, table.doc-table th { border: 1px solid #777; padding: 8px 10px; text-align: left; }",
                    css.toString(), "</style></head><body>", raw, "</body></html>");
        }

        String injection = TextUtils2.concatThreeStrings("<meta name='viewport' content='width=device-width, initial-scale=1.0'><style>", css.toString(), "</style>");
        Matcher head = HTML_HEAD_END.matcher(raw);
        if (head.find()) {
            return raw.substring(0, head.start()) + injection + raw.substring(head.start());
        }
        head = HTML_HEAD_START.matcher(raw);
        if (head.find()) {
            return raw.substring(0, head.end()) + injection + raw.substring(head.end());
        }
        head = HTML_OPEN.matcher(raw);
        if (head.find()) {
            // The document has <html> but no <head>, so a head element is created just after the
            // opening tag.
            return raw.substring(0, head.end()) + "<head>" + injection + "</head>" + raw.substring(head.end());
        }

        // No html or head tags were found, so a head is simply prefixed to the fragment.
        return TextUtils2.concatFourStrings("<head>", injection, "</head>", raw);
    }

    public static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    /**
     * Drops the alpha byte and formats as six-digit CSS hex. For example, 0xFF112233 becomes
     * "#112233".
     */
    public static String colorHex(int c) {
        return String.format(Locale.US, "#%06X", 0xFFFFFF & c);
    }

    /**
     * Maps a theme mode to its background and text colours. The boolean is true only for NIGHT,
     * which marks the dark palette. Unknown modes get DAY.
     */
    public final ReaderPanelStyle.Palette paletteFor(String mode) {
        switch (mode) {
            case "NIGHT":
                return new ReaderPanelStyle.Palette(
                        getColor(R.color.reader_night_bg),
                        getColor(R.color.reader_night_text),
                        true);
            case "SEPIA":
                return new ReaderPanelStyle.Palette(
                        getColor(R.color.reader_sepia_bg),
                        getColor(R.color.reader_sepia_text),
                        false);
            default:
                return new ReaderPanelStyle.Palette(
                        getColor(R.color.reader_day_bg),
                        getColor(R.color.reader_day_text),
                        false);
        }
    }

    /**
     * Re-renders the HTML on the load executor, for example after a theme change. The current
     * reading fraction is passed along so the same place can be restored after reload.
     */
    public final void renderHtml() {
        // After the render process has died, renderFailed stays set, and nothing tries to use the
        // destroyed WebView again.
        if (htmlContent == null || webView == null || renderFailed) return;
        float fraction = readingFraction();
        HtmlStyle style = buildHtmlStyle();
        String raw = htmlContent;
        boolean wasDocx = isDocx;
        int generation = ++htmlGeneration;
        // Set before the task runs so scroll events caused by the reload are not saved as reading
        // progress.
        restoringScroll = true;
        try {
            loadExecutor.execute(new ReaderLoadTask(this, raw, wasDocx, style, generation, fraction));
        } catch (Exception ignored) {
        }
    }

    /**
     * A bookmark counts as current when it lies within 150 px of the scroll position. The icon is
     * only touched when that state changes.
     */
    public final void updateBookmarkIcon() {
        if (bookmarkButton == null || palette == null) return;
        boolean marked = false;
        if (pageLoaded) {
            int scrollY = currentScrollY();
            for (Integer position : bookmarkPositions) {
                if (Math.abs(position - scrollY) <= 150) {
                    marked = true;
                    break;
                }
            }
        }
        if (lastBookmarkState != null && lastBookmarkState == marked) return;
        lastBookmarkState = marked;
        bookmarkButton.setImageResource(marked ? R.drawable.ic_mark_read : R.drawable.ic_read);
        bookmarkButton.setImageTintList(ColorStateList.valueOf(palette.foreground));
    }

    /**
     * Content that fits without scrolling (max 0) shows as 100% once loaded. Before loading, the
     * UI is left unchanged.
     */
    public final void updateProgress() {
        int max = maxScrollOffset();
        int scrollY = currentScrollY();
        if (max > 0) {
            float fraction = clamp((float) scrollY / max, 0f, 1f);
            int percent = (int) (fraction * 100f);
            updateProgressUi(percent, scrollY, max, fraction);
        } else if (pageLoaded) {
            updateProgressUi(100, 0, 0, 1f);
        }
        updateBookmarkIcon();
    }

    /**
     * Retries every 100 ms, up to 20 times (about 2 s), until the content is tall enough, then
     * scrolls there. A fraction of 0 or more wins over targetY. After the last attempt it scrolls
     * only if max is positive.
     */
    public final void restoreScroll(int generation, int targetY, int attempt, float fraction) {
        if (generation != scrollGeneration || isGone()) return;
        int max = maxScrollOffset();
        // A target given as a fraction only needs some scrollable height. An absolute targetY
        // waits until max reaches it, so the position is not clamped short while layout is still
        // growing.
        boolean ready = max > 0 && (fraction >= 0 || max >= targetY);
        if (ready || attempt >= 20) {
            if (max > 0) {
                int y = fraction >= 0 ? Math.round(fraction * max) : Math.min(Math.max(0, targetY), max);
                scrollToOffset(y);
            }
            // Cleared only after the final scroll, so progress saving resumes after the restore
            // rather than during it.
            restoringScroll = false;
            updateProgress();
        } else {
            uiHandler.postDelayed(new ScrollRestoreTask(this, generation, targetY, fraction, attempt), 100L);
        }
    }

    /**
     * Only one panel is shown at a time. Showing a panel hides the reader chrome and pads both
     * panels by the system-bar insets.
     */
    public final void showPanel(View panel) {
        bookmarkPanel.setVisibility(View.GONE);
        searchPanel.setVisibility(View.GONE);
        panel.animate().cancel();
        panel.setVisibility(View.VISIBLE);
        panel.setAlpha(0f);
        panel.setTranslationY(dp(16));
        panel.animate().alpha(1f).translationY(0f).setDuration(180).start();
        bookmarkPanel.setPadding(leftPadding, statusBarHeight, rightPadding, navBarHeight);
        searchPanel.setPadding(leftPadding, statusBarHeight, rightPadding, navBarHeight);
        setChromeVisible(false, false);
    }

    /**
     * Persists the reading position on the calling thread, then queues a ProgressSaveTask on
     * ioExecutor. A pending user scroll takes precedence over the live scroll value.
     */
    public final void saveReadingPosition() {
        Executor executor = ioExecutor;
        int id = bookId;
        int offset = pendingSave ? pendingOffset : currentScrollY();
        int percent = pendingPercent;
        boolean hadPending = pendingSave;
        pendingSave = false;
        // Books with a positive id store their position through ReadingLocatorPrefs. Other ids,
        // including the default -1, use a per-id key in user_detail.
        if (id > 0) {
            ReadingLocatorPrefs.save(this, ShelfBookIds.idForBook(id), String.valueOf(offset));
        } else {
            SharedPrefUtils.putString(this, "user_detail", TextUtils2.concatIntPrefix(id, "book_pk_"), String.valueOf(offset));
        }
        try {
            String key = ShelfBookIds.idForBook(id);
            // Without a fresh scroll, the previously stored percent is reused, so the cover
            // progress is refreshed without being reset.
            if (!hadPending) {
                percent = LibraryCoverProgress.getProgress(this, key, null);
            }
            if (hadPending || percent > 0) {
                LibraryCoverProgress.saveProgress(percent, this, key, resolveTitle(), null);
                MyWidget.refresh(this);
                if (id > 0) {
                    BecauseYouReadPushScheduler.onBookRead(this, id);
                }
            } else {
                // No stored progress yet: only remember this book as the last one read.
                try {
                    SharedPrefUtils.putString(this, "user_detail", "LAST_READ_BOOK_ID", key);
                    String bookTitle = resolveTitle();
                    SharedPreferences.Editor editor = getSharedPreferences("pref_ReaderProgress", MODE_PRIVATE).edit()
                            .putString("book_id", key);
                    if (!TextUtils.isEmpty(bookTitle)) {
                        editor.putString("book_title", bookTitle);
                    }
                    editor.apply();
                } catch (Exception ignored) {
                }
                MyWidget.refresh(this);
            }
        } catch (Exception ignored) {
        }
        // Only the unset id -1 skips the background save.
        if (id != -1) {
            try {
                executor.execute(new ProgressSaveTask(id, offset, getApplicationContext()));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Each call starts a new scroll generation, which cancels any restore already waiting on the
     * handler.
     */
    public final void scheduleScrollRestore(float fraction, int targetY, long delay) {
        int generation = ++scrollGeneration;
        restoringScroll = true;
        uiHandler.postDelayed(new DelayedScrollTask(this, generation, targetY, fraction), delay);
    }

    public final void scrollToFraction(float fraction) {
        if (!pageLoaded) return;
        int max = maxScrollOffset();
        if (max > 0) scrollToOffset(Math.round(clamp(fraction, 0f, 1f) * max));
    }

    public final void scrollToOffset(int y) {
        if (isHtml) {
            if (webView != null) webView.scrollTo(0, Math.max(0, y));
        } else {
            scrollView.scrollTo(0, Math.max(0, y));
        }
    }

    /**
     * Persists the theme, recolours the reader and, if open, the settings panel, and updates the
     * dialog's system-bar icon contrast to match.
     */
    public final void setThemeMode(String mode) {
        prefs.edit().putString("reader_theme_mode", mode).apply();
        applyPalette(true);
        if (loadingView != null) styleSettingsPanel(loadingView);
        if (settingsDialog != null) {
            Window w = settingsDialog.getWindow();
            if (w != null) {
                boolean light = !palette.isDark;
                WindowCompat.setDecorFitsSystemWindows(w, false);
                SystemBarsHelper.setLightStatusBars(w, light);
                SystemBarsHelper.setLightNavigationBars(w, light);
            }
        }
    }

    /**
     * Index 0 is the top panel, which slides up by 12 dp to hide; index 1 is the bottom panel,
     * which slides down. Hiding with animation sets GONE in the end action, so the fade finishes
     * first.
     */
    public final void setChromeVisible(boolean visible, boolean animate) {
        chromeVisible = visible;
        View[] chrome = {topPanel, bottomPanel};
        for (int i = 0; i < chrome.length; i++) {
            View view = chrome[i];
            int dir = (i == 0) ? -1 : 1;
            float offset = dp(12) * dir;
            // Cancels any running animation first, so a quick toggle cannot leave an old end
            // action hiding a panel that should now be visible.
            view.animate().cancel();
            if (visible) {
                view.setVisibility(View.VISIBLE);
                if (animate) {
                    view.setAlpha(0f);
                    view.setTranslationY(offset);
                    view.animate().alpha(1f).translationY(0f).setDuration(180).start();
                } else {
                    view.setAlpha(1f);
                    view.setTranslationY(0f);
                }
            } else if (animate) {
                view.animate().alpha(0f).translationY(offset).setDuration(160)
                        .withEndAction(new AnimationEndAction(this, view, (byte) 28)).start();
            } else {
                view.setVisibility(View.GONE);
            }
        }
        updateSystemBars();
    }

    /**
     * offerTxt controls whether the action button appears alongside the error message.
     */
    public final void showError(String message, boolean offerTxt) {
        loadingOverlay.setVisibility(View.GONE);
        hidePanels(false);
        messageText.setText(message);
        actionButton.setVisibility(offerTxt ? View.VISIBLE : View.GONE);
        errorPanel.setVisibility(View.VISIBLE);
        setChromeVisible(true, false);
    }

    public final void stopAutoScroll(boolean showToast) {
        boolean wasRunning = autoScrolling;
        autoScrolling = false;
        uiHandler.removeCallbacks(autoScrollRunnable);
        syncAutoScrollSwitch();
        if (showToast && wasRunning) {
            showToast(LocaleHelper.getString(R.string.auto_scroll_stopped));
        }
    }

    /**
     * Returns a mutable copy, because a set returned by getStringSet must not be modified in
     * place. A value stored under this key with another type yields an empty set.
     */
    public final HashSet<String> readBookmarkSet() {
        try {
            return new HashSet<>(prefs.getStringSet(bookmarkPrefsKey(), new HashSet<String>()));
        } catch (ClassCastException e) {
            return new HashSet<>();
        }
    }

    /**
     * Colours the settings sheet from the current palette. Only the top corners are rounded, and
     * controls for the current font size, spacing, speed and theme are highlighted.
     */
    public final void styleSettingsPanel(View root) {
        ReaderPanelStyle.Palette p = palette;
        int iconTint = p.foreground;

        float radius = dp(28);
        GradientDrawable panel = new GradientDrawable();
        panel.setColor(p.background);
        panel.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        root.setBackground(panel);

        View handle = root.findViewById(R.id.settings_panel_handle);
        GradientDrawable handleBackground = new GradientDrawable();
        handleBackground.setShape(GradientDrawable.RECTANGLE);
        handleBackground.setCornerRadius(dp(2));
        handleBackground.setColor(ColorUtils.setAlphaComponent(iconTint, 60));
        handle.setBackground(handleBackground);
        root.findViewById(R.id.settings_panel_divider).setBackgroundColor(ColorUtils.setAlphaComponent(palette.foreground, 36));

        int[] mutedIds = {R.id.settings_panel_label, R.id.settings_panel_title, R.id.settings_label_brightness, R.id.settings_label_line_spacing, R.id.settings_label_scroll_speed};
        for (int id : mutedIds) ((TextView) root.findViewById(id)).setTextColor(p.muted());

        ((TextView) root.findViewById(R.id.settings_autoscroll_text)).setTextColor(iconTint);

        String currentMode = currentThemeMode();
        styleThemeOption(root, R.id.settings_theme_swatch_day, R.id.settings_theme_day, "DAY", currentMode);
        styleThemeOption(root, R.id.settings_theme_swatch_sepia, R.id.settings_theme_sepia, "SEPIA", currentMode);
        styleThemeOption(root, R.id.settings_theme_swatch_night, R.id.settings_theme_night, "NIGHT", currentMode);

        TextView smaller = root.findViewById(R.id.settings_font_smaller);
        TextView larger = root.findViewById(R.id.settings_font_larger);
        TextView fontValue = root.findViewById(R.id.settings_font_value);
        for (TextView b : new TextView[]{smaller, larger}) {
            b.setTextColor(iconTint);
            b.setBackground(buildButtonBackground(false));
        }
        // Font size runs from 12 to 32. A button at its limit is dimmed to 40% alpha.
        smaller.setAlpha(fontSize > 12f ? 1f : 0.4f);
        larger.setAlpha(fontSize < 32f ? 1f : 0.4f);
        fontValue.setTextColor(p.accent);
        fontValue.setText(String.valueOf(Math.round(fontSize)));

        int[] spacingIds = {R.id.settings_spacing_tight, R.id.settings_spacing_normal, R.id.settings_spacing_loose};
        for (int i = 0; i < spacingIds.length; i++) {
            TextView b = root.findViewById(spacingIds[i]);
            // Exact float comparison is fine here because lineSpacing is always snapped to a
            // LINE_SPACINGS entry on load.
            boolean selected = LINE_SPACINGS[i] == lineSpacing;
            b.setBackground(buildButtonBackground(selected));
            b.setTextColor(selected ? palette.accent : palette.foreground);
            b.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        int[] speedIds = {R.id.settings_speed_slow, R.id.settings_speed_medium, R.id.settings_speed_fast};
        for (int i = 0; i < speedIds.length; i++) {
            TextView b = root.findViewById(speedIds[i]);
            boolean selected = FONT_SPEEDS[i] == autoScrollSpeed;
            b.setBackground(buildButtonBackground(selected));
            b.setTextColor(selected ? palette.accent : palette.foreground);
            b.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }

        SeekBar brightness = root.findViewById(R.id.settings_brightness_bar);
        brightness.setProgressTintList(ColorStateList.valueOf(p.accent));
        brightness.setThumbTintList(ColorStateList.valueOf(p.accent));
        brightness.setProgressBackgroundTintList(ColorStateList.valueOf(ColorUtils.setAlphaComponent(iconTint, 60)));

        SwitchCompat sw = root.findViewById(R.id.settings_autoscroll_switch);
        int[][] states = { new int[]{ android.R.attr.state_checked }, new int[]{} };
        sw.setThumbTintList(new ColorStateList(states, new int[]{ p.accent, p.muted() }));
        sw.setTrackTintList(new ColorStateList(states, new int[]{ ColorUtils.setAlphaComponent(p.accent, 110), ColorUtils.setAlphaComponent(iconTint, 50) }));
    }

    public final void styleThemeOption(View root, int swatchId, int labelId, String mode, String currentMode) {
        boolean selected = mode.equals(currentMode);

        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(paletteFor(mode).background);
        if (selected) {
            swatch.setStroke(dp(3), palette.accent);
        } else {
            swatch.setStroke(dp(1), ColorUtils.setAlphaComponent(palette.foreground, 70));
        }
        root.findViewById(swatchId).setBackground(swatch);

        TextView label = root.findViewById(labelId);
        label.setTextColor(selected ? palette.foreground : palette.subtle());
        label.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * Moves the switch to match autoScrolling. switchSyncing is set around the change so the
     * switch listener can ignore it.
     */
    public final void syncAutoScrollSwitch() {
        SwitchCompat autoScrollSwitch = this.autoScrollSwitch;
        if (autoScrollSwitch == null) {
            return;
        }

        boolean actualState = autoScrollSwitch.isChecked();
        if (actualState == this.autoScrolling) {
            return;
        }

        this.switchSyncing = true;
        autoScrollSwitch.setChecked(this.autoScrolling);
        this.switchSyncing = false;
    }

    /**
     * System bars stay visible while the chrome or a panel is showing, or in multi-window mode.
     * Otherwise they are hidden.
     */
    public final void updateSystemBars() {
        Window window = getWindow();
        WindowInsetsControllerCompat insets = new WindowInsetsControllerCompat(window, window.getDecorView());
        boolean showBars = chromeVisible || isPanelShowing() || isInMultiWindowMode();
        if (showBars) {
            insets.show(WindowInsetsCompat.Type.systemBars());
        } else {
            insets.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            insets.hide(WindowInsetsCompat.Type.systemBars());
        }
    }

    /**
     * Stored values other than NIGHT and SEPIA read as DAY. With no stored value, the fallback
     * comes from BookBoard.isNightMode().
     */
    public final String currentThemeMode() {
        String fallback = BookBoard.isNightMode() ? "NIGHT" : "DAY";
        String mode;
        try {
            mode = prefs.getString("reader_theme_mode", fallback);
        } catch (ClassCastException e) {
            mode = fallback;
        }
        if ("NIGHT".equals(mode) || "SEPIA".equals(mode)) {
            return mode;
        }
        return "DAY";
    }

    public final void showToast(String msg) {
        if (isGone()) return;
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Page numbers count viewport heights. For example, with max 3000 and a 1000 px viewport there
     * are 4 pages. Within 2 px of the end, the last page is shown so rounding cannot stop one page
     * short.
     */
    public final void updateProgressUi(int percent, int scrollY, int maxScroll, float fraction) {
        displayedPercent = percent;
        if (!scrubber.getDragging()) scrubber.setProgress(fraction);
        percentText.setText(percent + "%");
        int viewportHeight = isHtml ? (webView != null ? webView.getHeight() : 0) : scrollView.getHeight();
        String pageLabel = "";
        if (viewportHeight > 0) {
            int total = Math.max(1, (int) Math.ceil((double) (maxScroll + viewportHeight) / viewportHeight));
            int current = scrollY >= maxScroll - 2 ? total : Math.min(total, scrollY / viewportHeight + 1);
            pageLabel = LocaleHelper.getFormattedString(R.string.book_progress_fmt, current, total);
        }
        pageText.setText(pageLabel);
    }

    /**
     * Falls back to the file name, without extension and with underscores as spaces, when the
     * title is empty or just a generic label.
     */
    public final String resolveTitle() {
        String declared = title != null ? title.trim() : "";
        String generic = LocaleHelper.getString(R.string.reader_page_title);
        if ((declared.isEmpty() || declared.equalsIgnoreCase(generic) || "Reader".equalsIgnoreCase(declared))
                && !TextUtils.isEmpty(filePath)) {
            String fileName = new File(filePath).getName().replaceAll("(?i)\\.(txt|html|htm|docx)$", "").replace('_', ' ').trim();
            if (!fileName.isEmpty() && !fileName.toLowerCase(Locale.ROOT).startsWith("copied ") || !fileName.isEmpty()) {
                return fileName;
            }
        }
        return declared;
    }

    /**
     * Shows the plain text, capped at 400000 chars. It first tries the precomputed layout, turning
     * selection off meanwhile and restoring it afterwards. Failing that, it uses setText with
     * 150000 chars, then at most 60000, then empty text with an error.
     */
    public final void setDocText(PrecomputedTextCompat prepared, String rawText) {
        if (contentText == null) return;
        String txt = rawText == null ? "" : rawText;
        if (txt.length() > 400_000) txt = truncateText(400_000, txt);
        boolean wasSelectable = contentText.isTextSelectable();
        if (prepared != null) {
            boolean applied;
            try {
                if (wasSelectable) contentText.setTextIsSelectable(false);
                TextViewCompat.setPrecomputedText(contentText, prepared);
                applied = true;
            } catch (Throwable ignored) {
                applied = false;
            }
            if (wasSelectable && !contentText.isTextSelectable()) {
                try {
                    contentText.setTextIsSelectable(true);
                } catch (Throwable ignored) {
                }
            }
            if (applied) return;
        }

        String safe = truncateText(150_000, txt);
        try {
            contentText.setText(safe);
        } catch (Throwable t1) {

            String smaller = truncateText(Math.min(safe.length() / 2, 60_000), safe);
            try {
                contentText.setText(smaller);
            } catch (Throwable t2) {
                try {
                    contentText.setText("");
                } catch (Throwable ignored) {
                }
                showError(LocaleHelper.getString(R.string.reader_open_failed), true);
            }
        }
    }

    /**
     * Volume keys page the content up or down by 300 px once per press; repeats are ignored while
     * a key is held. The key is consumed so volume does not change. It falls through to normal
     * handling before loading and while a panel is open.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        int key = event.getKeyCode();
        if (key != KeyEvent.KEYCODE_VOLUME_DOWN && key != KeyEvent.KEYCODE_VOLUME_UP) {
            return super.dispatchKeyEvent(event);
        }
        if (!pageLoaded || isPanelShowing()) return super.dispatchKeyEvent(event);

        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            int delta = key == KeyEvent.KEYCODE_VOLUME_DOWN ? 300 : -300;
            if (isHtml) {
                if (webView != null) webView.scrollBy(0, delta);
            } else {
                scrollView.smoothScrollBy(0, delta);
            }
        }
        return true;
    }

    /**
     * Tracks whether a finger is down. The auto-scroll loop pauses while it is.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Recolours every reader surface from the current theme. reRenderHtml reloads a loaded HTML
     * page, since its colours live in injected CSS.
     */
    public final void applyPalette(boolean reRenderHtml) {
        palette = paletteFor(currentThemeMode());
        int bg = palette.background;
        int tx = palette.foreground;
        topBar.setBackgroundColor(bg);
        getWindow().setBackgroundDrawable(new ColorDrawable(bg));
        webViewContainer.setBackgroundColor(bg);
        if (webView != null) webView.setBackgroundColor(bg);
        contentText.setTextColor(tx);
        contentText.setHighlightColor(ColorUtils.setAlphaComponent(palette.accent, 90));
        GradientDrawable headerBackground = new GradientDrawable();
        headerBackground.setShape(GradientDrawable.RECTANGLE);
        headerBackground.setCornerRadius(dp(4));
        headerBackground.setColor(ColorUtils.setAlphaComponent(palette.accent, 80));
        headerBar.setBackground(headerBackground);
        topPanel.setBackgroundColor(bg);
        bottomPanel.setBackgroundColor(bg);
        dividerTop.setBackgroundColor(ColorUtils.setAlphaComponent(tx, 36));
        dividerBottom.setBackgroundColor(ColorUtils.setAlphaComponent(tx, 36));
        titleText.setTextColor(tx);
        percentText.setTextColor(ColorUtils.setAlphaComponent(tx, 160));
        pageText.setTextColor(ColorUtils.setAlphaComponent(tx, 160));
        scrubber.setAccentColor(tx);
        scrubber.setTrackColor(ColorUtils.setAlphaComponent(tx, 40));
        scrubber.setTickColor(ColorUtils.setAlphaComponent(tx, 90));
        ColorStateList iconTint = ColorStateList.valueOf(tx);

        int[] iconIds = {R.id.top_settings_button, R.id.top_search_button, R.id.top_bookmark_button, R.id.top_bookmarks_button, R.id.top_close_button};
        for (int id : iconIds) ((ImageButton) findViewById(id)).setImageTintList(iconTint);
        loadingOverlay.setBackgroundColor(bg);
        errorPanel.setBackgroundColor(bg);
        headerText.setTextColor(tx);
        messageText.setTextColor(palette.muted());
        actionButton.setTextColor(palette.accent);
        actionButton.setBackground(buildButtonBackground(true));
        secondaryButton.setTextColor(tx);
        secondaryButton.setBackground(buildButtonBackground(false));
        ReaderPanelStyle.styleBookmarkPanel(bookmarkPanel, palette);
        ReaderPanelStyle.styleBookmarkHint(bookmarkPanel, bookmarkHintText, palette);
        ReaderPanelStyle.styleSearchPanel(searchPanel, palette);
        if (bookmarkList.getAdapter() != null) bookmarkList.getAdapter().notifyDataSetChanged();
        if (searchResultList.getAdapter() != null) searchResultList.getAdapter().notifyDataSetChanged();
        lastBookmarkState = null;
        updateBookmarkIcon();
        boolean light = !palette.isDark;
        SystemBarsHelper.setLightStatusBars(getWindow(), light);
        SystemBarsHelper.setLightNavigationBars(getWindow(), light);
        if (reRenderHtml && isHtml && pageLoaded) renderHtml();
    }

    /**
     * Rebuilds the bookmark rows, each with a percent and, for plain text, a snippet of up to 140
     * chars starting at the bookmarked line. When no snippet is found, a numbered label is used
     * instead.
     */
    public final void refreshBookmarks() {
        ArrayList<Row> rows = new ArrayList<>();
        int max = maxScrollOffset();
        for (int i = 0; i < bookmarkPositions.size(); i++) {
            int pos = bookmarkPositions.get(i);
            int percent = max > 0 ? (int) (clamp((float) pos / max, 0f, 1f) * 100f) : 0;
            String snippet = null;
            if (!isHtml && plainText != null) {
                Layout layout = contentText.getLayout();
                if (layout != null) {
                    // Maps the bookmark scroll offset to a y inside the text layout, adjusting for
                    // the status bar, a 56 dp header and the TextView's top padding.
                    int docY = statusBarHeight + pos;
                    int textY = docY + dp(56) - contentText.getTotalPaddingTop();
                    int start = layout.getLineStart(layout.getLineForVertical(Math.max(0, textY)));
                    start = Math.min(start, plainText.length());
                    int end = Math.min(plainText.length(), start + 140);
                    snippet = plainText.substring(start, end);
                    snippet = WHITESPACE.matcher(snippet).replaceAll(" ").trim();
                    if (!snippet.isEmpty() && end < plainText.length()) snippet = snippet + "…";
                }
            }
            if (snippet == null || snippet.isEmpty()) {
                snippet = LocaleHelper.getString(R.string.txt_bookmark_label) + " " + (i + 1);
            }
            rows.add(new Row(MiscUtils.prefixWithInt(percent, "%"), snippet, palette.accent,
                    new ReaderTaskRunnable(this, pos, (byte) 0),
                    new ReaderTaskRunnable(this, pos, (byte) 1)));
        }
        bookmarkEmptyText.setText(LocaleHelper.getString(R.string.bookmarks_title));
        bookmarkEmptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        bookmarkList.setAdapter(new RowAdapter(rows));
    }

    public final String bookmarkPrefsKey() {
        return "pref_bookmarks_txt_" + bookId;
    }

    /**
     * Changes the size by delta within 12..32 and saves it. Re-hiding the chrome is debounced to
     * 250 ms so rapid taps cause one action.
     */
    public final void changeFontSize(float delta) {
        float next = clamp(fontSize + delta, 12f, 32f);
        if (next == fontSize) return;
        fontSize = next;
        prefs.edit().putFloat("txt_reader_font_size", fontSize).apply();
        if (isHtml) {
            if (webView != null) webView.getSettings().setTextZoom(Math.round(fontSize / 17f * 100f));
        } else {
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }
        if (loadingView != null) styleSettingsPanel(loadingView);
        uiHandler.removeCallbacks(hideChromeRunnable);
        uiHandler.postDelayed(hideChromeRunnable, 250L);
    }

    public final GradientDrawable buildButtonBackground(boolean filled) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(dp(20));
        drawable.setColor(filled ? palette.surface() : 0);
        if (!filled) {
            drawable.setStroke(dp(1), ColorUtils.setAlphaComponent(palette.foreground, 60));
        }
        return drawable;
    }

    /**
     * Creates the WebView with JavaScript, storage, zoom, popups, geolocation and network loads
     * all off. File access is on only for DOCX.
     */
    public final void setupWebView(final GestureDetector detector) {
        final ObservableWebView wv = new ObservableWebView(WebViewSafe.wrapWithResourcesOverride(this));
        UiStability.suppressWebViewAutofill(wv);
        webViewContainer.addView(wv, new FrameLayout.LayoutParams(-1, -1));
        webView = wv;

        WebSettings s = wv.getSettings();
        s.setJavaScriptEnabled(false);
        s.setDomStorageEnabled(false);
        s.setBuiltInZoomControls(false);
        s.setDisplayZoomControls(false);
        s.setSupportZoom(false);
        s.setSupportMultipleWindows(false);
        s.setGeolocationEnabled(false);
        s.setDefaultTextEncodingName("utf-8");
        s.setAllowFileAccess(isDocx);
        s.setAllowContentAccess(false);
        s.setBlockNetworkLoads(true); // never pull remote content for a stored note
        // Text zoom is relative to the 17 sp default. For example, a font size of 21 gives a zoom
        // of 124%.
        s.setTextZoom(Math.round(fontSize / 17f * 100f));

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView v, String url) {
                super.onPageFinished(v, url);
                // Callbacks from a WebView that has already been replaced or destroyed are
                // ignored.
                if (v != webView || isGone()) return;
                loadingOverlay.setVisibility(View.GONE);
                pageLoaded = true;
                // Auto scroll switched on before the page loaded starts moving now.
                if (autoScrolling) {
                    uiHandler.removeCallbacks(autoScrollRunnable);
                    uiHandler.postDelayed(autoScrollRunnable, 100L);
                }
                // A saved fraction from a re-render wins over an absolute target from saved state.
                // Fraction restores wait 150 ms for layout first.
                if (pendingProgress >= 0) {
                    float fraction = pendingProgress;
                    pendingProgress = -1f;
                    scheduleScrollRestore(fraction, -1, 150L);
                } else if (pendingScrollTarget >= 0) {
                    int y = pendingScrollTarget;
                    pendingScrollTarget = -1;
                    scheduleScrollRestore(-1f, y, 0L);
                } else {
                    restoringScroll = false;
                    updateProgress();
                }
            }

            @Override
            public final boolean onRenderProcessGone(WebView v, RenderProcessGoneDetail detail) {

                // Returning true for our own view keeps the app alive after the render process
                // dies. The view is destroyed and marked failed so it is never reused.
                if (v != webView) return false;
                destroyWebView();
                renderFailed = true;
                pageLoaded = false;
                if (!isGone()) showError(LocaleHelper.getString(R.string.reader_open_failed), false);
                return true;
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView v, WebResourceRequest request) {
                return true; // never navigate; links stay inert inside the reader
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView v, String url) {
                return true;
            }
        });
        wv.setOnScrollChangeListener(new ReaderInsetsListener(this));
        wv.setFindListener(new FindResultListener(this));
        wv.setOnTouchListener(new GestureTouchListener(detector, (byte) 1));
    }

    /**
     * Returns 0 when nothing can be scrolled.
     */
    public final float readingFraction() {
        int max = maxScrollOffset();
        return max > 0 ? clamp((float) currentScrollY() / max, 0f, 1f) : 0f;
    }

    /**
     * Converts the pixel insets to CSS px by dividing by density, then adds fixed room for the top
     * and bottom chrome.
     */
    public final HtmlStyle buildHtmlStyle() {
        float density = getResources().getDisplayMetrics().density;
        int safeTop = statusBarHeight;
        // Before the first insets arrive, the platform status_bar_height dimension is used for the
        // top inset.
        if (safeTop <= 0) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            safeTop = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        }
        HtmlStyle st = new HtmlStyle();
        st.background = colorHex(palette.background);
        st.textColor = colorHex(palette.foreground);
        st.borderColor = colorHex(ColorUtils.compositeColors(ColorUtils.setAlphaComponent(palette.foreground, 36), palette.background));
        st.forceColors = palette.isDark;
        // CSS line height is the chosen spacing plus 0.2. For example, 1.4 becomes 1.60.
        st.lineHeight = lineSpacing + 0.2f;
        st.paddingTop = Math.round(safeTop / density) + 72;
        st.paddingBottom = Math.round(navBarHeight / density) + 88;
        st.paddingHorizontal = Math.round(Math.max(leftPadding, rightPadding) / density) + 20;
        return st;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // The fraction is read before the configuration change relayouts the page, then restored
        // 250 ms later.
        float fraction = pageLoaded ? readingFraction() : -1f;
        super.onConfigurationChanged(newConfig);
        if (fraction >= 0) scheduleScrollRestore(fraction, -1, 250L);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(BookBoard.instance.readingTimer);
        // Draws behind the system bars; the inset listener on topBar supplies the padding.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (android.os.Build.VERSION.SDK_INT >= 29) {
            // Stops the system force-dark from recolouring the reader, because the palette sets
            // colours itself.
            getWindow().getDecorView().setForceDarkAllowed(false);
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        String idStr = getIntent().getStringExtra("book_id");
        try {
            // A missing or non-numeric book_id leaves -1.
            bookId = Integer.parseInt(idStr);
        } catch (Exception e) {
            bookId = -1;
        }

        filePath = getIntent().getStringExtra("file_path");
        if (filePath == null) filePath = getIntent().getStringExtra("data");

        if (getIntent().hasExtra("file_title")) {
            title = getIntent().getStringExtra("file_title");
        } else if (getIntent().hasExtra("FILE_TITLE")) {
            title = getIntent().getStringExtra("FILE_TITLE");
        }

        if (filePath != null) {
            String lp = filePath.toLowerCase(Locale.ROOT);
            isDocx = lp.endsWith(".docx");
            // DOCX is treated as HTML for rendering, since both use the WebView.
            isHtml = lp.endsWith(".html") || lp.endsWith(".htm") || isDocx;
        }

        String defaultTitle = LocaleHelper.getString(R.string.reader_page_title);
        boolean noTitle = title == null || title.trim().isEmpty();
        if (noTitle && TextUtils.isEmpty(filePath)) {
            title = defaultTitle;
        } else {
            if (noTitle) {
                title = new File(filePath).getName();
            }
            // Clean up the display title for any of the supported types, so a file
            // "copied_1_my_notes.txt" shows as "my notes" and never carries its extension.
            if (title.toLowerCase(Locale.ROOT).startsWith("copied_")) {
                int firstUnderscore = title.indexOf('_');
                int secondUnderscore = title.indexOf('_', firstUnderscore + 1);
                // Cuts the title after the second underscore only when text follows it. Otherwise
                // the "copied_" and digits prefix is stripped with a regex.
                if (secondUnderscore != -1 && secondUnderscore < title.length() - 1) {
                    title = title.substring(secondUnderscore + 1);
                } else {
                    title = title.replaceFirst("(?i)copied_[0-9]+_?", "");
                }
            }
            title = title.replaceAll("(?i)\\.(txt|html|htm|docx)$", "").replace('_', ' ').trim();
            if (title.isEmpty()) {
                if (!TextUtils.isEmpty(filePath)) {
                    String name = new File(filePath).getName().replaceAll("(?i)\\.(txt|html|htm|docx)$", "").replace('_', ' ').trim();
                    title = name.isEmpty() ? defaultTitle : name;
                } else {
                    title = defaultTitle;
                }
            }
        }

        if (savedInstanceState != null) {
            pendingScrollY = savedInstanceState.getInt("txt_reader.scroll_y", -1);
            chromeVisible = savedInstanceState.getBoolean("txt_reader.chrome", true);
        }

        float savedFont = 17f;
        try {
            savedFont = prefs.getFloat("txt_reader_font_size", 17f);
        } catch (ClassCastException ignored) {
        }
        fontSize = clamp(savedFont, 12f, 32f);
        float savedSpacing = LINE_SPACINGS[1];
        try {
            savedSpacing = prefs.getFloat("txt_reader_line_spacing", savedSpacing);
        } catch (ClassCastException ignored) {
        }
        {
            // Snaps the stored spacing to the nearest allowed value. Ties keep the earlier entry.
            float nearest = LINE_SPACINGS[0];
            for (float v : LINE_SPACINGS) {
                if (Math.abs(v - savedSpacing) < Math.abs(nearest - savedSpacing)) nearest = v;
            }
            lineSpacing = nearest;
        }
        int savedSpeed = 15;
        try {
            savedSpeed = prefs.getInt("txt_reader_autoscroll_speed", 15);
        } catch (ClassCastException ignored) {
        }
        {
            int nearest = FONT_SPEEDS[0];
            for (int v : FONT_SPEEDS) {
                if (Math.abs(v - savedSpeed) < Math.abs(nearest - savedSpeed)) nearest = v;
            }
            autoScrollSpeed = nearest;
        }

        setContentView(R.layout.activity_txt_reader);

        topBar = findViewById(R.id.top_bar);
        topPanel = findViewById(R.id.reader_top_panel);
        bottomPanel = findViewById(R.id.reader_bottom_panel);
        dividerTop = findViewById(R.id.divider_top);
        dividerBottom = findViewById(R.id.divider_bottom);
        loadingOverlay = findViewById(R.id.reader_loading_overlay);
        errorPanel = findViewById(R.id.error_panel);
        headerText = findViewById(R.id.error_header_text);
        messageText = findViewById(R.id.error_message_text);
        actionButton = findViewById(R.id.error_action_button);
        secondaryButton = findViewById(R.id.error_secondary_button);
        webViewContainer = findViewById(R.id.web_view_container);
        scrollView = findViewById(R.id.reader_scroll_view);
        scrollFrame = findViewById(R.id.reader_content_frame);
        contentText = findViewById(R.id.reader_content_text);
        headerBar = findViewById(R.id.reader_header_bar);
        titleText = findViewById(R.id.reader_title_text);
        percentText = findViewById(R.id.reader_percent_text);
        pageText = findViewById(R.id.reader_page_text);
        bookmarkButton = findViewById(R.id.top_bookmark_button);
        scrubber = findViewById(R.id.reader_scrubber);
        bookmarkPanel = findViewById(R.id.bookmark_panel_overlay);
        bookmarkList = bookmarkPanel.findViewById(R.id.manager_content_list);
        bookmarkEmptyText = bookmarkPanel.findViewById(R.id.manager_empty_text);
        bookmarkHintText = bookmarkPanel.findViewById(R.id.manager_hint_text);
        searchPanel = findViewById(R.id.search_panel_overlay);
        searchInput = searchPanel.findViewById(R.id.search_input_field);
        searchHeaderText = searchPanel.findViewById(R.id.search_header_title);
        searchResultList = searchPanel.findViewById(R.id.search_result_list);

        titleText.setText(title);
        findViewById(R.id.top_settings_button).setOnClickListener(new ReaderMenuClickListener(this, (byte) 13));
        findViewById(R.id.top_search_button).setOnClickListener(new ReaderMenuClickListener(this, (byte) 0));
        findViewById(R.id.top_bookmarks_button).setOnClickListener(new ReaderMenuClickListener(this, (byte) 1));
        findViewById(R.id.top_close_button).setOnClickListener(new ClickListener(this, (byte) 2));
        bookmarkButton.setOnClickListener(new ReaderMenuClickListener(this, (byte) 2));
        percentText.setOnClickListener(new ReaderMenuClickListener(this, (byte) 3));
        secondaryButton.setOnClickListener(new ReaderMenuClickListener(this, (byte) 4));
        actionButton.setOnClickListener(new ReaderMenuClickListener(this, (byte) 5));
        bookmarkPanel.findViewById(R.id.manager_close_button).setOnClickListener(new ReaderMenuClickListener(this, (byte) 6));
        searchPanel.findViewById(R.id.search_close_button).setOnClickListener(new ReaderMenuClickListener(this, (byte) 7));
        bookmarkHintText.setOnClickListener(new ReaderMenuClickListener(this, (byte) 14));
        bookmarkList.setLayoutManager(new LinearLayoutManager(this));
        searchResultList.setLayoutManager(new LinearLayoutManager(this));
        searchInput.setOnEditorActionListener(new EditorActionListener(this));
        scrubber.setOnScrub(new TxtReaderFontSizeListener(this, (byte) 0));
        scrubber.setOnScrubFinished(new TxtReaderFontSizeListener(this, (byte) 1));

        final GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            private boolean selectionOnDown;

            @Override
            public final boolean onDown(MotionEvent e) {
                selectionOnDown = !isHtml && contentText.hasSelection();
                return false;
            }

            @Override
            public final boolean onSingleTapConfirmed(MotionEvent e) {
                // A tap that ends or clears a text selection does not toggle the chrome.
                if (selectionOnDown || (!isHtml && contentText.hasSelection())) return false;
                if (isPanelShowing()) hidePanels(true);
                else setChromeVisible(!chromeVisible, true);
                return false;
            }
        });

        if (isHtml) {
            scrollView.setVisibility(View.GONE);
            webViewContainer.setVisibility(View.VISIBLE);
            try {
                setupWebView(detector);
            } catch (Throwable t) {
                // Leaves the HTML reader in a failed state; startLoad then shows an error instead
                // of loading.
                renderFailed = true;
            }
        } else {
            webViewContainer.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            contentText.setLineSpacing(0f, lineSpacing);
            contentText.setOnTouchListener(new GestureTouchListener(detector, (byte) 2));
            scrollFrame.setOnTouchListener(new GestureTouchListener(detector, (byte) 0));
            scrollView.setOnScrollChangeListener(new ReaderInsetsListener(this));
        }

        SafeWindowInsets.apply(topBar, false, new ReaderInsetsListener(this));

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (isPanelShowing()) {
                    hidePanels(true);
                    return;
                }
                finish();
            }
        });

        loadBookmarks();

        float savedBrightness = -1f;
        try {
            savedBrightness = prefs.getFloat("reader_brightness", -1f);
        } catch (ClassCastException ignored) {
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A negative saved brightness means the system default.
        lp.screenBrightness = savedBrightness < 0 ? -1f : savedBrightness;
        getWindow().setAttributes(lp);

        applyPalette(false);
        setChromeVisible(chromeVisible, false);
        startLoad();
    }

    @Override
    public final void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        autoScrolling = false; // stop the auto-scroll runnable loop
        if (settingsDialog != null) {
            settingsDialog.setOnDismissListener(null);
            settingsDialog.dismiss();
            settingsDialog = null;
        }
        if (topPanel != null) topPanel.animate().cancel();
        if (bottomPanel != null) bottomPanel.animate().cancel();
        loadExecutor.shutdownNow();
        renderExecutor.shutdownNow();
        // Queued progress saves can still finish. The load and render executors are interrupted
        // instead, which readTextFile notices.
        ioExecutor.shutdown(); // let the queued progress save finish
        destroyWebView();
        super.onDestroy();
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        updateSystemBars();
    }

    @Override
    public final void onPause() {
        super.onPause();
        stopAutoScroll(false);
        uiHandler.removeCallbacks(saveProgressRunnable);
        // Removing the debounced save first keeps the position from being written twice.
        saveReadingPosition();
        if (webView != null) webView.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (webView != null) webView.onResume();
        boolean light = !palette.isDark;
        SystemBarsHelper.setLightStatusBars(getWindow(), light);
        SystemBarsHelper.setLightNavigationBars(getWindow(), light);
        updateSystemBars();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pageLoaded) {
            // A page that never loaded passes on the previously restored offset, so rotating
            // during load does not lose it.
            outState.putInt("txt_reader.scroll_y", currentScrollY());
        } else if (pendingScrollY >= 0) {
            outState.putInt("txt_reader.scroll_y", pendingScrollY);
        }
        outState.putBoolean("txt_reader.chrome", chromeVisible);
    }

    public final int currentScrollY() {
        return isHtml ? (webView != null ? webView.getScrollY() : 0) : scrollView.getScrollY();
    }

    public final void destroyWebView() {
        ObservableWebView v = webView;
        if (v == null) return;
        webView = null;
        try {
            v.setFindListener(null);
            v.setOnTouchListener(null);
            v.stopLoading();
            // A plain client replaces ours so no callback reaches the activity during teardown.
            // Errors here are ignored, since the view is being discarded anyway.
            v.setWebViewClient(new WebViewClient()); // detach ours before destroy
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) parent.removeView(v);
            v.destroy();
        } catch (Throwable ignored) {
        }
    }

    public final int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Finds up to 200 case-insensitive literal matches, each with about 50 chars of context before
     * and 80 after, whitespace collapsed and the match in bold. Returns null if a newer search
     * started meanwhile.
     */
    public final ArrayList<SearchHit> findHits(int generation, String source, String query) {
        ArrayList<SearchHit> out = new ArrayList<>();
        if (source == null || source.isEmpty()) return out;
        Matcher m = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)
                .matcher(source);
        int total = source.length();
        int color = palette.accent;
        while (out.size() < 200 && m.find()) {
            if (generation != searchGeneration) return null; // superseded by a newer query
            int index = m.start(), end = m.end();
            float fraction = (float) m.start() / total;
            int start = m.start(), matchEnd = m.end();
            int afterEnd = Math.min(source.length(), matchEnd + 80);
            String before = WHITESPACE.matcher(source.substring(Math.max(0, start - 50), start))
                    .replaceAll(" ");
            if (start - 50 > 0 || before.startsWith(" ")) before = before.replaceFirst("^ ", "");
            String middle = WHITESPACE.matcher(source.substring(start, matchEnd)).replaceAll(" ");
            String after = WHITESPACE.matcher(source.substring(matchEnd, afterEnd)).replaceAll(" ");
            SpannableStringBuilder sb = new SpannableStringBuilder();
            if (start - 50 > 0) sb.append('\u2026');
            sb.append(before);
            int ms = sb.length();
            sb.append(middle);
            sb.setSpan(new StyleSpan(Typeface.BOLD), ms, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(color), ms, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(after);
            if (afterEnd < source.length()) sb.append('\u2026');
            out.add(new SearchHit(index, end, fraction, sb));
        }
        return out;
    }

    public final void hidePanels(boolean animate) {
        boolean wasShowing = isPanelShowing();
        bookmarkPanel.animate().cancel();
        searchPanel.animate().cancel();
        bookmarkPanel.setVisibility(View.GONE);
        searchPanel.setVisibility(View.GONE);
        InputMethodManager input = getSystemService(InputMethodManager.class);
        if (input != null && searchInput != null) {
            input.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
        if (!wasShowing) {
            updateSystemBars();
        } else {
            // Closing a panel with animation also brings the chrome back; without animation the
            // chrome stays hidden.
            setChromeVisible(animate, animate);
        }
    }

    public final boolean isGone() {
        return isFinishing() || isDestroyed();
    }

    /**
     * Non-numeric entries are skipped, and the offsets are sorted ascending.
     */
    public final void loadBookmarks() {
        bookmarkPositions.clear();
        Set<String> stored;
        try {
            stored = prefs.getStringSet(bookmarkPrefsKey(), Collections.<String>emptySet());
        } catch (ClassCastException e) {
            stored = Collections.emptySet();
        }
        if (stored != null) {
            for (String value : stored) {
                try {
                    bookmarkPositions.add(Integer.parseInt(value));
                } catch (Exception ignored) {
                }
            }
        }
        Collections.sort(bookmarkPositions);
    }

    public final void startLoad() {
        // Captures the new generation, so results from earlier loads can be dropped when they
        // arrive.
        final int generation = ++loadGeneration;
        pageLoaded = false;
        stopAutoScroll(false);
        errorPanel.setVisibility(View.GONE);
        loadingOverlay.setVisibility(View.VISIBLE);
        String path = filePath;
        if (TextUtils.isEmpty(path)) {
            showError(LocaleHelper.getString(R.string.book_not_found), false);
            return;
        }
        if (isHtml && (renderFailed || webView == null)) {
            showError(LocaleHelper.getString(R.string.reader_open_failed), false);
            return;
        }

        final boolean isHtmlLoad = isHtml;
        final boolean isDocxLoad = isDocx;
        // Capture UI-thread-only inputs here so the worker never touches views.
        final PrecomputedTextCompat.Params prepParams = isHtmlLoad ? null : TextViewCompat.getTextMetricsParams(contentText);
        final HtmlStyle htmlStyle = isHtmlLoad ? buildHtmlStyle() : null;

        try {
            loadExecutor.execute(new ContentLoadTask(this, this.getApplicationContext(), path, isHtmlLoad,
                    isDocxLoad, prepParams, htmlStyle, generation));
        } catch (Exception ignored) {
            // Executor rejected the task (shutdown). Nothing to load into.
        }
    }

    public final int maxScrollOffset() {
        if (isHtml) {
            ObservableWebView v = webView;
            if (v == null) return 0;
            float rawContentHeight = v.getContentHeight();
            // getContentHeight is in CSS px, so it is multiplied by the scale to get screen pixels
            // before subtracting the view height.
            int contentPx = (int) Math.floor(rawContentHeight * v.getScale());
            return Math.max(0, contentPx - v.getHeight());
        }
        View child = scrollFrame;
        return Math.max(0, child.getHeight() - scrollView.getHeight());
    }

    /**
     * Scroll listener path. User scrolls are saved after 1500 ms of quiet, with each new scroll
     * resetting the wait. Scrolls during restores or before load are not saved.
     */
    public final void onScrolledTo(int scrollY) {
        int max = maxScrollOffset();
        if (max > 0) {
            float fraction = clamp((float) scrollY / max, 0f, 1f);
            int percent = (int) (fraction * 100f);
            updateProgressUi(percent, scrollY, max, fraction);
            updateBookmarkIcon();
            if (!restoringScroll && pageLoaded) {
                pendingPercent = percent;
                pendingOffset = scrollY;
                pendingSave = true;
                uiHandler.removeCallbacks(saveProgressRunnable);
                uiHandler.postDelayed(saveProgressRunnable, 1500L);
            }
        }
    }

    /** Redraws the open settings panel (which holds [anyView]) after the auto-scroll speed changed. */
    public final void refreshAutoScrollControls(View anyView) {
        if (anyView == null) return;
        if (loadingView != null) styleSettingsPanel(loadingView);
    }

    /** Whether a bookmark or search panel is pinned over the page (the bottom bar then stays). */
    public final boolean isOverlayPinned() {
        return isPanelShowing();
    }

    /**
     * Opens the reading-settings sheet: theme, text size, line spacing, brightness, auto scroll
     * and its speed. The sheet's root is kept in loadingView and its switch in autoScrollSwitch
     * while it is open, so the setters above restyle it.
     */
    public final void showSettings() {
        if (getMenuOpen()) return;
        View root = LayoutInflater.from(this).inflate(R.layout.sheet_txt_reader_settings, null);
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        sheet.setContentView(root);
        loadingView = root;
        autoScrollSwitch = root.findViewById(R.id.settings_autoscroll_switch);
        int[][] themeIds = {{R.id.settings_theme_swatch_day, R.id.settings_theme_day}, {R.id.settings_theme_swatch_sepia, R.id.settings_theme_sepia}, {R.id.settings_theme_swatch_night, R.id.settings_theme_night}};
        for (int i = 0; i < themeIds.length; i++) {
            for (int id : themeIds[i]) root.findViewById(id).setOnClickListener(new ReaderMenuClickListener(this, (byte) (8 + i)));
        }
        root.findViewById(R.id.settings_font_smaller).setOnClickListener(new ReaderMenuClickListener(this, (byte) 11));
        root.findViewById(R.id.settings_font_larger).setOnClickListener(new ReaderMenuClickListener(this, (byte) 12));
        int[] spacingIds = {R.id.settings_spacing_tight, R.id.settings_spacing_normal, R.id.settings_spacing_loose};
        int[] speedIds = {R.id.settings_speed_slow, R.id.settings_speed_medium, R.id.settings_speed_fast};
        for (int i = 0; i < 3; i++) {
            root.findViewById(spacingIds[i]).setOnClickListener(new LineSpacingClickListener(this, LINE_SPACINGS[i]));
            View speed = root.findViewById(speedIds[i]);
            speed.setOnClickListener(new ReaderOptionClickListener(this, FONT_SPEEDS[i], speed, (byte) 4));
        }
        SeekBar brightness = root.findViewById(R.id.settings_brightness_bar);
        float level = getWindow().getAttributes().screenBrightness;
        brightness.setProgress(level < 0 ? 50 : Math.round(level * 100));
        brightness.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        autoScrollSwitch.setChecked(autoScrolling);
        autoScrollSwitch.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, (byte) 3));
        styleSettingsPanel(root);
        sheet.setOnShowListener(new DialogShowListener(this, sheet, root, (byte) 0));
        sheet.setOnDismissListener(new DialogDismissHandler(this, sheet, (byte) 16));
        settingsDialog = sheet;
        sheet.show();
    }

    /** Marks auto scroll as running and moves the sheet's switch to match. */
    public final void startAutoScroll() {
        autoScrolling = true;
        syncAutoScrollSwitch();
    }

    /** Whether the reading-settings sheet is open. */
    public final boolean getMenuOpen() {
        return settingsDialog != null && settingsDialog.isShowing();
    }

    public final boolean isPanelShowing() {
        return (bookmarkPanel != null && bookmarkPanel.getVisibility() == View.VISIBLE)
                || (searchPanel != null && searchPanel.getVisibility() == View.VISIBLE);
    }

    static final class HtmlStyle {
        public String background;
        public String textColor;
        public String borderColor;
        public boolean forceColors;
        public float lineHeight;
        public int paddingTop;
        public int paddingBottom;
        public int paddingHorizontal;

        public HtmlStyle() {
        }
    }

    static final class LoadResult {
        public int generation;
        public boolean truncated;
        public String text;
        public PrecomputedTextCompat precomputed;
        public String html;
        public String document;

        public LoadResult() {
        }
    }

    static final class TextRead {
        public final String text;
        public final boolean truncated;

        public TextRead(String text, boolean truncated) {
            this.text = text;
            this.truncated = truncated;
        }
    }

    static final class Row {
        public final String title;
        public final CharSequence snippet;
        public final Integer titleColor;
        public final Runnable onClick;
        public final ReaderTaskRunnable onDelete;

        public Row(String title, CharSequence snippet, Integer titleColor, Runnable onClick,
                   ReaderTaskRunnable onDelete) {
            this.title = title;
            this.snippet = snippet;
            this.titleColor = titleColor;
            this.onClick = onClick;
            this.onDelete = onDelete;
        }
    }

    /**
     * Shared adapter for bookmark and search rows.
     */
    final class RowAdapter extends RecyclerView.Adapter<RowHolder> {
        public final ArrayList<Row> rows;

        public RowAdapter(ArrayList<Row> rows) {
            this.rows = rows;
        }

        @Override
        public final int getItemCount() {
            return rows.size();
        }

        @Override
        public final void onBindViewHolder(RowHolder holder, int position) {
            RowHolder h = (RowHolder) holder;
            Row r = rows.get(position);
            ReaderPanelStyle.styleRow(h.itemView, palette, r.titleColor);
            h.titleView.setText(r.title);
            h.titleView.setVisibility(TextUtils.isEmpty(r.title) ? View.GONE : View.VISIBLE);
            h.snippetView.setText(r.snippet);
            h.itemView.setOnClickListener(new ClickListener(r, (byte) 0));
            if (r.onDelete != null) {
                h.deleteView.setVisibility(View.VISIBLE);
                h.deleteView.setOnClickListener(new ClickListener(r, (byte) 1));
            } else {
                h.deleteView.setVisibility(View.GONE);
                h.deleteView.setOnClickListener(null);
            }
        }

        @Override
        public final RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recent_search_item, parent, false);
            return new RowHolder(view);
        }
    }

    public static final class SearchHit {
        public final int start;
        public final int end;
        public final float fraction;
        public final SpannableStringBuilder snippet;

        public SearchHit(int start, int end, float fraction, SpannableStringBuilder snippet) {
            this.start = start;
            this.end = end;
            this.fraction = fraction;
            this.snippet = snippet;
        }
    }

    private static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView snippetView;
        public final View deleteView;

        public RowHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.bookmark_title_text);
            snippetView = view.findViewById(R.id.bookmark_snippet_text);
            deleteView = view.findViewById(R.id.bookmark_delete_button);
        }
    }
}
