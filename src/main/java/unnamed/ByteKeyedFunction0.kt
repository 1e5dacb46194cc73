@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(okhttp3.internal.OkHttpInternalApi::class)

package unnamed

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.camera2.adapter.SupportedSurfaceCombination
import androidx.camera.camera2.internal.StreamUseCaseUtil
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NextFrameEndCallbackQueue
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import androidx.fragment.app.Fragment
import androidx.window.area.SafeWindowAreaComponentProvider
import androidx.window.layout.WindowInfoTrackerImpl
import androidx.work.ExistingWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkRequest
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.EnqueueRunnable
import com.selnotra.notestore.notepad.NoteEditorActivity
import com.selnotra.notestore.onboarding.Countries
import com.selnotra.notestore.reader.ReaderActivity
import com.selnotra.notestore.reader.ReaderBookTranslator
import com.selnotra.notestore.reader.ReaderMarkSheet
import com.selnotra.notestore.reader.ReaderQuoteSheet
import com.selnotra.notestore.seller.UploadAuthorDocumentActivity
import com.selnotra.notestore.studio.author.EarningsAction
import com.selnotra.notestore.studio.author.StudioBookActivity
import com.selnotra.notestore.studio.author.StudioEarningsFragment
import com.selnotra.notestore.studio.author.StudioFilesActivity
import com.selnotra.notestore.studio.author.StudioVerificationActivity
import com.selnotra.notestore.studio.author.VerificationClickListener
import com.selnotra.notestore.studio.core.AdminAccess
import com.selnotra.notestore.studio.data.AuthorProfile
import com.selnotra.notestore.studio.data.BookState
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.StudioBook
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.data.WithdrawRequest
import com.selnotra.notestore.studio.logic.BookStatus
import com.selnotra.notestore.studio.logic.StudioAnalytics
import com.selnotra.notestore.studio.ui.BookRow
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.studio.write.ChapterMeta
import com.selnotra.notestore.studio.write.WriteProject
import com.selnotra.notestore.studio.write.WriterDetailsActivity
import com.selnotra.notestore.studio.write.WriterProjectActivity
import com.selnotra.notestore.utils.CoinPrice
import com.google.android.material.button.MaterialButton
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.datetime.internal.format.parser.NumberSpanParserOperation
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.json.JsonNamingStrategy
import okhttp3.Dns
import okhttp3.internal.dns.StateMachineDnsCall

