package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.R
import com.selnotra.notestore.SettingActivity
import com.selnotra.notestore.ShelfView.ShelfAdapter
import com.selnotra.notestore.ShelfView.ShelfModel
import com.selnotra.notestore.author.AuthorListModel
import com.selnotra.notestore.author.AuthorProfileActivity
import com.selnotra.notestore.author.ViewAuthorAdapter
import com.selnotra.notestore.bbcoins.BuyBBCoinsActivity
import com.selnotra.notestore.books.SearchCategoryAdapter
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity
import com.selnotra.notestore.books.bookDetail.TagAdapter
import com.selnotra.notestore.dashboard.SearchActivity
import com.selnotra.notestore.dashboard.model.CategoryModel
import com.selnotra.notestore.dashboard.model.SliderModel
import com.selnotra.notestore.library.ShelfListFragment
import com.selnotra.notestore.library.ShelfStatusStore
import com.selnotra.notestore.onboarding.Countries
import com.selnotra.notestore.reader.ReaderMarkSheet
import com.selnotra.notestore.reader.ReaderNotice
import com.selnotra.notestore.studio.author.BooksTabState
import com.selnotra.notestore.studio.author.PayoutAmountWatcher
import com.selnotra.notestore.studio.author.StudioBookActivity
import com.selnotra.notestore.studio.author.StudioEarningsFragment
import com.selnotra.notestore.studio.author.StudioEditBookActivity
import com.selnotra.notestore.studio.author.StudioHome
import com.selnotra.notestore.studio.author.StudioOverviewFragment
import com.selnotra.notestore.studio.author.StudioScrollFragment
import com.selnotra.notestore.studio.data.BookState
import com.selnotra.notestore.studio.data.StudioBook
import com.selnotra.notestore.studio.data.StudioBookJson
import com.selnotra.notestore.studio.logic.PublishValidator
import com.selnotra.notestore.studio.logic.StudioAnalytics
import com.selnotra.notestore.studio.ui.RowAdapter
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.studio.write.AiSheets
import com.selnotra.notestore.studio.write.WriteProject
import com.selnotra.notestore.studio.write.WriterHomeActivity
import com.selnotra.notestore.studio.write.WriterProjectActivity
import com.selnotra.notestore.studio.write.WriterProjectViewModel
import com.selnotra.notestore.utils.LocaleHelper
import com.selnotra.notestore.utils.SoftHaptics
import com.selnotra.notestore.utils.SwipeMainAdapter
import com.selnotra.notestore.viewBook.CategoryBooksActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * One click listener shared by many screens; kind selects the branch, and target and argument must
 * be the types that branch casts to, or the cast throws ClassCastException.
 */
