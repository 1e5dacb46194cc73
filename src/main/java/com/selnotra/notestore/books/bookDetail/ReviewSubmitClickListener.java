/*
 * Submit handler for the review bottom sheet of BookDescriptionNewActivity. After a haptic pulse
 * it checks, in order, the activity's rating against scaleFactor, network availability, a
 * non-empty review and the blockedWords list, and stops with a message at the first failure. When
 * all checks pass, it queues a coin request and saves the rating through the repository. It then
 * closes the sheet and keyboard and shows the loading overlay.
 */
package com.selnotra.notestore.books.bookDetail;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.models.response.BookRatingResponse;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.SoftHaptics;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnotra.notestore.R;

import java.util.HashSet;
import java.util.Locale;

import unnamed.BookDescriptionListener;

public final class ReviewSubmitClickListener implements View.OnClickListener {
    public final RatingBar ratingBar;
    public final BottomSheetDialog dialog;
    public final EditText reviewInput;
    public final BookDescriptionNewActivity activity;

    public ReviewSubmitClickListener(BookDescriptionNewActivity activity, EditText editText, RatingBar ratingBar, BottomSheetDialog bottomSheetDialog) {
        this.activity = activity;
        this.reviewInput = editText;
        this.ratingBar = ratingBar;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        SoftHaptics.pulseViewStrong(view);
        BookDescriptionNewActivity activity = this.activity;
        double available = activity.rating;
        double required = activity.scaleFactor;
        // Nothing is submitted while rating is below scaleFactor; for example, 2.0 against 5.0
        // stops here with a toast.
        if (available < required) {
            CustomToast customToast = new CustomToast(activity.getApplicationContext());
            customToast.message = LocaleHelper.getLocalizedString(R.string.review_submitted);
            customToast.show();
            return;
        }
        if (!(NetworkUtils.isNetworkAvailable(BookBoard.instance))) {
            activity.showNoInternetDialog();
            return;
        }
        EditText editText = this.reviewInput;
        String trim = editText.getText().toString().trim();
        // Whitespace-only text counts as empty because the input is trimmed first.
        if (trim.isEmpty()) {
            editText.setError(activity.getString(R.string.review_text_required));
            editText.requestFocus();
            return;
        }
        // Matching is a substring test on the lowercased text, so a blocked word anywhere, even
        // inside a longer word, rejects the review. Blocked words containing uppercase letters can
        // never match.
        String toLowerCase = trim.toLowerCase(Locale.ROOT);
        for (String word : (HashSet<String>) BookDescriptionNewActivity.blockedWords) {
            if (toLowerCase.contains(word)) {
                editText.setError("We don't allow links or inappropriate words in reviews.");
                editText.requestFocus();
                return;
            }
        }
        BookRatingResponse bookRatingResponse = new BookRatingResponse();
        bookRatingResponse.setId(BookBoard.getCurrentUser().getId());
        bookRatingResponse.setBookId(activity.bookModel.getBookId());
        // The RatingBar value is sent as its float text; for example, 4 stars becomes "4.0".
        bookRatingResponse.setRataing(String.valueOf(this.ratingBar.getRating()));
        bookRatingResponse.setReview(trim);
        double current = activity.rating;
        activity.hideKeyboard();
        // The amount reduces to -scaleFactor: with rating 10 and scaleFactor 3 it is -(10 - 7) =
        // -3.
        String url = "https://api.notes-service.example/api/add-coins?user_id=" + BookBoard.currentUserId() + "&amount=" + -(current - (current - required));
        BookDescriptionNewActivity$9 coinFetchRequest = new BookDescriptionNewActivity$9(0, url, null, new BookDescriptionListener(activity, (byte) 8), new BookDescriptionListener(activity, (byte) 9));
        BookBoard.getRequestQueue(activity).add(coinFetchRequest);
        BookBoard.instance.getRepository().addRating(activity, bookRatingResponse);
        this.dialog.dismiss();
        activity.hideKeyboard();
        // When loadingOverlay is null, no overlay is shown.
        View view2 = activity.loadingOverlay;
        if (view2 != null) {
            view2.setVisibility(View.VISIBLE);
        }
    }
}
