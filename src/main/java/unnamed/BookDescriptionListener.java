package unnamed;

import android.os.Build;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.notestore.books.bookDetail.TagAdapter;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.PermissionUtilsNew;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.agesignals.AgeSignalsResult;
import com.google.android.ump.FormError;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * One listener class for many callbacks; the mode byte picks the branch in the callbacks that
 * switch on it, and the others ignore it.
 */
public final class BookDescriptionListener implements AdPreloadHub.RewardDone, PopupMenu.OnMenuItemClickListener, TagAdapter.OnTagClickListener, GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener, BaseActivity.PermissionListener, Response.Listener, Response.ErrorListener, OnSuccessListener {
    public final byte mode;
    public final BookDescriptionNewActivity activity;

    public BookDescriptionListener(BookDescriptionNewActivity bookDescriptionNewActivity, byte b) {
        this.mode = b;
        this.activity = bookDescriptionNewActivity;
    }

    @Override
    public final void onReward(boolean z, boolean z2) {
        byte b = 0;
        Pattern pattern = BookDescriptionNewActivity.hashtagPattern;
        BookDescriptionNewActivity bookDescriptionNewActivity = this.activity;
        // Results are handed to the UI thread because reward callbacks may arrive on another
        // thread; note the arguments are passed as z2 then z.
        bookDescriptionNewActivity.runOnUiThread(new ActivityUpdateRunnable(bookDescriptionNewActivity, z2, z, b));
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        Pattern pattern = BookDescriptionNewActivity.hashtagPattern;
        BookDescriptionNewActivity bookDescriptionNewActivity = this.activity;
        // Ads are loaded only once the consent information reports that requests may be made.
        if (bookDescriptionNewActivity.consentManager.consentInformation.canRequestAds()) {
            bookDescriptionNewActivity.loadAdsIfNeeded();
        }
        // The options menu is rebuilt so a privacy-options entry can appear when required.
        if (bookDescriptionNewActivity.consentManager.isPrivacyOptionsRequired()) {
            bookDescriptionNewActivity.invalidateOptionsMenu();
        }
    }

