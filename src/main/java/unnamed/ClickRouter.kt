package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat

import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.DashboardActivity
import com.selnotra.notestore.R
import com.selnotra.notestore.ai.MainActivity
import com.selnotra.notestore.aiEbooks.Ebookcreated
import com.selnotra.notestore.audio.AudioBookmarkStore
import com.selnotra.notestore.audio.BookmarkRefresher
import com.selnotra.notestore.audio.ExoPlayerManager
import com.selnotra.notestore.audio.PremiumAudioActivity
import com.selnotra.notestore.author.AuthorListModel
import com.selnotra.notestore.author.AuthorProfileActivity
import com.selnotra.notestore.author.AuthorsAdapter
import com.selnotra.notestore.books.BookCheckOutNewActivity
import com.selnotra.notestore.books.CategoryChipAdapter
import com.selnotra.notestore.books.LoginActivity
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity
import com.selnotra.notestore.dashboard.AboutAppActivity
import com.selnotra.notestore.dashboard.Downloader
import com.selnotra.notestore.dashboard.PrivacyActivity
import com.selnotra.notestore.dashboard.model.CategoryModel
import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment
import com.selnotra.notestore.leadersboard.LeaderboardActivity
import com.selnotra.notestore.leadersboard.LeaderboardAdapter
import com.selnotra.notestore.leadersboard.User
import com.selnotra.notestore.reader.ReaderActivity
import com.selnotra.notestore.social.ReaderCardSheet
import com.selnotra.notestore.studio.cover.CoverPhotoSearchActivity
import com.selnotra.notestore.studio.cover.CoverStudioActivity
import com.selnotra.notestore.studio.cover.StockPhoto
import com.selnotra.notestore.studio.preview.BookPreviewActivity
import com.selnotra.notestore.studio.publish.PublishWizardActivity
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.studio.write.AiSheets
import com.selnotra.notestore.studio.write.ChapterEditorActivity
import com.selnotra.notestore.utils.AdultCovers
import com.selnotra.notestore.utils.AppBottomSheet
import com.selnotra.notestore.utils.LocaleHelper
import com.selnotra.notestore.utils.ParentalPinUi
import com.selnotra.notestore.utils.PermissionUtils
import com.selnotra.notestore.utils.SoftHaptics
import com.selnotra.notestore.viewBook.CategoryBooksActivity
import com.selnotra.notestore.webdl.WebDlState
import com.selnotra.notestore.webdl.WebFile
import com.github.jaltelio.cropper.CropImageActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout

import java.util.Collections

import kotlin.jvm.internal.Ref

import org.readium.r2.navigator.pager.R2EpubPageFragmentKt

/**
 * Shared click listener; [kind] selects which action runs with the captured
 * [owner] and [payload].
 */
