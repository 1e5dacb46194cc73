package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.selnotra.notestore.R;
import com.selnotra.notestore.reader.ReaderActivity;
import com.selnotra.notestore.reader.ReaderNotice;
import com.selnotra.notestore.utils.LocaleHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.functions.Function0;

/**
 * Kind 0 writes notes HTML to a file and shares it; kinds 1 and 2 forward a notice to a reader
 * activity or a notice view.
 */
public final class ShareNotesTask implements Runnable {
    public final byte kind;
    public final Object receiver;
    public final CharSequence text;
    public final Object extra;
    public final CharSequence title;
    public final boolean flag;

    /**
     * This constructor always sets kind 0; its fields are reused to hold the dialog, HTML,
     * activity and title.
     */
    public ShareNotesTask(ProgressDialog progressDialog, String str, Activity activity, String str2, boolean z) {
        this.kind = (byte) 0;
        this.receiver = progressDialog;
        this.text = str;
        this.extra = activity;
        this.title = str2;
        this.flag = z;
    }

    public ShareNotesTask(Object obj, CharSequence charSequence, boolean z, CharSequence charSequence2, Function0 function0, byte b) {
        this.kind = b;
        this.receiver = obj;
        this.text = charSequence;
        this.flag = z;
        this.title = charSequence2;
        this.extra = function0;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.kind;
        CharSequence charSequence = this.text;
        CharSequence charSequence2 = this.title;
        boolean z = this.flag;
        Object obj = this.extra;
        Object obj2 = this.receiver;
        switch (b) {
            case 0:
                ProgressDialog progressDialog = (ProgressDialog) obj2;
                String str = (String) charSequence;
                Activity activity = (Activity) obj;
                String str2 = (String) charSequence2;
                // Errors from dismissing the dialog are ignored so a stale dialog cannot stop the
                // share.
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception unused) {
                }
                // A null HTML body means generation failed, so a failure toast is shown and
                // nothing is written.
                if (str == null) {
                    String strJ = LocaleHelper.getLocalizedString(R.string.msg_studio_share_failed);
                    Toast.makeText(activity, strJ, 0).show();
                    return;
                }
                try {
                    File file = new File(activity.getCacheDir(), "shared_notes");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    File[] fileArrListFiles = file.listFiles();
                    if (fileArrListFiles != null) {
                        // Earlier shared files are cleared so the cache folder only holds the
                        // current export.
                        for (File file2 : fileArrListFiles) {
                            file2.delete();
                        }
                    }
                    // Every character outside letters, digits, underscore and hyphen becomes an
                    // underscore, so "Ch 1: Intro" becomes "Ch_1__Intro".
                    String strReplaceAll = str2.replaceAll("[^a-zA-Z0-9_-]", "_");
                    // The timestamp keeps names unique when the same title is shared twice.
                    File file3 = new File(file, "Readwell_" + strReplaceAll + "_" + System.currentTimeMillis() + ".html");
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file3)) {
                        fileOutputStream.write(str.getBytes(StandardCharsets.UTF_8));
                    }
                    // The authority must match the FileProvider declared under the package name
                    // plus ".provider".
                    Uri uriC = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file3);
                    String str3 = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/html");
                    intent.putExtra("android.intent.extra.STREAM", uriC);
                    // The flag chooses homework wording over study notes wording for the subject,
                    // text and chooser title.
                    if (z) {
                        intent.putExtra("android.intent.extra.SUBJECT", "Homework Solution - " + str2);
                        intent.putExtra("android.intent.extra.TEXT", "📝 *" + str2 + "*\n✨ Solved using *zLibrary by Readwell*\n📲 Download App: " + str3);
                    } else {
                        intent.putExtra("android.intent.extra.SUBJECT", "Readwell Notes - " + str2);
                        intent.putExtra("android.intent.extra.TEXT", "📖 " + str2 + "\n✨ Solved using *zLibrary by Readwell*\n📲 Download App: " + str3);
                    }
                    // Flag 1 grants the receiving app read permission on the content URI.
                    intent.addFlags(1);
                    activity.startActivity(Intent.createChooser(intent, z ? "Share Homework Solution via" : "Share Study Notes via"));
                    // Remove the shared file again after a delay
                    new Handler(Looper.getMainLooper()).postDelayed(new FileDeleter(file3, (byte) 0), 90000L);
                    return;
                } catch (Exception e) {
                    // Any write or launch error shows a toast that matches the share kind.
                    String strJ2 = LocaleHelper.getLocalizedString(z ? R.string.share_homework_failed : R.string.share_notes_failed);
                    Toast.makeText(activity, strJ2, 0).show();
                    return;
                }
            case 1:
                ReaderActivity readerActivity = (ReaderActivity) obj2;
                Function0 function0 = (Function0) obj;
                readerActivity.showNotice(charSequence, z, charSequence2, function0);
                return;
            default:
                ((ReaderNotice) obj2).show(charSequence, z, charSequence2, (Function0) obj);
                return;
        }
    }
}
