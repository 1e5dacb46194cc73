package unnamed

import ads_mobile_sdk.bs2
import ads_mobile_sdk.c11
import ads_mobile_sdk.gv3
import ads_mobile_sdk.hs2
import ads_mobile_sdk.ju3
import ads_mobile_sdk.pz

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.media3.ui.PlayerControlView

import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.author.AuthorFollowApi
import com.selnotra.notestore.author.AuthorProfileActivity
import com.selnotra.notestore.author.ViewAuthorAdapter
import com.selnotra.notestore.books.ForgotPwdActivity
import com.selnotra.notestore.books.LoginActivity
import com.selnotra.notestore.dashboard.Downloader
import com.selnotra.notestore.dashboard.EditProfileActivity
import com.selnotra.notestore.dashboard.PrivacyActivity
import com.selnotra.notestore.dashboard.SearchActivity
import com.selnotra.notestore.notepad.BookNotesActivity
import com.selnotra.notestore.notification.NotificationActivity
import com.selnotra.notestore.reader.ReaderCustomColorSheet
import com.selnotra.notestore.reader.ReaderCustomHighlight
import com.selnotra.notestore.reader.ReaderNotice
import com.selnotra.notestore.search.SearchAction
import com.selnotra.notestore.social.FollowingReadersActivity
import com.selnotra.notestore.seller.SellerAdminActivity
import com.selnotra.notestore.studio.admin.AdminFeedbackActivity
import com.selnotra.notestore.studio.admin.AdminOverviewFragment
import com.selnotra.notestore.studio.admin.AdminReviewFragment
import com.selnotra.notestore.studio.author.StudioOverviewFragment
import com.selnotra.notestore.studio.author.StudioQrLoginActivity
import com.selnotra.notestore.studio.cover.CoverPhotoSearchActivity
import com.selnotra.notestore.studio.cover.CoverPhotoSearchViewModel
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.studio.write.WriteUi
import com.selnotra.notestore.studio.write.WriterHomeActivity
import com.selnotra.notestore.studio.write.WriterInputHandler
import com.selnotra.notestore.utils.CustomToast
import com.selnotra.notestore.utils.LocaleHelper
import com.selnotra.notestore.utils.NetworkUtils
import com.selnotra.notestore.utils.SoftHaptics
import com.selnotra.notestore.viewBook.CategoryAdapterNew
import com.selnotra.notestore.viewBook.CategoryBooksActivity
import com.selnotra.notestore.viewBook.ViewBookActivity
import com.selnotra.notestore.viewBook.ViewBookActivityHome
import com.selnotra.notestore.studio.ui.BookListAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButtonGroup

import kotlin.math.max
import kotlin.reflect.KProperty

/**
 * One listener serves many views; kind picks the branch, and target must be the type that branch
 * casts to, or the cast throws ClassCastException on click.
 */