class ClickRouter(
    @JvmField val owner: Any?, @JvmField val payload: Any?, @JvmField val kind: Byte,
) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        // Every branch casts owner and payload to fixed types, so a kind paired with the wrong
        // objects throws ClassCastException on the first tap; any kind not listed here falls
        // through to the else branch.
        when (kind.toInt()) {
            0 -> {
                val activity = owner as AboutAppActivity
                val dataValue = payload as String
                activity.startActivity(
                    Intent(activity, PrivacyActivity::class.java).apply {
                        putExtra("data", dataValue)
                    }
                )
            }
            1 -> {
                val activity = owner as Activity
                val dialog = payload as Dialog
                AdultCovers.setAlwaysShowCovers(activity, true)
                // Errors from dismiss are ignored; the setting is already saved before this point,
                // so the choice holds even if the dialog cannot close.
                try { dialog.dismiss() } catch (e: Throwable) {}
            }
            2 -> {
                val dialog = owner as BottomSheetDialog
                val listener = payload as AppBottomSheet.ActionListener
                // The action is handed to a dismiss listener and not called directly, so it only
                // runs after the sheet has really closed.
                dialog.setOnDismissListener(DismissDispatcher(listener, 0))
                dialog.dismiss()
            }
            3 -> {
                val adapter = owner as AuthorsAdapter
                val model = payload as AuthorListModel
                val ctx: Context = adapter.context
                val intent = Intent(ctx, AuthorProfileActivity::class.java).apply {
                    // The context comes from the adapter and may not be an Activity, so NEW_TASK
                    // is set to allow starting from it.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra("authorlist", model)
                }
                ctx.startActivity(intent)
            }
            4 -> {
                val activity = owner as BookCheckOutNewActivity
                val activityToClose = payload as Activity
                // The dialog is dismissed before the other activity finishes.
                activity.dialog.dismiss()
                activityToClose.finish()
            }
            5 -> {
                val activity = owner as BaseActivity
                val arr = payload as Array<String>
                // Request code 101 has to match the code checked when the permission result comes
                // back.
                ActivityCompat.requestPermissions(activity, arr, 101)
            }
            6 -> {
                val function = owner as (String) -> Unit
                val value = payload as String
                function.invoke(value)
            }
            7 -> {
                val activity = owner as BookDescriptionNewActivity
                val textView = payload as TextView
                activity.loadCoinBalance(textView)
            }
            8 -> {
                val activity = owner as BookPreviewActivity
                val image = payload as String
                activity.showFullScreenImage(image)
            }
            9 -> {
                val activity = owner as ChapterEditorActivity
                val function = payload as Function0<*>
                // While the editor is busy the tap is dropped, not queued, so an action never
                // starts while another is running.
                if (activity.isBusy) return
                function.invoke()
            }
            10 -> {
                val activity = owner as ChapterEditorActivity
                val action = payload as ChapterEditorAction
                if (activity.isBusy) return
                action.invoke()
            }
            11 -> {
                val photo = owner as StockPhoto
                val activity = payload as CoverPhotoSearchActivity
                val link = photo.pageUrl
                if (link.isNotBlank()) StudioUi.openUrl(activity, link)
            }
            12 -> {
                val activity = owner as CoverStudioActivity
                val template = payload as String
                // Picking the template that is already selected returns early, which skips the UI
                // update and the 60 ms refresh.
                if (activity.buildConfig.template == template) return
                // design is replaced with a copy and not changed in place, so the new template is
                // seen through a new object.
                activity.buildConfig = activity.buildConfig.copy(template = template)
                activity.updateSelectionUi()
                activity.scheduleRefresh(60L, false)
            }
            13 -> {
                val activity = owner as CropImageActivity
                val item = payload as MenuItem
                activity.onOptionsItemSelected(item)
            }
            14 -> {
                val activity = owner as DashboardActivity
                val dialog = payload as AlertDialog
                activity.pinWidgetAndDismiss(dialog)
            }
            15 -> {
                val adapter = owner as CategoryChipAdapter
                val model = payload as CategoryModel
                // Click tick on the category chip tap.
                SoftHaptics.pulseViewSoft(v)
                val ctx: Context = adapter.context
                val intent = Intent(ctx, CategoryBooksActivity::class.java).apply {
                    putExtra("title", model.name)
                    putExtra("type", "category")
                    putExtra("data", model.categoryId)
                    putExtra("cover_image", model.coverImage)
                    // The shorts extra is added only when the adapter has items; otherwise the key
                    // is left out.
                    if (adapter.itemCount > 0) {
                        putExtra("shorts", true)
                    }
                }
                ctx.startActivity(intent)
            }
            16 -> {
                val fragment = owner as DownloadAndSelfFragment
                val button = payload as View?
                button?.isEnabled = false
                fragment.dismissFolderDialog()
                // The picker opens only while the fragment is still attached after the dialog is
                // closed.
                if (fragment.isAdded) {
                    fragment.openFolderPicker()
                }
            }
            17 -> {
                val downloader = owner as Downloader
                val file = payload as WebFile
                val state = downloader.viewModel.state.value
                // A null state does nothing; states other than Ready, Running or Failed are
                // ignored as well.
                if (state != null) {
                    if (state is WebDlState.Ready) {
                        downloader.viewModel.start()
                    } else if (state is WebDlState.Running) {
                        // Cancel the running download and go back to the ready state.
                        val model = downloader.viewModel
                        // The job is cancelled and cleared before the state goes back to Ready, so
                        // a later start sees no old job and the file list is kept.
                        model.job?.cancel(null)
                        model.job = null
                        model.mutableState.value = WebDlState.Ready(model.files)
                    } else if (state is WebDlState.Failed) {
                        // A retry from Failed downloads only the tapped file, to the path resolved
                        // from its file name.
                        downloader.viewModel.download(file, downloader.resolveTargetPath(file.fileName))
                    }
                }
            }
            18 -> {
                val ebookcreated = owner as Ebookcreated
                val ebData = payload as String
                ebookcreated.loadEbook(ebData, MultiConsumer(ebookcreated, 0))
            }
            19 -> {
                val activity = owner as LeaderboardActivity
                val user = payload as User
                // Errors from the haptic pulse or from showing the card are swallowed, so a failed
                // tap never crashes the list.
                try {
                    SoftHaptics.pulseViewSoft(v)
                    ReaderCardSheet.showReaderCard(activity, user)
                } catch (e: Exception) {
                    // Silently handle any click errors
                }
            }
            20 -> {
                val adapter = owner as LeaderboardAdapter
                val user = payload as User
                val callback = adapter.onUserClick
                // Without a callback set, the tap does nothing.
                if (callback != null) {
                    // The activity is taken from the callback's owner, so this branch works only
                    // when onUserClick was built with a LeaderboardActivity.
                    val activity = callback.owner as LeaderboardActivity
                    try {
                        SoftHaptics.pulseViewSoft(activity.recyclerView)
                        ReaderCardSheet.showReaderCard(activity, user)
                    } catch (e: Exception) {}
                }
            }
            21 -> {
                val activity = owner as LoginActivity
                val tamperReason = payload as String
                // Opens a support e-mail with the tamper reason and device details.
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:support@pagewise.example")
                    putExtra(Intent.EXTRA_SUBJECT, "Need Help: App Verification Issue")
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "Hi Pagewise Team,\n\n" +
                            "I'm experiencing an app verification issue. My device info:\n\n" +
                            "Tamper Reason: $tamperReason\n" +
                            "Device: ${Build.MODEL}\n" +
                            "Android Version: ${Build.VERSION.RELEASE}\n" +
                            "App Version: 2026.12083-Reader\n\n" +
                            "Please assist.\n"
                    )
                }
                // The chooser fails when no app can handle mailto; the user then gets a toast.
                try {
                    activity.startActivity(Intent.createChooser(intent, "Send Email"))
                } catch (e: Exception) {
                    Toast.makeText(activity, LocaleHelper.getString(R.string.no_email_app_found), Toast.LENGTH_SHORT).show()
                }
            }
            22 -> {
                val activity = owner as MainActivity
                val message = payload as String
                activity.sendMessage(message)
            }
            23 -> {
                val activity = owner as Activity
                val mail = payload as String
                SoftHaptics.pulseViewSoft(v)
                ParentalPinUi.requestPasswordReset(activity, mail, null)
            }
            24 -> {
                val activity = owner as PremiumAudioActivity
                val refresher = payload as BookmarkRefresher
                // Save at the current position. If <3s from an existing mark, treat it as a
                // duplicate and keep the existing one.
                val id = activity.bookId
                val pos = activity.player.currentPosition
                val list = AudioBookmarkStore.load(activity, id)
                // A new mark counts as a duplicate when it lies strictly less than 3000 ms from
                // any saved mark; pos 12000 against a mark at 9500 is a duplicate, against 9000 it
                // is not.
                val dup = list.any { Math.abs(it.positionMs - pos) < 3_000L }
                // On a duplicate nothing is saved, but the list is still refreshed so the screen
                // matches the store.
                if (dup) {
                    activity.showMessage(activity.getString(R.string.audio_bookmark_exists))
                    refresher.run()
                    return
                }
                // The position is clamped so a negative player position is stored as 0; the second
                // value records when the mark was made.
                list.add(AudioBookmarkStore.Bookmark(pos.coerceAtLeast(0L), System.currentTimeMillis()))
                // The list is sorted before trimming, so which marks are dropped depends on the
                // order KindComparator(2) gives.
                Collections.sort(list, KindComparator(2))
                // At most 100 marks are kept; anything beyond that is removed from the front of
                // the sorted list, one at a time, before saving.
                while (list.size > 100) {
                    list.removeAt(0)
                }
                // Save runs before the message and refresh, so the refresher reads the updated
                // list.
                AudioBookmarkStore.save(activity, id, list)
                activity.showMessage(activity.getString(R.string.audio_bookmark_saved))
                refresher.run()
            }
            25 -> {
                val activity = owner as PremiumAudioActivity
                val toggle = payload as SwitchCompat
                // The new value is computed from the current checked state and set here, so the
                // switch, the stored preference and the player all get the same value.
                val newOn = !toggle.isChecked
                toggle.isChecked = newOn
                activity.getPrefs().edit()
                    .putBoolean("audio_skip_silence", newOn)
                    .apply()
                // With no active player only the preference changes; the setting takes effect once
                // a player exists and reads it.
                ExoPlayerManager.player?.setSkipSilenceEnabled(newOn)
            }
            26 -> {
                val activity = owner as PrivacyActivity
                val dialog = payload as AlertDialog
                dialog.dismiss()
                // The dialog is closed before permissions are asked for, so the request is not
                // hidden behind it.
                activity.runWithPermissions(PermissionUtils.PERMISSIONS, DispatchingListener(activity, 8))
            }
            27 -> {
                val activity = owner as PublishWizardActivity
                val sheetView = payload as View
                // Without a current draft the tap does nothing.
                val draft = activity.viewModel.currentDraft() ?: return
                // Titles that are shorter than 2 characters after trimming are rejected; the error
                // is shown on the description field of the sheet and no generation runs.
                if (draft.title.trim().length < 2) {
                    sheetView.findViewById<TextInputLayout>(R.id.pwDescLayout).error =
                        StudioUi.getString(R.string.studio_edit_err_title)
                    return
                }
                AiSheets.generateStoreDescription(activity, draft, EditTextBinder(sheetView, 0))
            }
            28 -> {
                R2EpubPageFragmentKt.a(
                    owner as Function2<Any?, Any?, Any?>,
                    payload as Ref.ObjectRef<Any?>,
                    v
                )
            }
            else -> {
                val ref = owner as Ref.ObjectRef<*>
                val activity = payload as ReaderActivity
                // A null url is ignored; the value is read at tap time, so it reflects the latest
                // value held in ref.
                val url = ref.element as String?
                if (url != null) {
                    activity.openExternalUrl(url)
                }
            }
        }
    }
}
