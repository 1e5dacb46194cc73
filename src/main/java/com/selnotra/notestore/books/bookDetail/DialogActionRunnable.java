/*
 * Bundles four deferred actions behind one Runnable, chosen by the action byte, with the three
 * Object fields cast to branch-specific types. Action 0 closes a bottom sheet and reports a failed
 * unlock with the HTTP code of an okhttp Response. Action 1 writes HTML to a cache file and opens
 * a share chooser for it. Action 2 checks a JSON status and runs a pending runnable on success.
 * Any other value queues a gift request for a GiftBottomSheetDialog. Argument types that don't
 * match the byte throw ClassCastException in run.
 */
package com.selnotra.notestore.books.bookDetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnotra.notestore.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.Response;

import org.json.JSONObject;

import unnamed.AppCallbacks;
import unnamed.CallbackDispatcher;
import unnamed.FileDeleter;
import unnamed.ToastUtils;

public final class DialogActionRunnable implements Runnable {
    public final byte action;
    public final Object first;
    public final Object second;
    public final Object third;

    public DialogActionRunnable(Object first, Object second, Object third, byte b) {
        this.action = b;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        byte b = this.action;

        switch (b) {
            case 0:
                BookChapterDialog$4 refundCallback = (BookChapterDialog$4) first;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) second;
                Response response = (Response) third;
                BookChapterDialog bookChapterDialog = refundCallback.chapterDialog;
                // The sheet is dismissed even when the dialog is detached. The toast needs the
                // dialog still added with a context, uses appContext, and puts response.code()
                // between the localized prefix and a fixed suffix.
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }

                if (bookChapterDialog.isAdded() && bookChapterDialog.getContext() != null) {
                    Toast.makeText(bookChapterDialog.appContext, LocaleHelper.getLocalizedString(R.string.chapter_unlock_failed_prefix) + response.code() + "). BB Coin refunded.", Toast.LENGTH_SHORT).show();
                }
                return;
            case 1:
                BookChapterDialog$5 shareCallback = (BookChapterDialog$5) first;
                String str = (String) second;
                String str2 = (String) third;
                BookChapterDialog bookChapterDialog2 = shareCallback.chapterDialog;
                Context requireContext = bookChapterDialog2.getContext();
                if (requireContext != null) {
                    try {
                        // Only one shared file is kept in shared_notes at a time: every existing
                        // file there is deleted before the new one is written.
                        File cacheDir = new File(requireContext.getCacheDir(), "shared_notes");
                        if (!cacheDir.exists()) {
                            cacheDir.mkdirs();
                        }
                        File[] listFiles = cacheDir.listFiles();
                        if (listFiles != null) {
                            for (File file : listFiles) {
                                file.delete();
                            }
                        }

                        // Each character outside letters, digits, underscore and hyphen becomes an
                        // underscore, and the current time is appended. For example, the title "Ch
                        // 1: Intro" gives BookBoard_Ch_1__Intro_<millis>.html.
                        File file2 = new File(cacheDir, "BookBoard_" + str2.replaceAll("[^a-zA-Z0-9_\\-]", "_") + "_" + System.currentTimeMillis() + ".html");
                        FileOutputStream fileOutputStream = new FileOutputStream(file2);
                        fileOutputStream.write(str.getBytes(StandardCharsets.UTF_8));
                        fileOutputStream.flush();
                        fileOutputStream.close();

                        file2.deleteOnExit();

                        // The content URI comes from a FileProvider whose authority is the package
                        // name plus ".provider". The read-grant flag lets the receiving app open
                        // the file through that URI.
                        Uri uriForFile = FileProvider.getUriForFile(requireContext, requireContext.getPackageName() + ".provider", file2);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/html");
                        intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                        intent.putExtra(Intent.EXTRA_SUBJECT, "BookBoard Notes - " + str2);
                        intent.putExtra(Intent.EXTRA_TEXT, "📖 " + str2 + "\n✨ Solved using *zLibrary by BookBoard*\n📲 Download App: https://play.google.com/store/apps/details?id=" + requireContext.getPackageName());
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // The chooser is started from the dialog. Any exception from creating the
                        // folder through starting the activity only produces a failure toast.
                        bookChapterDialog2.startActivity(Intent.createChooser(intent, "Share Study Notes via"));

                        // Schedule cleanup of the shared file after 90 seconds
                        new Handler(Looper.getMainLooper()).postDelayed(new FileDeleter(file2, (byte) 2), 90000L);

                    } catch (Exception e) {
                        ToastUtils.show(R.string.chapter_action_failed, 0, bookChapterDialog2.appContext);
                    }
                }
                return;
            case 2:
                // Progress is hidden whenever the dialog is still added. A true status runs the
                // pending runnable; a false status or text that cannot be parsed each show a
                // CustomToast instead.
                BookChapterDialog$7 statusCallback = (BookChapterDialog$7) first;
                String str3 = (String) second;
                Runnable runnable = (Runnable) third;
                BookChapterDialog bookChapterDialog3 = statusCallback.chapterDialog;
                if (bookChapterDialog3.isAdded()) {
                    bookChapterDialog3.hideProgress();
                    try {
                        if (new JSONObject(str3).optBoolean("status")) {
                            runnable.run();
                        } else {
                            CustomToast customToast = new CustomToast(bookChapterDialog3.appContext);
                            customToast.message = LocaleHelper.getLocalizedString(R.string.chapter_unlock_error);
                            customToast.show();
                        }
                    } catch (Exception e2) {
                        CustomToast customToast2 = new CustomToast(bookChapterDialog3.appContext);
                        customToast2.message = LocaleHelper.getLocalizedString(R.string.chapter_unlocked);
                        customToast2.show();
                    }
                }
                return;
            // The gift request is sent only when the sheet is still added and has a context;
            // otherwise the action is dropped.
            default:
                BookDescriptionNewActivity.GiftBottomSheetDialog giftSheet = (BookDescriptionNewActivity.GiftBottomSheetDialog) first;
                String str4 = (String) second;
                GiftItem giftItem = (GiftItem) third;
                Context context;
                if (giftSheet.isAdded() && giftSheet.getContext() != null) {
                    context = giftSheet.getContext();
                } else {
                    context = null;
                }
                if (context != null) {
                    String str5 = giftSheet.bookId;
                    // The request is built from str4, the sheet's authorId and bookId, the chosen
                    // GiftItem, a CallbackDispatcher with byte 24 and an AppCallbacks with byte 2.
                    BookDescriptionNewActivity$GiftBottomSheetDialog$2 cm = new BookDescriptionNewActivity$GiftBottomSheetDialog$2(new CallbackDispatcher((byte) 24), new AppCallbacks(context, (byte) 2), str4, giftSheet.authorId, str5, giftItem);
                    BookBoard.getRequestQueue(context).add(cm);
                    // The toast, loadBalance and dismiss are done right after the request is
                    // queued; this method does not wait for the request.
                    Toast.makeText(context, LocaleHelper.getLocalizedString(R.string.reader_copied), Toast.LENGTH_SHORT).show();
                    giftSheet.loadBalance();
                    giftSheet.dismiss();
                    return;
                }
                return;
        }
    }
}
