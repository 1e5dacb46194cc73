/*
 * One click listener shared by many dialogs and sheets. kind is read at click time to choose a
 * branch, and first, second and third are cast to the types that branch expects, so the creator
 * must pass them in that order; a mismatch fails with ClassCastException on the first click. Most
 * branches close their dialog before running the follow-up, and several wrap dismiss in a try so
 * that a failing dismiss still lets the follow-up run. Kinds without a branch do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.library.ShelfListFragment;
import com.selnotra.notestore.library.ShelfStatusStore;
import com.selnotra.notestore.studio.data.StudioBook;
import com.selnotra.notestore.studio.ui.BookListAdapter;
import com.selnotra.notestore.utils.ParentalPinUi;
import com.selnotra.notestore.utils.SoftHaptics;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Click listener over three captured values; kind picks the action and how the values are cast.
 * Kind 2 is the rating dialog's "Rate now", 3 the reader unlock sheet's subscribe option, 5 the
 * go-to-page dialog's OK, 8 confirms a library action sheet, 11 adds the AI note from its sheet, 12
 * is "Forgot PIN", 13 the PIN keypad's delete key, 27 the shelf status picker, 6 a studio book
 * row, 26 the Settings "Manage books" sheet's Cancel.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Chosen by the creator and fixed for the listener's life; it selects the branch in onClick.
     */
    public final byte kind;
    /**
     * Untyped payload whose meaning depends on kind; each branch casts the three fields itself.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiActionClickListener(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                // A one-element array read only when the button is tapped, so the stars chosen at
                // that moment decide: 4 or 5 start the review request, while 3 goes to
                // RatingDialogListener kind 1 with the same view.
                int[] rating = (int[]) first;
                Dialog dialog = (Dialog) second;
                DashboardActivity activity = (DashboardActivity) third;
                // Four or five stars go to the store's review flow; fewer stars send feedback mail.
                if (rating[0] >= 4) {
                    dialog.dismiss();
                    // The review flow is requested here, and its completion is handled by
                    // TaggedCallback kind 0, which gets the activity and this manager.
                    ReviewManager reviewManager = ReviewManagerFactory.create(activity);
                    reviewManager.requestReviewFlow()
                            .addOnCompleteListener((com.google.android.gms.tasks.OnCompleteListener) new TaggedCallback(activity, reviewManager, (byte) 0));
                } else {
                    new RatingDialogListener(dialog, activity, (byte) 1).onClick(view);
                }
                return;
            }
            case 3: {
                boolean[] isUnlocking = (boolean[]) first;
                BottomSheetDialog sheet = (BottomSheetDialog) second;
                AppCompatActivity activity = (AppCompatActivity) third;
                // Flag is set before the sheet is dismissed, so its dismiss listener does not
                // report a cancel.
                isUnlocking[0] = true;
                sheet.dismiss();
                // The premium screen is started on top of the current activity, which stays open.
                activity.startActivity(new Intent(activity, BuyPremiumActivity.class));
                return;
            }
            case 5: {
                BookChapterDialog chapterDialog = (BookChapterDialog) first;
                EditText textInput = (EditText) second;
                AlertDialog dialog = (AlertDialog) third;
                String s = textInput.getText().toString();
                // isValidPage gates the parse below, and the dialog closes only for a valid page.
                // Typing "12" jumps to index 11.
                if (chapterDialog.isValidPage(s)) {
                    dialog.dismiss();
                    // The typed page is 1-based and the viewer takes an index.
                    chapterDialog.pdfView.jumpTo(Integer.valueOf(s) - 1, true);
                } else {
                    // On invalid input the dialog stays open with the error shown on the field, so
                    // the page can be typed again.
                    textInput.setError(chapterDialog.getString(R.string.invalid_page));
                }
                return;
            }
            case 11: {
                NoteEditorLambda host = (NoteEditorLambda) first;
                String noteText = (String) second;
                Dialog dialog = (Dialog) third;
                // Any exception from dismiss is swallowed, so the note is still handed to host
                // even if closing the dialog fails.
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
                host.invoke(noteText);
                return;
            }
            case 8: {
                // The sheet closes before the confirmed action runs.
                Dialog dialog = (Dialog) second;
                Runnable onConfirm = (Runnable) third;
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
                // first is never read in this branch, and a null onConfirm makes the button only
                // close the sheet.
                if (onConfirm != null) onConfirm.run();
                return;
            }
            case 12: {
                BottomSheetDialog dlg = (BottomSheetDialog) first;
                Activity activity = (Activity) second;
                ParentalPinUi.Callback cb = (ParentalPinUi.Callback) third;
                // Haptic feedback comes first. The PIN sheet is then closed through dismissSafely
                // before the access check starts, with cb as its result callback.
                SoftHaptics.pulseViewSoft(view);
                ParentalPinUi.dismissSafely(dlg);
                ParentalPinUi.verifyParentalAccess(activity, cb);
                return;
            }
            case 13: {
                StringBuilder pin = (StringBuilder) first;
                Runnable updateDots = (Runnable) second;
                TextView status = (TextView) third;
                SoftHaptics.pulseViewSoft(view);
                // An empty PIN is left as is and the dots are not redrawn. Otherwise the last
                // digit goes: 123 becomes 12, and updateDots redraws.
                if (pin.length() > 0) {
                    pin.deleteCharAt(pin.length() - 1);
                    updateDots.run();
                }
                // The status line is hidden on every press, even with an empty PIN, and it may be
                // null.
                if (status != null) status.setVisibility(View.INVISIBLE);
                return;
            }
            case 27: {
                ShelfListFragment fragment = (ShelfListFragment) first;
                ShelfStatusStore.Entry entry = (ShelfStatusStore.Entry) second;
                Dialog dialog = (Dialog) third;
                // The tapped view's id picks the target status; any other id, such as a cancel
                // button, leaves status null.
                int id = view.getId();
                ShelfStatusStore.Status status = null;
                if (id == R.id.actionMoveWant) status = ShelfStatusStore.Status.WANT;
                else if (id == R.id.actionMoveReading) status = ShelfStatusStore.Status.READING;
                else if (id == R.id.actionMoveFinished) status = ShelfStatusStore.Status.FINISHED;
                // The dialog is dismissed for every choice, including cancel and an unchanged
                // status.
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
                // Cancel, or the status the entry already has, changes nothing.
                if (status == null || status == entry.status || !fragment.isAdded()) return;
                // isAdded is checked above because requireContext throws when the fragment is
                // detached. The entry's title, cover and author are saved along with the new
                // status.
                ShelfStatusStore.setStatus(fragment.requireContext(), entry.bookId, status,
                        entry.title, entry.cover, entry.author);
                // The list is reloaded first and the tab counts are refreshed after it, so the
                // tabs match the new status.
                fragment.loadEntries(true);
                fragment.refreshTabCounts();
                return;
            }
            case 6: {
                BookListAdapter adapter = (BookListAdapter) first;
                BookListAdapter.VH holder = (BookListAdapter.VH) second;
                StudioBook book = (StudioBook) third;
                // In selection mode a tap toggles the row's checkbox (its listener keeps the
                // selection); otherwise the row opens the book through the adapter's callback.
                if (adapter.getSelectionMode()) {
                    holder.getRow().getCheckBox().toggle();
                } else {
                    adapter.getOnClick().invoke(book);
                }
                return;
            }
            case 26: {
                // Cancel of the Settings "Manage books" sheet: the typed text is dropped, the
                // keyboard closes and the sheet goes.
                Activity activity = (Activity) first;
                EditText input = (EditText) second;
                Dialog dialog = (Dialog) third;
                input.setText("");
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The input manager can be null; then the keyboard is left as it is and the sheet
                // still closes.
                if (imm != null) imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                dialog.dismiss();
                return;
            }
            default:
                return;
        }
    }
}
