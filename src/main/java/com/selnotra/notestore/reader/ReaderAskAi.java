/*
 * Starts an Ask AI request for a cropped page bitmap. launch shows the unlock sheet, and only its
 * success callback calls ask. ask builds the answer bottom sheet and shows the preview with the
 * share button hidden. It then queues an AskAiImageUploadTask on one background thread with the
 * prompt, the device language and a fresh request id. The client and main-thread handler are
 * public so the upload and its callback share the same instances.
 */
package com.selnotra.notestore.reader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import unnamed.AskAiImageUploadTask;

/**
 * Ask AI about a cropped page: after the unlock sheet (premium, coins or an ad), the picture is
 * sent to the homework endpoint and the answer is rendered in a sheet (AskAiImageUploadTask,
 * ReaderAskAi$ask$2$1, ShareResultRunnable mode 2).
 */
public final class ReaderAskAi {

    private ReaderAskAi() {
    }

    /**
     * One client serves every ask, so connections are pooled across requests; a reply may go 90 s
     * between reads before the call fails.
     */
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(90, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread runs uploads one after another in the order they were queued, so two asks
     * never upload at once.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void launch(AppCompatActivity activity, Bitmap bitmap) {
        AskAiUnlock.showUnlockSheet(activity,
                LocaleHelper.getString(R.string.ask_ai_unlock_title),
                LocaleHelper.getString(R.string.ask_ai_unlock_message),
                () -> ask(activity, bitmap), null);
    }

    public static void ask(AppCompatActivity activity, Bitmap bitmap) {
        // Returns without building a sheet when AskAiUnlock.isActivityAlive reports false for the
        // activity.
        if (!AskAiUnlock.isActivityAlive(activity)) return;
        View sheet = activity.getLayoutInflater().inflate(R.layout.sheet_ask_ai, null);
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(sheet);
        ImageView preview = sheet.findViewById(R.id.askAiPreview);
        // The preview shows an immutable ARGB_8888 copy, so the bitmap handed to the upload task
        // is a separate object from the one displayed.
        preview.setImageBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        WebView webView = sheet.findViewById(R.id.askAiAnswer);
        ProgressBar progressBar = sheet.findViewById(R.id.askAiProgress);
        ImageView share = sheet.findViewById(R.id.askAiShare);
        share.setVisibility(View.GONE);
        dialog.show();
        // The language name is given in English whatever the locale, so a German device sends
        // "German", not "Deutsch".
        String language = Locale.getDefault().getDisplayLanguage(Locale.ENGLISH);
        executor.execute(new AskAiImageUploadTask(bitmap, LocaleHelper.getString(R.string.ask_ai_prompt), language,
                activity, dialog, webView, progressBar, share, UUID.randomUUID().toString()));
    }
}
