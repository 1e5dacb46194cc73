package unnamed

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.CancellationSignal
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.camera.core.CameraX
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.Config
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.OpenGlRenderer
import androidx.camera.core.processing.util.GLUtils
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.widget.NestedScrollView
import androidx.credentials.exceptions.CreateCredentialInterruptedException
import androidx.credentials.exceptions.CreateCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialInterruptedException
import androidx.credentials.exceptions.NoCredentialException
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.fragment.app.Fragment
import androidx.media3.common.AudioAttributes
import androidx.media3.common.FlagSet
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.recyclerview.widget.GridLayoutManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.volley.Response
import com.android.volley.VolleyError
import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.DashboardActivity
import com.selnotra.notestore.GoogleMobileAdsConsentManager
import com.selnotra.notestore.R
import com.selnotra.notestore.ai.core.AiAds
import com.selnotra.notestore.author.AuthorProfileActivity
import com.selnotra.notestore.bbcoins.BuyBBCoinsActivity
import com.selnotra.notestore.books.bookDetail.BookChapterDialog
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity
import com.selnotra.notestore.books.bookDetail.DialogActionRunnable
import com.selnotra.notestore.books.bookDetail.PdfThumbnailAdapter
import com.selnotra.notestore.dashboard.FeedbackActivity
import com.selnotra.notestore.utils.AdPreloadHub
import com.selnotra.notestore.utils.CoinPrice
import com.selnotra.notestore.utils.LocaleHelper
import com.selnotra.notestore.utils.StringUtils
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.agesignals.AgeSignalsAccessResult
import com.google.android.play.agesignals.AgeSignalsRequest
import com.google.android.play.agesignals.AgeSignalsManager
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.ump.FormError
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * One object serves many callback interfaces; tag selects the branch where an interface has
 * several uses, and instance and payload are cast to the types that branch expects, so a wrong
 * pairing fails with ClassCastException at call time.
 */
