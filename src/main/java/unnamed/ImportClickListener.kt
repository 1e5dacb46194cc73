package unnamed

import android.app.Application
import android.app.Dialog
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.selnotra.notestore.onboarding.CountryPickerSheet
import com.selnotra.notestore.studio.gutenberg.GutenbergImportActivity
import com.selnotra.notestore.studio.gutenberg.GutenbergImportViewModel
import com.selnotra.notestore.studio.gutenberg.GutenbergImportWorker
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.utils.LocaleHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Click handler for two screens; kind 0 drives the import settings sheet and kind 1 the country
 * confirmation dialog, and each kind only touches the fields its own constructor set.
 */
class ImportClickListener : View.OnClickListener {
    private val kind: Int
    private val prefs: SharedPreferences

    // Gutenberg import settings sheet
    private lateinit var categoryId: Ref.IntRef
    private lateinit var importActivity: GutenbergImportActivity
    private lateinit var languageId: Ref.IntRef
    private lateinit var coverMode: Ref.ObjectRef<String>
    private lateinit var categoryName: Ref.ObjectRef<String>
    private lateinit var subcategoryId: Ref.IntRef
    private lateinit var subcategoryName: Ref.ObjectRef<String?>
    private lateinit var languageName: Ref.ObjectRef<String?>
    private lateinit var categoryType: Ref.ObjectRef<String>
    private lateinit var descMode: Ref.ObjectRef<String>
    private lateinit var sheet: BottomSheetDialog

    // Country confirmation dialog
    private lateinit var selectedCountry: Ref.ObjectRef<String?>
    private var continueButton: TextView? = null
    private var scrollView: NestedScrollView? = null
    private lateinit var hostActivity: AppCompatActivity
    private lateinit var localeCode: Ref.ObjectRef<String>
    private lateinit var dialog: Dialog
    private lateinit var defaultCountry: String
    private lateinit var countryView: TextView
    private lateinit var flagView: TextView
    private lateinit var hintView: TextView
    private lateinit var detectedLabel: String

    constructor(
        categoryId: Ref.IntRef,
        activity: GutenbergImportActivity,
        languageId: Ref.IntRef,
        coverMode: Ref.ObjectRef<String>,
        prefs: SharedPreferences,
        categoryName: Ref.ObjectRef<String>,
        subcategoryId: Ref.IntRef,
        subcategoryName: Ref.ObjectRef<String?>,
        languageName: Ref.ObjectRef<String?>,
        categoryType: Ref.ObjectRef<String>,
        descMode: Ref.ObjectRef<String>,
        sheet: BottomSheetDialog
    ) {
        kind = 0
        this.categoryId = categoryId
        this.importActivity = activity
        this.languageId = languageId
        this.coverMode = coverMode
        this.prefs = prefs
        this.categoryName = categoryName
        this.subcategoryId = subcategoryId
        this.subcategoryName = subcategoryName
        this.languageName = languageName
        this.categoryType = categoryType
        this.descMode = descMode
        this.sheet = sheet
    }