class DispatchClickListener(private val target: Any, private val kind: Byte) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind.toInt()) {
            0 -> {
                val action = target as AdminFeedbackAction
                AdminFeedbackActivity.DIFF_CALLBACK
                action.invoke()
            }
            1 -> {
                (target as AdminFeedbackActivity.Adapter.VH).itemView.performClick()
            }
            2 -> {
                val activity = (target as AdminOverviewFragment).activity
                val activity1 = activity as? SellerAdminActivity
                activity1?.nav?.setSelectedItemId(2131361938)
            }
            3 -> {
                val fragment = target as AdminReviewFragment
                val adapter: BookListAdapter = fragment.adapter
                val list = adapter.selectedIds.toList()
                if (list.isNotEmpty()) {
                    val context1 = fragment.requireContext()
                    StudioUi.showConfirmDialog(
                        context1,
                        StudioUi.getString(2131951750),
                        StudioUi.getFormattedString(2131951749, list.size),
                        StudioUi.getString(2131951732),
                        false,
                        ActionFunction3(fragment, list, 4)::invoke
                    )
                }
            }
            4 -> {
                val activity = target as AuthorProfileActivity
                AuthorProfileActivity.defaultOffset
                // Clicks are ignored while no author is loaded, a follow request is in flight, or
                // the follow control is hidden.
                if (activity.author != null && !activity.followBusy && !activity.followHidden) {
                    val aa = activity
                    if (!BookBoard.isLoggedIn()) {
                        val customToast = CustomToast(aa)
                        customToast.message = LocaleHelper.getString(2131952214)
                        customToast.show()
                        activity.startActivity(Intent(aa, LoginActivity::class.java))
                    } else if (!NetworkUtils.isNetworkAvailable(aa)) {
                        activity.showNoInternet()
                    } else {
                        // The busy flag is set before the UI refresh so a second tap cannot start
                        // another request while this one runs.
                        activity.followBusy = true
                        activity.updateFollowUi()
                        // The previous state and count are kept before the optimistic flip so the
                        // result handler can restore them if the request fails.
                        val z = activity.following
                        val i3 = activity.followerCount
                        activity.following = !z
                        // Unfollowing lowers the count by one but never below zero; for example, 0
                        // followers and an unfollow shows 0, not -1.
                        activity.followerCount = max(0, (if (z) -1 else 1) + i3)
                        val y = activity.followersCountView
                        if (y != null) {
                            y.visibility = 0
                            y.text =
                                LocaleHelper.getFormattedString(2131952215, activity.followerCount.toString())
                        }
                        activity.updateFollowUi()
                        // The handler gets the original count and following flag, not the updated
                        // ones.
                        val q = FollowResultHandler(0, i3, aa, z)
                        // The task kind depends on the state before the toggle: 3 when the user
                        // was following, 4 when not.
                        if (z) {
                            AuthorFollowApi.mainHandler
                            val b1 = activity.author!!.id
                            AuthorFollowApi.runAsync(q, AuthorFollowTask(3, b1))
                        } else {
                            AuthorFollowApi.mainHandler
                            val b1 = activity.author!!.id
                            AuthorFollowApi.runAsync(q, AuthorFollowTask(4, b1))
                        }
                    }
                }
            }
            5 -> {
                val activity = target as BookNotesActivity
                activity.finish()
            }
            6 -> {
                val d = (target as CategoryAdapterNew).context
                // If the search screen cannot be started, the Downloader screen opens with a
                // fallback address.
                try {
                    d.startActivity(Intent(d, SearchActivity::class.java))
                } catch (e: Exception) {
                    val intent = Intent(d, Downloader::class.java)
                    intent.putExtra("data", "https://reader.example/downloader/")
                    d.startActivity(intent)
                }
            }
            7 -> {
                val activity = target as CategoryBooksActivity
                CategoryBooksActivity.DEFAULT_FLAG
                activity.goBack()
            }
            8 -> {
                val activity = target as CoverPhotoSearchActivity
                CoverPhotoSearchActivity.INITIAL_INDEX
                val model: CoverPhotoSearchViewModel = activity.viewModel
                val a1 = model.uiState
                val state = a1.value
                // A null state means the model has nothing to page through, so the click does
                // nothing.
                if (state != null) {
                    val b1 = state.results
                    val c = model.searchJob
                    // Any running search is cancelled first, so an older request cannot overwrite
                    // the state set next.
                    c?.cancel(null)
                    a1.value = CoverPhotoSearchViewModel.State.copyWith(state, 51)
                    // Continue with the next page when results are already shown, else start at page 1
                    model.loadPage(state.query, if (!b1.isEmpty()) 1 + state.page else 1, b1)
                }
            }
            9 -> {
                (target as WriterLaunchAction).invoke()
            }
            10 -> {
                val listener = target as View.OnClickListener
                EditProfileActivity.DEFAULT_FLAG
                // A haptic failure must not block the wrapped click, so its exception is dropped.
                try {
                    SoftHaptics.pulseViewSoft(view)
                } catch (e: Throwable) {
                }
                listener.onClick(view)
            }
            11 -> {
                val activity = target as FollowingReadersActivity
                FollowingReadersActivity.DEFAULT_FLAG
                activity.finish()
            }
            12 -> {
                val activity = target as ForgotPwdActivity
                ForgotPwdActivity.requestCode
                activity.submitForgotPassword()
            }
            13 -> {
                // The button group's overflow button: the served material (1.13.0) has no overflow
                // menu on MaterialButtonGroup, so there is nothing to open and nothing creates this
                // kind here.
                target as MaterialButtonGroup
            }
            14 -> {
                val runnable = target as Runnable
                NotificationActivity.ZERO_INDEX
                runnable.run()
            }
            15 -> {
                // Only a view hosted in an AppCompatActivity opens the privacy screen; any other
                // context is ignored.
                val context = (target as View).context as? AppCompatActivity
                if (context != null) {
                    try {
                        context.startActivity(
                            Intent(context, PrivacyActivity::class.java)
                                .putExtra("data", "https://reader.example/privacy")
                        )
                    } catch (e: Exception) {
                    }
                }
            }
            16 -> {
                // The player's fullscreen button: the control view flips its fullscreen state,
                // updates both fullscreen buttons and tells its listener, through its public
                // updateIsFullscreen. The current state shows in the button's description.
                val view1 = target as PlayerControlView
                val t0 = view.contentDescription ==
                    view1.resources.getString(androidx.media3.ui.R.string.exo_controls_fullscreen_exit_description)
                view1.updateIsFullscreen(!t0)
            }
            17 -> {
                val os = arrayOfNulls<Any>(1)
                val sheet = target as ReaderCustomColorSheet
                SoftHaptics.pulseViewStrong(view)
                ReaderCustomHighlight.presetColors
                val hsv = sheet.hsv
                val a2: AppCompatActivity = sheet.activity
                // The mask keeps the low 24 RGB bits and drops alpha, so "#%06X" always gives six
                // hex digits, for example 0xFF5B9CF6 becomes "#5B9CF6".
                os[0] = (Color.HSVToColor(hsv) and 16777215)
                val s = ReaderCustomHighlight.normalizeHex(String.format("#%06X", *os))
                val s1 = s ?: "#5B9CF6"
                // The value is normalized a second time so the stored string has the same form
                // even when the fallback is used.
                var s2 = ReaderCustomHighlight.normalizeHex(s1)
                if (s2 == null) {
                    s2 = "#5B9CF6"
                }
                // The preference is saved before the dialog closes, so the choice is kept even if
                // the callback is skipped.
                a2.getSharedPreferences("bookboard_reader", 0).edit()
                    .putString("custom_highlight_color", s2)
                    .apply()
                val f: BottomSheetDialog? = sheet.dialog
                if (f != null && f.isShowing) {
                    // A failure to dismiss is caught and dropped so the color still reaches the
                    // caller.
                    try {
                        f.dismiss()
                    } catch (e: Throwable) {
                        Result.failure<Unit>(e)
                    }
                }
                // The callback is skipped once the activity is finishing or destroyed, so it never
                // touches a dead screen.
                if (!a2.isFinishing && !a2.isDestroyed) {
                    sheet.onColorSelected.invoke(s2)
                }
            }
            18 -> {
                (target as ReaderNotice).hide()
            }
            19 -> {
                (target as SearchAction).run.invoke()
            }
            20 -> {
                val fragment = target as StudioOverviewFragment
                WriterHomeActivity.NO_OWNER
                val context1 = fragment.requireContext()
                fragment.openActivity(Intent(context1, WriterHomeActivity::class.java))
            }
            21 -> {
                val activity = target as StudioQrLoginActivity
                val retry = activity.retry
                // The retry button is hidden and the busy flag cleared before scanning restarts,
                // so a new scan is not treated as in progress.
                retry.visibility = 8
                activity.busy.set(false)
                activity.setStatus(StudioUi.getString(2131954720))
                // A result of 0 means the permission is granted; otherwise the launcher asks for
                // it first and scanning waits.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == 0) {
                    activity.startScanning()
                } else {
                    activity.permissionLauncher.launch("android.permission.CAMERA", null)
                }
            }
            22 -> {
                Toast.makeText(
                    (target as ViewAuthorAdapter).activity,
                    LocaleHelper.getString(2131956053),
                    0
                ).show()
            }
            23 -> {
                val activity = target as ViewBookActivity
                ViewBookActivity.DEFAULT_FLAG
                activity.goBack()
            }
            24 -> {
                val activity = target as ViewBookActivityHome
                ViewBookActivityHome.DEFAULT_FLAG
                activity.goBack()
            }
            25 -> {
                val activity = target as WriterHomeActivity
                WriterHomeActivity.NO_OWNER
                WriteUi.showTextInputDialog(
                    activity,
                    StudioUi.getString(2131957305),
                    StudioUi.getString(2131954546),
                    "",
                    StudioUi.getString(2131957233),
                    onConfirm = WriterInputHandler(activity, 0)::invoke
                )
            }
            26 -> {
                val c = target as c11
                val propertys: Array<KProperty<*>> = c11.E
                c.a(pz.CLOSE_BUTTON)
            }
            27 -> {
                val ju = target as ju3
                gv3.d
                ju.invoke()
            }
            28 -> {
                val gv = target as gv3
                gv3.d
                val a1 = gv.a
                // A disabled target is never clicked through.
                if (a1.isEnabled) {
                    a1.performClick()
                }
            }
            else -> {
                val bs = target as bs2
                hs2.l
                bs.invoke()
            }
        }
    }
}
