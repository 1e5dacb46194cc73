package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;

import com.selnotra.notestore.reader.ReaderQuoteImage;
import com.selnotra.notestore.reader.ReaderQuoteSheet;
import com.selnotra.notestore.utils.LocaleHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import kotlin.Result;
import kotlin.jvm.functions.Function1;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

/**
 * Share actions for the quote sheet: classId 0 shares a rendered image with text, any other value
 * shares plain text only.
 */
public final class QuoteShareClickListener implements View.OnClickListener {
    public final byte classId;
    public final ReaderQuoteSheet sheet;

    public QuoteShareClickListener(ReaderQuoteSheet readerQuoteSheet, byte b) {
        this.classId = b;
        this.sheet = readerQuoteSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.classId;
        ReaderQuoteSheet readerQuoteSheet = this.sheet;
        switch (i) {
            case 0: {
                Function1 callbacks = readerQuoteSheet.callbacks;
                AppCompatActivity activity = readerQuoteSheet.activity;
                // Nothing is done for a finishing or destroyed activity, since it could not start
                // the chooser.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                View sheetView = readerQuoteSheet.sheetView;
                View shareButton = sheetView != null ? sheetView.findViewById(2131363921) : null;
                if (shareButton != null) {
                    // The button is disabled during the work and re-enabled in the finally block
                    // whatever the outcome.
                    shareButton.setEnabled(false);
                    shareButton.setAlpha(0.5F);
                }
                try {
                    Object appName;
                    try {
                        appName = activity.getString(2131952034);
                    } catch (Throwable e) {
                        appName = new Result.Failure(e);
                    }
                    // If the string lookup throws, a fixed label is used in its place.
                    if (appName instanceof Result.Failure) {
                        appName = "zLibrary by BookBoard";
                    }
                    appName.getClass();
                    String appLabel = (String) appName;
                    Bitmap bitmap = ReaderQuoteImage.renderQuoteImage(activity,
                            new ReaderQuoteImage.Input(readerQuoteSheet.quoteText, readerQuoteSheet.bookTitle,
                                    readerQuoteSheet.authorName, readerQuoteSheet.sourceUrl, appLabel,
                                    readerQuoteSheet.style));
                    // A null bitmap reports the error message and returns; the finally block still
                    // re-enables the button.
                    if (bitmap == null) {
                        String message = LocaleHelper.getString(2131953825);
                        message.getClass();
                        callbacks.invoke(message);
                        return;
                    }
                    File imagesDir = new File(activity.getCacheDir(), "images");
                    imagesDir.mkdirs();
                    // Remove previously shared quote images
                    File[] files = imagesDir.listFiles();
                    if (files != null) {
                        for (File oldFile : files) {
                            String name = oldFile.getName();
                            name.getClass();
                            if (StringsKt.startsWith(name, "quote_", false)) {
                                try {
                                    oldFile.delete();
                                } catch (Throwable e) {
                                    new Result.Failure(e);
                                }
                            }
                        }
                    }
                    // The millisecond timestamp gives each share a new file name, so a receiver
                    // cannot be served an older cached image under the same URI.
                    File file = new File(imagesDir, "quote_" + System.currentTimeMillis() + ".png");
                    FileOutputStream stream = new FileOutputStream(file);
                    try {
                        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                            throw new IllegalStateException("compress failed");
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(stream, e);
                        throw e;
                    }
                    stream.close();
                    // The bitmap is recycled only after it has been written and must not be used
                    // after this point.
                    bitmap.recycle();
                    Uri uri = FileProvider.getUriForFile(activity, "com.selnotra.notestore.provider", file);
                    uri.getClass();
                    StringBuilder builder = new StringBuilder();
                    builder.append("\u201c");
                    builder.append(readerQuoteSheet.quoteText);
                    builder.append("\u201d");
                    // Each optional line is added only when its style flag is set and its text is
                    // not empty.
                    if (readerQuoteSheet.style.getShowBook() && readerQuoteSheet.bookTitle.length() > 0) {
                        builder.append("\n\u2014 ");
                        builder.append(readerQuoteSheet.bookTitle);
                    }
                    if (readerQuoteSheet.style.getShowAuthor() && readerQuoteSheet.authorName.length() > 0) {
                        builder.append("\n");
                        builder.append(readerQuoteSheet.authorName);
                    }
                    if (readerQuoteSheet.style.getShowUser() && readerQuoteSheet.sourceUrl.length() > 0) {
                        builder.append("\n");
                        builder.append(LocaleHelper.formatString(2131953833, readerQuoteSheet.sourceUrl));
                    }
                    if (readerQuoteSheet.style.getShowBrand()) {
                        builder.append("\n\u2728 ");
                        builder.append(appLabel);
                        builder.append("\n\ud83d\udcf2 ");
                        builder.append("https://play.google.com/store/apps/details?id=com.selnotra.notestore");
                    }
                    String shareText = builder.toString();
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/png");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    intent.putExtra("android.intent.extra.TEXT", shareText);
                    intent.putExtra("android.intent.extra.SUBJECT", LocaleHelper.getString(2131953831));
                    // Flag 1 grants read access on the URI to the receiving app.
                    intent.addFlags(1);
                    intent.setClipData(ClipData.newUri(activity.getContentResolver(), "quote", uri));
                    // Every app that can handle the intent is granted read access up front,
                    // because the chooser may launch any of them.
                    List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, 65536);
                    list.getClass();
                    for (ResolveInfo info : list) {
                        activity.grantUriPermission(info.activityInfo.packageName, uri, 1);
                    }
                    Intent chooser = Intent.createChooser(intent, LocaleHelper.getString(2131953830));
                    chooser.addFlags(1);
                    activity.startActivity(chooser);
                    AppCompatDialog dialog = readerQuoteSheet.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    String message = LocaleHelper.getString(2131953825);
                    message.getClass();
                    callbacks.invoke(message);
                } finally {
                    if (shareButton != null) {
                        shareButton.setEnabled(true);
                        shareButton.setAlpha(1.0F);
                    }
                }
                return;
            }
            default: {
                AppCompatActivity activity = readerQuoteSheet.activity;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", readerQuoteSheet.quoteText);
                    // The title extra is included only when the book title is not empty.
                    if (readerQuoteSheet.bookTitle.length() > 0) {
                        intent.putExtra("android.intent.extra.TITLE", readerQuoteSheet.bookTitle);
                    }
                    activity.startActivity(Intent.createChooser(intent, LocaleHelper.getString(2131954164)));
                    AppCompatDialog dialog = readerQuoteSheet.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                return;
            }
        }
    }
}
