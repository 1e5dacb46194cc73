/*
 * Picks one image with the system content picker and copies it to a fixed cache file. A task on
 * one shared background thread then decodes that file. selectedDocument holds the copy's path once
 * the copy completes, while documentPath is the value the upload request sends. setLoading keeps
 * the uploading flag and the progress display in step. onDestroy drops any pending request under
 * requestTag.
 */
package com.selnotra.notestore.seller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CaptureCallbackTask;

/**
 * An author's identity document for verification ("uploadimagetype", "author_id" extras, opened
 * from the studio verification screen): the picked image is decoded off the main thread by
 * CaptureCallbackTask, previewed through TaggedRunnable kind 14, and sent by
 * UploadDocumentClickListener; AuthorUploadResponseHandler reports the result.
 */
public class UploadAuthorDocumentActivity extends BaseActivity {

    /** Volley tag of the upload request. */
    public static final Object requestTag = "UploadAuthorDocumentActivity";
    public static final Object LOCK = new Object();

    /**
     * Static and single-threaded, so decodes from every instance run one at a time, in the order
     * they were picked.
     */
    private static final ExecutorService decoder = Executors.newSingleThreadExecutor();

    /**
     * Lets background work post results to the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** True while the upload request is in flight. */
    public boolean uploading;
    /** The picked document file, empty until one is chosen. */
    public String selectedDocument;
    /** The picked document as Base64 PNG, set with the preview. */
    public String documentPath;
    public Bitmap previewBitmap;
    public ImageView previewImage;
    public View placeholderView;
    public View previewActions;

    /**
     * Registered during construction, since the Activity Result API needs launchers registered
     * before the activity starts.
     */
    private final ActivityResultLauncher<String> pickDocument =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onDocumentPicked);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_author_document);
        previewImage = findViewById(R.id.author_document_preview);
        placeholderView = findViewById(R.id.author_document_placeholder);
        previewActions = findViewById(R.id.author_document_actions);
        // The placeholder and the change button both reopen the same picker.
        placeholderView.setOnClickListener(v -> promptDocumentSelection());
        findViewById(R.id.author_document_change).setOnClickListener(v -> promptDocumentSelection());
        findViewById(R.id.author_document_upload).setOnClickListener(new UploadDocumentClickListener(this));
    }

    public void promptDocumentSelection() {
        pickDocument.launch("image/*");
    }

    public void showNoInternetMessage() {
        showNoInternet();
    }

    public void setLoading(boolean loading) {
        // Set together with the progress display, so the flag tracks whether progress is showing.
        uploading = loading;
        if (loading) showProgress(); else hideProgress();
    }

    /** Copies the picked image to the cache and decodes it off the main thread. */
    private void onDocumentPicked(Uri uri) {
        // GetContent delivers null when the picker is dismissed without a choice.
        if (uri == null) return;
        // A fixed name, so each pick overwrites the copy of the previous one.
        File file = new File(getCacheDir(), "author_document");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A null stream ends the pick silently, with no error shown.
            if (in == null) return;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } catch (Exception e) {
            // Any failure, from opening the uri to writing the copy, shows this message and leaves
            // selectedDocument as it was.
            showError(LocaleHelper.getString(R.string.author_upload_failed));
            return;
        }
        // Set only after the whole copy succeeded.
        selectedDocument = file.getAbsolutePath();
        // The task gets this activity, the copied file and the byte 29.
        decoder.execute(new CaptureCallbackTask(this, file, (byte) 29));
    }

    /** The image at [path], or null when it cannot be decoded. */
    public static Bitmap decodeBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    @Override
    protected void onDestroy() {
        // BookBoard.instance may be null, so pending requests are cancelled only when it exists.
        if (BookBoard.instance != null) BookBoard.instance.cancelPendingRequests(requestTag);
        super.onDestroy();
    }
}