// One Function0 shared by many lambdas; kind selects the body, first and second are its captures.
class ByteKeyedFunction0(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Byte
) : Function0<Any?> {

    /**
     * Builds the author verification screen from a loaded Data state. The state must be Data
     * holding an Info; any other state fails the cast. The header icon, title, message and button
     * all follow the same priority: verified first, then pending, then rejected, then unverified.
     */
    private fun buildVerificationPanel(): Any? {
        val activity = first as StudioVerificationActivity
        val state = second as UiState<*>
        val info = (state as UiState.Data<*>).value as StudioVerificationActivity.Info
        val profile = info.profile
        val verified = info.verified
        val indiaSelected = Countries.isIndiaSelected(activity)
        val name = profile.name
        val status = profile.verificationStatus
        val phone = profile.mobile
        // Details count as complete only when name, contact, location and phone are all non-blank.
        // The phone must also not be the text "not available", in any letter case.
        val detailsComplete = !name.isBlank() && !profile.email.isBlank() && !profile.address.isBlank()
                && !phone.isBlank() && !phone.equals("not available", ignoreCase = true)
        // One uploaded side of the document, front or back, is enough to count as uploaded.
        val documentsUploaded = AuthorProfile.hasValue(profile.documentFront)
                || AuthorProfile.hasValue(profile.documentBack)
        val pending = status.equals("pending", ignoreCase = true)
        val rejected = status.equals("rejected", ignoreCase = true)
        val view = LayoutInflater.from(activity).inflate(2131558998, activity.content, false)
        view.findViewById<TextView>(2131362986).text = if (verified) "\u2713" else if (pending) "\u2026" else "!"
        view.findViewById<TextView>(2131363000).text = StudioUi.getString(
            if (verified) 2131954906
            else if (pending) 2131954900
            else if (rejected) 2131954902
            else 2131954691
        )
        val messageView = view.findViewById<TextView>(2131362993)
        val message = if (verified) {
            StudioUi.getString(2131954907)
        } else if (pending) {
            StudioUi.getString(2131954901)
        } else if (rejected) {
            // A rejection reason made only of whitespace trims to empty, so the generic rejected
            // message is shown instead of an empty reason.
            val reason = profile.verificationRejectReason.trim()
            if (reason.length > 0) StudioUi.getFormattedString(2131954903, reason) else StudioUi.getString(2131954904)
        } else {
            StudioUi.getString(2131954899)
        }
        messageView.text = message
        view.findViewById<TextView>(2131362989).text = StudioUi.getFormattedString(2131954629, info.authorId)
        val button = view.findViewById<MaterialButton>(2131362968)
        // Verified authors get no button. Pending authors see it disabled with its listener
        // removed, so they cannot submit twice. Unverified and rejected authors get an active
        // button with different wording.
        if (verified) {
            button.visibility = View.GONE
        } else if (pending) {
            button.visibility = View.VISIBLE
            button.isEnabled = false
            button.setIconResource(2131231710)
            button.text = StudioUi.getString(2131954424)
            button.setOnClickListener(null)
        } else {
            button.visibility = View.VISIBLE
            button.isEnabled = true
            button.setIconResource(2131231710)
            button.text = StudioUi.getString(if (rejected) 2131954419 else 2131954425)
            button.setOnClickListener(VerificationClickListener(activity, detailsComplete, documentsUploaded))
        }
        activity.content.addView(view)
        StudioUi.addNoteLine(activity.content, StudioUi.getString(2131954763))
        val steps = StudioUi.addCard(activity.content, false)
        for ((index, step) in listOf(
            Triple(2131231714, 2131954438, 2131954439),
            Triple(2131231490, 2131954440, 2131954441),
            Triple(2131231721, 2131954436, 2131954437)
        ).withIndex()) {
            val icon = step.first
            val title = step.second
            val subtitle = step.third
            // A spacer goes between steps only, never before the first one. Three steps therefore
            // get two spacers.
            if (index > 0) {
                steps.addView(StudioUi.inflateBlankView(steps))
            }
            steps.addView(
                StudioUi.inflateActionRow(
                    steps, icon, StudioUi.getString(title), StudioUi.getString(subtitle), 2131100913,
                    2131100914, null
                )
            )
        }
        StudioUi.addNoteLine(activity.content, StudioUi.getString(2131954784))
        val requirements = StudioUi.addCard(activity.content, false)
        // The details row wording has three cases: complete, incomplete with India selected, and
        // incomplete otherwise.
        activity.addRow(
            requirements, 1, 2131954824,
            if (detailsComplete) 2131954813 else if (indiaSelected) 2131954825 else 2131954826,
            detailsComplete, { StudioVerificationLambda(activity, 1).invoke() }
        )
        requirements.addView(StudioUi.inflateBlankView(requirements))
        // The documents row opens the document upload screen through kind 20 of this same class.
        activity.addRow(
            requirements, 2, 2131954817, if (documentsUploaded) 2131954829 else 2131954818,
            documentsUploaded, { ByteKeyedFunction0(activity, info, 20).invoke() }
        )
        StudioUi.addTextView(activity.content, StudioUi.getString(2131954898))
            .setPadding(StudioUi.dpToPx(28, activity), StudioUi.dpToPx(14, activity), StudioUi.dpToPx(28, activity), 0)
        return Unit
    }

    /**
     * Applies the UPDATE policy to the unique work named "because_you_read_push" with the given
     * periodic request. It enqueues fresh work when none exists and replaces cancelled work. Live
     * periodic work gets its spec swapped in place under the same id. An error is reported by
     * throwing (the null returns after the reports are not reached), and Unit is returned otherwise.
     */
    private fun updateBecauseYouReadWork(): Any? {
        val workManager = first as WorkManagerImpl
        val request: WorkRequest = second as PeriodicWorkRequest
        val dao = workManager.workDatabase.workSpecDao()
        val idAndStates = dao.getWorkSpecIdAndStatesForName("because_you_read_push")
        // A unique name can hold a chain of several work items. UPDATE only works against a single
        // item, so more than one match is rejected before anything changes.
        if (idAndStates.size > 1) {
            UpdateErrors.rejectUpdate("Can't apply UPDATE policy to the chains of work.")
            return null
        }
        val current = idAndStates.firstOrNull()
        // No existing work under the name, so the request is enqueued as new work with KEEP.
        // Nothing conflicts, so that policy has no effect here.
        if (current == null) {
            EnqueueRunnable.enqueue(
                WorkContinuationImpl(workManager, "because_you_read_push", ExistingWorkPolicy.KEEP, listOf(request), null)
            )
            return Unit
        }
        val currentId = current.id
        val currentSpec = dao.getWorkSpec(currentId)
        if (currentSpec == null) {
            WorkErrors.missingSpec(
                TextUtils2.concatThree("WorkSpec with ", currentId, ", that matches a name \"because_you_read_push\", wasn't found")
            )
            return null
        }
        // The stored work must already be periodic. Swapping a one-time worker for this periodic
        // request would change the worker's type, which the update does not allow.
        if (!currentSpec.isPeriodic) {
            UpdateErrors.rejectUpdate(
                "Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type."
            )
            return null
        }
        // Cancelled work is not updated. Its record is removed first and the request is enqueued
        // as new work, so the name points at a live item again.
        if (current.state == WorkInfo.State.CANCELLED) {
            dao.delete(currentId)
            EnqueueRunnable.enqueue(
                WorkContinuationImpl(workManager, "because_you_read_push", ExistingWorkPolicy.KEEP, listOf(request), null)
            )
            return Unit
        }
        // The new request's spec, carrying over the existing work's id.
        val updatedSpec = request.workSpec.copy(id = current.id)
        val processor = workManager.processor
        val database = workManager.workDatabase
        val configuration = workManager.configuration
        val schedulers = workManager.schedulers
        val tags = request.tags
        val updatedId = updatedSpec.id
        // The spec is read again by the id carried into the new spec. It can have disappeared
        // since the name lookup, and a missing row is reported rather than updated.
        val oldSpec = database.workSpecDao().getWorkSpec(updatedId)
        if (oldSpec == null) {
            WorkErrors.missingWorker(TextUtils2.concatThree("Worker with ", updatedId, " doesn't exist"))
            return null
        }
        // Work that has already finished is left alone, and this still counts as success.
        if (oldSpec.state.isFinished) {
            return Unit
        }
        // The same type rule is checked again, this time between the stored spec and the new one,
        // right before the write.
        if (oldSpec.isPeriodic xor updatedSpec.isPeriodic) {
            val from = if (oldSpec.isPeriodic) "Periodic" else "OneTime"
            val to = if (updatedSpec.isPeriodic) "Periodic" else "OneTime"
            throw UnsupportedOperationException(
                "Can't update " + from + " Worker to " + to + " Worker. Update operation must preserve worker's type."
            )
        }
        // Whether the worker is running is read from the processor, which takes its own lock, so the answer matches
        // the processor's own state at that moment.
        val running = processor.run {
            isEnqueued(updatedId)
        }
        // Idle work is removed from every scheduler before its spec is rewritten. The schedulers
        // then pick it up again from the new spec when scheduling runs after the transaction.
        if (!running) {
            for (scheduler in schedulers) {
                scheduler.cancel(updatedId)
            }
        }
        // The spec, its tags and the running flag are written in one database transaction, so a
        // failure does not leave a half-updated row.
        database.runInTransaction(
            WorkSpecUpdateTransaction(database, updatedId, oldSpec, updatedSpec, schedulers, tags, running, workManager)
        )
        // Running work is not rescheduled here. Only idle work is scheduled again, after the
        // transaction has committed.
        if (!running) {
            Schedulers.schedule(configuration, database, schedulers)
        }
        return Unit
    }

    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    override fun invoke(): Any? {
        return when (kind.toInt()) {
            0 -> {
                val descriptor = first as SerialDescriptor
                val json = second as Json
                // Maps every alternative JSON name of an element to that element's index.
                // LinkedHashMap keeps the names in declaration order.
                val map = LinkedHashMap<String, Int>()
                val strategy: JsonNamingStrategy? = if (descriptor.kind == StructureKind.CLASS) json.configuration.namingStrategy else null
                val count = descriptor.elementsCount
                for (i in 0 until count) {
                    val names = descriptor.getElementAnnotations(i).filterIsInstance<JsonNames>().singleOrNull()?.names
                    if (names != null) {
                        for (name in names) {
                            val entity = if (descriptor.kind == SerialKind.ENUM) "enum value" else "property"
                            // One alternative name may belong to only one element. A second claim
                            // throws and names both elements, so a lookup by name can never be
                            // ambiguous.
                            if (map.containsKey(name)) {
                                val message = "The suggested name '" + name + "' for " + entity + " " +
                                        descriptor.getElementName(i) + " is already one of the names for " + entity +
                                        " " + descriptor.getElementName(map.getValue(name)) + " in " + descriptor
                                throw SerializationException(message)
                            }
                            map[name] = i
                        }
                    }
                    if (strategy != null) {
                        map[strategy.serialNameForJson(descriptor, i, descriptor.getElementName(i))] = i
                    }
                }
                // When no element declares alternative names, the shared empty map is returned
                // instead of the unused LinkedHashMap.
                if (map.isEmpty()) emptyMap<String, Int>() else map
            }

            1 -> {
                val queue = first as NextFrameEndCallbackQueue
                val callback = second as () -> Unit
                // The callback runs only while the queue's counter reads zero. Otherwise it is
                // skipped here.
                if (privateField<java.util.concurrent.atomic.AtomicInteger>(queue, "isFrameOngoing").get() == 0) {
                    callback.invoke()
                }
                Unit
            }

            2 -> {
                val activity = first as NoteEditorActivity
                val restored = second as SpannableStringBuilder
                // The undoing flag is held true only around setText, so code that reads it sees
                // this text change as a restore rather than a user edit.
                activity.undoing = true
                val selectionStart = activity.bodyView.selectionStart
                activity.bodyView.setText(restored)
                // A selection start of -1 means there is no selection, so nothing is set.
                // Otherwise the old start is clamped to the restored text. For example, a start of
                // 12 in restored text of length 8 becomes 8.
                if (selectionStart >= 0) {
                    activity.bodyView.setSelection(selectionStart.coerceIn(0, restored.length))
                }
                activity.undoing = false
                Unit
            }

            3 -> {
                val digitCount = first as Ref.IntRef
                val operation = second as NumberSpanParserOperation<*>
                "Only found " + digitCount.element + " digits in a row, but need to parse " + callPrivate(operation, "getWhatThisExpects")
            }

            4 -> {
                val translator = first as ReaderBookTranslator
                val activity = second as ReaderActivity
                translator.setTranslationEnabled(false)
                activity.updateTranslatePill()
                Unit
            }

            5 -> {
                val translator = first as ReaderBookTranslator
                val onAccepted = second as Function0<*>
                // The acceptance is saved with apply(), which writes asynchronously. The callback
                // then runs at once, without waiting for the write.
                translator.prefs.edit().putBoolean("disclosure_accepted", true).apply()
                onAccepted.invoke()
                Unit
            }

            6 -> {
                val activity = first as ReaderActivity
                val sheet = second as ReaderMarkSheet
                // The field is cleared only when it still holds this very sheet, compared by
                // identity. A newer sheet opened since then is kept.
                if (activity.markSheetHolder === sheet) {
                    activity.markSheetHolder = null
                }
                Unit
            }

            7 -> {
                val activity = first as ReaderActivity
                val sheet = second as ReaderQuoteSheet
                if (activity.quoteSheetHolder === sheet) {
                    activity.quoteSheetHolder = null
                }
                // Closing the quote sheet resets isLandscape and clears the selection even when a
                // newer sheet has replaced this one.
                activity.isLandscape = false
                activity.clearSelection()
                Unit
            }

            8 -> {
                val input = first as EditText
                val sheet = second as ReaderMarkSheet
                // The existing note is prefilled only for a bookmark. Otherwise the box starts
                // empty.
                val note = if (sheet.isBookmark) sheet.mark.note else ""
                input.setText(note)
                val current: CharSequence? = input.text
                // The caret is put at the end of the text. A null text counts as length 0.
                input.setSelection(current?.length ?: 0)
                Unit
            }

            9 -> {
                val set = first as MutableScatterSet<Any>
                val composition = second as ControlledComposition
                set.forEach { element ->
                    composition.recordWriteOf(element)
                }
                Unit
            }

            10 -> {
                val owner = first as Class<*>
                val method = second as Method
                // getMethod sees public methods only and throws NoSuchMethodException when none
                // matches the name and parameter types.
                val candidate = owner.getMethod(method.name, *method.parameterTypes)
                // The result is true only when the matching method is public and returns exactly
                // the same type as the given method.
                Modifier.isPublic(candidate.modifiers) && candidate.returnType == method.returnType
            }

            11 -> (first as Regex).find(second as CharSequence)

            12 -> {
                val provider = second as SafeWindowAreaComponentProvider
                // Checks that the object has a public getWindowAreaComponent whose return type is
                // the WindowAreaComponent class loaded through the provider's class loader. It is
                // false otherwise, and it throws if the method or class is missing.
                val getter = (first as Any).javaClass.getMethod("getWindowAreaComponent")
                Modifier.isPublic(getter.modifiers) &&
                        getter.returnType == privateField<ClassLoader>(provider, "loader").loadClass("androidx.window.extensions.area.WindowAreaComponent")
            }

            13 -> {
                val serialName = first as String
                val serializer = second as SealedClassSerializer<*>
                // Builds a sealed polymorphic descriptor with no type parameters. Its elements are
                // added by the builder action for this serializer.
                // The served serializer builds the same sealed descriptor (type and value elements).
                serializer.descriptor
            }

            14 -> StateMachineDnsCall::class.java.getDeclaredMethod("enqueue\$lambda\$1", Dns.Callback::class.java, StateMachineDnsCall::class.java)
                .also { it.isAccessible = true }.invoke(null, first as Dns.Callback, second as StateMachineDnsCall)

            15 -> (first as WorkDatabaseAction).invoke(second as WorkDatabase)

            16 -> {
                val activity = first as StudioBookActivity
                val state = second as UiState<*>
                // Builds the book detail screen from a loaded Data state; any other state fails
                // the cast. The order is header, a status section that depends on state, stats for
                // published books only, actions, then details.
                val detail = (state as UiState.Data<*>).value as StudioBookActivity.Detail
                val book = detail.book
                val header = StudioUi.addCard(activity.content, true)
                val params = header.layoutParams as? ViewGroup.MarginLayoutParams
                if (params != null) {
                    params.topMargin = StudioUi.dpToPx(8, activity)
                }
                val rowView = LayoutInflater.from(activity).inflate(2131558999, header, false)
                val row = BookRow(rowView)
                row.bind(book, false)
                val bookState = book.state
                val coverId = book.coverFile
                row.chevron.visibility = View.GONE
                row.title.maxLines = 4
                row.statusText.visibility = View.GONE
                rowView.isClickable = false
                rowView.background = null
                rowView.setPadding(0, 0, 0, 0)
                val cover = row.cover
                val coverParams = cover.layoutParams
                coverParams.width = StudioUi.dpToPx(84, activity)
                coverParams.height = StudioUi.dpToPx(122, activity)
                cover.layoutParams = coverParams
                val coverUrl = if (StudioBook.isUsable(coverId)) StudioApi.coverUrl(coverId) else null
                StudioUi.loadImage(cover, coverUrl, coverParams.width, coverParams.height)
                header.addView(rowView)
                // The status section is chosen by the book state's ordinal. States other than
                // ordinals 1, 2 and 3 add nothing here.
                when (bookState.ordinal) {
                    1 -> {
                        val title = StudioUi.getString(2131954744)
                        val subtitle = StudioUi.getString(2131954743)
                        StudioUi.addNoteLine(activity.content, StudioUi.getString(2131954783))
                        val card = StudioUi.addCard(activity.content, false)
                        card.addView(
                            StudioUi.inflateActionRow(card, 2131231703, title, subtitle, 2131100911, 2131100912, null)
                        )
                    }

                    2 -> {
                        StudioUi.addNoteLine(activity.content, StudioUi.getString(2131954777))
                        val card = StudioUi.addCard(activity.content, true)
                        StudioUi.addTextView(card, StudioUi.getString(2131954735), false, 15.0f, true)
                            .setTextColor(activity.getColor(2131100921))
                        val note = book.reasonClean
                        StudioUi.addTextView(card, if (note.length == 0) StudioUi.getString(2131954732) else note, false, 14.0f)
                            .setPadding(0, StudioUi.dpToPx(6, activity), 0, 0)
                        StudioUi.addTextView(card, StudioUi.getString(2131954739))
                            .setPadding(0, StudioUi.dpToPx(10, activity), 0, 0)
                        val actions = StudioUi.addCard(activity.content, false)
                        actions.addView(activity.createActionCard(actions))
                    }

                    3 -> {
                        val warningIcon = 2131231702
                        val essentials = BookStatus.missingEssentials(book)
                        StudioUi.addNoteLine(activity.content, StudioUi.getString(2131954769))
                        val card = StudioUi.addCard(activity.content, false)
                        // Each missing essential gets its own row, with spacers between rows only.
                        // An essential with an ordinal above 2 throws.
                        for ((index, essential) in essentials.withIndex()) {
                            if (index > 0) {
                                card.addView(StudioUi.inflateBlankView(card))
                            }
                            val iconAndLabel = when (essential.ordinal) {
                                0 -> Pair(2131231704, 2131954678)
                                1 -> Pair(warningIcon, 2131954679)
                                2 -> Pair(warningIcon, 2131954681)
                                else -> throw NoWhenBranchMatchedException()
                            }
                            card.addView(
                                StudioUi.inflateActionRow(
                                    card, iconAndLabel.first, StudioUi.getString(iconAndLabel.second),
                                    StudioUi.getString(2131954849), 2131100905, 2131100906,
                                    StudioBookActions(activity, book, 4) as () -> Unit
                                )
                            )
                        }
                        // When nothing is missing, a single row opens the files action instead.
                        if (essentials.isEmpty()) {
                            card.addView(
                                StudioUi.inflateActionRow(
                                    card, 2131231713, StudioUi.getString(2131954881), null, 2131100905, 2131100906,
                                    StudioBookActions(activity, book, 5) as () -> Unit
                                )
                            )
                        }
                        if (AdminAccess.isAdmin()) {
                            card.addView(StudioUi.inflateBlankView(card))
                            card.addView(activity.createActionCard(card))
                        }
                    }

                    else -> {}
                }
                if (bookState == BookState.PUBLISHED) {
                    val publishedBook = detail.book
                    StudioUi.addNoteLine(activity.content, StudioUi.getString(2131954774))
                    val stats = ArrayList<View>()
                    val analytics = detail.analytics
                    val readRate: Double? = if (analytics != null) {
                        // The read rate is views as a percentage of total views, rounded to one
                        // decimal. For example, 37 views out of 120 gives 30.8333, times 10 is
                        // 308.33, which rounds to 308, shown as 30.8. With no analytics, or a
                        // total of zero or less, the rate is null and its sub-line is left out.
                        val total = analytics.totalViews.takeIf { it > 0L }
                        if (total != null) {
                            if (total <= 0L) 0.0
                            else Math.round(publishedBook.downloads * 100.0 / total * 10.0) / 10.0
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    stats.add(
                        StudioUi.addInfoRow(
                            activity.content, StudioAnalytics.formatCount(publishedBook.downloads),
                            StudioUi.getString(2131954660),
                            if (readRate != null) StudioUi.getFormattedString(2131954789, readRate.toString()) else null,
                            2131231556, 2131100911, 2131100912
                        )
                    )
                    val content = activity.content
                    val rating = publishedBook.rating
                    // The rating is rounded to one decimal, so 4.26 shows as "★ 4.3". A rating of
                    // zero or below shows a dash.
                    val ratingText = if (rating > 0.0) "\u2605 " + Math.round(rating * 10.0) / 10.0 else "\u2014"
                    val ratingLabel = StudioUi.getString(2131954665)
                    val ratingCount = publishedBook.reviews.takeIf { it > 0L }
                    stats.add(
                        StudioUi.addInfoRow(
                            content, ratingText, ratingLabel,
                            if (ratingCount != null) {
                                StudioUi.getFormattedString(2131954745, StudioAnalytics.formatCount(ratingCount))
                            } else {
                                null
                            },
                            2131231690, 2131100905, 2131100906
                        )
                    )
                    val sales = detail.sales
                    val salesContent = activity.content
                    // With no sales data the count shows 0, and the conversion line is left out.
                    val salesText = (sales?.salesCount ?: 0).toString()
                    val salesLabel = StudioUi.getString(2131954667)
                    val conversionText = if (sales != null) {
                        // Conversion is sales per hundred views. It is null when there are no
                        // views, to avoid dividing by zero. For example, 3 sales on 40 views gives
                        // 7.5.
                        val conversion = if (publishedBook.downloads <= 0L) {
                            null
                        } else {
                            StudioAnalytics.roundOneDecimal(sales.salesCount * 100.0 / publishedBook.downloads)
                        }
                        if (conversion != null) StudioUi.getFormattedString(2131954463, conversion.toString()) else null
                    } else {
                        null
                    }
                    stats.add(
                        StudioUi.addInfoRow(
                            salesContent, salesText, salesLabel, conversionText, 2131231685, 2131100915, 2131100916
                        )
                    )
                    val earningsContent = activity.content
                    val earningsText = StudioUi.getFormattedString(
                        2131954434, StudioAnalytics.formatMoney(sales?.netEarnings ?: 0.0)
                    )
                    val earningsLabel = StudioUi.getString(2131954661)
                    // A blank last-sale time counts as no sale, so that sub-line is left out.
                    val lastSale = sales?.lastSoldOn?.takeIf { !it.isBlank() }
                    val lastSaleText = if (lastSale != null) StudioUi.getFormattedString(2131954674, lastSale) else null
                    stats.add(
                        StudioUi.addInfoRow(
                            earningsContent, earningsText, earningsLabel, lastSaleText, 2131231712, 2131100913,
                            2131100914
                        )
                    )
                    StudioUi.addPairedRows(activity.content, stats)
                }
                StudioUi.addNoteLine(activity.content, StudioUi.getString(2131954759))
                val actions = StudioUi.addCard(activity.content, false)
                // The first action differs by state: published books get one row and all other
                // states get another.
                if (bookState == BookState.PUBLISHED) {
                    actions.addView(
                        StudioUi.inflateActionRow(
                            actions, 2131231564, StudioUi.getString(2131954909), StudioUi.getString(2131954910),
                            2131100905, 2131100906, StudioBookActions(activity, book, 6) as () -> Unit
                        )
                    )
                } else {
                    actions.addView(
                        StudioUi.inflateActionRow(
                            actions, 2131231564, StudioUi.getString(2131954701), StudioUi.getString(2131954702),
                            2131100905, 2131100906, StudioBookActions(activity, book, 0) as () -> Unit
                        )
                    )
                }
                actions.addView(StudioUi.inflateBlankView(actions))
                actions.addView(
                    StudioUi.inflateActionRow(
                        actions, 2131231701,
                        StudioUi.getString(if (bookState == BookState.REJECTED) 2131954573 else 2131954501),
                        StudioUi.getString(2131954502), 2131100905, 2131100906, StudioBookActions(activity, book, 1) as () -> Unit
                    )
                )
                // The files row appears only when the book's files may be managed.
                if (StudioFilesActivity.canManage(book)) {
                    actions.addView(StudioUi.inflateBlankView(actions))
                    actions.addView(
                        StudioUi.inflateActionRow(
                            actions, 2131231713, StudioUi.getString(2131954881), StudioUi.getString(2131954882),
                            2131100905, 2131100906, StudioBookActions(activity, book, 2) as () -> Unit
                        )
                    )
                }
                actions.addView(StudioUi.inflateBlankView(actions))
                actions.addView(
                    StudioUi.inflateActionRow(
                        actions, 2131231681, StudioUi.getString(2131954788), null, 2131100905, 2131100906,
                        StudioBookActions(activity, book, 3) as () -> Unit
                    )
                )
                val description = book.description
                val idText = book.bookId.toString()
                // Shown only when it is not blank and not purely numeric.
                val externalCode = book.externalCode.takeIf { code ->
                    !code.isBlank() && !code.all { Character.isDigit(it) }
                }
                val codeText = externalCode ?: ""
                val categoryText = listOf(book.category, book.subcategory)
                    .filter { !it.isBlank() }
                    .joinToString(" \u203a ")
                val discount = book.discount
                val priceText = CoinPrice.format(book.price) +
                        (if (discount > 0.0) " (-" + Math.round(discount * 10.0) / 10.0 + "%)" else "")
                // A page count of zero or less becomes empty text, which drops its row below.
                val pagesText = book.pages.takeIf { it > 0 }?.toString() ?: ""
                val details = listOf(
                    Pair(2131954539, idText),
                    Pair(2131954540, codeText),
                    Pair(2131954533, categoryText),
                    Pair(2131954542, priceText),
                    Pair(2131954541, pagesText),
                    Pair(2131954537, book.language),
                    Pair(2131954534, book.publishedOn.take(10)),
                    Pair(2131953786, StudioUi.chipFor(bookState).label)
                ).filter { !it.second.isBlank() }
                StudioUi.addNoteLine(activity.content, StudioUi.getString(2131954767))
                val detailsCard = StudioUi.addCard(activity.content, true)
                for (detailRow in details) {
                    val labelRes = detailRow.first
                    val value = detailRow.second
                    val line = LinearLayout(activity)
                    line.orientation = LinearLayout.HORIZONTAL
                    val top = ViewDimens.dp(line, 4)
                    line.setPadding(0, top, 0, StudioUi.dpToPx(4, line.context))
                    val labelView = TextView(activity)
                    labelView.text = StudioUi.getString(labelRes)
                    labelView.textSize = 13.0f
                    labelView.setTextColor(labelView.context.getColor(2131100939))
                    val valueView = TextView(activity)
                    valueView.text = value
                    valueView.textSize = 13.0f
                    valueView.setTextColor(valueView.context.getColor(2131100938))
                    valueView.gravity = Gravity.END
                    // The label and value share the width in a 1 : 1.4 ratio, with the value
                    // aligned to the end.
                    line.addView(labelView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f))
                    line.addView(valueView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.4f))
                    detailsCard.addView(line)
                }
                if (!description.isBlank()) {
                    // The description is trimmed and then cut to at most 600 characters.
                    StudioUi.addTextView(detailsCard, description.trim().take(600), false, 13.0f)
                        .setPadding(0, StudioUi.dpToPx(10, activity), 0, 0)
                }
                Unit
            }

            17 -> {
                val fragment: Fragment = first as StudioEarningsFragment
                val request = second as WithdrawRequest
                val context = fragment.requireContext()
                val title = StudioUi.getString(2131954447)
                StudioUi.showConfirmDialog(
                    context, title,
                    StudioUi.getFormattedString(2131954446, StudioAnalytics.formatMoney(request.amount)),
                    StudioUi.getString(2131954445), true, EarningsAction(fragment, request, 1)
                )
                Unit
            }

            18 -> {
                val activity = first as StudioFilesActivity
                val book = second as StudioBook
                // The notice card is shown only for published books.
                if (book.state == BookState.PUBLISHED) {
                    val notice = StudioUi.addCard(activity.content, false)
                    notice.addView(
                        StudioUi.inflateActionRow(
                            notice, 2131231587, StudioUi.getString(2131954549), StudioUi.getString(2131954550),
                            2131100921, 2131100918, null
                        )
                    )
                }
                StudioUi.addNoteLine(activity.content, StudioUi.getString(2131954558))
                val previews = StudioUi.addCard(activity.content, true)
                val previewRow = LinearLayout(activity)
                previewRow.orientation = LinearLayout.HORIZONTAL
                val coverLabel = StudioUi.getString(2131954560)
                // Ids without a value give a null URL, so the preview is built with nothing to
                // load.
                val coverId = if (StudioBook.isUsable(book.coverFile)) book.coverFile else null
                val coverUrl = if (coverId != null) StudioApi.coverUrl(coverId) else null
                previewRow.addView(
                    activity.filePreview(coverLabel, coverUrl, false),
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
                )
                val fileLabel = StudioUi.getString(2131954551)
                val fileId = if (StudioBook.isUsable(book.filePath)) book.filePath else null
                val fileUrl = if (fileId != null) StudioApi.fileUrl(fileId) else null
                previewRow.addView(
                    activity.filePreview(fileLabel, fileUrl, true),
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
                )
                previews.addView(previewRow)
                StudioUi.addTextView(previews, StudioUi.getString(2131954556))
                    .setPadding(0, StudioUi.dpToPx(10, activity), 0, 0)
                StudioUi.addNoteLine(activity.content, StudioUi.getString(2131954559))
                val uploads = StudioUi.addCard(activity.content, false)
                val work = activity.uploadWork
                // A task counts as uploading until it reaches a finished state. Progress falls
                // back to 0 when the task or its progress data is missing.
                val uploading = work != null && !work.state.isFinished
                val progress = work?.progress?.getInt("progress", 0) ?: 0
                val extension = activity.fileExtension(book)
                // The EPUB status checks in order: upload in progress, failed task, file present,
                // then nothing uploaded. The PDF status has no failed case.
                val epubStatus = if (uploading) {
                    StudioUi.getFormattedString(2131954572, progress.toString())
                } else if (work?.state == WorkInfo.State.FAILED) {
                    StudioUi.getString(2131954571)
                } else if (StudioBook.isUsable(book.epubFile)) {
                    val upper = extension.uppercase(Locale.ROOT)
                    // A blank extension is shown as a dash.
                    StudioUi.getFormattedString(2131954565, if (upper.isBlank()) "\u2014" else upper)
                } else {
                    StudioUi.getString(2131954562)
                }
                uploads.addView(
                    StudioUi.inflateActionRow(
                        uploads, 2131231702, StudioUi.getString(2131954552), epubStatus, 2131100905, 2131100906,
                        FilePickerAction(activity, 0) as () -> Unit
                    )
                )
                uploads.addView(StudioUi.inflateBlankView(uploads))
                val pdfStatus = if (uploading) {
                    StudioUi.getFormattedString(2131954572, progress.toString())
                } else if (StudioBook.isUsable(book.pdfFile)) {
                    val upper = extension.uppercase(Locale.ROOT)
                    StudioUi.getFormattedString(2131954565, if (!upper.isBlank()) upper else "\u2014")
                } else {
                    StudioUi.getString(2131954566)
                }
                uploads.addView(
                    StudioUi.inflateActionRow(
                        uploads, 2131231702, StudioUi.getString(2131954569), pdfStatus, 2131100905, 2131100906,
                        FilePickerAction(activity, 1) as () -> Unit
                    )
                )
                val footer = StudioUi.addTextView(activity.content, StudioUi.getString(2131954564))
                val horizontal = StudioUi.dpToPx(20, footer.context)
                val top = StudioUi.dpToPx(10, footer.context)
                footer.setPadding(horizontal, top, horizontal, StudioUi.dpToPx(16, footer.context))
                Unit
            }

            19 -> buildVerificationPanel()

            20 -> {
                val context: Context = first as StudioVerificationActivity
                val info = second as StudioVerificationActivity.Info
                val authorId = info.authorId
                context.startActivity(
                    Intent(context, UploadAuthorDocumentActivity::class.java)
                        .putExtra("uploadimagetype", "1")
                        .putExtra("author_id", authorId)
                )
                Unit
            }

            21 -> {
                val combination = first as SupportedSurfaceCombination
                val configs = second as List<*>
                StreamUseCaseUtil.a(combination.a, configs)
            }

            22 -> {
                val state = first as TextFieldSelectionState
                val node = second as TextFieldDecoratorModifierNode
                // When the flag is false and the focus target reports focusable, focus is
                // requested with argument 7.
                if (!state.isFocused) {
                    val focusable = node
                    if (focusable.isAttached) {
                        callPrivate(focusable, "requestFocus")
                    }
                }
                Unit
            }

            23 -> {
                val manager = first as TextFieldSelectionManager
                val containerSize = (second as MutableState<*>).value as IntSize
                // Works out the magnifier centre. It stays Unspecified when there is no drag
                // position, the text is empty, no handle is being dragged, or the layout is not
                // ready.
                var center = Offset.Unspecified
                val position = manager.currentDragPosition
                if (position != null) {
                    val text = manager.transformedText
                    if (text != null && text.text.length != 0) {
                        val handle = manager.draggingHandle
                        if (handle != null) {
                            val rawOffset = when (handle) {
                                // The cursor and the selection start both use the start offset.
                                // Only the end handle uses the end offset.
                                Handle.Cursor, Handle.SelectionStart -> manager.value.selection.start
                                Handle.SelectionEnd -> manager.value.selection.end
                            }
                            val fieldState = manager.state
                            if (fieldState != null) {
                                val proxy = fieldState.layoutResult
                                if (proxy != null) {
                                    val currentState = manager.state
                                    if (currentState != null) {
                                        val layoutText = currentState.textDelegate.text
                                        if (layoutText != null) {
                                            // The offset is mapped into the laid-out text and
                                            // clamped to its length, so the line lookup never goes
                                            // out of range.
                                            val offset = manager.offsetMapping.originalToTransformed(rawOffset).coerceIn(0, layoutText.text.length)
                                            val x = proxy.translateDecorationToInnerCoordinates(position).x
                                            val layoutResult = proxy.value
                                            val paragraph = layoutResult.multiParagraph
                                            val line = paragraph.getLineForOffset(offset)
                                            val lineLeft = layoutResult.getLineLeft(line)
                                            val lineRight = layoutResult.getLineRight(line)
                                            // The x position is held within the line's horizontal
                                            // bounds. Left and right are ordered with min and max
                                            // so right-to-left lines work too.
                                            val clampedX = x.coerceIn(
                                                Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight)
                                            )
                                            // Hide the magnifier when the drag is too far from the line.
                                            if (containerSize == IntSize.Zero
                                                || !(Math.abs(x - clampedX) > containerSize.width / 2)
                                            ) {
                                                val lineTop = paragraph.getLineTop(line)
                                                // The vertical centre is halfway down the line. For
                                                // example, top 40 and bottom 64 give 52.
                                                val centerY = (paragraph.getLineBottom(line) - lineTop) / 2.0f + lineTop
                                                center = Offset(clampedX, centerY)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                center
            }

            24 -> {
                val tracker = first as WindowInfoTrackerImpl
                val consumer = second as androidx.core.util.Consumer<androidx.window.layout.WindowLayoutInfo>
                privateField<androidx.window.layout.adapter.WindowBackend>(tracker, "windowBackend").unregisterLayoutChangeCallback(consumer)
                Unit
            }

            25 -> updateBecauseYouReadWork()

            26 -> {
                val activity = first as WriterProjectActivity
                val chapter = second as ChapterMeta
                // Only the chapter id is passed on.
                activity.openChapter(chapter.id)
                Unit
            }

            else -> {
                val context: Context = first as WriterProjectActivity
                val project = second as WriteProject
                val projectId = project.id
                val intent = Intent(context, WriterDetailsActivity::class.java).putExtra("write_project", projectId)
                context.startActivity(intent)
                Unit
            }
        }
    }
}


/** Calls a private no-argument method of a served library class. */
private fun callPrivate(owner: Any, name: String): Any? =
    owner.javaClass.getDeclaredMethod(name).also { it.isAccessible = true }.invoke(owner)
