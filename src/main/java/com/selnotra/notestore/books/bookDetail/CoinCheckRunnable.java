/*
 * Reacts to a coin-balance response for a chapter action in BookChapterDialog. The JSON text needs
 * a true status and a coins field holding a numeric string. With at least one coin, it shows a
 * deduction progress message and calls deductCoinAndRun with the pending runnable. Otherwise it
 * hides the progress and offers a dialog whose positive button opens the coin options through
 * DeductCoinsClickListener. Nothing runs once the dialog is detached or the stored activity is no
 * longer alive, and any parsing failure only hides the progress.
 */
package com.selnotra.notestore.books.bookDetail;

import android.app.AlertDialog;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;

import org.json.JSONObject;

import unnamed.ChapterDialogTask;

public final class CoinCheckRunnable implements Runnable {
    public final BookChapterDialog$6 parent;
    public final FragmentActivity activity;
    public final String str;
    public final Runnable runnable;

    public CoinCheckRunnable(BookChapterDialog$6 parent, FragmentActivity fragmentActivity, String str, Runnable runnable) {
        this.parent = parent;
        this.activity = fragmentActivity;
        this.str = str;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        String str = this.str;
        BookChapterDialog$6 parent = this.parent;
        BookChapterDialog bookChapterDialog = parent.chapterDialog;
        if (bookChapterDialog.isAdded()) {
            FragmentActivity fragmentActivity = this.activity;
            if (!BookChapterDialog.isActivityAlive(fragmentActivity)) return;
            try {
                JSONObject json = new JSONObject(str);
                if (json.optBoolean("status")) {
                    // A missing coins field or a non-numeric value throws before the inner try, so
                    // it lands in the outer catch, which also hides the progress.
                    double parseDouble = Double.parseDouble(json.getString("coins"));
                    Runnable runnable = this.runnable;
                    try {
                        // The threshold is one coin: 0.5 coins takes the dialog path, while 1.0
                        // coins takes the deduction path.
                        if (parseDouble >= 1.0d) {
                            FragmentActivity activity = bookChapterDialog.getActivity();
                            if (BookChapterDialog.isActivityAlive(activity)) {
                                // The progress message is posted to the UI thread of the dialog's
                                // current activity, which can differ from the activity this
                                // runnable was built with.
                                activity.runOnUiThread(new ChapterDialogTask(bookChapterDialog, activity, "Deducting 1 BB Coin...", (byte) 0));
                            }
                            bookChapterDialog.deductCoinAndRun(runnable);
                            return;
                        }
                        bookChapterDialog.hideProgress();
                        // The positive button hands the pending runnable to
                        // DeductCoinsClickListener; the negative button has no listener and only
                        // closes the dialog.
                        AlertDialog show = new AlertDialog.Builder(fragmentActivity).setTitle(LocaleHelper.getLocalizedString(R.string.coins_not_enough_title)).setMessage(LocaleHelper.getLocalizedString(R.string.coins_not_enough_message))
                            .setPositiveButton(LocaleHelper.getLocalizedString(R.string.coins_use), new DeductCoinsClickListener(parent, runnable))
                            .setNegativeButton(LocaleHelper.getLocalizedString(R.string.action_cancel), null).show();

                        // Colour the dialog buttons
                        show.getButton(-1).setTextColor(fragmentActivity.getColor(R.color.dialog_coins_text));
                        // Index -2 is DialogInterface.BUTTON_NEGATIVE, as -1 is BUTTON_POSITIVE;
                        // getButton returns these only because show has already been called.
                        show.getButton(-2).setTextColor(fragmentActivity.getColor(R.color.price_free));
                    } catch (Exception e) {
                        bookChapterDialog.hideProgress();
                        e.printStackTrace();
                    }
                } else {
                    // A false or missing status hides the progress and shows a short toast instead
                    // of the dialog.
                    bookChapterDialog.hideProgress();
                    Toast.makeText(fragmentActivity, LocaleHelper.getLocalizedString(R.string.coins_deducted), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e2) {
                bookChapterDialog.hideProgress();
                e2.printStackTrace();
            }
        }
    }
}
