package com.selnotra.notestore.studio.write

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.text.InputFilter
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import com.selnotra.notestore.R
import com.selnotra.notestore.studio.ui.StudioUi
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.io.File
import java.text.NumberFormat

import kotlin.math.min

object WriteUi {
    /**
     * Display the cover image at [path] into [view], cropped to
     * (width × height), or the tinted default cover when there is no such
     * file. Does nothing when the view's activity is finishing or destroyed.
     */
    fun loadCover(view: ImageView, path: String, width: Int, height: Int) {
        val ctx = view.context
        // Glide.with refuses a destroyed activity, so the view is left untouched instead.
        if (ctx is Activity && (ctx.isFinishing || ctx.isDestroyed)) return
        // Blank paths and paths that are not regular files both get the default cover.
        val file = path.takeIf { it.isNotBlank() }?.let { File(it) }?.takeIf { it.isFile }
        view.setBackgroundResource(R.drawable.bg_studio_icon_button)
        if (file == null) {
            // Cancels any pending image load so it cannot overwrite the default glyph later.
            Glide.with(view).clear(view)
            // Default cover: a tinted book glyph.
            val pad = min(width, height) / 4
            view.setPadding(pad, pad, pad, pad)
            view.scaleType = ImageView.ScaleType.FIT_CENTER
            view.setImageResource(R.drawable.ic_studio_book)
            view.imageTintList = ColorStateList.valueOf(ctx.getColor(R.color.studio_text_muted))
            return
        }
        // Undo the glyph padding and scale type, because the view may be recycled from the default
        // state.
        view.setPadding(0, 0, 0, 0)
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        // Custom image must render in its own colors, not the theme tint.
        view.imageTintList = null
        Glide.with(view)
            .load(file)
            // Key on mtime so a changed file at the same path is reloaded.
            .signature(ObjectKey(file.lastModified()))
            .override(width, height)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(R.drawable.bg_studio_icon_button)
            .into(view)
    }

    /**
     * Uses the default locale's digit grouping. For example, 20000 becomes "20,000" in an English
     * locale.
     */
    fun formatNumber(value: Int): String =
        NumberFormat.getIntegerInstance().format(value)

    /**
     * Styled single-line text-input dialog; [onConfirm] receives the entered
     * text when the positive button is pressed.
     */
    /** [showTextInputDialog] as the Java screens call it; [onConfirm] gets the typed text. */
    @JvmStatic fun showInputDialog(
        context: Context, title: String, hint: String, initial: String, positiveLabel: String,
        maxLength: Int, onConfirm: (Any?) -> Any?, flags: Int,
    ) = showTextInputDialog(context, title, hint, initial, positiveLabel, maxLength) { onConfirm(it) }

    fun showTextInputDialog(
        context: Context,
        title: String,
        hint: String,
        initial: String,
        positiveLabel: String,
        maxLength: Int = 150,
        onConfirm: (text: String) -> Unit,
    ) {
        val layout = TextInputLayout(
            context,
            null,
            com.google.android.material.R.attr.textInputOutlinedStyle
        ).apply {
            this.hint = hint
            boxStrokeColor = context.getColor(R.color.studio_divider)
            setHintTextColor(ColorStateList.valueOf(context.getColor(R.color.studio_divider)))
        }
        // Built from the layout's context so that it inherits the layout's styling.
        val input = TextInputEditText(layout.context).apply {
            setText(initial)
            // Put the cursor after the prefilled text.
            setSelection(initial.length)
            setTextColor(context.getColor(R.color.studio_text))
            setHintTextColor(context.getColor(R.color.studio_text_muted))
            inputType =
                android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            // Typed or pasted text beyond maxLength is cut off, so onConfirm never gets more than
            // maxLength characters.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        }
        layout.addView(input)

        val container = FrameLayout(context).apply {
            setPadding(
                StudioUi.dpToPx(20, context), StudioUi.dpToPx(8, context),
                StudioUi.dpToPx(20, context), 0
            )
            addView(
                layout,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }

        val builder = MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_Studio_Dialog)
            .setTitle(title)
            .setView(container)
            .setNegativeButton(StudioUi.getString(R.string.cancel), null)
            .setPositiveButton(positiveLabel) { _, _ -> onConfirm(input.text.toString()) }
        val dialog = builder.create()
        // The buttons only exist once the dialog is shown, so they are padded here.
        dialog.setOnShowListener {
            // Pad the dialog's buttons.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setPaddingRelative(
                StudioUi.dpToPx(16, context),
                StudioUi.dpToPx(10, context),
                StudioUi.dpToPx(16, context),
                StudioUi.dpToPx(10, context)
            )
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setPaddingRelative(
                StudioUi.dpToPx(16, context),
                StudioUi.dpToPx(10, context),
                StudioUi.dpToPx(16, context),
                StudioUi.dpToPx(10, context)
            )

        }
        // Opens the keyboard with the dialog so the user can type straight away.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
    }
}

/** Makes [field] and the layout's end icon open a picker instead of taking typed text. */
fun com.google.android.material.textfield.TextInputLayout.pickOnTap(field: android.widget.EditText, onPick: () -> Unit) {
    field.isFocusable = false
    field.isCursorVisible = false
    field.setOnClickListener { onPick() }
    setEndIconOnClickListener { onPick() }
}
