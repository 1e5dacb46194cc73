package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.browser.customtabs.CustomTabsIntent;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.dashboard.PrivacyActivity;
import com.selnotra.notestore.dashboard.ReportBaseActivity;
import com.selnotra.notestore.models.request.FeedbackRequest;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.StringUtils;

/**
 * Action 0 only asks a logged-out user to log in. Any other value runs the full submit flow.
 */
public final class ReportSubmitClickListener implements View.OnClickListener {
    public final ReportBaseActivity activity;
    public final byte action;

    public ReportSubmitClickListener(ReportBaseActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = ReportBaseActivity.FIRST_INDEX;
        ReportBaseActivity activity = this.activity;
        switch (action) {
            case 0:
                if (!BookBoard.isLoggedIn()) {
                    activity.showLoginSheet();
                }
                return;
            default:
                // Clicks are ignored while a submission is in flight; the flag is set just before
                // the request is sent below.
                if (!activity.submitting) {
                    if (!BookBoard.isLoggedIn()) {
                        activity.showLoginSheet();
                    } else {
                        ReportBaseActivity.Reason reason = activity.getSelectedReason();
                        if (reason != null) {
                            // Reasons that open a form send no request. The form opens in a Custom
                            // Tab, or in PrivacyActivity with the URL under "data" when no app can
                            // handle the tab.
                            if (reason.requiresNotice) {
                                Uri parse = Uri.parse("https://forms.gle/exampleReportForm");
                                try {
                                    new CustomTabsIntent.Builder().build().launchUrl(activity, parse);
                                } catch (ActivityNotFoundException e) {
                                    Intent intent = new Intent(activity, PrivacyActivity.class);
                                    intent.putExtra("data", "https://forms.gle/exampleReportForm");
                                    activity.startActivity(intent);
                                }
                                return;
                            }
                            // Length is counted after trimming, so "  short  " counts 5. At least
                            // 20 characters are needed only when the reason requires details, and
                            // 20 also fills the error message.
                            String details = activity.detailsInput.getText().toString().trim();
                            if (reason.requiresDetails && details.length() < 20) {
                                activity.detailsInput.setError(String.format(LocaleHelper.getString(2131954063), 20));
                                activity.detailsInput.requestFocus();
                                return;
                            }
                            String name = activity.nameInput.getText().toString().trim();
                            String email = activity.emailInput.getText().toString().trim();
                            // Checks run in order (name, email, connection) and the first failure
                            // stops the flow. The contact section is shown so the flagged field is
                            // visible.
                            if (name.isEmpty()) {
                                activity.emptyState.setVisibility(0);
                                activity.nameInput.setError(LocaleHelper.getString(2131952521));
                                activity.nameInput.requestFocus();
                            } else if (!StringUtils.isValidEmail(email)) {
                                activity.emptyState.setVisibility(0);
                                // An empty email gets a different message from one that is present
                                // but invalid.
                                activity.emailInput.setError(LocaleHelper.getString(email.isEmpty() ? 2131952497 : 2131952500));
                                activity.emailInput.requestFocus();
                            } else if (!NetworkUtils.isNetworkAvailable(BookBoard.instance)) {
                                activity.showNoInternet();
                            } else {
                                FeedbackRequest feedbackRequest = new FeedbackRequest();
                                feedbackRequest.setName(name);
                                feedbackRequest.setEmail(email);
                                // Falls back to 0 when there is no user or reading it throws;
                                // getUser() is called twice.
                                int userId = 0;
                                try {
                                    if (BookBoard.getCurrentUser() != null) {
                                        userId = BookBoard.getCurrentUser().getId();
                                    }
                                } catch (Exception e) {
                                }
                                feedbackRequest.setUser_id(userId);
                                activity.fillRequest(feedbackRequest, reason.label, details);
                                // Hides the keyboard and clears focus before the progress view
                                // appears.
                                View currentFocus = activity.getCurrentFocus();
                                if (currentFocus != null) {
                                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                                    if (inputMethodManager != null) {
                                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                                    }
                                    currentFocus.clearFocus();
                                }
                                // Set before the request starts so repeat taps are ignored while
                                // it runs.
                                activity.submitting = true;
                                activity.showProgress();
                                BookBoard.instance.getApi().addFeedback(activity, feedbackRequest);
                            }
                        }
                    }
                }
                return;
        }
    }
}
