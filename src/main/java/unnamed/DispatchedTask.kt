@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(okhttp3.internal.OkHttpInternalApi::class, androidx.compose.runtime.tooling.ComposeToolingApi::class)

package unnamed

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.internal.throwIllegalStateException
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.foundation.style.ResolvedStyle
import androidx.compose.foundation.style.StyleOuterNode
import androidx.compose.runtime.Anchor
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.changelist.OperationErrorContext
import androidx.compose.runtime.internal.AwaiterQueue
import androidx.compose.runtime.tooling.ComposeStackTrace
import androidx.compose.runtime.tooling.buildTrace
import androidx.compose.runtime.tooling.ComposeStackTraceFrame
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.fragment.app.Fragment
import androidx.work.Data
import androidx.work.Logger
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.utils.WorkProgressUpdater
import com.selnotra.notestore.notepad.EditUndo
import com.selnotra.notestore.reader.ReaderActivity
import com.selnotra.notestore.reader.ReaderBookTranslator
import com.selnotra.notestore.seller.EditProfileSellerActivity
import com.selnotra.notestore.seller.PaytoAuthor
import com.selnotra.notestore.studio.admin.AdminAuthorsFragment
import com.selnotra.notestore.studio.admin.AdminOverviewFragment
import com.selnotra.notestore.studio.admin.AdminPayoutsFragment
import com.selnotra.notestore.studio.author.FieldPickerListener
import com.selnotra.notestore.studio.author.LinkedPickerListener
import com.selnotra.notestore.studio.author.StudioEarningsFragment
import com.selnotra.notestore.studio.author.StudioEditBookActivity
import com.selnotra.notestore.studio.core.AdminAccess
import com.selnotra.notestore.studio.data.BookState
import com.selnotra.notestore.studio.data.PublishDraft
import com.selnotra.notestore.studio.data.RecentSubmission
import com.selnotra.notestore.studio.data.StudioBook
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.data.VerificationRequest
import com.selnotra.notestore.studio.data.WithdrawRequest
import com.selnotra.notestore.studio.preview.BookPreviewActivity
import com.selnotra.notestore.studio.ui.ShelfChoice
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.studio.write.CreateChooser
import com.selnotra.notestore.studio.write.Submission
import com.selnotra.notestore.studio.write.TextStats
import com.selnotra.notestore.studio.write.WriteProject
import com.selnotra.notestore.studio.write.WriteStore
import com.selnotra.notestore.studio.write.WriteUi
import com.selnotra.notestore.studio.write.WriterHomeActivity
import com.selnotra.notestore.studio.write.WritingLog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import java.text.DateFormat
import java.util.Date
import java.util.Objects
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.datetime.internal.format.parser.AssignableField
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import java.security.cert.X509Certificate
import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.navigator.image.ImageNavigatorFragment
import org.readium.r2.navigator.pager.R2EpubPageFragment
import org.readium.r2.shared.publication.Layout
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication

/** One callable that runs one of several small actions, chosen by [kind]. */
class DispatchedTask : () -> Any? {
    /**
     * Selects the branch run by invoke; any value not matched from 0 to 21 falls through to the
     * writer home screen builder.
     */
    @JvmField val kind: Byte
    /**
     * Cast in each branch to the type that branch expects; a kind paired with the wrong receiver
     * fails with a ClassCastException when invoked, not at construction.
     */
    @JvmField val receiver: Any?
    @JvmField val first: Any?
    @JvmField val second: Any?