class ActionClickListener4(
    val target: Any,
    val argument: Any?,
    val kind: Byte
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind.toInt()) {
            0 -> {
                val sheet = target as ReaderMarkSheet
                val s = argument as String
                sheet.saveText(s)
                return
            }
            1 -> {
                val sheet = target as ReaderMarkSheet
                val editText = argument as EditText

                val text = editText.text
                val s = text.toString()
                val noteText = s.trim()

                val bookId = sheet.resourceId
                val store = sheet.marks

                if (noteText.isBlank()) return
                if (!sheet.reloadMark()) return

                // A bookmark that already exists only has its note text changed in place.
                if (sheet.isBookmark) {
                    val mark = sheet.mark
                    val id = mark.id

                    store.updateBookmark(bookId, id, note = noteText)
                } else {
                    // A position without a bookmark is turned into one: the new entry is added
                    // first, keeping the original creation time, and only then is the old entry
                    // removed, so a failure in between never loses the mark.
                    val locator = sheet.parseLocator()

                    if (locator != null) {
                        val mark = sheet.mark
                        val createdAt = mark.createdAt
                        val newMark = store.add(bookId, locator, noteText, createdAt)
                        val mark1 = sheet.mark
                        store.remove(bookId, mark1.id)
                        sheet.mark = newMark
                        sheet.isBookmark = true
                    } else {
                        return
                    }
                }

                // The sheet closes only when the mark it now holds can still be loaded.
                if (sheet.reloadMark()) {
                    sheet.onDismiss.invoke()
                    sheet.stopEditing()
                }
                return
            }
            2 -> {
                val notice = target as ReaderNotice
                val action = argument as () -> Unit

                // The notice is hidden before the action runs, so an action that shows another
                // notice is not hidden straight away.
                notice.hide()
                action.invoke()
                return
            }
            3 -> {
                val adapter = target as RowAdapter
                val row = argument as RowAdapter.Row
                adapter.listener.invoke(row)
                return
            }
            4 -> {


                // The owner may be an Activity, a Fragment or a plain Context; a finishing,
                // destroyed or detached owner yields no context and the click is ignored.
                val bookIdStr = argument as String

                // ✅ Extract Context
                val ctx: Context? = when (val owner = target) {
                    is Activity -> {
                        val activity = owner
                        if (activity.isFinishing || activity.isDestroyed) null else activity
                    }

                    is Fragment -> {
                        val fragment = owner
                        val activity = fragment.activity
                        if (!fragment.isAdded || activity == null || activity.isFinishing || activity.isDestroyed) null else activity
                    }

                    is Context -> {
                        owner
                    }

                    else -> null
                }

                if (ctx == null) return

                try {
                    // Ids that are not numbers, and ids of zero or below, never open the detail
                    // screen.
                    val bookId = bookIdStr.toIntOrNull()
                    if (bookId == null || bookId <= 0) return

                    val intent = Intent(ctx, BookDescriptionNewActivity::class.java)
                        .putExtra("book_id", bookId)

                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    ctx.startActivity(intent)
                } catch (_: Throwable) {
                }
                return
            }
            5 -> {
                val activity = target as SearchActivity
                val tag = argument as String

                SoftHaptics.tap(view)

                val vm = activity.viewModel
                val tf = vm.recentSearches
                val currentList = tf.value

                // Only the recent search equal to the tag is removed; removing "kot" leaves
                // "Kotlin tips". The new list is then saved.
                val newList = currentList.filterNot { item -> item == tag }
                val list1 = newList
                tf.value = list1

                val list2 = tf.value as List<String>
                vm.saveRecentSearches(list2)
                return
            }
            6 -> {
                val adapter = target as SearchCategoryAdapter
                val cat = argument as CategoryModel

                // Category rows open the list only when the adapter is set to show titles.
                if (!adapter.showTitle) return

                val act = adapter.activity
                if (act == null) return

                if (act.isFinishing || act.isDestroyed) return

                try {
                    val intent = Intent(act, CategoryBooksActivity::class.java)

                    // An empty or null category name is sent as an empty title.
                    intent.putExtra("title", if (TextUtils.isEmpty(cat.name)) "" else cat.name)
                    intent.putExtra("type", "category")
                    intent.putExtra("data", cat.categoryId)
                    intent.putExtra("cover_image", cat.coverImage)
                    act.startActivity(intent)
                } catch (_: Throwable) {
                }
                return
            }
            7 -> {
                val activity = target as SettingActivity
                val action = argument as Runnable

                // The sheet is dismissed first, and the action runs only if the activity is still
                // alive after that.
                activity.dismissSheet()

                val gone = activity.isFinishing
                val destroyed = activity.isDestroyed

                if (!gone && !destroyed) {
                    action.run()
                }
                return
            }
            8 -> {
                val activity = target as SettingActivity
                val action = argument as Runnable?

                activity.dismissSheet()

                val gone = activity.isFinishing
                val destroyed = activity.isDestroyed

                if (action != null && !gone && !destroyed) {
                    action.run()
                }
                return
            }
            9 -> {
                val adapter = target as ShelfAdapter
                val item = argument as ShelfModel

                val ctx = adapter.context

                // A dialog shown on a finishing or destroyed activity would fail, so the
                // confirmation is skipped then. A non-Activity context is used as it is.
                if (ctx is Activity) {
                    val activity = ctx
                    val gone = activity.isFinishing
                    val destroyed = activity.isDestroyed

                    if (gone || destroyed) return
                }

                val builder = AlertDialog.Builder(ctx)
                builder.setTitle(LocaleHelper.getLocalizedString(R.string.remove_book_title))
                builder.setMessage(LocaleHelper.getLocalizedString(R.string.remove_book_message))
                builder.setIcon(android.R.drawable.ic_dialog_alert)

                // The positive button removes the book; cancel simply closes the dialog.
                val handler = DialogActionListener(adapter, item, 9.toByte())

                builder.setPositiveButton(LocaleHelper.getLocalizedString(R.string.remove), handler)
                builder.setNegativeButton(LocaleHelper.getLocalizedString(R.string.cancel), null)

                val dialog = builder.create()
                dialog.show()

                val yesButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                if (yesButton != null) {
                    yesButton.setTextColor(Color.RED)
                }

                val noButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                if (noButton != null) {
                    noButton.setTextColor(Color.GREEN)
                }
                return
            }
            10 -> {
                val fragment = target as ShelfListFragment
                val sheet = argument as BottomSheetDialog

                SoftHaptics.tap(view)

                val id = view?.id
                // The pressed button's view id gives the status; any other id resets the books to
                // NONE.
                val nextStatus = when (id) {
                    R.id.option_add_later -> ShelfStatusStore.Status.WANT
                    R.id.option_add_library -> ShelfStatusStore.Status.READING
                    R.id.option_add_published -> ShelfStatusStore.Status.FINISHED
                    else -> ShelfStatusStore.Status.NONE
                }

                // Dismissal errors are ignored so the status change is always applied.
                try {
                    sheet.dismiss()
                } catch (_: Exception) {
                }

                fragment.applyBulkStatus(nextStatus)
                return
            }
            11 -> {
                val sheet = target as BottomSheetDialog
                val base = argument as BaseActivity

                sheet.dismiss()
                base.startActivity(Intent(base, BuyBBCoinsActivity::class.java))
                return
            }
            12 -> {
                val snackbar = target as Snackbar
                val action = argument as View.OnClickListener

                // The caller's action runs before the snackbar is told to close.
                action.onClick(view)

                snackbar.dismiss()
                return
            }
            13 -> {
                val fragment = target as StudioEarningsFragment
                val home = argument as StudioHome

                val pay = home.payouts
                // A missing payout record counts as a zero balance.
                val availableBalance = if (pay != null) pay.balance else 0.0

                val minPayout = 100.0

                // The minimum is passed to the validator as the text "100.0" and separately as
                // minPayout for messages; both must be changed together.
                val decision = PublishValidator.validatePayout(
                    "100.0",
                    availableBalance,
                    home.verified,
                    home.hasPendingWithdrawals()
                )

                // The payout check decides between a dialog, a toast or the payout sheet
                when (decision.ordinal) {
                    // The ordinals are compared as raw numbers, so reordering the decision enum
                    // changes which branch runs.
                    4 -> {
                        val ctx = fragment.requireContext()
                        StudioUi.showToast(
                            ctx,
                            StudioUi.getFormattedString(R.string.err_min_payout_amount, StudioAnalytics.formatAmount(minPayout))
                        )
                    }
                    5 -> {
                        val ctx = fragment.requireContext()
                        StudioUi.showToast(ctx, StudioUi.getString(R.string.err_insufficient_balance))
                    }
                    1 -> {
                        val ctx = fragment.requireContext()
                        val posLabel = StudioUi.getString(R.string.dialog_ok)
                        val msg = StudioUi.getString(R.string.msg_verify_to_withdraw)
                        val title = StudioUi.getString(R.string.dialog_ok)
                        val cancelable = false
                        StudioUi.showConfirmDialog(
                            ctx,
                            title,
                            msg,
                            posLabel,
                            cancelable,
                            ConfirmCallback(fragment, 8)
                        )
                    }
                    else -> {
                        val limit = home.verified
                        val ctx = fragment.requireContext()

                        val countryLabel = Countries.isIndiaSelected(ctx)
                        val isIndia = countryLabel

                        val dlg = BottomSheetDialog(ctx, R.style.BottomSheetDialogTheme)

                        val inflater = LayoutInflater.from(ctx)
                        val view = inflater.inflate(R.layout.dialog_payout, null, false)

                        val payoutBalance = view.findViewById<TextView>(R.id.payoutBalance)
                        val desc = StudioUi.getFormattedString(
                            R.string.fmt_payout_balance_desc,
                            StudioAnalytics.formatAmount(availableBalance),
                            StudioAnalytics.formatAmount(minPayout)
                        )
                        payoutBalance.setText(desc)

                        val payoutAmountLayout = view.findViewById<TextInputLayout>(R.id.payoutAmountLayout)
                        payoutAmountLayout.setPrefixText(StudioUi.getString(R.string.currency_symbol))

                        val payoutAmount = view.findViewById<TextInputEditText>(R.id.payoutAmount)

                        val methodToggle = view.findViewById<MaterialButtonToggleGroup>(R.id.methodToggle)
                        val methodUpi = view.findViewById<MaterialButton>(R.id.methodUpi)
                        val methodBank = view.findViewById<MaterialButton>(R.id.methodBank)

                        // UPI is offered and chosen by default only when India is selected;
                        // elsewhere bank is chosen and the helper text names PayPal or bank.
                        if (isIndia) {
                            methodUpi.setVisibility(View.VISIBLE)
                            methodToggle.check(R.id.methodUpi)
                        } else {
                            methodUpi.setVisibility(View.GONE)
                            methodToggle.check(R.id.methodBank)
                        }

                        methodBank.setVisibility(View.VISIBLE)

                        val helperText = view.findViewById<TextView>(R.id.payoutDetailsHelper)
                        val helperRes = if (isIndia) R.string.helper_upi_or_bank else R.string.helper_paypal_or_bank
                        helperText.setText(StudioUi.getString(helperRes))

                        val payoutSubmit = view.findViewById<MaterialButton>(R.id.payoutSubmit)
                        val payoutProgress = view.findViewById<LinearProgressIndicator>(R.id.payoutProgress)

                        payoutAmount.addTextChangedListener(PayoutAmountWatcher(payoutAmountLayout))

                        payoutSubmit.setOnClickListener(
                            StudioSheetClickListener(
                                payoutAmount, availableBalance, limit, fragment, payoutAmountLayout,
                                isIndia, methodToggle, ctx, payoutSubmit, payoutProgress, dlg
                            )
                        )

                        dlg.setContentView(view)
                        // The sheet is stored on the fragment so the dismiss listener can clear
                        // it.
                        dlg.setOnDismissListener(DialogDismissHandler(fragment, dlg, 15))

                        fragment.sheet = dlg
                        dlg.show()
                    }
                }
                return
            }
            14 -> {
                val activity = target as StudioEditBookActivity
                val root = argument as View

                val draft = activity.viewModel.currentDraft()

                // With no draft there is nothing to describe.
                if (draft == null) return

                val title = draft.title.trim()
                // A store description is generated only once the title has at least two characters
                // after trimming.
                if (title.length < 2) {
                    val titleLayout = root.findViewById<TextInputLayout>(R.id.edTitleLayout)
                    titleLayout.setError(StudioUi.getString(R.string.err_add_title_first))
                    return
                }

                val callback = EditTextBinder(root, 1.toByte())
                AiSheets.generateStoreDescription(activity, draft, callback)
                return
            }
            15 -> {
                val state = target as BookState
                val fragment: StudioScrollFragment = argument as StudioOverviewFragment
                // The requested filter is stored before switching to tab 1, so the books tab can
                // read it when it opens.
                BooksTabState.requestedState = state

                val act = fragment.getDashboardActivity()
                if (act != null) {
                    act.selectTab(1)
                }
                return
            }
            16 -> {
                val fragment = target as StudioOverviewFragment
                val book = argument as StudioBook

                val ctx = fragment.requireContext()

                val intent = Intent(ctx, StudioBookActivity::class.java)
                intent.putExtra("studio_book", StudioBookJson.toJson(book))

                fragment.launchFromDashboard(intent)
                return
            }
            17 -> {
                val adapter = target as SwipeMainAdapter
                val model = argument as SliderModel

                val bookId = model.bookId
                // Slides with no book id of one or more do nothing.
                if (bookId > 0) {
                    BaseActivity.openBook(bookId, adapter.context)
                }
                return
            }
            18 -> {
                val adapter = target as TagAdapter
                val tag = argument as String

                val ctx = adapter.owner?.context
                if (ctx == null) return

                val intent = Intent(ctx, SearchActivity::class.java)
                    .putExtra("KEY", "#$tag")

                ctx.startActivity(intent)
                return
            }
            19 -> {
                val adapter = target as ViewAuthorAdapter
                val model = argument as AuthorListModel

                val ctx = adapter.activity
                val intent = Intent(ctx, AuthorProfileActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("authorlist", model)
                ctx.startActivity(intent)
                return
            }
            20 -> {
                val activity = target as WriterHomeActivity
                val project = argument as WriteProject

                activity.startActivity(
                    WriterProjectActivity.createIntent(activity, project.projectId)
                )
                return
            }
            else -> {
                val activity = target as WriterProjectActivity
                val event = argument as WriterProjectViewModel.Removed

                val vm = activity.viewModel

                WriterProjectViewModel.applyChange(vm, ProjectUpdateLambda(event, 0.toByte()))
                return
            }
        }
    }
}
