package unnamed;

import com.selnotra.notestore.R;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.models.request.BookCountRequest;
import com.selnotra.notestore.models.response.BookDetailModel;
import com.selnotra.notestore.utils.AdMobIds;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.utils.AdultCovers;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.MobileAdsInitHelper;
import com.selnotra.notestore.utils.ProfilePhotoHelper;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.play.agesignals.AgeSignalsAccessRequest;
import com.google.android.play.agesignals.AgeSignalsManager;
import com.google.android.play.agesignals.AgeSignalsManagerFactory;

/**
 * Deferred work for the book detail screen; each action byte is one posted job, and most of them
 * bail out if the activity is finishing or destroyed.
 */
public final class BookDescriptionTask implements Runnable {
    public final BookDescriptionNewActivity activity;
    public final byte action;

    public BookDescriptionTask(BookDescriptionNewActivity bookDescriptionNewActivity, byte action) {
        this.action = action;
        this.activity = bookDescriptionNewActivity;
    }

    @Override
    public final void run() {
        BookDescriptionNewActivity bookDescriptionNewActivity;
        switch (this.action) {
            case 0:
                bookDescriptionNewActivity = this.activity;
                // Consent is gathered only while the screen is resumed; ads load at once when
                // earlier consent already allows them.
                if (bookDescriptionNewActivity.isResumed && !bookDescriptionNewActivity.isFinishing() && !bookDescriptionNewActivity.isDestroyed()) {
                    bookDescriptionNewActivity.consentManager = new GoogleMobileAdsConsentManager(bookDescriptionNewActivity);
                    bookDescriptionNewActivity.consentManager.gatherConsent(new BookDescriptionListener(bookDescriptionNewActivity, (byte) 3));
                    if (bookDescriptionNewActivity.consentManager.consentInformation.canRequestAds()) {
                        bookDescriptionNewActivity.loadAdsIfNeeded();
                    }
                }
                return;
            case 1:
                bookDescriptionNewActivity = this.activity;
                if (!bookDescriptionNewActivity.isFinishing() && !bookDescriptionNewActivity.isDestroyed()) {
                    bookDescriptionNewActivity.loadBookDetail();
                }
                return;
            case 2:
                // Removes the overlay and flattens the top bar elevation; null checks cover
                // layouts that lack these views.
                BookDescriptionNewActivity bookDescriptionNewActivity2 = this.activity;
                View view = bookDescriptionNewActivity2.overlayView;
                if (view != null) {
                    view.setVisibility(8);
                }
                View view2 = bookDescriptionNewActivity2.topBarShadow;
                if (view2 != null) {
                    view2.setTranslationZ(0.0f);
                }
                View view3 = bookDescriptionNewActivity2.topBar;
                if (view3 != null) {
                    view3.setTranslationZ(0.0f);
                }
                return;
            case 3:
                bookDescriptionNewActivity = this.activity;
                // The first-launch flag is cleared only when the tutorial was really shown;
                // otherwise the tip flag is reset so it can be tried again.
                if (!bookDescriptionNewActivity.isFinishing() && !bookDescriptionNewActivity.isDestroyed() && bookDescriptionNewActivity.isResumed) {
                    try {
                        if (bookDescriptionNewActivity.showTutorial()) {
                            bookDescriptionNewActivity.getSharedPreferences("AppPrefs2", 0).edit().putBoolean("isFirstTimeLaunch2", false).apply();
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    bookDescriptionNewActivity.isFirstLaunchTipShown = false;
                }
                return;
            case 4:
                BookDescriptionNewActivity bookDescriptionNewActivity3 = this.activity;
                Context applicationContext = bookDescriptionNewActivity3.getApplicationContext();
                String photoUrl = ProfilePhotoHelper.getPhotoUrl(BookBoard.instance);
                String str = "";
                // A missing photo URL becomes an empty string so that the placeholder image is
                // shown instead.
                if (photoUrl == null) {
                    photoUrl = str;
                }
                BaseActivity.loadImageWithPlaceholder(applicationContext, photoUrl, bookDescriptionNewActivity3.authorImage, 2131231314, 2131231314);
                return;
            case 5:
                bookDescriptionNewActivity = this.activity;
                if (!bookDescriptionNewActivity.isFinishing() && !bookDescriptionNewActivity.isDestroyed()) {
                    try {
                        BookCountRequest bookCountRequest = new BookCountRequest();
                        bookCountRequest.setBookId(bookDescriptionNewActivity.bookId);
                        // Failures of the count call are swallowed; the count is best effort and
                        // must not crash the screen.
                        BookBoard.instance.getApiService().setBookCount(bookCountRequest, bookDescriptionNewActivity);
                    } catch (Exception ignored) {
                    }
                }
                return;
            case 6:
                bookDescriptionNewActivity = this.activity;
                // Age signals are requested with this activity; success goes to the tagged
                // callback, failure to the shared dispatcher.
                if (!bookDescriptionNewActivity.isFinishing() && !bookDescriptionNewActivity.isDestroyed() && !bookDescriptionNewActivity.isFinishing() && !bookDescriptionNewActivity.isDestroyed()) {
                    Context applicationContext2 = bookDescriptionNewActivity.getApplicationContext();
                    AgeSignalsManager ageSignalsManager = AgeSignalsManagerFactory.create(applicationContext2);
                    AgeSignalsAccessRequest.Builder builder = AgeSignalsAccessRequest.builder();
                    builder.setActivity(bookDescriptionNewActivity);
                    ageSignalsManager.requestAgeSignalsAccess(builder.build()).addOnSuccessListener(new TaggedCallback(bookDescriptionNewActivity, ageSignalsManager, (byte) 7)).addOnFailureListener(new CallbackDispatcher((byte) 22));
                }
                return;
            case 7:
                bookDescriptionNewActivity = this.activity;
                if (!bookDescriptionNewActivity.isFinishing() && !bookDescriptionNewActivity.isDestroyed()) {
                    BaseActivity.loadImage(bookDescriptionNewActivity.getApplicationContext(), String.valueOf(bookDescriptionNewActivity.bookModel.getFrontCover()), bookDescriptionNewActivity.frontCoverImage);
                    BaseActivity.loadImageWithPlaceholder(bookDescriptionNewActivity.getApplicationContext(), String.valueOf(bookDescriptionNewActivity.bookModel.getBackCover()), bookDescriptionNewActivity.backgroundImage, 2131232097, 2131232097);
                    // The adult cover and its click handler are attached only when both the cover
                    // view and the model exist; ID and rating are read once and reused.
                    if (bookDescriptionNewActivity.frontCoverImage != null) {
                        BookDescriptionModel model = bookDescriptionNewActivity.bookModel;
                        if (model != null) {
                            int bookId = model.getBookId();
                            int ageRating = bookDescriptionNewActivity.bookModel.getAgeRating();
                            AdultCovers.applyAdultCover(bookDescriptionNewActivity, bookDescriptionNewActivity.frontCoverImage, bookId, ageRating);
                            bookDescriptionNewActivity.frontCoverImage.setOnClickListener(new BookDescriptionClickListener2(bookDescriptionNewActivity, bookId, ageRating));
                        }
                    }
                }
                return;
            case 8:
                bookDescriptionNewActivity = this.activity;
                if (!bookDescriptionNewActivity.isFinishing() && !bookDescriptionNewActivity.isDestroyed()) {
                    DownloadTask downloadTask = bookDescriptionNewActivity.purchasedDownloadTask;
                    // Only a task in status 1 is restarted; the status is set back to 0 before the
                    // new start.
                    if (downloadTask != null && downloadTask.status == 1) {
                        bookDescriptionNewActivity.showToast(LocaleHelper.getString(2131955479));
                        bookDescriptionNewActivity.purchasedDownloadTask.status = 0;
                        bookDescriptionNewActivity.startPurchasedDownload();
                    }
                }
                return;
            case 9:
                BookDescriptionNewActivity bookDescriptionNewActivity4 = this.activity;
                MobileAdsInitHelper.initialize(bookDescriptionNewActivity4, new InitializationConfig.Builder(AdMobIds.getAppId(bookDescriptionNewActivity4)).build(), new AdapterInitDispatcher(bookDescriptionNewActivity4, (byte) 4));
                return;
            case 10:
                BookDescriptionNewActivity bookDescriptionNewActivity5 = this.activity;
                if (!bookDescriptionNewActivity5.isFinishing() && !bookDescriptionNewActivity5.isDestroyed() && !bookDescriptionNewActivity5.isBookboardMode()) {
                    AdPreloadHub.ensurePreloaderStarted(bookDescriptionNewActivity5.getApplicationContext());
                    bookDescriptionNewActivity5.updateAdAvailability();
                    BaseActivity.showView(bookDescriptionNewActivity5.adLayout);
                    bookDescriptionNewActivity5.refreshLayout(0, false);
                    // The native ad loads only when the screen is still resumed and not in
                    // bookboard mode; the checks run again after the layout refresh.
                    if (bookDescriptionNewActivity5.isResumed && !bookDescriptionNewActivity5.isFinishing() && !bookDescriptionNewActivity5.isDestroyed() && !bookDescriptionNewActivity5.isBookboardMode()) {
                        bookDescriptionNewActivity5.loadNativeAd();
                    }
                    BaseActivity.hideView(bookDescriptionNewActivity5.freeReadLayout);
                    BaseActivity.showView(bookDescriptionNewActivity5.unlockedLayout);
                }
                return;
            case 11:
                bookDescriptionNewActivity = this.activity;
                if (!bookDescriptionNewActivity.isFinishing() && !bookDescriptionNewActivity.isDestroyed()) {
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(bookDescriptionNewActivity, 2132017878);
                    bottomSheetDialog.setContentView(2131558556);
                    TextView textView = bottomSheetDialog.findViewById(R.id.tvSheetTitle);
                    TextView textView2 = bottomSheetDialog.findViewById(R.id.tvSheetMessage);
                    MaterialButton materialButton = bottomSheetDialog.findViewById(R.id.btnConfirmAge);
                    MaterialButton materialButton2 = bottomSheetDialog.findViewById(R.id.btnCancelAge);
                    if (textView != null) {
                        textView.setText(LocaleHelper.getString(2131955361));
                    }
                    if (textView2 != null) {
                        textView2.setText(LocaleHelper.getString(2131956612));
                    }
                    if (materialButton != null) {
                        materialButton.setOnClickListener(new SheetDismissListener(bottomSheetDialog, (byte) 10));
                    }
                    if (materialButton2 != null) {
                        materialButton2.setOnClickListener(new CloseDialogClickListener(bookDescriptionNewActivity, bottomSheetDialog, (byte) 1));
                    }
                    // The sheet can't be cancelled or closed by tapping outside, so the user has
                    // to choose one of the two buttons.
                    bottomSheetDialog.setCancelable(false);
                    bottomSheetDialog.setCanceledOnTouchOutside(false);
                    bottomSheetDialog.show();
                }
                return;
            default:
                BookDescriptionNewActivity bookDescriptionNewActivity6 = this.activity;
                bookDescriptionNewActivity6.updateAdAvailability();
                return;
        }
    }
}