    constructor(
        style: ResolvedStyle,
        node: StyleOuterNode,
        density: Density,
        resolvedStyle: ResolvedStyle,
        ref: Ref.IntRef,
        flag: Boolean
    ) {
        // This constructor always builds kind 20; resolvedStyle, ref and flag are accepted but not
        // stored.
        kind = 20
        receiver = style
        first = node
        second = density
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Used only by kind 19, as the blank text for an original price that is zero or negative.
        val empty = ""
        when (kind.toInt()) {
            0 -> {
                val fragment = receiver as AdminAuthorsFragment
                val request = first as VerificationRequest
                val context = second as Context
                fragment.viewModel.verify(request.authorId, true, "", ContextCallback(context, 1.toByte()))
                return Unit
            }
            1 -> {
                val fragment = receiver as AdminOverviewFragment
                val context = second as Context
                val submission = first as RecentSubmission
                val intent = Intent(context, BookPreviewActivity::class.java)
                    .putExtra("preview_book_id", submission.bookId)
                fragment.startActivity(intent)
                return Unit
            }
            2 -> {
                val fragment = receiver as AdminPayoutsFragment
                val context = second as Context
                val request = first as WithdrawRequest
                fragment.needsRefresh = true
                fragment.launcher.launch(
                    Intent(context, PaytoAuthor::class.java).putExtra("withdraw_id", request.id),
                    null
                )
                return Unit
            }
            3 -> {
                val dialog = receiver as BottomSheetDialog
                val callback = first as (Any?) -> Any?
                val ref = second as Ref.ObjectRef<Any?>
                dialog.dismiss()
                callback.invoke(ref.element)
                return Unit
            }
            4 -> {
                val awaiter = receiver as AwaiterQueue.Awaiter
                val queue = first as AwaiterQueue<*>
                val ref = second as Ref.IntRef
                awaiter.cancel()
                // The counter packs a generation in bits 27 to 30 above the waiter count, so the
                // compare-and-set below leaves the count unchanged once the generation has moved
                // on. For example, with generation 2 the packed value is 2 shl 27 plus the count,
                // and only that value is decremented.
                val counter = privateField<java.util.concurrent.atomic.AtomicInteger>(queue, "pendingAwaitersCountUnlocked")
                val generation = ref.element
                var current: Int
                // Decrement the waiter count only while the generation stored in the high bits still matches.
                do {
                    // Re-read on every retry because another thread may change the counter between
                    // the read and the compare-and-set.
                    current = counter.get()
                } while (!counter.compareAndSet(
                        current,
                        if (((current ushr 27) and 0xf) == generation) current - 1 else current
                    )
                )
                return Unit
            }
            5 -> {
                val node = receiver as BringIntoViewResponderNode
                val rect = localRect(node, first as NodeCoordinator, second as () -> Rect?)
                val moved: Rect?
                if (rect != null) {
                    val contentNode = node.requireLayoutCoordinates()
                    // A packed size of -1 means the content node has not been placed yet, so there
                    // is no valid origin to offset the rectangle against.
                    if (contentNode.size == IntSize(-1, -1)) {
                        throwIllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // Flipping the sign bits of both packed coordinates negates the offset.
                    moved = node.responder.calculateRectForParent(rect)
                } else {
                    moved = null
                }
                return moved
            }
            // Kind 6 forwards to CertificatePinner.a with the hostname and certificate list stored
            // here.
            6 -> return ((receiver as CertificatePinner).certificateChainCleaner?.clean(first as List<java.security.cert.Certificate>, second as String) ?: first as List<*>).map { it as X509Certificate }
            7 -> return (receiver as CertificatePinner).certificateChainCleaner!!.clean((first as Handshake).peerCertificates, (second as Address).url.host)
            8 -> {
                val node = receiver as ContentInViewNode
                val state = first as UpdatableAnimationState
                val spec = second as BringIntoViewSpec
                val requests = privateField<Any>(node, "bringIntoViewRequests")
                // Resumes queued bring-into-view requests from the newest end while each one is
                // already visible, and stops at the first that is not.
                while (true) {
                    val vector = privateField<androidx.compose.runtime.collection.MutableVector<ContentInViewNode.Request>>(requests, "requests")
                    var size = vector.size
                    if (size == 0) {
                        break
                    }
                    // Cannot be reached because the check above already breaks out on an empty
                    // vector.
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                        return null
                    }
                    size--
                    val rect = (vector.content[size] as ContentInViewNode.Request).currentBounds.invoke() as Rect?
                    val visible: Boolean
                    if (rect == null) {
                        // A request whose rectangle is gone counts as visible, so its waiter is
                        // resumed rather than blocking the queue.
                        visible = true
                    } else {
                        visible = isMaxVisible(node, rect)
                    }
                    if (!visible) {
                        break
                    }
                    val remaining = privateField<androidx.compose.runtime.collection.MutableVector<ContentInViewNode.Request>>(requests, "requests")
                    (remaining.removeAt(remaining.size - 1) as ContentInViewNode.Request).continuation.resumeWith(Result.success(Unit))
                }
                // Clears the pending-focus flag only once the focused rectangle is fully in view.
                if (privateField<Boolean>(node, "trackingFocusedChild")) {
                    val rect = privateField<() -> Rect?>(node, "getFocusedRect").invoke()
                    if (rect != null && isMaxVisible(node, rect)) {
                        setPrivateField(node, "trackingFocusedChild", false)
                    }
                }
                // The animation target is recomputed from the remaining requests after the resumed
                // ones have been removed.
                state.value = calculateScrollDelta(node, spec)
                return Unit
            }
            9 -> return EpubNavigatorFragment.o(receiver as EpubNavigatorFragment, first as Publication, second as Layout)
            10 -> {
                val view = receiver as TextView
                val ref = first as Ref.ObjectRef<String>
                val actions = second as ArrayList<() -> Any?>
                // Any source other than upload, photo or generate gets the fallback label.
                val textRes = when (ref.element) {
                    "upload" -> 2131952719
                    "photo" -> 2131952717
                    "generate" -> 2131952710
                    else -> 2131952715
                }
                view.setText(StudioUi.text(textRes))
                // Listeners run after the label changes, in the order they were added to the list.
                for (action in actions) {
                    action.invoke()
                }
                return Unit
            }
            11 -> return ImageNavigatorFragment.Companion
                .a(receiver as Publication, first as Locator, second as ImageNavigatorFragment.Listener)
            12 -> {
                val anchor = receiver as Anchor?
                val writer = first as SlotWriter
                val context = second as OperationErrorContext
                if (anchor != null) {
                    // Moves the writer to the anchor's slot, relative to its current position, so
                    // the trace below starts from the failing group.
                    writer.advanceBy(writer.anchorIndex(anchor) - writer.currentGroup)
                }
                val frames: List<ComposeStackTraceFrame> = writer.buildTrace(null, writer.currentGroup, null)
                val lastFrame = frames.lastOrNull()
                val line: Int?
                if (lastFrame != null) {
                    line = lastFrame.groupOffset
                } else {
                    line = null
                }
                // Context frames are looked up by the line of the innermost composition frame, or
                // by null when there are no frames.
                var contextFrames: List<ComposeStackTraceFrame> = context.buildStackTrace(line)
                // The first context frame is replaced by one carrying the line from the
                // composition frame; the remaining frames keep their own positions.
                if (line != null && !contextFrames.isEmpty()) {
                    val head = contextFrames.first()
                    val tail = contextFrames.drop(1)
                    contextFrames = listOf(ComposeStackTraceFrame(head.groupKey, head.sourceInfo, line)) + tail
                }
                // Composition frames come first, then context frames.
                return ComposeStackTrace(frames + contextFrames)
            }
            13 -> {
                val value = first as String
                val field = second as AssignableField<*, *>
                // The receiver is the value already assigned and first is the new one, so the
                // message names both in that order.
                return "Attempting to assign conflicting values '" + receiver + "' and '" + value + "' to field '" +
                    field.name + "'"
            }
            14 -> return R2EpubPageFragment.o(receiver as R2EpubPageFragment, first as String, second as (Any?) -> Any?)
            15 -> {
                val activity = receiver as ReaderActivity
                val language = first as String
                val target = second as String?
                val translator = activity.bookTranslator
                // Without a translator nothing is applied or reported.
                if (translator != null) {
                    if (!translator.isModelReady(language)) {
                        // A language whose model is not ready is reported as a failed download for
                        // this target instead of being applied.
                        activity.onModelDownload(language, ReaderBookTranslator.DownloadOutcome.FAILED, target)
                    } else {
                        activity.applyTranslation(language, target)
                        activity.refreshTranslation()
                    }
                }
                return Unit
            }
            16 -> {
                val activity = receiver as ReaderActivity
                val language = first as String
                val targets = second as LinkedHashSet<String>
                // Unlike kind 15 this handles the null target first and then every target in the
                // set.
                val translator = activity.bookTranslator
                if (translator != null) {
                    if (!translator.isModelReady(language)) {
                        activity.onModelDownload(language, ReaderBookTranslator.DownloadOutcome.FAILED, null)
                    } else {
                        activity.applyTranslation(language, null)
                        activity.refreshTranslation()
                    }
                }
                // The targets are applied even when there is no translator or its model is not
                // ready, in set insertion order.
                for (target in targets) {
                    activity.applyTranslation(language, target)
                }
                return Unit
            }
            17 -> {
                val undoButton = receiver as TextView
                val undo = first as EditUndo
                val redoButton = second as TextView
                // Each button is dimmed to 0.38 alpha while its stack is empty and shown at full
                // opacity otherwise.
                undoButton.alpha = if (!undo.undoStack.isEmpty()) 1.0f else 0.38f
                redoButton.alpha = if (!undo.redoStack.isEmpty()) 1.0f else 0.38f
                return Unit
            }
            18 -> {
                val dialog = receiver as BottomSheetDialog
                val fragment = first as StudioEarningsFragment
                val context = second as Context
                // The sheet is closed before the profile editor opens so it is not left behind on
                // return.
                dialog.dismiss()
                fragment.openActivity(Intent(context, EditProfileSellerActivity::class.java))
                return Unit
            }
            19 -> {
                val activity = receiver as StudioEditBookActivity
                val book = first as StudioBook
                val state = second as UiState<*>
                // Only a loaded Data state is valid here; any other UiState throws
                // ClassCastException.
                val draft = (state as UiState.Data<*>).value as PublishDraft
                // Published books get a notice card above the form.
                if (book.state == BookState.PUBLISHED) {
                    val notice = StudioUi.card(activity.container(), false)
                    notice.addView(
                        StudioUi.actionRow(
                            notice, 2131231587, StudioUi.text(2131954508), StudioUi.text(2131954507),
                            2131100911, 2131100912, null
                        )
                    )
                }
                val form = LayoutInflater.from(activity).inflate(2131559028, activity.container(), false)
                activity.container().addView(form)
                activity.formView = form
                val title = draft.title
                val shelf = draft.shelf
                StudioEditBookActivity.bindField(form, activity, 2131362621, 2131364697, title, DraftFieldUpdate(25.toByte()))
                StudioEditBookActivity.bindField(form, activity, 2131362619, 2131364695, draft.subtitle, DraftFieldUpdate(18.toByte()))
                StudioEditBookActivity.bindField(form, activity, 2131362599, 2131364668, draft.authorName, DraftFieldUpdate(19.toByte()))
                StudioEditBookActivity.bindField(form, activity, 2131362604, 2131364675, draft.summary, DraftFieldUpdate(20.toByte()))
                form.findViewById<View>(2131362147).setOnClickListener(ClickAction(activity, form, 14.toByte()))
                form.findViewById<View>(2131364696).visibility = 8
                // A page count of zero or less shows an empty field instead of 0.
                val pageCount = draft.pageCount
                StudioEditBookActivity.bindField(
                    form, activity, 2131362614, 2131364687, if (pageCount > 0) pageCount.toString() else "",
                    DraftFieldUpdate(21.toByte())
                )
                val price = draft.price
                StudioEditBookActivity.bindField(
                    form, activity, 2131362617, 2131364690,
                    if (price > 0.0) (if (price == Math.floor(price)) price.toLong().toString() else price.toString()) else "",
                    DraftFieldUpdate(22.toByte())
                )
                val originalPrice = draft.originalPrice
                StudioEditBookActivity.bindField(
                    form, activity, 2131362609, 2131364677,
                    if (originalPrice > 0.0) (if (originalPrice == Math.floor(originalPrice)) originalPrice.toLong().toString() else originalPrice.toString()) else empty,
                    DraftFieldUpdate(23.toByte())
                )
                StudioEditBookActivity.bindField(form, activity, 2131362612, 2131364681, draft.isbn, DraftFieldUpdate(24.toByte()))
                val languageInput = form.findViewById<EditText>(2131362613)
                val categoryInput = form.findViewById<EditText>(2131362600)
                val subcategoryInput = form.findViewById<EditText>(2131362618)
                languageInput.setText(draft.language)
                categoryInput.setText(draft.category)
                subcategoryInput.setText(draft.subcategory)
                val languagePicker = FieldPickerListener(activity, languageInput, form, 0.toByte())
                // The category picker is given the subcategory field too, so it can update it
                // along with the category.
                val categoryPicker = LinkedPickerListener(activity, subcategoryInput, categoryInput, form)
                val subcategoryPicker = FieldPickerListener(activity, subcategoryInput, form, 1.toByte())
                languageInput.setOnClickListener(languagePicker)
                form.findViewById<TextInputLayout>(2131364682).setEndIconOnClickListener(languagePicker)
                categoryInput.setOnClickListener(categoryPicker)
                form.findViewById<TextInputLayout>(2131364670).setEndIconOnClickListener(categoryPicker)
                subcategoryInput.setOnClickListener(subcategoryPicker)
                form.findViewById<TextInputLayout>(2131364693).setEndIconOnClickListener(subcategoryPicker)
                val shelfLayout = form.findViewById<LinearLayout>(2131365258)
                val shelfLabel = form.findViewById<View>(2131365260)
                val shelfHint = form.findViewById<View>(2131365259)
                val notesNotice = form.findViewById<View>(2131365256)
                // Notes hide the shelf chooser and show the notes notice instead.
                if (draft.isNotes()) {
                    shelfLayout.visibility = 8
                    shelfLabel.visibility = 8
                    shelfHint.visibility = 8
                    notesNotice.visibility = 0
                    // Notes always go to the notes shelf.
                    if (shelf != "notes") {
                        // Rewrites the draft only when the shelf differs, so an already correct
                        // draft is not updated again each time the form binds.
                        activity.viewModel().updateDraft(draft.copy(shelf = "notes"))
                    }
                } else {
                    shelfLayout.visibility = 0
                    shelfLabel.visibility = 0
                    shelfHint.visibility = 0
                    notesNotice.visibility = 8
                    ShelfChoice.bind(shelfLayout, shelf, ImeSessionState(activity, form, shelfLayout, 23.toByte()) as (String) -> Unit)
                }
                val defaultChip = 2131361957
                // Chip ids mapped to the minimum reader age they stand for.
                val ageChips = mapOf(
                    2131361957 to 3,
                    2131361954 to 13,
                    2131361955 to 16,
                    2131361956 to 18
                )
                val ageGroup = form.findViewById<ChipGroup>(2131361958)
                // An age that is not 3, 13, 16 or 18 falls back to the 3+ chip.
                val selected = ageChips.entries.firstOrNull { it.value == draft.minAge }
                ageGroup.check(if (selected != null) selected.key else defaultChip)
                ageGroup.setOnCheckedStateChangeListener(ChipSelectionAction(activity, ageChips, 26.toByte()))
                val rightsGroup = form.findViewById<RadioGroup>(2131364136)
                // Only this exact rights string selects the public domain option; any other value
                // selects the other button.
                rightsGroup.check(if (draft.rights == "this is a public domain work") 2131364138 else 2131364137)
                rightsGroup.setOnCheckedChangeListener(PublishRadioListener(activity, form, 1.toByte()))
                activity.bindExtras(form)
                // The featured and recommended switches are added only for admins.
                if (AdminAccess.isAdmin()) {
                    StudioUi.addSectionHeader(activity.container(), StudioUi.text(2131954514))
                    val adminCard = StudioUi.card(activity.container(), false)
                    StudioEditBookActivity.addSwitch(
                        activity, adminCard, 2131954516, activity.viewModel().featured,
                        ToggleAction(activity, 1.toByte())
                    )
                    adminCard.addView(StudioUi.divider(adminCard))
                    StudioEditBookActivity.addSwitch(
                        activity, adminCard, 2131954510, activity.viewModel().recommended,
                        ToggleAction(activity, 2.toByte())
                    )
                }
                return Unit
            }
            20 -> {
                val style = receiver as ResolvedStyle
                val node = first as StyleOuterNode
                val density = second as Density
                // The style keeps the node and density before the exception is thrown.
                style.c = node
                style.b = density.density
                throw NullPointerException()
            }
            21 -> {
                val updater = receiver as WorkProgressUpdater
                val uuid = first as UUID
                val data = second as Data
                val id = uuid.toString()
                val logger = Logger.get()
                uuid.toString()
                // The id and data strings are built without being used.
                Objects.toString(data)
                val database = privateField<androidx.work.impl.WorkDatabase>(updater, "mWorkDatabase")
                // Opens a transaction that is ended by database.f on both the normal and the
                // failure path.
                database.beginTransaction()
                try {
                    // A missing spec means the work has already finished, which is reported as a
                    // misuse of setProgressAsync.
                    val spec = database.workSpecDao().getWorkSpec(id)
                        ?: throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                    // Progress is stored only while the work is RUNNING; in any other state it is
                    // dropped.
                    if (spec.state == WorkInfo.State.RUNNING) {
                        val progress = WorkProgress(id, data)
                        database.workProgressDao().insert(progress)
                    } else {
                        Logger.get()
                    }
                    // Marks the transaction successful before it is ended, so the progress row is
                    // committed.
                    database.setTransactionSuccessful()
                } catch (e: Throwable) {
                    try {
                        Logger.get()
                        // The failure is rethrown only after the finally block ends the
                        // transaction.
                        throw e
                    } finally {
                        database.endTransaction()
                    }
                }
                database.endTransaction()
                return null
            }
            else -> {
                val activity = receiver as WriterHomeActivity
                val projects = first as List<WriteProject>
                val log = second as WritingLog
                val header = StudioUi.card(activity.container(), true)
                var day = WriteStore.today()
                val todayWords = log.wordsOn(day)
                val goal = log.dailyGoal
                // A streak still counts if today's goal is not reached yet, so start from yesterday then.
                if (log.wordsOn(day) < goal.coerceAtLeast(1)) {
                    day -= 1L
                }
                var streak = 0
                // Counts back through consecutive days that met the goal; the first day that
                // missed it ends the streak.
                while (log.wordsOn(day) >= goal.coerceAtLeast(1)) {
                    streak++
                    day -= 1L
                }
                val streakRow = LinearLayout(activity)
                streakRow.orientation = 0
                streakRow.gravity = 16
                val icon = ImageView(activity)
                icon.setImageResource(2131231734)
                // The icon uses the accent tint only while a streak is running.
                icon.imageTintList = ColorStateList.valueOf(icon.context.getColor(if (streak > 0) 2131100905 else 2131100929))
                icon.background = icon.context.getDrawable(2131231211)
                val iconPadding = StudioUi.dp(10, icon.context)
                icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
                icon.contentDescription = null
                streakRow.addView(icon, LinearLayout.LayoutParams(StudioUi.dp(48, activity), StudioUi.dp(48, activity)))
                val streakTexts = LinearLayout(activity)
                streakTexts.orientation = 1
                StudioUi.addTextView(
                    streakTexts,
                    if (streak > 0) StudioUi.format(2131957352, streak) else StudioUi.text(2131957353),
                    false, 18.0f, true
                )
                StudioUi.addTextView(
                    streakTexts,
                    StudioUi.format(2131957370, WriteUi.formatNumber(todayWords), WriteUi.formatNumber(goal)),
                    sizeSp = 13.0f
                )
                val textsParams = LinearLayout.LayoutParams(0, -2, 1.0f)
                textsParams.marginStart = StudioUi.dp(14, activity)
                streakRow.addView(streakTexts, textsParams)
                header.addView(streakRow)
                val indicator = LinearProgressIndicator(activity)
                indicator.max = 100
                indicator.setIndicatorColor(indicator.context.getColor(2131100905))
                indicator.trackColor = indicator.context.getColor(2131100922)
                indicator.trackCornerRadius = StudioUi.dp(4, indicator.context)
                indicator.trackThickness = StudioUi.dp(6, indicator.context)
                // progressPercent gets the raw goal here, while the streak loop uses a goal of at
                // least 1.
                indicator.setProgressCompat(TextStats.progressPercent(todayWords, goal), false)
                val indicatorParams = LinearLayout.LayoutParams(-1, -2)
                indicatorParams.topMargin = StudioUi.dp(14, activity)
                header.addView(indicator, indicatorParams)
                var totalWords = 0
                for (project in projects) {
                    totalWords += project.wordCount()
                }
                // The plural form is chosen by the number of projects.
                val projectsLabel = activity.resources.getQuantityString(2131820553, projects.size, projects.size)
                StudioUi.addTextView(
                    header,
                    StudioUi.format(2131957372, projectsLabel, WriteUi.formatNumber(totalWords)),
                    sizeSp = 12.0f
                ).setPadding(0, StudioUi.dp(8, activity), 0, 0)
                val newProjectButton = MaterialButton(activity, null, com.google.android.material.R.attr.materialButtonStyle)
                newProjectButton.text = StudioUi.text(2131957305)
                newProjectButton.isAllCaps = false
                newProjectButton.setTextColor(newProjectButton.context.getColor(2131100930))
                newProjectButton.backgroundTintList = ColorStateList.valueOf(newProjectButton.context.getColor(2131100905))
                newProjectButton.cornerRadius = StudioUi.dp(14, newProjectButton.context)
                newProjectButton.setIconResource(2131231732)
                newProjectButton.iconTint = ColorStateList.valueOf(newProjectButton.context.getColor(2131100930))
                newProjectButton.iconGravity = 2
                newProjectButton.insetTop = 0
                newProjectButton.insetBottom = 0
                newProjectButton.setOnClickListener(ActivityClickAction(activity, 25.toByte()))
                val buttonParams = LinearLayout.LayoutParams(-1, StudioUi.dp(48, activity))
                buttonParams.topMargin = StudioUi.dp(16, activity)
                header.addView(newProjectButton, buttonParams)
                StudioUi.addSectionHeader(activity.container(), StudioUi.text(2131957392))
                if (projects.isEmpty()) {
                    val emptyCard = StudioUi.card(activity.container(), true)
                    StudioUi.addTextView(emptyCard, StudioUi.text(2131957240), false, 16.0f, true)
                    StudioUi.addTextView(emptyCard, StudioUi.text(2131957239))
                        .setPadding(0, StudioUi.dp(4, activity), 0, 0)
                } else {
                    val rows = StudioUi.card(activity.container(), false)
                    projects.forEachIndexed { index, project ->
                        if (index > 0) {
                            rows.addView(StudioUi.divider(rows))
                        }
                        val row = LayoutInflater.from(rows.context).inflate(2131558999, rows, false)
                        val cover = row.findViewById<ImageView>(2131362085)
                        val coverPath = project.coverPath
                        val chapters = project.chapters
                        WriteUi.loadCover(cover, coverPath, StudioUi.dp(52, activity), StudioUi.dp(76, activity))
                        val titleView = row.findViewById<TextView>(2131362090)
                        var title = project.displayTitle()
                        // A blank title shows a placeholder instead of an empty row.
                        if (title.isBlank()) {
                            title = StudioUi.text(2131954874)
                        }
                        titleView.text = title
                        // Chapter count, word count and last edit date are joined with a middle
                        // dot.
                        row.findViewById<TextView>(2131362087).text = listOfNotNull(
                            activity.resources.getQuantityString(2131820554, chapters.size, chapters.size),
                            StudioUi.format(2131957390, WriteUi.formatNumber(project.wordCount())),
                            DateFormat.getDateInstance(2).format(Date(project.updatedAt))
                        ).joinToString(" \u00b7 ")
                        val statusView = row.findViewById<TextView>(2131362083)
                        // Only the first submission decides the chip; a project with none shows
                        // the draft chip.
                        val submission = project.submissions.firstOrNull() as Submission?
                        if (submission != null) {
                            StudioUi.applyChip(
                                statusView,
                                StudioUi.Chip(StudioUi.format(2131957358, submission.id), 2131100911, 2131100912)
                            )
                        } else {
                            StudioUi.applyChip(statusView, StudioUi.stateChip(BookState.DRAFT))
                        }
                        val progressView = row.findViewById<TextView>(2131362089)
                        progressView.text = StudioUi.format(
                            2131957325,
                            TextStats.progressPercent(project.wordCount(), project.wordGoal)
                        )
                        row.setOnClickListener(ClickAction(activity, project, 20.toByte()))
                        row.setOnLongClickListener(LongClickAction(activity, project, 3.toByte()))
                        rows.addView(row)
                    }
                }
                StudioUi.addSectionHeader(activity.container(), StudioUi.text(2131957304))
                val tools = StudioUi.card(activity.container(), false)
                tools.addView(
                    StudioUi.actionRow(
                        tools, 2131231560, StudioUi.text(2131957281), StudioUi.text(2131957282),
                        2131100915, 2131100916, RowClickAction(activity, 1.toByte())
                    )
                )
                tools.addView(StudioUi.divider(tools))
                // A null setting counts as disabled.
                val importEnabled = activity.importEnabled == true
                tools.addView(CreateChooser.build(activity, ChooserAction(activity, 29.toByte()), importEnabled))
                return Unit
            }
        }
    }