    constructor(
        selectedCountry: Ref.ObjectRef<String?>,
        continueButton: TextView?,
        scrollView: NestedScrollView?,
        prefs: SharedPreferences,
        activity: AppCompatActivity,
        localeCode: Ref.ObjectRef<String>,
        dialog: Dialog,
        defaultCountry: String,
        countryView: TextView,
        flagView: TextView,
        hintView: TextView,
        detectedLabel: String
    ) {
        kind = 1
        this.selectedCountry = selectedCountry
        this.continueButton = continueButton
        this.scrollView = scrollView
        this.prefs = prefs
        this.hostActivity = activity
        this.localeCode = localeCode
        this.dialog = dialog
        this.defaultCountry = defaultCountry
        this.countryView = countryView
        this.flagView = flagView
        this.hintView = hintView
        this.detectedLabel = detectedLabel
    }

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Category and language must both be chosen (positive ids) before anything is
                // saved or queued.
                if (categoryId.element <= 0) {
                    StudioUi.showToast(importActivity, StudioUi.getString(2131952753))
                } else if (languageId.element <= 0) {
                    StudioUi.showToast(importActivity, StudioUi.getString(2131952754))
                } else {
                    // Uploaded covers must exist for every selected book
                    if (coverMode.element == "upload") {
                        val model = importActivity.viewModel
                        val missing = model.books.filter { it.bookId in model.selected && model.uploadedPathFor(it.bookId) == null }
                        if (missing.isNotEmpty()) {
                            StudioUi.showToast(importActivity, StudioUi.getString(2131952720))
                            return
                        }
                    }
                    // The chosen settings are saved before queuing so the sheet can reopen with
                    // the same values.
                    prefs.edit()
                        .putInt("category_id", categoryId.element)
                        .putString("category_name", categoryName.element)
                        .putInt("subcategory_id", subcategoryId.element)
                        .putString("subcategory_name", subcategoryName.element)
                        .putInt("language_id", languageId.element)
                        .putString("language_name", languageName.element)
                        .putString("category_type", categoryType.element)
                        .putString("cover_mode2", coverMode.element)
                        .putString("desc_mode", descMode.element)
                        .apply()
                    val model = importActivity.viewModel
                    val category = categoryId.element
                    val subcategory = subcategoryId.element
                    // "auto" is sent as an empty type so the worker receives no explicit category
                    // type.
                    val type = if (categoryType.element == "auto") "" else categoryType.element
                    val mode = coverMode.element
                    val hint = categoryName.element
                    val desc = descMode.element
                    val language = languageId.element
                    val application = model.getApplication<Application>()
                    val selected = model.selected
                    var queued = 0
                    // Iterates a snapshot because the selection is cleared after the loop; books
                    // no longer in the list or not importable are skipped and not counted.
                    for (gid in selected.toList()) {
                        val book = model.books.firstOrNull { it.bookId == gid } ?: continue
                        val item = model.itemFor(book)
                        if (!item.canToggle) continue
                        // A book flagged similar, either by the duplicate check or by the match
                        // tag, is imported with similar titles allowed.
                        val allowSimilar = item.dupInfo.dup == GutenbergImportViewModel.Dup.SIMILAR ||
                            item.work?.errorCode == "similar"
                        // Only a photo picked for the current variant and hint is sent along
                        val coverPhoto: String? = if (mode == "photo") {
                            val saved = model.photoChoices[gid]
                            // A stored photo is reused only when both its cover variant and its
                            // hint still match the current ones; a stale match sends null, and a
                            // match with no chosen photo sends "none".
                            if (saved != null && saved.first == model.variantFor(gid) && saved.second == hint) {
                                val choice = saved.third
                                if (choice != null) {
                                    val photo = choice.photo
                                    JSONObject()
                                        .put("provider", photo.provider)
                                        .put("id", photo.id)
                                        .put("thumb", photo.thumbUrl)
                                        .put("preview", photo.previewUrl)
                                        .put("full", photo.fullUrl)
                                        .put("w", photo.width)
                                        .put("h", photo.height)
                                        .put("by", photo.photographer)
                                        .put("page", photo.pageUrl)
                                        .put("template", choice.template)
                                        .put("palette", choice.palette)
                                        .put("font", choice.font)
                                        .toString()
                                } else {
                                    "none"
                                }
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                        val coverPath = if (mode == "upload") model.uploadedPathFor(gid) else null
                        // Clearing the previous status and message keeps an earlier result from
                        // showing for the new run.
                        model.workStates = model.workStates - gid
                        val title = book.title
                        val author = book.author
                        val variant = model.variantFor(gid)
                        // Text fields are truncated (title 300, author 200, hint 100, photo 4000,
                        // path 1024 chars) to keep the input data small; WorkManager rejects input
                        // data over its size limit.
                        val data = workDataOf(
                            "gid" to gid,
                            "title" to title,
                            "category_id" to category,
                            "subcategory_id" to subcategory,
                            "language_id" to language,
                            "category_type" to type,
                            "allow_similar" to allowSimilar,
                            "cover_mode" to mode,
                            "cover_variant" to variant,
                            "cover_title" to title.take(300),
                            "cover_author" to author.take(200),
                            "cover_hint" to hint.take(100),
                            "cover_photo" to coverPhoto?.take(4000),
                            "cover_path" to coverPath?.take(1024),
                            "desc_mode" to desc
                        )
                        // No network constraint, so the work starts at once; failures retry with
                        // exponential backoff starting at 20 seconds, and without expedited quota
                        // it runs as normal work.
                        val request = OneTimeWorkRequest.Builder(GutenbergImportWorker::class.java)
                            .setInputData(data)
                            .setConstraints(
                                Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                                    .build()
                            )
                            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 20L, TimeUnit.SECONDS)
                            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                            .addTag("gutenberg_import")
                            .addTag("gutenberg_gid:$gid")
                            .build()
                        // REPLACE keys work by book id, so importing the same book again cancels
                        // any pending or running import for it and starts over instead of running
                        // two.
                        WorkManager.getInstance(application)
                            .enqueueUniqueWork("gutenberg_$gid", ExistingWorkPolicy.REPLACE, request)
                        queued++
                    }
                    selected.clear()
                    model.publish()
                    sheet.dismiss()
                    if (queued > 0) {
                        // The toast reports only books actually queued, so skipped ones are not
                        // counted.
                        StudioUi.showToast(importActivity, StudioUi.getFormattedString(2131952755, queued.toString()))
                    }
                }
            }

            else -> {
                val detected = selectedCountry.element
                // With no country yet, the dialog stays open and a picker is offered instead of
                // saving.
                if (detected == null) {
                    continueButton?.visibility = View.VISIBLE
                    scrollView?.smoothScrollTo(0, 0)
                    // The picker is shown only on a live activity, since showing a sheet on a
                    // finishing or destroyed one fails.
                    if (!hostActivity.isFinishing && !hostActivity.isDestroyed) {
                        CountryPickerSheet.show(hostActivity, selectedCountry.element, defaultCountry) { code ->
                            // The picked country becomes the selection shown in the dialog
                            selectedCountry.element = code
                            countryView.text = code ?: defaultCountry
                            flagView.visibility = View.VISIBLE
                            hintView.text = detectedLabel
                            continueButton?.visibility = View.VISIBLE
                        }
                    }
                } else {
                    try {
                        // commit writes synchronously so the country and first-run flag are on
                        // disk before a locale change can restart the activity.
                        prefs.edit()
                            .putString("selectedCountry", detected)
                            .putBoolean("country_auto_detected", true)
                            .commit()
                        LocaleHelper.persistLocale(
                            hostActivity,
                            localeCode.element,
                            LocaleHelper.languageForCountry(localeCode.element)
                        )
                        PreferenceManager.getDefaultSharedPreferences(hostActivity)
                            .edit().putBoolean("isFirsthome", false).commit()
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                        // Deferred locales are queued and applied later instead of directly on
                        // this activity.
                        val deferred = LocaleHelper.isDeferred(localeCode.element)
                        val code = localeCode.element
                        if (deferred) {
                            LocaleHelper.deferLocale(code)
                            LocaleHelper.applyDeferred()
                        } else {
                            LocaleHelper.applyLocale(hostActivity, code, LocaleHelper.languageForCountry(code))
                        }
                    } catch (e: Exception) {
                        try {
                            if (dialog.isShowing) {
                                dialog.dismiss()
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }
        }
    }
}
