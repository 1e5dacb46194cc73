package unnamed;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.selnotra.notestore.author.AuthorFollowApi;
import com.selnotra.notestore.author.AuthorProfileActivity;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.ump.FormError;

import org.json.JSONObject;

/**
 * One object serves the follow-status, consent, book-count and Volley error callbacks for a single
 * author profile screen.
 */
public final class AuthorProfileCallbacks implements AuthorFollowApi.Callback, GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener, Response.Listener, Response.ErrorListener {
    public final AuthorProfileActivity activity;

    public AuthorProfileCallbacks(AuthorProfileActivity authorProfileActivity) {
        this.activity = authorProfileActivity;
    }

    @Override
    public void onResult(Object result, String message) {
        AuthorProfileActivity authorProfileActivity = this.activity;
        // Results that come in after the screen is finishing or destroyed are dropped, so no views
        // of a dead activity get touched.
        if (!authorProfileActivity.isFinishing() && !authorProfileActivity.isDestroyed()) {
            AuthorFollowApi.Status status = (AuthorFollowApi.Status) result;
            // A null status leaves the earlier follow state in place and just redraws the follow
            // controls.
            if (status == null) {
                authorProfileActivity.updateFollowUi();
                return;
            }
            authorProfileActivity.following = status.following;
            authorProfileActivity.followerCount = status.followerCount;
            boolean hidden = status.isSelf;
            authorProfileActivity.followHidden = hidden;
            View view = authorProfileActivity.followersCountView;
            // The count is shown only when the profile is someone else's; negative counts are
            // clamped to 0, so -3 is shown as "0".
            if (view != null && !hidden) {
                view.setVisibility(0);
                authorProfileActivity.followersCountView.setText(LocaleHelper.formatString(2131952215, String.valueOf(Math.max(0, authorProfileActivity.followerCount))));
            }
            authorProfileActivity.updateFollowUi();
        }
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        AuthorProfileActivity authorProfileActivity = this.activity;
        // Ads start only when the consent info allows them; the options menu is rebuilt so the
        // privacy entry can appear.
        if (authorProfileActivity.consentManager.consentInformation.canRequestAds()) {
            authorProfileActivity.initMobileAds();
        }
        if (authorProfileActivity.consentManager.isPrivacyOptionsRequired()) {
            authorProfileActivity.invalidateOptionsMenu();
        }
    }

    @Override
    public void onResponse(Object response) {
        AuthorProfileActivity authorProfileActivity = this.activity;
        try {
            JSONObject jSONObject = (JSONObject) response;
            boolean success = jSONObject.getBoolean("status");
            TextView textView = authorProfileActivity.totalBooksView;
            if (success) {
                int totalBooks = jSONObject.getInt("total_books");
                Object[] args = new Object[1];
                args[0] = String.valueOf(totalBooks);
                textView.setText(LocaleHelper.formatString(2131952199, args));
                return;
            }
            textView.setText(LocaleHelper.getString(2131956030));
        } catch (Exception ignored) {
            authorProfileActivity.totalBooksView.setText(LocaleHelper.getString(2131956030));
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.activity.totalBooksView.setText(LocaleHelper.getString(2131956004));
    }
}
