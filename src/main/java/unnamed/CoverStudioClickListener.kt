package unnamed

import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.selnotra.notestore.R
import com.selnotra.notestore.studio.cover.CoverStudioActivity
import com.selnotra.notestore.studio.cover.OneTapCover
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.studio.write.CoverDesign
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator

import kotlin.jvm.internal.Ref

/** Click listener for the cover studio's photo buttons. */
class CoverStudioClickListener(
    val activity: CoverStudioActivity,
    val action: Byte,
) : View.OnClickListener {
    companion object {
        const val ACTION_REMOVE_PHOTO = 0.toByte()
        const val ACTION_OPEN_PHOTO_SOURCE = 1.toByte()
        const val ACTION_PICK_FROM_DEVICE = 2.toByte()
    }
    override fun onClick(view: View?) {
        with(activity) {
            when (action) {
                ACTION_REMOVE_PHOTO -> {
                    // Clears the photo together with its credit, source and page, so no credit
                    // outlives its image.
                    buildConfig = buildConfig.copy(photoPath = "").copy(photoCredit = "",
                        photoSource = "", photoPage = "")
                    updateCreditText()
                    // Refresh is delayed by 60 ms here; the sheet's own actions refresh at once.
                    scheduleRefresh(60L, true)
                }
                ACTION_OPEN_PHOTO_SOURCE -> {
                    // Missing extras fall back to empty strings so the cover search always gets
                    // non-null category, description and tags.
                    val cover = OneTapCover(applicationContext, buildConfig, buildConfig.title,
                        intent.getStringExtra("cs_category") ?: "",
                        intent.getStringExtra("cs_description") ?: "",
                        intent.getStringExtra("cs_tags") ?: "")
                    val sheet = BottomSheetDialog(this, R.style.ThemeOverlay_Studio_BottomSheet)
                    val body = LinearLayout(this).apply {
                        orientation = LinearLayout.VERTICAL
                        setPadding(dp(20), dp(16), dp(20), StudioUi.dpToPx(16, context))
                    }
                    val heading = TextView(this).apply {
                        text = StudioUi.string(R.string.cs_one_tap_title)
                        setTextSize(17f)
                        setTextColor(context.getColor(R.color.text))
                        typeface = ResourcesCompat.getFont(context, R.font.body_medium)
                    }
                    body.addView(heading)
                    // The preview takes 42% of screen height, and the image is 5/8 as wide as it
                    // is tall; for a 2000 px screen that is 840 px high and 525 px wide.
                    val previewHeight = (resources.displayMetrics.heightPixels * 0.42f).toInt()
                    val previewFrame = FrameLayout(this)
                    val image = ShapeableImageView(this).apply {
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        contentDescription = StudioUi.string(R.string.cs_cd_book_cover)
                        shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                            .setAllCornerSizes(StudioUi.dpToPx(6, context).toFloat()).build()
                        // Hidden until a candidate loads; the spinner and status text take its
                        // place meanwhile.
                        visibility = View.INVISIBLE
                    }
                    previewFrame.addView(image, FrameLayout.LayoutParams(
                        previewHeight * 5 / 8, previewHeight, Gravity.CENTER))
                    val shimmer = LinearLayout(this).apply {
                        orientation = LinearLayout.VERTICAL
                        gravity = Gravity.CENTER
                    }
                    shimmer.addView(CircularProgressIndicator(shimmer.context).apply {
                        isIndeterminate = true
                        setIndicatorColor(context.getColor(R.color.accent))
                        indicatorSize = StudioUi.dpToPx(32, context)
                    })
                    val status = TextView(this).apply {
                        textSize = 13f
                        gravity = Gravity.CENTER
                        setTextColor(context.getColor(R.color.text_muted))
                        setPadding(0, StudioUi.dpToPx(12, context), 0, 0)
                        text = StudioUi.string(R.string.cs_one_tap_searching)
                    }
                    shimmer.addView(status)
                    previewFrame.addView(shimmer, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
                    body.addView(previewFrame, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, previewHeight).apply {
                        topMargin = StudioUi.dpToPx(12, activity)
                    })
                    val credit = TextView(this).apply {
                        textSize = 12f
                        gravity = Gravity.CENTER
                        setTextColor(context.getColor(R.color.text_muted))
                        setPadding(0, StudioUi.dpToPx(8, context), 0, 0)
                    }
                    body.addView(credit)
                    val shuffle = CoverStudioActivity.createStyledButton(this,
                        StudioUi.string(R.string.cs_one_tap_shuffle), false)
                    val remove = CoverStudioActivity.createStyledButton(this, StudioUi.string(R.string.cs_one_tap_remove), false)
                    val use = CoverStudioActivity.createStyledButton(this, StudioUi.string(R.string.cs_one_tap_use), true)
                    body.addView(use, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, StudioUi.dpToPx(48, this)).apply {
                        topMargin = StudioUi.dpToPx(14, activity)
                    })
                    val bottomRow = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
                    bottomRow.addView(shuffle, LinearLayout.LayoutParams(
                        0, StudioUi.dpToPx(44, this), 1f).apply { marginEnd = StudioUi.dpToPx(8, activity) })
                    bottomRow.addView(remove, LinearLayout.LayoutParams(0, StudioUi.dpToPx(44, this), 1f))
                    body.addView(bottomRow, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        topMargin = StudioUi.dpToPx(8, activity)
                    })
                    // Shared with the cover loader: the candidate on screen and its pending preview.
                    val current = Ref.ObjectRef<CoverDesign?>()
                    val preview = Ref.ObjectRef<Bitmap?>()
                    // The photo the design shows, kept when the sheet's other candidates are deleted.
                    val kept = Ref.ObjectRef<String>().apply { element = buildConfig.photoPath }
                    shuffle.setOnClickListener {
                        showNextCover(shimmer, shuffle, remove, use, current, cover, image, preview,
                            credit, status)
                    }
                    // With no candidate loaded yet, "use" only closes the sheet and leaves the
                    // design as it was.
                    val applyAndClose = {
                        val pick = current.element
                        if (pick != null) {
                            buildConfig = pick
                            kept.element = pick.photoPath
                            updateCreditText()
                            scheduleRefresh(0L, true)
                        }
                        sheet.dismiss()
                    }
                    val removeAndClose = {
                        buildConfig = buildConfig.copy(photoPath = "").copy(photoCredit = "",
                            photoSource = "", photoPage = "")
                        updateCreditText()
                        scheduleRefresh(0L, true)
                        sheet.dismiss()
                    }
                    remove.setOnClickListener { removeAndClose() }
                    use.setOnClickListener { applyAndClose() }
                    sheet.setContentView(body)
                    sheet.behavior.state = 3
                    // Dismissing by any route, including back or swipe, stops the search so it
                    // cannot finish against a closed sheet.
                    sheet.setOnDismissListener {
                        // Stop any search still running.
                        cover.cancelOnDestroy()
                        CoverDismissListener(this, image, preview, cover, kept).onDismiss(it)
                    }
                    sheet.show()
                    // Starts the first search only once the sheet is showing; later ones come from
                    // the shuffle button.
                    showNextCover(shimmer, shuffle, remove, use, current, cover, image, preview,
                        credit, status)
                }
                ACTION_PICK_FROM_DEVICE -> pickPhoto()
                else -> {
                    // Any other action opens the photo's source page, but only when a page link is
                    // present.
                    if (buildConfig.photoPage.isNotBlank()) StudioUi.openUrl(this, buildConfig.photoPage)
                }
            }
        }
    }
}
