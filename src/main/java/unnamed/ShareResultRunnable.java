package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.notestore.ai.core.AiHttp;
import com.selnotra.notestore.notepad.NoteText;
import com.selnotra.notestore.notepad.NotepadAi;
import com.selnotra.notestore.reader.ReaderAskAi$ask$2$1;
import com.selnotra.notestore.reader.ReaderAskAi$render$1;
import com.selnotra.notestore.render.AnswerShare;
import com.selnotra.notestore.render.LocalAnswerRenderer;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.ref.WeakReference;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Runnable with three jobs. Mode 0 shares an answer, mode 1 posts a note request and hands the
 * reply to the UI thread, and mode 2 shows an ask-AI reply. Field types differ per mode, so each
 * cast holds only in its own mode.
 */
public final class ShareResultRunnable implements Runnable {
    public final byte mode;
    public final Object primary, secondary, text, dialog, extra, image, progress, title;

    /**
     * Mode 0 fields: dialog holds the subject, extra and progress feed buildShareText, and image
     * holds the fallback Runnable.
     */
    public ShareResultRunnable(final WeakReference primary, final Uri secondary, final String text, final String title, final Runnable runnable, final String dialog, final String extra, final String progress) {
        mode = 0;
        this.primary = primary;
        this.secondary = secondary;
        this.text = text;
        this.title = title;
        this.image = runnable;
        this.dialog = dialog;
        this.extra = extra;
        this.progress = progress;
    }

    /**
     * Mode 2 fields: the body text is already read into text, extra is the WebView, and title is
     * passed to the share click handler.
     */
    public ShareResultRunnable(final AppCompatActivity primary, final Response secondary, final BottomSheetDialog bottomSheetDialog, final ReaderAskAi$ask$2$1 readerAskAi$ask$2$1, final WebView webView, final ProgressBar progressBar, final ImageView imageView, final String text, final String title) {
        mode = 2;
        this.primary = primary;
        this.secondary = secondary;
        this.dialog = bottomSheetDialog;
        this.extra = webView;
        this.progress = progressBar;
        this.image = imageView;
        this.text = text;
        this.title = title;
    }

    /**
     * Mode 1 fields: primary is the request JSON, secondary the activity, text the sheet, and
     * image the editor callback.
     */
    public ShareResultRunnable(final JSONObject primary, final AppCompatActivity appCompatActivity, final BottomSheetDialog text, final TextView title, final TextView dialog, final View extra, final TextView progress, final NoteEditorLambda image) {
        mode = 1;
        this.primary = primary;
        this.secondary = appCompatActivity;
        this.text = text;
        this.title = title;
        this.dialog = dialog;
        this.extra = extra;
        this.progress = progress;
        this.image = image;
    }