class TaggedCallback(
    val instance: Any?,
    val payload: Any?,
    val tag: Byte,
) :
    GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener, AdPreloadHub.RewardDone, OnCompleteListener<Any?>,
    NestedScrollView.OnScrollChangeListener, PdfThumbnailAdapter.OnPageClickListener, PopupMenu.OnMenuItemClickListener,
    OnSuccessListener<Any?>, Response.Listener<Any?>, Response.ErrorListener, ProductDetailsResponseListener,
    CallbackToFutureAdapter.Resolver<Any?>, Config.OptionMatcher, OnFailureListener, ListenerSet.Event<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>, SurfaceRequest.TransformationInfoListener {

    private var timestamp = 0L

    // This form always uses tag 27; the timestamp goes with the payload to the listener.
    constructor(eventTime: AnalyticsListener.EventTime, payload: Any?, timestamp: Long) : this(eventTime, payload, 27.toByte()) {
        this.timestamp = timestamp
    }

    /** A tapped page thumbnail is handed to the PDF reader together with the page picker dialog. */
    override fun onPageClick(page: Int) {
        (instance as BookChapterDialog).selectPage(page, payload as Dialog)
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        (instance as AuthorProfileActivity).run {
            val tag = payload as View
            // The collapsed title appears once the scroll passes two thirds of the payload view's
            // height above its bottom; for bottom 900 and height 300 that is scrollY above 800.
            val currentTitle = if (scrollY > tag.bottom - tag.height / 3) {
                StringUtils.toTitleCase(author.getAuthorName())
            } else {
                ""
            }

            // The title is only reset when it differs, so repeated scroll events do not rewrite an
            // unchanged title.
            if (supportActionBar != null && currentTitle != java.lang.String.valueOf(supportActionBar!!.title)) {
                supportActionBar!!.setTitle(currentTitle)
            }

            val childView = v.getChildAt(v.childCount - 1)
            if (childView != null) {
                // Paging needs both the end of the content and a downward scroll, so scrolling
                // back up at the bottom never loads.
                if ((scrollY >= (childView.measuredHeight - v.measuredHeight)) && scrollY > oldScrollY) {
                    val visibleItemCount = bookList.layoutManager!!.childCount
                    val totalItemCount = bookList.layoutManager!!.itemCount
                    val firstVisibleItemPosition = (bookList.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                    // The loadingMore check keeps one page request in flight at a time, and
                    // currentPage never passes totalPages.
                    if (!loadingMore && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                        if (currentPage < totalPages) {
                            currentPage++
                            loadBooks()
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps the raw flags with the collector's field into an Events object so each listener
     * receives the player and the batched events together.
     */
    override fun invoke(listener: Any, flags: FlagSet) {
        val collector = instance as DefaultAnalyticsCollector
        val player = payload as Player
        // eventTimes is private in media3: reached by reflection.
        val eventTimes = DefaultAnalyticsCollector::class.java.getDeclaredField("eventTimes").apply { isAccessible = true }.get(collector)
        (listener as AnalyticsListener).onEvents(player, AnalyticsListener.Events(flags, eventTimes as android.util.SparseArray<AnalyticsListener.EventTime>))
    }

    override fun onTransformationInfoUpdate(transformationInfo: SurfaceRequest.TransformationInfo) {
        val processor = instance as DefaultSurfaceProcessor
        val request = payload as SurfaceRequest
        // YUV input is chosen only when both the request side and the transformation info report
        // it; otherwise the default format is used.
        val selectInputFormat: GLUtils.InputFormat =
            if (request.c.a() && transformationInfo.e()) {
                GLUtils.InputFormat.YUV
            } else {
                GLUtils.InputFormat.DEFAULT
            }
        val renderer: OpenGlRenderer = processor.a
        // The renderer must be initialized and this must run on its GL thread, or these checks
        // throw before any state changes.
        GLUtils.checkInitializedOrThrow(renderer.a, true)
        GLUtils.checkGlThreadOrThrow(renderer.c)
        // The renderer is rebuilt only when the format actually changes, avoiding needless
        // reprogramming on repeated updates.
        if (renderer.l != selectInputFormat) {
            renderer.l = selectInputFormat
            renderer.k(renderer.m)
        }
    }

    override fun onReward(allow: Boolean, isEarnedCoin: Boolean) {
        val instance1 = instance as AiAds
        val callback = payload as CallbackAdapter
        val activity: BaseActivity = instance1.activity
        // Without permission an interstitial is shown instead, and the outcome goes to the
        // callback through the dispatch helpers.
        if (!allow) {
            AdPreloadHub.loadAndShowInterstitial(
                activity,
                DispatchRunnable4(instance1, callback, 4),
                TaggedRunnable2(callback, 2),
                false
            )
        } else {
            // The reward is recorded before the callback, so the callback sees the earned state.
            AiAds.onRewardEarned(activity)
            callback.onPremiumResult(true, isEarnedCoin)
        }
    }

    override fun onConsentFormDismissed(formError: FormError?) {
        val ads = instance as AiAds
        // Ads start only when the consent information allows it; a form error alone does not stop
        // this check.
        if ((payload as GoogleMobileAdsConsentManager).consentInformation.canRequestAds()) {
            ads.initializeAds()
        }
    }

    /**
     * EventTime is the instance here; tag picks the listener method and the payload type, and any
     * tag not listed, including 27, goes to the generic handler.
     */
    override fun invoke(listener: Any) {
        val eventTime = instance as AnalyticsListener.EventTime
        when (tag) {
            18.toByte() -> {
                val exception = payload as Exception
                (listener as AnalyticsListener).onAudioSinkError(eventTime, exception)
            }

            19.toByte() -> {
                val data = payload as MediaLoadData
                (listener as AnalyticsListener).onDownstreamFormatChanged(eventTime, data)
            }

            20.toByte() -> {
                val parameters = payload as PlaybackParameters
                (listener as AnalyticsListener).onPlaybackParametersChanged(eventTime, parameters)
            }

            21.toByte() -> {
                val tracks = payload as Tracks
                (listener as AnalyticsListener).onTracksChanged(eventTime, tracks)
            }

            22.toByte() -> {
                val counters = payload as DecoderCounters
                (listener as AnalyticsListener).onAudioEnabled(eventTime, counters)
            }

            23.toByte() -> {
                val attributes = payload as AudioAttributes
                (listener as AnalyticsListener).onAudioAttributesChanged(eventTime, attributes)
            }

            24.toByte() -> {
                val metadata = payload as Metadata
                (listener as AnalyticsListener).onMetadata(eventTime, metadata)
            }

            25.toByte() -> {
                val error = payload as PlaybackException
                (listener as AnalyticsListener).onPlayerError(eventTime, error)
            }

            26.toByte() -> {
                val size = payload as VideoSize
                (listener as AnalyticsListener).onVideoSizeChanged(eventTime, size)
                // The width is read but not used.
                val width = size.width
            }

            else -> (listener as AnalyticsListener).onRenderedFirstFrame(eventTime, payload!!, timestamp)
        }
    }

    override fun onResponse(response: Any?) {
        when (tag) {
            // Tag 8 stores the coin balance and shows it with two decimals, for example 12.5 shown
            // as "BBCoin 12.50"; a false status resets it to 0.0.
            8.toByte() -> {
                val dialogActionRunnable2 = instance as BookDescriptionNewActivity
                val textView = payload as TextView?
                val response2 = response as JSONObject
                // A missing field or a non-numeric coins value leaves the rating and text
                // unchanged.
                try {
                    if (response2.getBoolean("status")) {
                        dialogActionRunnable2.rating = response2.getString("coins").toDouble()
                        textView?.setText(
                            "BBCoin " + String.format(
                                Locale.getDefault(),
                                "%.2f",
                                dialogActionRunnable2.rating
                            )
                        )
                    } else {
                        dialogActionRunnable2.rating = 0.0
                    }
                } catch (e: JSONException) {
                } catch (e2: NumberFormatException) {
                }
            }

            else -> {
                // On success the pending dialog action runs; a false status shows a server error
                // toast instead.
                val dialogActionRunnable = instance as DialogActionRunnable
                val context = payload as Context
                val json = response as JSONObject
                try {
                    if (json.getBoolean("status")) {
                        dialogActionRunnable.run()
                    } else {
                        Toast.makeText(context, LocaleHelper.getLocalizedString(R.string.error_server_unreachable), 0).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Returns a label used to describe the future; the completer is handed on so the future is
     * resolved later, not here.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (tag) {
            12.toByte() -> {
                val cameraX = instance as CameraX
                val context = payload as Context
                val executor = cameraX.d
                // The start time is taken before queuing so the init work can measure from the
                // request, not from when the executor runs it.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                executor.execute(
                    androidx.camera.core.c(
                        1,
                        elapsedRealtime,
                        context,
                        cameraX,
                        completer,
                        executor
                    )
                )
                return "CameraX initInternal"
            }

            else -> {
                val mutableDeferredValue: Job = instance as Deferred<*>
                val address = payload as String
                // The completer is settled when the deferred completes; the returned address
                // string is only the future's description.
                mutableDeferredValue.invokeOnCompletion(JobCompletionHandler(completer, mutableDeferredValue, 16))
                return address
            }
        }
    }

    override fun onErrorResponse(error: VolleyError?) {
        val dialog: Fragment = instance as BookDescriptionNewActivity.GiftBottomSheetDialog
        val context = payload as Context
        // Nothing is shown once the dialog has been detached, since its context may no longer be
        // valid.
        if (!dialog.isAdded) {
            return
        }
        ToastHelper.showToast(R.string.request_failed_retry_later, 0, context)
    }

    override fun onComplete(task: Task<Any?>) {
        val reviewDialogActivity = instance as DashboardActivity
        val reviewManager: ReviewManager = (payload as ReviewManager)
        // On success the review flow is launched; on failure the rating prompt is turned off and
        // the store page opened instead.
        if (task.isSuccessful) {
            reviewManager.launchReviewFlow(
                reviewDialogActivity, (task.result as ReviewInfo)
            ).addOnCompleteListener(
                DashboardCallback(
                    reviewDialogActivity,
                    0
                ) as OnCompleteListener<Void>
            )
            return
        }
        reviewDialogActivity.getSharedPreferences("apprater", 0)
            .edit().putBoolean("dontshowagain", true).apply()
        // The market scheme needs a store app; without one the web page is opened.
        try {
            reviewDialogActivity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.selnotra.notestore")
                )
            )
        } catch (e: ActivityNotFoundException) {
            reviewDialogActivity.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.selnotra.notestore")
                )
            )
        }
    }

    override fun onFailure(exception: Exception) {
        when (this.tag) {
            16.toByte() -> {
                val controller = instance as CredentialProviderBeginSignInController
                val signal = payload as CancellationSignal?
                val errorMessage = "During begin sign in, failure response from one tap: " + exception.message
                // Network errors and calls cut off mid-way (the controller's retryable codes) are
                // interruptions; anything else means no credentials.
                val error =
                    if (exception is ApiException && setOf(CommonStatusCodes.NETWORK_ERROR, CommonStatusCodes.CONNECTION_SUSPENDED_DURING_CALL).contains(exception.statusCode)) {
                        GetCredentialInterruptedException(errorMessage)
                    } else {
                        NoCredentialException(errorMessage)
                    }
                // The error is delivered only if the request was not cancelled, so a cancelled
                // caller gets no callback.
                if (signal?.isCanceled != true) {
                    controller.f().execute { controller.e().onError(error) }
                }
            }

            else -> {
                val controller =
                    instance as CredentialProviderCreatePublicKeyCredentialController
                val signal = payload as CancellationSignal?
                val errorMessage =
                    "During create public key credential, fido registration failure: " + exception.message
                val error =
                    if (exception is ApiException && setOf(CommonStatusCodes.NETWORK_ERROR, CommonStatusCodes.CONNECTION_SUSPENDED_DURING_CALL).contains(exception.statusCode)) {
                        CreateCredentialInterruptedException(errorMessage)
                    } else {
                        CreateCredentialUnknownException(errorMessage)
                    }
                if (signal?.isCanceled != true) {
                    controller.g.execute { controller.f.onError(error) }
                }
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (tag) {
            5.toByte() -> {
                val context: Context = instance as BookDescriptionNewActivity
                val menu = payload as PopupMenu
                // Only delete opens a confirmation; the handler returns false in every case, so
                // the event is not marked consumed.
                if (item.itemId == R.id.nav_delete) {
                    menu.dismiss()
                    MaterialAlertDialogBuilder(
                        context,
                        R.style.ThemeOverlay_Material3_MaterialAlertDialog
                    )
                        .setTitle(context.getString(R.string.confusing_authors_di))
                        .setPositiveButton(
                            context.getString(R.string.delete),
                            DialogClickHandler(context, 1)
                        )
                        .setNegativeButton(
                            context.getString(R.string.cancel),
                            DialogDismissListener3(0)
                        )
                        .show()
                }

                return false
            }

            else -> {
                val bookDescriptionNewActivity4 = instance as BookDescriptionNewActivity
                val likeMg = payload as View
                var handled = true
                when (item.itemId) {
                    // The shelf sheet is built only while the activity is alive and a book is
                    // loaded; any failure building it is ignored.
                    R.id.nav_addtoshelf -> if (!(bookDescriptionNewActivity4.isFinishing) && !(bookDescriptionNewActivity4.isDestroyed) && bookDescriptionNewActivity4.bookModel != null) {
                        try {
                            val bottomSheetDialog =
                                BottomSheetDialog(
                                    bookDescriptionNewActivity4,
                                    R.style.CustomBottomSheetDialog
                                )
                            val inflate =
                                (bookDescriptionNewActivity4.getLayoutInflater().inflate(
                                    R.layout.dialog_bookshelf_selection,
                                    null
                                ))
                            bottomSheetDialog.setContentView(inflate)
                            bottomSheetDialog.setOnShowListener(
                                BottomSheetShowListener(
                                    bottomSheetDialog,
                                    5
                                )
                            )

                            val str2 = bookDescriptionNewActivity4.bookModel!!.bookId.toString()
                            var str3 = bookDescriptionNewActivity4.bookModel!!.name
                            // The name falls back to the title, then to an empty string.
                            if (str3 == null) {
                                str3 = bookDescriptionNewActivity4.bookModel!!.title
                                if (str3 == null) {
                                    str3 = ""
                                }
                            }

                            val listener = BookShelfClickListener(
                                bookDescriptionNewActivity4,
                                str2,
                                str3,
                                bookDescriptionNewActivity4.bookModel!!.frontCover ?: "",
                                bookDescriptionNewActivity4.authorModel?.getAuthorName() ?: "",
                                bottomSheetDialog
                            )

                            // All four options share one listener, which tells them apart by view.
                            inflate.findViewById<View>(R.id.option_add_published)
                                .setOnClickListener(listener)
                            inflate.findViewById<View>(R.id.option_add_generated)
                                .setOnClickListener(listener)
                            inflate.findViewById<View>(R.id.option_add_library)
                                .setOnClickListener(listener)
                            inflate.findViewById<View>(R.id.option_add_later)
                                .setOnClickListener(listener)
                            bottomSheetDialog.show()
                        } catch (e: Exception) {
                        }
                    }

                    R.id.nav_share -> bookDescriptionNewActivity4.showMoreMenu()
                    R.id.nav_feedback -> if (bookDescriptionNewActivity4.bookModel != null) {
                        val intent = Intent(
                            bookDescriptionNewActivity4,
                            FeedbackActivity::class.java
                        )
                        intent.putExtra("bookdetail", bookDescriptionNewActivity4.bookModel)
                        bookDescriptionNewActivity4.startActivity(intent)
                    }

                    R.id.nav_edit -> bookDescriptionNewActivity4.editbook(likeMg)
                    R.id.nav_like_button -> bookDescriptionNewActivity4.makenoti(likeMg)
                    R.id.nav_whatsapp -> bookDescriptionNewActivity4.shareOnWhatsApp()
                    else -> handled = false
                }

                return handled
            }
        }
    }

    override fun onProductDetailsResponse(
        response: BillingResult,
        productResult: QueryProductDetailsResult
    ) {
        when (tag) {
            11.toByte() -> {
                val buyBBCoinsActivity = instance as BuyBBCoinsActivity
                val planId = payload as String
                // Billing results arrive off the UI thread, so purchase handling is posted to it.
                buyBBCoinsActivity.runOnUiThread(
                    MultiTaskRunnable(
                        buyBBCoinsActivity,
                        productResult,
                        response,
                        planId,
                        1
                    )
                )
            }

            else -> {
                val context = instance as Context
                val client = payload as BillingClient
                // A response code of 0 is success; prices are stored only then, but the connection
                // is always closed and the refresh flag cleared so a later refresh can start.
                if (response.responseCode == 0) {
                    for (item in productResult.productDetailsList) {
                        CoinPrice.storeProductPrice(context, item)
                    }
                }

                try {
                    client.endConnection()
                } catch (e: Throwable) {
                }
                CoinPrice.refreshInProgress.set(false)
            }
        }
    }

    override fun onSuccess(signsResult: Any?) {
        val bookDescriptionNewActivity = instance as BookDescriptionNewActivity
        val manager = payload as AgeSignalsManager
        val signsResult2 = signsResult as AgeSignalsAccessResult
        val userStatus = signsResult2.ageSignalsStatus()
        // A follow-up request is made only when the status is 1.
        if (userStatus != null && userStatus == 1) {
            manager.checkAgeSignals(AgeSignalsRequest.builder().build()).addOnSuccessListener(
                BookDescriptionListener(
                    bookDescriptionNewActivity,
                    10
                )
            )
                .addOnFailureListener(CallbackDispatcher(22))
        }
    }
}
