/*
 * Shows a finished ebook's title and, optionally, its back cover, and routes five buttons to
 * listeners that receive the path, the title and a kind byte. A missing title falls back to the
 * file name. Reading the book and decoding the cover both run on one single-thread executor
 * through BackgroundTask, and the isLoading flag allows only one book load at a time. onDestroy
 * stops that executor and recycles the cover bitmap.
 */
package com.selnotra.notestore.aiEbooks;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import unnamed.BackgroundTask;
import unnamed.ClickRouter;
import unnamed.EbookCreatedClickListener;
import unnamed.EbookShareListener;

/**
 * The screen shown once an AI ebook is saved: its title and back cover, with buttons to read it,
 * share it, see it in the library, design the next one or close. The file comes as the "path"
 * extra, its title as "title" and an optional back-cover image as "back_cover".
 */
public class Ebookcreated extends BaseActivity {
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_BACK_COVER = "back_cover";
    public static final int REQUEST_CODE = 7311;
    /** Read by the screen's listeners only to make sure the class is set up. */
    public static int $r8$clinit;
    public static int stability;

    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** True while a book file is read for the reader or the library. */
    public boolean isLoading;
    public Bitmap backCoverBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebookcreated);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // Only a missing title is replaced. With both extras missing, the title view gets null and
        // the listeners get a null path.
        if (title == null && path != null) {
            title = new File(path).getName();
        }
        ((TextView) findViewById(R.id.ebookTitleText)).setText(title);
        // Open and share use the same listener class, told apart by kind byte 0 or 1.
        findViewById(R.id.openEbookButton).setOnClickListener(new EbookShareListener(this, path, title, (byte) 0));
        findViewById(R.id.shareEbookButton).setOnClickListener(new EbookShareListener(this, path, title, (byte) 1));
        findViewById(R.id.libraryButton).setOnClickListener(new ClickRouter(this, path, (byte) 18));
        findViewById(R.id.customizeNextButton).setOnClickListener(new EbookCreatedClickListener(this, (byte) 1));
        findViewById(R.id.doneButton).setOnClickListener(new EbookCreatedClickListener(this, (byte) 0));
        String backCover = getIntent().getStringExtra(EXTRA_BACK_COVER);
        // The cover is decoded only when the extra names an existing regular file; otherwise the
        // image view keeps its layout default.
        if (backCover != null && new File(backCover).isFile()) {
            ImageView backCoverImage = findViewById(R.id.backCoverImage);
            executor.execute(new BackgroundTask(this, backCover, backCoverImage, (byte) 27));
        }
    }

    /** Opens the saved file through the consumer once it is read; a missing file is reported. */
    public void processFile(String path, Consumer consumer) {
        // A null path, or one that is not a regular file, shows the load error and never reaches
        // the executor.
        if (path == null || !new File(path).isFile()) {
            showError(LocaleHelper.getString(R.string.ebook_toast_load_failed));
            return;
        }
        loadEbook(path, consumer);
    }

    /** Reads the book off the main thread and hands its model to the consumer (null reports an error). */
    public void loadEbook(String path, Consumer consumer) {
        // A second request made while one is loading is dropped, not queued.
        if (isLoading) {
            return;
        }
        isLoading = true;
        executor.execute(new BackgroundTask(this, path, consumer, (byte) 29));
    }

    @Override
    protected void onDestroy() {
        // shutdownNow tries to interrupt a running read so that it does not outlive the screen,
        // and it discards a queued cover decode.
        executor.shutdownNow();
        if (backCoverBitmap != null && !backCoverBitmap.isRecycled()) {
            backCoverBitmap.recycle();
        }
        super.onDestroy();
    }
}