    /**
     * Mode picks the action to run after a permission result; 101 is the only code that triggers
     * it, any other code does nothing.
     */
    @Override
    public final void onPermissionResult(int i) {
        byte b = this.mode;
        BookDescriptionNewActivity bookDescriptionNewActivity = this.activity;
        switch (b) {
            case 4:
                Pattern pattern = BookDescriptionNewActivity.hashtagPattern;
                if (i == 101) {
                    bookDescriptionNewActivity.startSampleDownload();
                    return;
                }
                return;
            case 5:
                Pattern pattern2 = BookDescriptionNewActivity.hashtagPattern;
                if (i == 101) {
                    bookDescriptionNewActivity.startPurchasedDownload();
                    return;
                }
                return;
            case 6:
                if (i == 101) {
                    bookDescriptionNewActivity.startPurchaseFlow();
                    return;
                }
                return;
            // Any mode other than 4, 5 or 6 falls through to the sample flow.
            default:
                if (i == 101) {
                    bookDescriptionNewActivity.startSampleFlow();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onResponse(Object obj) {
        byte b = this.mode;
        BookDescriptionNewActivity bookDescriptionNewActivity = this.activity;
        switch (b) {
            // Mode 8 only signals completion; the JSON body is not read.
            case 8:
                JSONObject jsonResponse = (JSONObject) obj;
                Pattern pattern = BookDescriptionNewActivity.hashtagPattern;
                bookDescriptionNewActivity.onRequestCompleted();
                return;
            default:
                String response = (String) obj;
                Pattern pattern2 = BookDescriptionNewActivity.hashtagPattern;
                try {
                    // A body that is not valid JSON lands in the catch and shows the generic
                    // failure toast.
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("success")) {
                        bookDescriptionNewActivity.showToast(LocaleHelper.getString(2131956076));
                    } else {
                        // The server message is used when present, otherwise the localized
                        // fallback.
                        bookDescriptionNewActivity.showToast(jsonObject.optString("message", LocaleHelper.getString(2131955589)));
                    }
                } catch (Exception e) {
                    bookDescriptionNewActivity.showToast(LocaleHelper.getString(2131955771));
                }
                return;
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        byte b = this.mode;
        BookDescriptionNewActivity bookDescriptionNewActivity = this.activity;
        switch (b) {
            case 9:
                Pattern pattern = BookDescriptionNewActivity.hashtagPattern;
                bookDescriptionNewActivity.onRequestCompleted();
                return;
            default:
                Pattern pattern2 = BookDescriptionNewActivity.hashtagPattern;
                NetworkResponse networkResponse = volleyError.networkResponse;
                // A missing network response (timeout, no connection) has no status code, so a
                // generic text is shown.
                bookDescriptionNewActivity.showToast(networkResponse != null ? "Error " + networkResponse.statusCode : "Network error");
                return;
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        Pattern pattern = BookDescriptionNewActivity.hashtagPattern;
        int itemId = it.getItemId();
        BookDescriptionNewActivity bookDescriptionNewActivity = this.activity;
        if (itemId == 2131361883) {
            int i = Build.VERSION.SDK_INT;
            // From API 31 the dialog is shown directly with no storage permission check; below
            // that, permission is checked first.
            if (i >= 31) {
                DownloadTask downloadTask = bookDescriptionNewActivity.sampleDownloadTask;
                if (downloadTask != null) {
                    bookDescriptionNewActivity.showUnlockDialog(downloadTask.getFilePath());
                }
            } else if (!PermissionUtilsNew.hasStoragePermission(bookDescriptionNewActivity)) {
                // Without permission the dialog is requested and nothing else happens for this
                // click.
                bookDescriptionNewActivity.showPermissionDialog("deleteSampleFile");
                return false;
            } else {
                DownloadTask downloadTask2 = bookDescriptionNewActivity.sampleDownloadTask;
                if (downloadTask2 != null) {
                    bookDescriptionNewActivity.showUnlockDialog(downloadTask2.getFilePath());
                }
            }
            // Every path returns false, so the click is never reported as consumed.
            return false;
        } else if (it.getItemId() != 2131361884) {
            return false;
        } else {
            int i2 = Build.VERSION.SDK_INT;
            if (i2 >= 31) {
                DownloadTask downloadTask3 = bookDescriptionNewActivity.purchasedDownloadTask;
                if (downloadTask3 != null) {
                    bookDescriptionNewActivity.showUnlockDialog(downloadTask3.getFilePath());
                }
            } else if (!PermissionUtilsNew.hasStoragePermission(bookDescriptionNewActivity)) {
                // The dialog key string is passed exactly as spelled here; whatever receives it
                // must match.
                bookDescriptionNewActivity.showPermissionDialog("deleteOrignalFile");
                return false;
            } else {
                DownloadTask downloadTask4 = bookDescriptionNewActivity.purchasedDownloadTask;
                if (downloadTask4 != null) {
                    bookDescriptionNewActivity.showUnlockDialog(downloadTask4.getFilePath());
                }
            }
            return false;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        AgeSignalsResult result = (AgeSignalsResult) obj;
        Pattern pattern = BookDescriptionNewActivity.hashtagPattern;
        Integer c = result.ageLower();
        // A null age value is treated as no restriction; only a known age under 18 triggers the
        // runnable.
        if (c != null && c.intValue() < 18) {
            BookDescriptionNewActivity bookDescriptionNewActivity = this.activity;
            // Skipped when the activity is finishing or destroyed so no UI work runs on a dead
            // screen.
            if (!bookDescriptionNewActivity.isFinishing() && !bookDescriptionNewActivity.isDestroyed()) {
                bookDescriptionNewActivity.runOnUiThread(new BookDescriptionTask(bookDescriptionNewActivity, (byte) 11));
            }
        }
    }
}
