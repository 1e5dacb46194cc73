/*
 * Drives a flow from form to letter to PDF. generate, and the single retry in handleResponse,
 * enqueue a POST to AiHttp.CHAT_URL with a WriterReplyCallback. handleResponse either retries
 * once, refunds coins on a final failure, or stores letterResult and calls renderLetter.
 * renderLetter queues a PdfExportTask on the single executor, which also runs the saved-signature
 * job from onCreate, so file jobs run strictly in order. onOutputFileReady and getPdfUri then work
 * from outputFile. pendingCall and currentRequestText let late network and PDF results be
 * recognised and dropped.
 */
package com.selnotra.notestore.ai;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputLayout;
import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.ai.core.AiHttp;
import com.selnotra.notestore.ai.core.BbCoins;
import com.selnotra.notestore.utils.LocaleHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.ApplicationWriterClickListener;
import unnamed.PdfExportTask;
import unnamed.SwitchCallback;

/**
 * The letter (application) writer: a form of the applicant's details, a formal letter written by
 * the AI proxy, and a one-page PDF of it, signed when the user drew a signature.
 */
public class ApplicationWriterActivity extends BaseActivity {
    /**
     * Content type of the JSON body sent to the AI proxy.
     */
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /** Line spacings tried, loosest first, when fitting the letter on its page. */
    public static final float[] LINE_SPACINGS = {1.3f, 1.2f, 1.1f, 1.0f};
    /** Page margins (side, top) in points tried, widest first. */
    public static final int[][] PAGE_MARGINS = {{72, 72}, {60, 60}, {48, 48}, {36, 36}};
    /** The subject line of a letter, set in bold on the page. */
    public static final Pattern BOLD_PATTERN = Pattern.compile("(?im)^[^\\n:]{1,24}:[^\\n]*$");

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** File work (signature, PDF) runs on the same single thread as the PDF builds. */
    public final ExecutorService ioExecutor = executor;

    public TextInputLayout nameLayout, recipientLayout, organisationLayout, subjectLayout, reasonLayout;
    public EditText nameInput, recipientInput, organisationInput, subjectInput, reasonInput;
    public EditText toneInput, languageInput, designationInput, durationInput, contactInput, bodyInput;
    public TextView dateText, resultText, statusText;
    public View resultContainer;
    /** The result card; the same view under the names its callers use. */
    public View resultView, outputView;
    public NestedScrollView scrollView, scroller;
    public ViewFlipper formContainer;
    public ImageView signatureView;

    public final Calendar selectedDate = Calendar.getInstance();
    /** The letter date; the same calendar as {@link #selectedDate}. */
    public final Calendar letterDate = selectedDate;
    /** A letter is being written or rendered; {@link #generating} is the same state. */
    public boolean busy, generating;
    public String applicantName;
    /** The letter text now shown; a PDF result for another text is dropped. */
    public String currentRequestText;
    public String letterResult;
    /** The reference of the last PDF (its file name), copied from the result card. */
    public String referenceId;
    public File outputFile;
    public Bitmap signature;
    /**
     * The call whose answer is still awaited; handleResponse ignores any other call, and onDestroy
     * cancels this one.
     */
    public Call pendingCall;

