package unnamed;

import android.graphics.Bitmap;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.notestore.reader.ReaderAskAi;
import com.selnotra.notestore.reader.ReaderAskAi$ask$2$1;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Shrinks an image, encodes it and posts it with a prompt and language; the reply is handled by an
 * asynchronous callback.
 */
public final class AskAiImageUploadTask implements Runnable {
    public final Bitmap bitmap;
    public final BottomSheetDialog dialog;
    public final ProgressBar loading;
    public final String lang;
    public final String prompt;
    public final String reqId;
    public final ImageView sheetImagePreview;
    public final AppCompatActivity activity;
    public final WebView webView;

    public AskAiImageUploadTask(Bitmap bitmap, String prompt, String lang, AppCompatActivity appCompatActivity, BottomSheetDialog bottomSheetDialog, WebView webView, ProgressBar progressBar, ImageView imageView, String reqId) {
        this.bitmap = bitmap;
        this.prompt = prompt;
        this.lang = lang;
        this.activity = appCompatActivity;
        this.dialog = bottomSheetDialog;
        this.webView = webView;
        this.loading = progressBar;
        this.sheetImagePreview = imageView;
        this.reqId = reqId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Bitmap bitmap;
        String prompt = this.prompt;
        BottomSheetDialog bottomSheetDialog = this.dialog;
        WebView webView = this.webView;
        ProgressBar progressBar = this.loading;
        ImageView imageView = this.sheetImagePreview;
        String requestId = this.reqId;
        AppCompatActivity appCompatActivity = this.activity;
        final Bitmap bmp = this.bitmap;
        String language = this.lang;
        OkHttpClient okHttpClient = ReaderAskAi.client;
        int scaledWidth;
        try {
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            // Downscale so that neither side exceeds 800 px, keeping the aspect ratio.
            if (width > 800 || height > 800) {
                // Example: 1600x1200 gives ratio 1.333, so 800x600; 1200x1600 gives 600x800.
                float ratio = (float) width / height;
                // A square image takes the else branch and becomes 800x800.
                if (ratio > 1.0F) {
                    scaledWidth = 800;
                    height = (int) (800.0F / ratio);
                } else {
                    scaledWidth = (int) (800.0F * ratio);
                    height = 800;
                }
                Bitmap scaled = Bitmap.createScaledBitmap(bmp, scaledWidth, height, true);
                scaled.getClass();
                bitmap = scaled;
            } else {
                bitmap = bmp;
            }
            // The source is recycled only when a scaled copy replaced it, so the bitmap still in
            // use is never freed early.
            if (bmp != bitmap && !bmp.isRecycled()) {
                bmp.recycle();
            }

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // JPEG at quality 60 keeps the upload small; the bitmap is recycled right after, so it
            // must not be used later by the caller.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // Flag 2 is Base64.NO_WRAP, keeping the string free of line breaks inside the JSON.
            String encodedImage = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 2);
            JSONObject requestJson = new JSONObject().put("prompt", prompt).put("image", encodedImage).put("language", language);
            RequestBody.Companion companion = RequestBody.Companion;
            String requestText = requestJson.toString();
            requestText.getClass();
            RequestBody body = companion.create(requestText, MediaType.Companion.get("application/json; charset=utf-8"));
            Request.Builder requestBuilder = new Request.Builder().url("https://api.reader.example/public/uploads/gemini/homework.php").post(body);

            okHttpClient = ReaderAskAi.client;
            // enqueue returns at once; network success or failure is reported through the
            // callback, not this catch.
            okHttpClient.newCall(requestBuilder.build()).enqueue(new ReaderAskAi$ask$2$1(appCompatActivity, bottomSheetDialog, webView, progressBar, imageView, requestId));
        } catch (Exception ignored) {
            // Only failures before the request is queued land here, and the dialog is handled on
            // the main thread.
            ReaderAskAi.mainHandler.post(new DismissToastRunnable(appCompatActivity, bottomSheetDialog, (byte) 0));
        }
    }
}