    @Override
    public final void run() {
        final byte mode = this.mode;
        final Object progress = this.progress;
        final Object image = this.image;
        final Object text = this.text;
        final Object title = this.title;
        final Object primary = this.primary;
        final Object secondary = this.secondary;
        final Object dialog = this.dialog;
        final Object extra = this.extra;
        switch (mode) {
            case 0: {
                final Runnable r = (Runnable)image;
                // The activity is held weakly. If it is collected, finishing or destroyed, the
                // task ends without sharing.
                final Activity activity = (Activity)((WeakReference)primary).get();
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    break;
                }
                final Uri uri = (Uri)secondary;
                // Without a stream URI the answer is shared as plain text. The same path is the
                // fallback when building or starting the chooser throws.
                if (uri == null) {
                    AnswerShare.shareAsText(activity, (String)text, (String)title, r);
                    break;
                }
                try {
                    final Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/html");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    intent.putExtra("android.intent.extra.SUBJECT", (String)dialog);
                    intent.putExtra("android.intent.extra.TEXT", AnswerShare.buildShareText((String)extra, (String)dialog, (String)text, (String)progress));
                    intent.setClipData(ClipData.newRawUri((CharSequence)dialog, uri));
                    intent.addFlags(1);
                    activity.startActivity(Intent.createChooser(intent, (String)title));
                }
                catch (Throwable t) {
                    AnswerShare.shareAsText(activity, (String)text, (String)title, r);
                }
                break;
            }
            case 1: {
                // execute() blocks, so mode 1 needs a background thread; results go back through
                // runOnUiThread. Any Exception, including a network failure, posts the sheet update
                // without content (the failure label) instead.
                try {
                    final Request.Builder builder = new Request.Builder();
                    final String s = "https://ai-gateway.example/public/uploads/gemini/chat.php";
                    builder.url(s);
                    final RequestBody create = RequestBody.Companion.create(((JSONObject)primary).toString(), MediaType.Companion.get("application/json; charset=utf-8"));
                    final Response execute = AiHttp.client.newCall(builder.post(create).build()).execute();
                    try {
                        final ResponseBody body = execute.body();
                        String string;
                        // A missing body is treated as an empty string before the response text is
                        // extracted.
                        if (body != null) {
                            string = body.string();
                        }
                        else {
                            string = null;
                        }
                        // The success flag given to the sheet depends on the extracted text as
                        // well as the HTTP status.
                        final String e = NoteText.markdownToPlainText(NotepadAi.extractResponseText((string != null) ? string : ""));
                        ((AppCompatActivity)secondary).runOnUiThread(new BottomSheetUpdater((AppCompatActivity)secondary, (BottomSheetDialog)text, execute.isSuccessful() && !StringsKt.isBlank(e), (TextView)title, (TextView)dialog, e, (View)extra, (TextView)progress, (NoteEditorLambda)image));
                    }
                    catch (Throwable t2) {
                        // The response goes to CloseableKt.closeFinally with the error attached. An Exception
                        // then reaches the outer catch, while an Error escapes run.
                        try {
                            throw t2;
                        }
                        finally {
                            CloseableKt.closeFinally(execute, t2);
                        }
                    }
                    // On the normal path the response is closed after the update is posted. The
                    // posted runnable holds only the extracted text, not the body.
                    execute.close();
                }
                catch (Exception ex2) {
                    ((AppCompatActivity)secondary).runOnUiThread(new BottomSheetUpdater((AppCompatActivity)secondary, (BottomSheetDialog)text, false, (TextView)title, (TextView)dialog, "", (View)extra, (TextView)progress, (NoteEditorLambda)image));
                }
                break;
            }
            default: {
                final AppCompatActivity appCompatActivity = (AppCompatActivity)primary;
                // A finishing activity drops the reply without dismissing the sheet.
                if (appCompatActivity.isFinishing()) {
                    return;
                }
                final Response response = (Response)secondary;
                // A non-2xx reply dismisses the sheet and shows a short toast without parsing the
                // body.
                if (!response.isSuccessful()) {
                    ((BottomSheetDialog)dialog).dismiss();
                    Toast.makeText(appCompatActivity, LocaleHelper.getString(2131955144), 0).show();
                    return;
                }
                // the reply body arrives already read as text
                JSONObject json;
                // Unparseable text gives a null json, which takes the failure branch.
                try {
                    json = new JSONObject((String)text);
                }
                catch (Throwable t3) {
                    json = null;
                }
                String optString;
                if (json != null) {
                    optString = json.optString("response");
                }
                else {
                    optString = null;
                }
                String x;
                if (optString == null) {
                    x = "";
                }
                else {
                    x = optString;
                }
                // Display needs "success" to be true. A missing "response" becomes an empty string
                // before the StringsKt.isBlank test.
                if (json != null && json.optBoolean("success", false) && !StringsKt.isBlank(x)) {
                    final WebView webView = (WebView)extra;
                    final View progressBar = (ProgressBar)progress;
                    final ImageView imageView = (ImageView)image;
                    // Either view may be null, and each is set up only when present.
                    if (webView != null) {
                        if (progressBar != null) {
                            progressBar.setVisibility(8);
                        }
                        webView.setVisibility(0);
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.setWebViewClient(new ReaderAskAi$render$1());
                        LocalAnswerRenderer.loadAnswer(webView, x, null, new TextWebViewCallback(x, webView, (byte)27));
                    }
                    if (imageView != null) {
                        imageView.setVisibility(0);
                        imageView.setOnClickListener(new ActivityTextClickListener(appCompatActivity, x, (String)title, (byte)19));
                    }
                }
                else {
                    ((BottomSheetDialog)dialog).dismiss();
                    // On failure the reply text itself is shown as a long toast when present,
                    // otherwise a fixed string resource.
                    Toast.makeText(appCompatActivity, StringsKt.isBlank(x) ? LocaleHelper.getString(2131955380) : x, 1).show();
                }
                break;
            }
        }
    }
}
