/*
 * Runs one of two deferred actions, chosen by the action byte given to the constructor. The two
 * Object fields are cast to types that depend on that byte. Action 0 takes a BookChapterDialog$4
 * and a string, shows a blocking progress dialog, gathers the signed-in user's email and phone,
 * and hands everything to a ChapterTaskRunnable on a new thread. Any other action takes a
 * BookDescriptionNewActivity$11 and a loaded NativeAd. It installs the ad as the activity's
 * current ad, fills the native_ad_book_detail layout from it and shows it in the ad slot, or
 * destroys it when the activity can no longer show it. Callers must pass objects that match the
 * byte, or the casts throw ClassCastException.
 */
package com.selnotra.notestore.books.bookDetail;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.SharedPrefUtils;
import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.common.VideoController;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;


public final class AdAndUserInfoRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 is the chapter path and every other value is the native-ad
     * path.
     */
    public final byte action;
    /**
     * Cast in run to BookChapterDialog$4 for action 0, and to BookDescriptionNewActivity$11
     * otherwise.
     */
    public final Object first;
    /**
     * Cast in run to String for action 0, and to NativeAd otherwise.
     */
    public final Object second;

    public AdAndUserInfoRunnable(Object first, Object second, byte b) {
        this.action = b;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        byte b = this.action;

        switch (b) {
            // Nothing happens when the string is null or empty, when the dialog is no longer
            // added, or when its activity fails isActivityAlive.
            case 0:
                BookChapterDialog$4 callback = (BookChapterDialog$4) first;
                String str = (String) second;
                BookChapterDialog bookChapterDialog = callback.chapterDialog;
                if (!TextUtils.isEmpty(str) && bookChapterDialog.isAdded()) {
                    FragmentActivity activity = bookChapterDialog.getActivity();
                    Context context = activity;
                    if (BookChapterDialog.isActivityAlive(activity)) {
                        // The dialog cannot be cancelled by the user and is passed to the
                        // ChapterTaskRunnable; nothing in this method dismisses it.
                        ProgressDialog progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage(LocaleHelper.getLocalizedString(R.string.ad_user_loading));
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        String chapterTitle = bookChapterDialog.getChapterTitle();

                        // Collect the logged-in user's contact details, empty when unavailable
                        String userEmail = "";
                        String userPhone = "";
                        String phone;
                        try {
                            if (BookBoard.isLoggedIn()) {
                                String email = BookBoard.getUserEmail();
                                // A value counts as present only when, after trimming, it is
                                // non-empty and is not the literal text "null" in any letter case;
                                // for example " NULL " is treated as missing.
                                if (email != null && !email.trim().equalsIgnoreCase("null") && !email.trim().isEmpty()) {
                                    userEmail = email.trim();
                                } else {
                                    userEmail = "";
                                }
                                String phoneValue = BookBoard.getUserPhone();
                                if (phoneValue != null && !phoneValue.trim().equalsIgnoreCase("null") && !phoneValue.trim().isEmpty()) {
                                    userPhone = phoneValue.trim();
                                } else {
                                    // Falls back to the phone saved in the user_detail
                                    // preferences, trying the "phone" key first and then "mobile"
                                    // when that is empty. The dialog's own context replaces the
                                    // activity for this lookup when it is available.
                                    if (bookChapterDialog.getContext() != null) {
                                        context = bookChapterDialog.getContext();
                                    }
                                    String savedPhone = SharedPrefUtils.getString(context, "user_detail", "phone", "");
                                    if (TextUtils.isEmpty(savedPhone)) {
                                        savedPhone = SharedPrefUtils.getString(context, "user_detail", "mobile", "");
                                    }
                                    if (savedPhone != null && !savedPhone.trim().equalsIgnoreCase("null") && !savedPhone.trim().isEmpty()) {
                                        userPhone = savedPhone.trim();
                                    }
                                }
                                // On success phone mirrors userPhone. An exception anywhere in the
                                // block resets only phone, so an email already gathered before the
                                // failure is still passed on.
                                phone = userPhone;
                            } else {
                                phone = "";
                            }
                        } catch (Exception e) {
                            phone = "";
                        }

                        // The work continues on a new thread instead of this one, with byte 0
                        // selecting ChapterTaskRunnable's action.
                        new Thread(new ChapterTaskRunnable(bookChapterDialog, str, chapterTitle, userEmail, phone, progressDialog, (byte) 0)).start();
                    }
                }
                return;
            // The loading flag is cleared before anything else on this path. The ad is kept only
            // while the activity is resumed, not destroyed, not finishing and not being recreated
            // for a configuration change; otherwise it is destroyed at the end.
            default:
                BookDescriptionNewActivity$11 adCallback = (BookDescriptionNewActivity$11) first;
                NativeAd nativeAd = (NativeAd) second;
                BookDescriptionNewActivity bookDescriptionNewActivity = adCallback.activity;
                bookDescriptionNewActivity.isNativeAdLoading = false;
                if (bookDescriptionNewActivity.isResumed && !bookDescriptionNewActivity.isDestroyed() && !bookDescriptionNewActivity.isFinishing() && !bookDescriptionNewActivity.isChangingConfigurations()) {
                    // The previously shown ad is destroyed before it is replaced, so only one
                    // NativeAd is held at a time. toastCount is reset to 0, which restarts the
                    // retry count used by AdRefreshRunnable.
                    Ad previousAd = bookDescriptionNewActivity.nativeAd;
                    if (previousAd != null) {
                        previousAd.destroy();
                    }
                    bookDescriptionNewActivity.nativeAd = nativeAd;
                    bookDescriptionNewActivity.toastCount = 0;
                    // When the ad_layout container is missing, the new ad is stored but never
                    // displayed.
                    FrameLayout frameLayout = bookDescriptionNewActivity.findViewById(R.id.ad_layout);
                    if (frameLayout != null) {
                        // Inflated with attachToRoot false so that it can be added explicitly
                        // after the container is cleared.
                        NativeAdView nativeAdView = (NativeAdView) bookDescriptionNewActivity.getLayoutInflater().inflate(R.layout.native_ad_book_detail, (ViewGroup) frameLayout, false);
                        MediaView mediaView = nativeAdView.findViewById(R.id.ad_media_view);
                        // Every asset view is registered with the NativeAdView before it is
                        // filled. Any of them may be absent from the layout, which is why the view
                        // is null-checked as well as the asset.
                        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
                        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
                        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
                        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
                        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
                        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
                        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
                        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
                        if (nativeAdView.getHeadlineView() != null) {
                            ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
                        }
                        // A missing text asset hides its view with INVISIBLE, which keeps its
                        // space in the layout. A missing icon uses GONE instead and collapses that
                        // space.
                        if (nativeAd.getBody() == null) {
                            if (nativeAdView.getBodyView() != null) {
                                nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                            }
                        } else if (nativeAdView.getBodyView() != null) {
                            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
                        }
                        if (nativeAd.getCallToAction() == null) {
                            if (nativeAdView.getCallToActionView() != null) {
                                nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                            }
                        } else if (nativeAdView.getCallToActionView() != null) {
                            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                            ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
                        }
                        if (nativeAd.getIcon() == null) {
                            if (nativeAdView.getIconView() != null) {
                                nativeAdView.getIconView().setVisibility(View.GONE);
                            }
                        } else if (nativeAdView.getIconView() != null) {
                            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                            nativeAdView.getIconView().setVisibility(View.VISIBLE);
                        }
                        if (nativeAd.getPrice() == null) {
                            if (nativeAdView.getPriceView() != null) {
                                nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
                            }
                        } else if (nativeAdView.getPriceView() != null) {
                            nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                            ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
                        }
                        if (nativeAd.getStore() == null) {
                            if (nativeAdView.getStoreView() != null) {
                                nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
                            }
                        } else if (nativeAdView.getStoreView() != null) {
                            nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                            ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
                        }
                        if (nativeAd.getStarRating() == null) {
                            if (nativeAdView.getStarRatingView() != null) {
                                nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                            }
                        } else if (nativeAdView.getStarRatingView() != null) {
                            ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                        }
                        if (nativeAd.getAdvertiser() == null) {
                            if (nativeAdView.getAdvertiserView() != null) {
                                nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                            }
                        } else if (nativeAdView.getAdvertiserView() != null) {
                            ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                        }
                        // Registration happens after all assets are bound, and it passes the
                        // MediaView found in the inflated layout.
                        nativeAdView.registerNativeAd(nativeAd, mediaView);
                        if (nativeAd.getMediaContent() != null) {
                            VideoController videoController = nativeAd.getMediaContent().getVideoController();
                            // Video lifecycle callbacks are attached only when the media content
                            // reports video content.
                            if (nativeAd.getMediaContent().getHasVideoContent()) {
                                videoController.setVideoLifecycleCallbacks(new BookDescriptionNewActivity$10());
                            }
                        }
                        // Clearing the container first ensures only the new ad view is inside it;
                        // the surrounding adSlot is then made visible.
                        frameLayout.removeAllViews();
                        frameLayout.addView(nativeAdView);
                        BaseActivity.showView(bookDescriptionNewActivity.adSlot);
                    }
                } else {
                    // An ad that arrives after the activity has paused or is closing is released
                    // at once rather than stored.
                    nativeAd.destroy();
                }
                return;
        }
    }
}
