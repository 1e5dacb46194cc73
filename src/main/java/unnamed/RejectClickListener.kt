package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.R
import com.selnotra.notestore.dashboard.DashboardUi
import com.selnotra.notestore.dashboard.Downloader
import com.selnotra.notestore.dashboard.model.LanguageModel
import com.selnotra.notestore.leadersboard.User
import com.selnotra.notestore.models.request.UserLanguageRequest
import com.selnotra.notestore.networks.RetrofitClientFactory
import com.selnotra.notestore.social.ReaderCardSheet
import com.selnotra.notestore.social.ReaderFollowStore
import com.selnotra.notestore.studio.admin.AdminRejectAction
import com.selnotra.notestore.studio.admin.AdminReviewActivity
import com.selnotra.notestore.studio.data.StudioBook
import com.selnotra.notestore.studio.logic.RejectionTemplates
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.utils.LocaleHelper
import com.selnotra.notestore.utils.NetworkUtils
import com.selnotra.notestore.utils.PinAutoSubmit
import com.selnotra.notestore.utils.SoftHaptics
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * One listener class for five click handlers. kind picks the branch in onClick and decides how the
 * five untyped slots are cast. Kinds 0 to 3 each expect their own types, and any other kind is the
 * follow toggle.
 */
class RejectClickListener private constructor(
    private val kind: Byte = 0,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
) : View.OnClickListener {

    /**
     * The argument order differs from the slot order: the last value fills second, not fifth.
     * Callers must supply types that match the casts in the branch chosen by type.
     */
    constructor(firstValue: Any?, thirdValue: Any?, fourthValue: Any?, fifthValue: Any?, secondValue: Any?, type: Byte) : this(
        kind = type,
        first = firstValue,
        second = secondValue,
        third = thirdValue,
        fourth = fourthValue,
        fifth = fifthValue,
    )

    constructor(inFlight: Ref.BooleanRef, selectedChecks: ArrayList<Pair<LanguageModel, MaterialCheckBox>>, activity: AppCompatActivity, sheet: BottomSheetDialog, saveBtn: MaterialButton) : this(
        kind = 1,
        first = inFlight,
        second = sheet,
        third = selectedChecks,
        fourth = activity,
        fifth = saveBtn,
    )

    constructor(downloader: Downloader, dialog: BottomSheetDialog, file: File, bookId: String, title: String) : this(
        kind = 2,
        first = downloader,
        second = dialog,
        third = file,
        fourth = bookId,
        fifth = title,
    )

    override fun onClick(view: View) {
        when (kind.toInt()) {
            0 -> {
                val chipGroup = first
                val dialog = second
                val edt = third
                val activity = fourth
                val clickedBook = fifth
                chipGroup as ChipGroup; dialog as BottomSheetDialog; edt as EditText; activity as AdminReviewActivity; clickedBook as StudioBook
                // Chip tags must be Int indexes into RejectionTemplates.templates. A chip without
                // an Int tag, or with an index out of range, is silently dropped.
                val selectedTexts = chipGroup.checkedChipIds
                    .mapNotNull { chipGroup.findViewById<Chip>(it)?.tag as? Int }
                    .mapNotNull { RejectionTemplates.templates.getOrNull(it) }
                val extra = edt.text?.toString()
                // Template texts come first in checked order, then the trimmed extra text if it is
                // not empty. They are joined with spaces and capped at 500 characters, so two
                // templates "A" and "B" plus " see p.3 " give "A B see p.3".
                val reason = (selectedTexts.map { it.text } + listOfNotNull(extra?.trim()?.takeIf { it.isNotEmpty() })).joinToString(" ").take(500)

                // With nothing checked and only whitespace typed, a toast is shown and the sheet
                // stays open.
                if (reason.isBlank()) {
                    StudioUi.showToast(activity, StudioUi.getString(R.string.studio_admin_review_toast_reason_required))
                } else {
                    StudioUi.showConfirmDialog(
                        activity,
                        StudioUi.getString(R.string.studio_admin_review_reject_title),
                        StudioUi.getFormattedString(R.string.studio_admin_review_dialog_reject_msg, clickedBook.name, reason),
                        StudioUi.getString(R.string.studio_admin_review_reject_action),
                        true,
                        AdminRejectAction(dialog, activity, clickedBook, reason),
                    )
                }
            }
            1 -> {
                val inFlight = first as Ref.BooleanRef
                val activity = fourth as AppCompatActivity
                val selectedChecks = third as ArrayList<Pair<LanguageModel, MaterialCheckBox>>
                val sheet = second as BottomSheetDialog
                val saveBtn = fifth as MaterialButton
                // Ignores taps while a save is running. The flag lives in a Ref so that onDone can
                // clear it.
                if (!inFlight.element) {
                    val pairs = selectedChecks.filter { (_, check) -> check.isChecked }
                    // Checked languages with a null id are skipped. If every checked id is null,
                    // it counts as nothing selected.
                    val ids = pairs.mapNotNull { (lang, _) -> lang.id }

                    if (ids.isEmpty()) {
                        Toast.makeText(activity, LocaleHelper.getString(R.string.select_at_least_one_language), Toast.LENGTH_SHORT).show()
                    } else if (!NetworkUtils.isNetworkAvailable(BookBoard.appContext)) {
                        Toast.makeText(activity, LocaleHelper.getString(R.string.msg_network_error), Toast.LENGTH_SHORT).show()
                    } else {
                        // The sheet, the button and every checkbox are locked before the request
                        // so the selection cannot change or be dismissed mid-save. onDone undoes
                        // each of these.
                        inFlight.element = true
                        sheet.setCancelable(false)
                        saveBtn.isEnabled = false
                        saveBtn.text = LocaleHelper.getString(R.string.saving_languages)

                        for ((_, check) in selectedChecks) {
                            check.isEnabled = false
                        }

                        // An empty string means success and dismisses the sheet. Any other text is
                        // shown as a toast, and the sheet stays open for another try.
                        val onDone: (String) -> Unit = { error ->
                            inFlight.element = false
                            sheet.setCancelable(true)
                            saveBtn.isEnabled = true
                            saveBtn.text = LocaleHelper.getString(R.string.save)

                            for ((_, check) in selectedChecks) {
                                check.isEnabled = true
                            }

                            if (error.isNotEmpty()) {
                                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
                            } else {
                                sheet.dismiss()
                            }
                        }
                        val userId = DashboardUi.getCurrentUserId()

                        if (userId != null) {
                            val context = activity.applicationContext
                            // The update runs on a worker thread, and both outcomes are posted
                            // back to the main looper because onDone touches views.
                            val mainHandler = Handler(Looper.getMainLooper())

                            val request = UserLanguageRequest()
                            request.setUserId(userId)
                            request.setLanguages(ArrayList(ids))

                            Thread(java.lang.Runnable {
                                try {
                                    RetrofitClientFactory.get().setUserLanguage(request.userId, request.languages).execute().let { if (!it.isSuccessful) throw java.io.IOException("HTTP " + it.code()) }

                                    mainHandler.post { onDone("") }
                                } catch (requestError: Exception) {
                                    requestError.printStackTrace()

                                    mainHandler.post { onDone("Exception: ${requestError.message}") }
                                }
                            }, "bb-lang-cache").start()
                        } else {
                            // With no current user nothing is sent, and the sheet is unlocked and
                            // dismissed as on success.
                            onDone("")
                        }
                    }
                }
            }
            2 -> {
                val downloader = first
                val dialog = second
                val downloadFile = third
                val mBookid = fourth
                val title = fifth
                downloader as Downloader; dialog as BottomSheetDialog; downloadFile as File; mBookid as String; title as String
                downloader.startDownload(dialog, downloadFile, mBookid, title)
            }
            3 -> {
                val pin = first as StringBuilder
                val autoSubmit = second as PinAutoSubmit
                val switchRunnable = third as SwitchRunnable
                val deleteIcon = fourth as TextView?
                val root = fifth as View
                SoftHaptics.pulseViewSoft(view)
                val length = pin.length
                // The PIN holds at most four characters, and further key presses are ignored.
                if (length < 4) {
                    val v = view as TextView
                    val text = v.text
                    if (text != null && text.isNotEmpty()) {
                        // Only the first character of the key's label is appended.
                        pin.append(text[0])

                        switchRunnable.run()

                        deleteIcon?.visibility = View.INVISIBLE

                        // Reaching exactly four characters schedules the auto-submit 80 ms later
                        // on root's message queue.
                        if (pin.length == 4) {
                            root.postDelayed(autoSubmit, 80L)
                        }
                    }
                }
            }
            else -> {
                val activity = first as AppCompatActivity
                val postBtn = second as MaterialButton
                val uid = third as String
                val userName = fourth as String
                val user = fifth as User

                SoftHaptics.pulseViewSoft(view)
                val currentImageUrl = user.imageUrl
                val currentPoints = user.points
                // Keys are trimmed and lowercased with Locale.US so lookups do not depend on the
                // device locale. " Alice" and "alice" share one key.
                val key = uid.trim().lowercase(Locale.US)
                var isFollowing = false
                var newFollowing = isFollowing
                // A blank uid skips the store entirely, and the toast then reports unfollowed.
                if (key.isNotEmpty()) {
                    try {
                        // This works on a copy of the following set, which is written back whole
                        // under following_usernames.
                        val set = HashSet<String>(ReaderFollowStore.getFollowingUsernames(activity) as Set<String>)
                        val editor = activity.applicationContext.getSharedPreferences("pref_reader_follow", Context.MODE_PRIVATE).edit()
                        if (set.contains(key)) {
                            // Unfollowing also drops the cached meta entry for that key.
                            set.remove(key); editor.remove("meta_$key"); newFollowing = false
                        } else {
                            set.add(key)
                            // Following caches name, image (empty when null) and points as JSON
                            // under meta_<key>.
                            val obj = JSONObject().apply {
                                put("name", userName); put("image", currentImageUrl ?: ""); put("points", currentPoints)
                            }
                            editor.putString("meta_$key", obj.toString()); newFollowing = true
                        }
                        editor.putStringSet("following_usernames", set).apply()
                    } catch (e: Exception) {
                        // On any failure apply is never reached, so nothing is written and the
                        // toast reports unfollowed.
                        newFollowing = isFollowing
                    }
                }
                // Runs after the write so the button reflects the stored state.
                ReaderCardSheet.updateFollowButton(activity, postBtn, uid)
                // The toast falls back to the uid when the user name is empty.
                Toast.makeText(activity,
                    LocaleHelper.getFormattedString(
                        if (newFollowing) R.string.following_user_fmt else R.string.unfollowed_user_fmt,
                        userName.ifEmpty { uid }
                    ), Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
