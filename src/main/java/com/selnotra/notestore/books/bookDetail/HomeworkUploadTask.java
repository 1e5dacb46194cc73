package com.selnotra.notestore.books.bookDetail;

import android.graphics.Bitmap;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;

/**
 * Shrinks a captured bitmap, encodes it as JPEG in base64, and posts it as JSON with the prompt
 * and language; BookChapterDialog$4 handles the reply.
 */
public final class HomeworkUploadTask implements Runnable {
    public final BookChapterDialog owner;
    public final Bitmap bitmap;
    public final String prompt;
    public final String language;
    public final BottomSheetDialog dialog;
    public final WebView webView;
    public final ProgressBar progressBar;
    public final ImageView imageView;

    public HomeworkUploadTask(BookChapterDialog owner, Bitmap bitmap, String prompt, String language,
                           BottomSheetDialog dialog, WebView webView, ProgressBar progressBar, ImageView imageView) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.prompt = prompt;
        this.language = language;
        this.dialog = dialog;
        this.webView = webView;
        this.progressBar = progressBar;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        Bitmap bitmap = this.bitmap;
        String prompt = this.prompt;
        String language = this.language;
        WebView webView = this.webView;
        ProgressBar progressBar = this.progressBar;
        ImageView imageView = this.imageView;

        Bitmap bitmapToUse = null;

        try {
            if (bitmap != null) {
                int originalWidth = bitmap.getWidth();
                int originalHeight = bitmap.getHeight();

                // Keeps the longer side at most 800 px and preserves the aspect ratio. For
                // example, 1600x1200 gives a ratio of 1.333 and a result of 800x600; 900x1800
                // gives 400x800.
                int maxDimension = 800;

                if (originalWidth > maxDimension || originalHeight > maxDimension) {
                    float ratio = (float) originalWidth / originalHeight;

                    int newWidth;
                    int newHeight;

                    // A square bitmap has ratio 1 and takes the else branch, which gives 800x800.
                    if (ratio > 1) {
                        newWidth = maxDimension;
                        newHeight = (int) (maxDimension / ratio);
                    } else {
                        newHeight = maxDimension;
                        newWidth = (int) (maxDimension * ratio);
                    }

                    bitmapToUse = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                } else {
                    bitmapToUse = bitmap;
                }
            }

            // The input is recycled only when a scaled copy replaced it, so the bitmap still being
            // encoded is never freed early.
            if (bitmap != null && bitmap != bitmapToUse && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // A null input leaves bitmapToUse null, so this line throws and the catch block
            // reports the failure.
            bitmapToUse.compress(Bitmap.CompressFormat.JPEG, 60, baos);

            byte[] imageBytes = baos.toByteArray();
            // NO_WRAP keeps the base64 on one line, with no line breaks inside the JSON string.
            String base64Image = Base64.encodeToString(imageBytes, Base64.NO_WRAP);

            // After encoding, the bitmap in use is recycled even when it is the caller's own
            // bitmap, so callers must not use it after run.
            if (!bitmapToUse.isRecycled()) {
                bitmapToUse.recycle();
            }

            JSONObject json = new JSONObject();
            json.put("prompt", prompt);
            json.put("image", base64Image);
            json.put("language", language);

            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

            RequestBody body = RequestBody.create(json.toString(), mediaType);

            Request request = new Request.Builder()
                    .url("https://api.notes.example/public/uploads/gemini/homework.php")
                    .post(body)
                    .build();

            BookChapterDialog.httpClient.newCall(request).enqueue(new BookChapterDialog$4(this.owner, dialog, webView, progressBar, imageView));

        } catch (Exception e) {
            BookChapterDialog.onHomeworkRequestFailed();
            if (bitmapToUse != null && !bitmapToUse.isRecycled()) {
                bitmapToUse.recycle();
            }

            // The failure UI is posted to the main thread only while the activity is still active.
            FragmentActivity activity = this.owner.getActivity();
            if (BookChapterDialog.isActivityActive(activity)) {
                activity.runOnUiThread(() -> { if (dialog.isShowing()) dialog.dismiss(); android.widget.Toast.makeText(activity, LocaleHelper.getLocalizedString(R.string.request_failed), android.widget.Toast.LENGTH_SHORT).show(); });
            }
        }
    }
}