    /**
     * Registered in a field initializer because registerForActivityResult must run before the
     * activity reaches STARTED; the result goes to SwitchCallback with kind 0.
     */
    public final ActivityResultLauncher<Intent> signatureLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SwitchCallback(this, (byte) 0));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_writer);
        setupToolbar(LocaleHelper.getString(R.string.ai_tool_writer));
        nameLayout = findViewById(R.id.tilName);
        recipientLayout = findViewById(R.id.tilRecipient);
        organisationLayout = findViewById(R.id.tilOrganisation);
        subjectLayout = findViewById(R.id.tilSubject);
        reasonLayout = findViewById(R.id.tilReason);
        nameInput = findViewById(R.id.etName);
        recipientInput = findViewById(R.id.etRecipient);
        organisationInput = findViewById(R.id.etOrganisation);
        subjectInput = findViewById(R.id.etSubject);
        reasonInput = findViewById(R.id.etReason);
        toneInput = findViewById(R.id.etTone);
        languageInput = findViewById(R.id.etLanguage);
        designationInput = findViewById(R.id.etDesignation);
        durationInput = findViewById(R.id.etDuration);
        contactInput = findViewById(R.id.etContact);
        // bodyInput is the reason field under a second name, not a separate view.
        bodyInput = reasonInput;
        dateText = findViewById(R.id.tvLetterDate);
        resultText = findViewById(R.id.tvLetterResult);
        statusText = findViewById(R.id.tvLetterStatus);
        resultContainer = findViewById(R.id.letterResultCard);
        resultView = resultContainer;
        outputView = resultContainer;
        scrollView = findViewById(R.id.writerScroll);
        scroller = scrollView;
        formContainer = findViewById(R.id.writerFlipper);
        signatureView = findViewById(R.id.ivSignature);
        // Shows today at first, since selectedDate starts as Calendar.getInstance().
        refreshDateText();
        dateText.setOnClickListener(new ApplicationWriterClickListener(this, (byte) 0));
        findViewById(R.id.btnGenerateLetter).setOnClickListener(new ActivityActionClickListener(this, (byte) 0));
        findViewById(R.id.btn_open_output).setOnClickListener(new ApplicationWriterClickListener(this, (byte) 2));
        findViewById(R.id.btn_share_output).setOnClickListener(v -> sharePdf());
        findViewById(R.id.btnCopyReference).setOnClickListener(new ApplicationWriterClickListener(this, (byte) 3));
        findViewById(R.id.btnNewLetter).setOnClickListener(new ApplicationWriterClickListener(this, (byte) 4));
        findViewById(R.id.btnAddSignature).setOnClickListener(new ApplicationWriterClickListener(this, (byte) 5));
        signatureView.setOnClickListener(new ApplicationWriterClickListener(this, (byte) 6));
        findViewById(R.id.btnRemoveSignature).setOnClickListener(new ApplicationWriterClickListener(this, (byte) 7));
        // A signature drawn earlier is loaded for this letter too.
        File saved = SignatureActivity.getSignatureFile(this);
        // Queued on the single-thread executor, this job runs before any PDF build requested
        // later; with no saved file nothing is queued.
        if (saved.isFile()) executor.execute(new unnamed.RewardCheckTask(this, saved, false, (byte) 0));
    }

    public static String textOf(EditText input) {
        // A null view, null text and whitespace-only input all give an empty string.
        return input == null || input.getText() == null ? "" : input.getText().toString().trim();
    }

    public static String textOrDefault(EditText input, String fallback) {
        String text = textOf(input);
        // Blank input falls back: "   " with the fallback "English" gives "English".
        return text.isEmpty() ? fallback : text;
    }

    public static StaticLayout buildLayout(CharSequence text, TextPaint paint, int width, float lineSpacing) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0f, lineSpacing)
                .setIncludePad(false)
                .build();
    }

    public final void showMessage(int resId) {
        // Skipped when AiHttp.isAlive reports the activity gone, since late network callbacks can
        // reach this.
        if (AiHttp.isAlive(this)) Toast.makeText(this, LocaleHelper.getString(resId), Toast.LENGTH_SHORT).show();
    }

    public final void showToast(int resId) {
        showMessage(resId);
    }

    public final void setLoading(boolean loading) {
        busy = loading;
        generating = loading;
        findViewById(R.id.letterProgress).setVisibility(loading ? View.VISIBLE : View.GONE);
        // Disabling the button while loading stops a second tap from starting another request on
        // top of the pending one.
        findViewById(R.id.btnGenerateLetter).setEnabled(!loading);
    }

    public final void refreshDateText() {
        // The pattern gives the day without a leading zero and the full month name in the device's
        // language.
        dateText.setText(new SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(selectedDate.getTime()));
    }

    /** The generate button's check and request, from the result card's "write again". */
    public final void onSubmit() {
        findViewById(R.id.btnGenerateLetter).performClick();
    }

    /** Asks the AI proxy for the letter; {@code retry} marks the one automatic second try. */
    public final void generate(String prompt, boolean retry) {
        setLoading(true);
        HashMap<String, String> payload = new HashMap<>();
        // history is sent as the string "[]", not as a JSON array, because the map holds only
        // strings.
        payload.put("history", "[]");
        payload.put("text", prompt);
        Request request = new Request.Builder()
                .url(AiHttp.CHAT_URL)
                .post(RequestBody.create(new Gson().toJson(payload), MEDIA_TYPE))
                .build();
        // Kept so handleResponse can tell this call's answer from that of a call it replaced.
        pendingCall = AiHttp.client.newCall(request);
        pendingCall.enqueue(new WriterReplyCallback(this, prompt, retry));
    }

    /**
     * The proxy's answer (null when the call failed): a failed first try is sent once more; a
     * letter is shown and laid out as a PDF.
     */
    public final void handleResponse(Call call, Response response, boolean retry) {
        // An answer from a call that is no longer pending, for example one replaced by the retry,
        // is dropped.
        if (call != pendingCall) return;
        pendingCall = null;
        String letter = null;
        try {
            if (response != null && response.isSuccessful() && response.body() != null) {
                // A null body, a non-2xx status or a parse error leaves letter null.
                letter = MainActivity.extractReplyText(response.body().string());
            }
        } catch (Exception ignored) {
            // An unreadable answer counts as none.
        }
        if (letter == null) {
            Request sent = call.request();
            // The same request is sent once more with retry true and a null prompt; a second
            // failure reaches the refund branch below.
            if (!retry && sent != null) {
                pendingCall = AiHttp.client.newCall(sent);
                pendingCall.enqueue(new WriterReplyCallback(this, null, true));
                return;
            }
            setLoading(false);
            // The refund happens only after the retry has also failed, so one generate call
            // refunds at most once.
            BbCoins.refund();
            showMessage(R.string.ai_error_retry_hint);
            return;
        }
        // Asterisks are stripped, so "**Subject:** Leave" becomes "Subject: Leave", which
        // BOLD_PATTERN matches: a whole line with 1 to 24 characters, none a colon, before its
        // first colon.
        letterResult = letter.replace("*", "").trim();
        currentRequestText = letterResult;
        renderLetter(true);
    }

    /** Lays the letter out as a PDF off the UI thread; {@code show} shows the result when done. */
    public final void renderLetter(boolean show) {
        // There is nothing to render before the first letter arrives.
        if (letterResult == null) return;
        if (show) setLoading(true);
        currentRequestText = letterResult;
        // Locale.ROOT keeps the timestamp digits ASCII whatever the device language; names differ
        // only per second.
        String name = "application_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(Calendar.getInstance().getTime());
        // The job receives the letter, signature and name as they are at this call; later changes
        // need another renderLetter call.
        executor.execute(new PdfExportTask(this, new File(getCacheDir(), "letters"), name, letterResult, signature, applicantName, show));
    }

    public final void setSignature(Bitmap bitmap) {
        signature = bitmap;
        // A null bitmap hides both the image and the remove button; a bitmap shows both.
        signatureView.setImageBitmap(bitmap);
        signatureView.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.btnRemoveSignature).setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
    }

    /** The PDF is written: its name is the letter's reference. */
    public final void onOutputFileReady() {
        // Requires outputFile to be set; ".pdf" is cut off, so application_<stamp>.pdf gives the
        // reference application_<stamp>.
        String name = outputFile.getName();
        referenceId = name.endsWith(".pdf") ? name.substring(0, name.length() - 4) : name;
    }

    public final Uri getPdfUri() {
        // Null when no PDF was made or the cached file has been removed since.
        if (outputFile == null || !outputFile.isFile()) return null;
        return FileProvider.getUriForFile(this, getPackageName() + ".provider", outputFile);
    }

    final void sharePdf() {
        Uri uri = getPdfUri();
        if (uri == null) {
            showMessage(R.string.writer_pdf_failed);
            return;
        }
        // The read grant lets the chosen app open the content URI without any storage permission.
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, LocaleHelper.getString(R.string.share_pdf_chooser)));
    }

    @Override
    public void onDestroy() {
        if (pendingCall != null) pendingCall.cancel();
        // shutdownNow drops queued jobs and interrupts the running one, and the executor accepts
        // no more work.
        executor.shutdownNow();
        super.onDestroy();
    }
}
