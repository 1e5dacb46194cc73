package com.selnotra.notestore.studio.author

import android.app.Application
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.core.Event
import com.selnotra.notestore.studio.data.PublishDraft
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.StudioSession
import com.selnotra.notestore.studio.data.StudioBook
import com.selnotra.notestore.studio.data.StudioBookJson
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.ui.StudioScrollActivity
import com.selnotra.notestore.studio.ui.StudioUi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.DispatchedTask
import unnamed.StudioEditCallback

/**
 * Edits the details of a published or pending book: the book comes as JSON under "edit_book", is
 * reloaded from the server, shown as a form (built by [DispatchedTask] kind 19) and saved back.
 */
class StudioEditBookActivity : StudioScrollActivity() {

    class VM(app: Application) : AndroidViewModel(app) {
        /** The book being edited, as last loaded. */
        var loadedBook: StudioBook? = null
        val state = MutableLiveData<UiState<PublishDraft>>(UiState.Loading)
        /** The form's current values. */
        val draftState = MutableStateFlow<PublishDraft?>(null)
        val draft: PublishDraft? get() = draftState.value
        val currentDraft: PublishDraft? get() = draftState.value
        fun currentDraft(): PublishDraft? = draftState.value
        fun setDraft(d: PublishDraft) { draftState.value = d }
        fun updateDraft(d: PublishDraft) = setDraft(d)
        fun saveDraft(d: PublishDraft) = setDraft(d)
        /** Whether the author is verified (the validator's relaxed checks). */
        var validationConfig: Boolean = false
        val saving = MutableLiveData(false)
        /** true when a save went through, false when it failed. */
        val saveResult = MutableLiveData<Event<Boolean>>()
        /** The admin switches: featured (primary) and recommended (secondary). */
        var primaryFlag = false
        var secondaryFlag = false
        val featured: Boolean get() = primaryFlag
        val recommended: Boolean get() = secondaryFlag

        /** Reloads [book] from the server (the given copy when that fails) and fills the form. */
        suspend fun load(book: StudioBook) {
            val fresh = try {
                StudioApi.instance.getBook(book.bookId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            } ?: book
            loadedBook = fresh
            primaryFlag = fresh.topSell
            secondaryFlag = fresh.recommended
            // The book names its category; the form saves its id. A verified author may price it.
            val categoryId = try {
                StudioApi.categories().firstOrNull { it.name.equals(fresh.category, true) }?.id ?: 0
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                0
            }
            validationConfig = try {
                StudioSession.isAuthorVerified(StudioApi.fetchProfile(StudioSession.getUserId()))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                false
            }
            val d = draftOf(fresh).copy(categoryId = categoryId)
            draftState.value = d
            state.value = UiState.Data(d)
        }

        /** Sends the edited details of [book]; the result arrives through [saveResult]. */
        suspend fun save(draft: PublishDraft, book: StudioBook) {
            saving.value = true
            val ok = try {
                val reply = StudioApi.instance.post(
                    "edit_book.php",
                    "book_id" to book.bookId,
                    "name" to draft.title.trim(),
                    "subtitle" to draft.subtitle.trim(),
                    "author_name" to draft.author.trim(),
                    "description" to draft.description.trim(),
                    "language_id" to draft.languageId,
                    "category_id" to draft.categoryId,
                    "subcategory_id" to draft.subcategoryId,
                    "category_type" to draft.categoryType,
                    "publishing_rights" to draft.rights,
                    "age_rating" to draft.ageRating,
                    "page_count" to draft.pages,
                    "unit_price" to draft.price,
                    "discount" to draft.discount,
                    "isbn" to draft.isbn,
                    "top_sell" to (if (primaryFlag) 1 else 0),
                    "recommended" to (if (secondaryFlag) 1 else 0)
                )
                isSuccess(reply)
            } catch (e: CancellationException) {
                saving.value = false
                throw e
            } catch (e: Exception) {
                false
            }
            saving.value = false
            saveResult.value = Event(ok)
        }

        private fun isSuccess(reply: String): Boolean = try {
            val json = org.json.JSONObject(reply)
            json.optBoolean("status") || json.optString("status").equals("success", true) || json.optBoolean("success")
        } catch (e: Exception) {
            false
        }
    }

    @get:JvmName("viewModelProperty")
    val viewModel by viewModels<VM>()
    // The callers name the model three ways: the property, viewModel() and getViewModel().
    fun viewModel(): VM = viewModel
    fun getViewModel(): VM = viewModel

    /** The form's values as the pickers read and write them. */
    val draftState: MutableStateFlow<PublishDraft?> get() = viewModel.draftState

    /** The inflated form, null until the book has loaded. */
    var formView: View? = null
    val contentView: View? get() = formView
    lateinit var saveBtn: MaterialButton

    override fun getScreenTitle(): String = StudioUi.getString(R.string.studio_edit_details)