    /**
     * Fragment-based kinds get the context as second and the item as first, the reverse of the
     * argument order.
     */
    constructor(fragment: Fragment, context: Context, value: Any?, kind: Byte) {
        this.kind = kind
        receiver = fragment
        second = context
        first = value
    }

    constructor(receiver: Any?, first: Any?, second: Any?, kind: Byte) {
        this.kind = kind
        this.receiver = receiver
        this.first = first
        this.second = second
    }
}



/** ContentInViewNode's private check that [rect] lies fully inside the viewport. */
private fun isMaxVisible(node: Any, rect: Rect): Boolean =
    node.javaClass.getDeclaredMethod(
        "isMaxVisible--EQwtKw\$default", node.javaClass, Rect::class.java,
        java.lang.Long.TYPE, java.lang.Long.TYPE, Integer.TYPE, Any::class.java,
    ).also { it.isAccessible = true }.invoke(null, node, rect, 0L, 0L, 3, null) as Boolean

/** ContentInViewNode's private scroll delta that brings the pending requests into its viewport. */
private fun calculateScrollDelta(node: ContentInViewNode, spec: BringIntoViewSpec): Float =
    node.javaClass.getDeclaredMethod("calculateScrollDelta-I_oMVgE", BringIntoViewSpec::class.java, java.lang.Long.TYPE)
        .also { it.isAccessible = true }.invoke(node, spec, node.viewportSize.packedValue) as Float

/** BringIntoViewResponderNode's private local rectangle of a child, or null while it is not placed. */
private fun localRect(node: BringIntoViewResponderNode, child: NodeCoordinator, bounds: () -> Rect?): Rect? =
    BringIntoViewResponderNode::class.java.getDeclaredMethod(
        "bringIntoView\$localRect", BringIntoViewResponderNode::class.java,
        androidx.compose.ui.layout.LayoutCoordinates::class.java, Function0::class.java,
    ).also { it.isAccessible = true }.invoke(null, node, child, bounds) as Rect?