    fun container(): LinearLayout = content

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val book = StudioBookJson.fromJson(intent.getStringExtra("edit_book"))
        if (book == null) {
            finish()
            return
        }
        swipeRefresh.isEnabled = false
        saveBtn = MaterialButton(this).apply {
            text = StudioUi.getString(R.string.studio_save_changes)
            isAllCaps = false
            setOnClickListener(PublishClickListener(this@StudioEditBookActivity))
        }
        bottomBar.addView(saveBtn, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        bottomBar.visibility = View.VISIBLE

        val vm = viewModel
        vm.state.observe(this) { s ->
            when (s) {
                is UiState.Data -> showContent {
                    content.removeAllViews()
                    DispatchedTask(this, vm.loadedBook ?: book, s, 19.toByte()).invoke()
                }
                is UiState.Error -> state.showErrorState({ reload(book) }, s.offline)
                else -> showLoading()
            }
        }
        vm.saving.observe(this) { StudioEditCallback(this, 0).invoke(it) }
        vm.saveResult.observe(this) { StudioEditCallback(this, 3).invoke(it) }
        if (vm.loadedBook == null) {
            vm.loadedBook = book
            reload(book)
        }
    }

    private fun reload(book: StudioBook) {
        viewModel.state.value = UiState.Loading
        viewModel.viewModelScope.launch { viewModel.load(viewModel.loadedBook ?: book) }
    }

    /** The fields below the rights choice: the ISBN hint shows only for books that have none. */
    fun bindExtras(form: View) {
        val isbnLayout = form.findViewById<TextInputLayout?>(R.id.til_isbn) ?: return
        isbnLayout.isHelperTextEnabled = viewModel.draft?.isbn.isNullOrBlank()
    }

    /**
     * Puts the price fields in step with the draft: a public-domain work is free, so its price and
     * original price are cleared and locked; otherwise they can be edited.
     */
    fun resetPriceFields(root: View) {
        val draft = viewModel.draft ?: return
        val free = draft.rights == PUBLIC_DOMAIN
        for ((editId, layoutId) in listOf(R.id.edit_price to R.id.til_price, R.id.edit_original_price to R.id.til_original_price)) {
            val edit = root.findViewById<EditText?>(editId) ?: continue
            if (free && edit.text?.isNotEmpty() == true) edit.setText("")
            edit.isEnabled = !free
            root.findViewById<TextInputLayout?>(layoutId)?.isEnabled = !free
        }
        if (free && (draft.price != 0.0 || draft.discount != 0.0)) viewModel.setDraft(draft.copy(price = 0.0, discount = 0.0))
    }

    companion object {
        const val PUBLIC_DOMAIN = "this is a public domain work"

        /** The draft fields the form edits. */
        @JvmField val FIELD_KEYS: Set<String> = linkedSetOf(
            "title", "subtitle", "author", "summary", "language", "category", "subcategory",
            "pages", "price", "original_price", "isbn", "rights", "age", "shelf"
        )

        /** Fields a book cannot be saved without. */
        @JvmField val REQUIRED_CATEGORY_IDS: Set<String> = linkedSetOf("title", "author", "summary", "language", "category")

        @JvmField val entries: Set<String> = FIELD_KEYS

        /** Trims a server value; null and the server's placeholder texts become "". */
        @JvmStatic fun normalize(value: String?): String = if (StudioBook.isUsable(value)) value!!.trim() else ""

        /**
         * Shows [text] in the form's edit [editId] and writes every change into the draft through
         * [update]; editing clears the error of the field's layout [layoutId].
         */
        @JvmStatic fun bindField(
            form: View,
            activity: StudioEditBookActivity,
            editId: Int,
            layoutId: Int,
            text: String,
            update: (PublishDraft, String) -> PublishDraft
        ) {
            val edit = form.findViewById<EditText>(editId) ?: return
            val layout = form.findViewById<TextInputLayout?>(layoutId)
            edit.setText(text)
            edit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    val draft = activity.viewModel.draft ?: return
                    activity.viewModel.setDraft(update(draft, s?.toString().orEmpty()))
                    if (layout != null && layout.error != null) {
                        layout.error = null
                        layout.isErrorEnabled = false
                    }
                }
            })
        }

        /** Adds a labelled switch to [card]; [onChange] gets the new state. */
        @JvmStatic fun addSwitch(
            activity: StudioEditBookActivity,
            card: LinearLayout,
            labelRes: Int,
            checked: Boolean,
            onChange: (Boolean) -> Unit
        ): SwitchCompat {
            val switch = SwitchCompat(activity).apply {
                text = StudioUi.getString(labelRes)
                isChecked = checked
                val pad = StudioUi.dpToPx(12, activity)
                setPadding(pad, pad, pad, pad)
                setOnCheckedChangeListener { _, isChecked -> onChange(isChecked) }
            }
            card.addView(switch, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            return switch
        }

        /** The form's starting values for [book]. */
        @JvmStatic fun draftOf(book: StudioBook): PublishDraft = PublishDraft(
            id = "edit_${book.bookId}",
            title = normalize(book.title).ifEmpty { normalize(book.name) },
            subtitle = normalize(book.subtitle),
            author = normalize(book.authorName),
            description = normalize(book.description),
            languageId = normalize(book.languageId).toIntOrNull() ?: 0,
            languageName = normalize(book.language),
            categoryName = normalize(book.category),
            subcategoryId = book.subcategoryId,
            subcategoryName = normalize(book.subcategory),
            categoryType = normalize(book.categoryType).ifEmpty { "study" },
            rights = normalize(book.publishingRights).ifEmpty { "i own the copyright and i hold the necessary publishing rights." },
            ageRating = if (book.ageRating > 0) book.ageRating else 3,
            pages = book.pages,
            price = book.price,
            discount = book.discount,
            hardCopyLink = normalize(book.hardCopyLink),
            isbn = normalize(book.isbn),
            serverBookId = book.bookId,
            source = "edit"
        )
    }
}
