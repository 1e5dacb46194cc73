package com.selnotra.notestore.studio.cover

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.ui.StudioScrollActivity
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.studio.write.CoverDesign
import com.github.jaltelio.cropper.CropImage
import com.github.jaltelio.cropper.CropImageView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.imageview.ShapeableImageView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import unnamed.CoverStudioAction
import unnamed.CoverStudioCallback
import unnamed.CoverStudioClickListener
import unnamed.CoverStudioHandler
import unnamed.CoverToggleListener

class CoverStudioActivity : StudioScrollActivity() {

    companion object {
        const val ZERO_VALUE = 0
        const val REQUEST_CODE = 0

        fun newIntent(
            context: Context,
            title: String,
            subtitle: String,
            author: String,
            outPath: String,
            design: CoverDesign?,
            photoDir: File? = null,
            category: String,
            description: String,
            tags: String = ""
        ): Intent {

            // Caps the description before it goes into the intent; longer text is cut to its first
            // 1500 characters, so very long descriptions never travel in full.
            val safeDescription = description.take(1500)

            return Intent(context, CoverStudioActivity::class.java).apply {
                putExtra("cs_title", title)
                putExtra("cs_subtitle", subtitle)
                putExtra("cs_author", author)
                putExtra("cs_out", outPath)
                putExtra("cs_category", category)

                putExtra("cs_description", safeDescription)
                putExtra("cs_tags", tags)

                // The design is passed as a JSON string; when it is null no extra is set and the
                // studio starts from the saved state or a default design.
                design?.let {
                    putExtra("cs_design", it.toJson().toString())
                }

                // Without this extra the studio falls back to a "cover_studio" folder under the
                // cache directory.
                photoDir?.let {
                    putExtra("cs_photo_dir", it.absolutePath)
                }
            }
        }

        /**
         * Returns null when the user cancelled, no data came back, or the result carries no output
         * path.
         */
        fun parseResult(resultCode: Int, data: Intent?): Output? {
            if (resultCode != Activity.RESULT_OK || data == null) return null

            val path = data.getStringExtra("cs_res_path") ?: return null

            // A blank or unparsable design string yields a default CoverDesign rather than null,
            // so callers always get a design with a path.
            val design = data.getStringExtra("cs_design")
                ?.takeIf { it.isNotBlank() }
                ?.let { runCatching { CoverDesign.fromJson(JSONObject(it)) }.getOrNull() }
                ?: CoverDesign()

            // Width and height read as 0 when the extras are missing.
            return Output(
                path,
                data.getIntExtra("cs_res_w", 0),
                data.getIntExtra("cs_res_h", 0),
                design
            )
        }

        /**
         * Builds one button of the photo-size toggle; the caller gives the id that the checked
         * listener later maps to a photo mode.
         */
        private fun createToggleButton(
            context: CoverStudioActivity,
            id: Int,
            text: String
        ): MaterialButton {

            return MaterialButton(
                context,
                null,
                R.attr.materialButtonOutlinedStyle
            ).apply {

                this.id = id
                this.text = text
                isAllCaps = false

                // Text and fill follow the checked state: checked buttons get the primary fill and
                // on-primary text, unchecked ones stay transparent.
                setTextColor(
                    ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_checked),
                            intArrayOf()
                        ),
                        intArrayOf(
                            context.getColor(R.color.on_primary),
                            context.getColor(R.color.on_surface_variant)
                        )
                    )
                )

                backgroundTintList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf()
                    ),
                    intArrayOf(
                        context.getColor(R.color.primary),
                        Color.TRANSPARENT
                    )
                )

                strokeColor =
                    ColorStateList.valueOf(context.getColor(R.color.primary_border))
            }
        }

        /**
         * Primary buttons get a filled style, others an outlined style with a border colour; both
         * drop the default insets so the height is the given height.
         */
        fun createStyledButton(
            context: CoverStudioActivity,
            text: String,
            isPrimary: Boolean
        ): MaterialButton {

            val initialStyle =
                if (isPrimary)
                    R.attr.materialButtonStyle
                else
                    R.attr.materialButtonOutlinedStyle

            return MaterialButton(context, null, initialStyle).apply {

                this.text = text
                isAllCaps = false
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                cornerRadius = StudioUi.dpToPx(14, context)
                insetTop = 0
                insetBottom = 0

                if (isPrimary) {

                    setTextColor(context.getColor(R.color.on_primary))

                    backgroundTintList =
                        ColorStateList.valueOf(context.getColor(R.color.primary))

                } else {

                    setTextColor(context.getColor(R.color.on_surface_variant))

                    strokeColor =
                        ColorStateList.valueOf(context.getColor(R.color.primary_border))
                }
            }
        }


        /**
         * Fetches one photo for the one-tap flow, cancelling any fetch still running, and updates
         * the sheet's preview, credit and buttons when it ends.
         */
        fun loadOneTapPhoto(
            activity: CoverStudioActivity,
            statusRow: LinearLayout,
            oneTapRetry: MaterialButton,
            oneTapUse: MaterialButton,
            oneTapSave: MaterialButton,
            oneTapResult: Ref.ObjectRef<OneTapCover.Result.Ok?>,
            ot: OneTapCover,
            imagePreview: ShapeableImageView,
            bestPhotoBitmap: Ref.ObjectRef<Bitmap?>,
            oneTapCredit: TextView,
            bestFetchedStatus: TextView
        ) {

            // Only one one-tap fetch runs at a time; a retry cancels the earlier job so a late
            // result cannot overwrite a newer one.
            activity.oneTapJob?.cancel()

            // Buttons stay disabled while the fetch runs.
            setButtonsEnabled(oneTapRetry, oneTapUse, oneTapSave, oneTapResult, false)

            // Show the status row with its progress indicator.
            statusRow.visibility = View.VISIBLE
            statusRow.getChildAt(0).visibility = View.VISIBLE

            activity.oneTapJob =
                activity.lifecycleScope.launch {

                    when (val r =
                        ot.fetch { message ->

                            bestFetchedStatus.text = message
                        }
                    ) {

                        is OneTapCover.Result.Ok -> {

                            // Stored before the buttons are re-enabled, because setButtonsEnabled
                            // keeps Use and Save disabled while this is null.
                            oneTapResult.element = r

                            statusRow.visibility = View.GONE

                            imagePreview.visibility = View.VISIBLE

                            val bitmap = r.bitmap
                            imagePreview.setImageBitmap(bitmap)

                            // The previous photo bitmap is recycled only after the preview shows
                            // the new one, so the view never draws a recycled bitmap.
                            bestPhotoBitmap.element?.recycle()
                            bestPhotoBitmap.element = bitmap

                            oneTapCredit.text =
                                CoverPhotoSearchActivity.Companion.formatCredit(
                                    r.photo.credit,
                                    r.photo.source
                                )

                            setButtonsEnabled(oneTapRetry, oneTapUse, oneTapSave, oneTapResult, true)
                        }

                        is OneTapCover.Result.Failed -> {
                            statusRow.visibility = View.VISIBLE
                            // Hide the progress indicator, keep the message.
                            statusRow.getChildAt(0).visibility = View.GONE
                            // The failure message depends on the failure kind; a null reason falls
                            // through to the generic message.
                            bestFetchedStatus.text = oneTapFailureText(r.reason)

                            // Retry becomes available again; Use and Save stay disabled unless an
                            // earlier fetch left a result.
                            setButtonsEnabled(oneTapRetry, oneTapUse, oneTapSave, oneTapResult, true)
                        }
                    }
                }
        }

        /**
         * The one-tap card's click: fetches one photo cover like [loadOneTapPhoto] and shows it in
         * [coverImage]; [statusText] shows the progress, [creditText] the photo's credit or the
         * failure, and [photoUri] keeps the fetched photo for the upload and create buttons.
         */
        @JvmStatic fun handleOneTapClick(
            activity: CoverStudioActivity,
            preview: LinearLayout,
            thumb: MaterialButton,
            uploadButton: MaterialButton,
            createButton: MaterialButton,
            photoUri: Ref.ObjectRef<Uri?>,
            ot: OneTapCover,
            coverImage: ShapeableImageView,
            bitmapRef: Ref.ObjectRef<Bitmap?>,
            statusText: TextView,
            creditText: TextView
        ) {
            activity.oneTapJob?.cancel()
            val buttons = listOf(thumb, uploadButton, createButton)
            buttons.forEach { it.isEnabled = false; it.alpha = 0.5f }
            preview.visibility = View.VISIBLE
            activity.oneTapJob = activity.lifecycleScope.launch {
                when (val r = ot.fetch { message -> statusText.text = message }) {
                    is OneTapCover.Result.Ok -> {
                        coverImage.visibility = View.VISIBLE
                        coverImage.setImageBitmap(r.bitmap)
                        bitmapRef.element?.recycle()
                        bitmapRef.element = r.bitmap
                        photoUri.element = File(r.design.photoPath).toUri()
                        creditText.text = CoverPhotoSearchActivity.Companion.formatCredit(r.photo.credit, r.photo.source)
                    }
                    is OneTapCover.Result.Failed -> creditText.text = oneTapFailureText(r.reason)
                }
                buttons.forEach { it.isEnabled = true; it.alpha = 1f }
            }
        }

        // ── Helper ───────────────────────────────────────────────────────────

        /** A failed one-tap fetch's message: by the failure's kind (the first kind, or quota); no reason is the generic one. */
        @JvmStatic fun oneTapFailureText(reason: StockPhotos.Failure?): String = StudioUi.getString(
            when (reason?.ordinal) {
                0 -> R.string.cover_studio_one_tap_unavailable
                StockPhotos.Failure.QUOTA.ordinal -> R.string.cover_studio_one_tap_quota
                else -> R.string.cover_studio_one_tap_failed
            }
        )

        fun setButtonsEnabled(
            oneTapRetry: MaterialButton,
            oneTapUse: MaterialButton,
            oneTapSave: MaterialButton,
            oneTapResult: Ref.ObjectRef<OneTapCover.Result.Ok?>,
            enabled: Boolean
        ) {
            // Disabled buttons are also dimmed to half opacity.
            listOf(oneTapRetry, oneTapUse, oneTapSave).forEach {
                it.isEnabled = enabled
                it.alpha = if (enabled) 1f else 0.5f
            }
            // Without a result there is nothing to use or save.
            if (oneTapResult.element == null) {
                oneTapUse.isEnabled = false
                oneTapSave.isEnabled = false
                oneTapUse.alpha = 0.5f
                oneTapSave.alpha = 0.5f
            }
        }



        /**
         * Copies the one-tap photo into the studio's photo folder, applies its design while
         * keeping the user's texts, and either saves or refreshes.
         */
        fun applyOneTapPhoto(
            result: Ref.ObjectRef<OneTapCover.Result.Ok?>,
            activity: CoverStudioActivity,
            bestPhotoPath: Ref.ObjectRef<String?>,
            dialog: BottomSheetDialog,
            saveAfterApply: Boolean
        ) {

            // Nothing to apply without a fetched result.
            val ok = result.element ?: return

            // Stops a running fetch so it cannot replace the result while it is being applied.
            activity.oneTapJob?.cancel()

            activity.lifecycleScope.launch {

                // The copy runs off the main thread; any failure yields null and a toast instead
                // of a crash.
                val photoFile = withContext(Dispatchers.IO) {
                    try {
                        activity.photoDir.mkdirs()
                        val source = File(ok.design.photoPath)
                        // A timestamped name keeps each imported photo distinct from earlier ones
                        // in the same folder.
                        val destination =
                            File(
                                activity.photoDir,
                                "photo_${System.currentTimeMillis()}.jpg"
                            )

                        source.copyTo(destination, overwrite = true)
                        destination
                    } catch (e: Throwable) {
                        null
                    }
                }

                if (photoFile == null) {
                    StudioUi.showToast(
                        activity,
                        StudioUi.getString(R.string.cover_studio_save_failed)
                    )
                    return@launch
                }

                bestPhotoPath.element = photoFile.absolutePath

                // Takes style, palette and photo settings from the one-tap design but keeps the
                // title, subtitle and author already entered.
                activity.buildConfig =
                    ok.design.copy(
                        photoPath = photoFile.absolutePath,
                        title = activity.buildConfig.title,
                        subtitle = activity.buildConfig.subtitle,
                        author = activity.buildConfig.author
                    )

                dialog.dismiss()

                activity.updateSelectionUi()
                activity.updateCreditText()

                // Font chip ids are 1000 plus the font's index; an unknown font leaves the chip
                // selection unchanged.
                activity.fontChipGroup?.let { group ->
                    val index =
                        StudioCoverRenderer.fontNames
                            .indexOf(activity.buildConfig.font)

                    if (index >= 0) {
                        group.check(index + 1000)
                    }
                }

                // Keeps the size toggle in step with the applied photo mode; the ids match those
                // given when the toggle buttons were created.
                activity.sizeToggleGroup?.check(
                    if (activity.buildConfig.photoMode == "full")
                        28930
                    else
                        28929
                )

                if (saveAfterApply) {
                    activity.save()
                } else {
                    activity.scheduleRefresh(60, true)
                }
            }
        }
    }

    /**
     * Unknown style names get the default label.
     */
    private fun getStyleLabel(name: String): String =
        StudioUi.getString(
            when (name) {
                "bold" -> R.string.cover_studio_style_bold
                "classic" -> R.string.cover_studio_style_classic
                "editorial" -> R.string.cover_studio_style_editorial
                "gradient" -> R.string.cover_studio_style_gradient
                "kids" -> R.string.cover_studio_style_kids
                "noir" -> R.string.cover_studio_style_noir
                "minimal" -> R.string.cover_studio_style_minimal
                "modern" -> R.string.cover_studio_style_modern
                "frame" -> R.string.cover_studio_style_frame
                "pattern" -> R.string.cover_studio_style_pattern
                "split" -> R.string.cover_studio_style_split
                else -> R.string.cover_studio_style_default
            }
        )

    data class Output(
        @JvmField val path: String,
        @JvmField val width: Int,
        @JvmField val height: Int,
        @JvmField val design: CoverDesign
    )

    override fun getScreenTitle(): String =
         StudioUi.getString(R.string.cover_studio_title)

    private lateinit var preview: ShapeableImageView

    /** Last rendered preview; recycled when a newer render replaces it. */
    private var previewBitmap: Bitmap? = null

    /**
     * Pending preview render; replaced and cancelled by each scheduleRefresh call.
     */
    private var previewJob: Job? = null
    /**
     * Pending thumbnail renders, kept apart from the preview so thumbnails can be skipped or
     * cancelled on their own.
     */
    private var thumbnailJob: Job? = null

    private lateinit var outPath: String
    private lateinit var photoDir: File
    @JvmField var buildConfig = CoverDesign()

    /** Photo picked in the search, kept until its crop has been imported. */
    @JvmField var pendingPick: CoverPhotoSearchActivity.Companion.Picked? = null
    internal var oneTapJob: Job? = null

    private var creditView: TextView? = null
    private var sizeToggleGroup: MaterialButtonToggleGroup? = null
    private var fontChipGroup: ChipGroup? = null

    /** Photo options, shown only while the design has a photo. */
    private var actionsLayout: LinearLayout? = null
    /**
     * Guards against a second save starting while one is running.
     */
    private var saving = false



    // ── Selection indicators ───────────────────────────────────

    private val thumbViews = HashMap<String, ImageView>()
    /**
     * Thumbnail bitmaps by style name, kept so each can be recycled when replaced or on destroy.
     */
    private val thumbBitmaps = HashMap<String, Bitmap>()
    private val optionFrames = HashMap<String, View>()
    private val colorSwatches = ArrayList<View>()

    // ── Activity result launchers ──────────────────────────────

    val pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        CoverStudioHandler(this, 0).let { handler ->
            registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri -> handler.onActivityResult(uri) }
        }

    val photoSearchLauncher: ActivityResultLauncher<Intent> =
        CoverStudioHandler(this, 1).let { handler ->
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> handler.onActivityResult(result) }
        }

    private val cropLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            // A success code with no cropped uri is still reported as a crop failure.
            val cropped = CropImage.getActivityResult(result.data)?.uri
            if (cropped != null) {
                handleCroppedPhoto(cropped)
            } else {
                StudioUi.showToast(
                    context = this@CoverStudioActivity,
                    message = StudioUi.getString(R.string.cover_studio_crop_failed)
                )
            }
        }


    /**
     * Opens the cropper on a fixed 5:8 portrait frame at 1200×1920, JPEG quality 92; if the
     * cropper cannot start, a toast is shown instead.
     */
    fun startCrop(source: Uri) {
        try {
            CropImage.activity(source).apply {
                setGuidelines(CropImageView.Guidelines.ON)
                setActivityTitle(StudioUi.getString(R.string.cover_studio_crop_title))
                // 5:8 matches the 210×336 dp preview and the 400×640 render size.
                setAspectRatio(5, 8)
                setFixAspectRatio(true)
                setRequestedSize(1200, 1920)
                setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
                setOutputCompressQuality(92)
                setAllowFlipping(false)
            }.also { cropLauncher.launch(it.getIntent(this)) }
        } catch (e: Throwable) {
            StudioUi.showToast(
                context = this,
                message = StudioUi.getString(R.string.cover_studio_crop_failed)
            )
        }
    }



    /** Copies the cropped file into studio-owned storage, then records it on the design. */
    fun handleCroppedPhoto(cropResult: Uri) {
        lifecycleScope.launch {
            val imported = withContext(Dispatchers.IO) { copyCroppedPhoto(cropResult) }
            if (imported == null) {
                StudioUi.showToast(
                    context = this@CoverStudioActivity,
                    message = StudioUi.getString(R.string.cover_studio_crop_failed)
                )
                return@launch
            }
            // The pending pick is consumed here so a later gallery pick is not given the search
            // photo's credit.
            val pick = pendingPick
            pendingPick = null
            buildConfig = if (pick != null) {
                buildConfig.copy(
                    photoPath = imported.absolutePath,
                    photoPage = pick.page,
                    photoCredit = pick.credit,
                    photoSource = pick.source
                )
            } else {
                // A gallery photo clears any credit and source left over from an earlier search
                // photo.
                buildConfig.copy(
                    photoPath = imported.absolutePath,
                    photoPage = "",
                    photoCredit = "",
                    photoSource = ""
                )
            }
            updateCreditText()
            scheduleRefresh(60L, withStyles = true)
        }
    }

    /**
     * Copies the cropped image into photoDir under a timestamped name; returns null on any error
     * or when nothing was written.
     */
    private fun copyCroppedPhoto(cropResult: Uri): File? =
        try {
            photoDir.mkdirs()
            val out = File(photoDir, "photo_${System.currentTimeMillis()}.jpg")
            contentResolver.openInputStream(cropResult)
                ?.use { input -> out.outputStream().use { output -> input.copyTo(output) } }
            // An empty file, such as when the stream could not be opened, counts as a failure.
            if (out.length() > 0L) out else null
        } catch (e: Throwable) {
            null
        }

    private fun bindText(field: EditText, initial: String, onChange: (Any?) -> Any?) {
        // Text is set before the watcher is attached, so the initial value does not trigger a
        // refresh.
        field.setText(initial)
        field.addTextChangedListener(TextChangeWatcher(onChange, this))
    }

    // ── Lifecycle ──────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        swipeRefresh.isEnabled = false  // no pull-to-refresh here

        // Without an output path there is nowhere to save, so the screen closes at once.
        outPath = intent.getStringExtra("cs_out") ?: ""
        if (outPath.isBlank()) {
            finish()
            return
        }

        photoDir = intent.getStringExtra("cs_photo_dir")?.let {
            File(it)
        } ?: File(cacheDir, "cover_studio")

        // Saved rotation state outranks the intent's design.
        val designJson =
            savedInstanceState
                ?.getString(
                    "cs_state_design"
                )
                ?: intent.getStringExtra(
                    "cs_design"
                )
        buildConfig =
            designJson
                ?.let {
                    runCatching {
                        CoverDesign.fromJson(
                            JSONObject(
                                it
                            )
                        )
                    }.getOrNull()
                }
                ?: CoverDesign()

        // On a fresh start the intent's texts override the design's; a blank title or author keeps the design's.
        if (savedInstanceState == null) {
            // Subtitle uses the intent's value even when blank, so an empty subtitle can clear it;
            // title and author do not.
            buildConfig =
                buildConfig.copy(
                    title =
                        intent.getStringExtra("cs_title").orEmpty().ifBlank { buildConfig.title },
                    subtitle = intent.getStringExtra("cs_subtitle") ?: buildConfig.subtitle,
                    author =
                        intent.getStringExtra("cs_author").orEmpty().ifBlank { buildConfig.author }
                )
        }

        // An unknown style falls back to "classic" so a style thumbnail is always selected.
        if (buildConfig.template !in StudioCoverRenderer.allStyleNames) {
            buildConfig = buildConfig.copy(template = "classic")
        }

        // ── Build the screen ────────────────────────────────────

        // Preview frame
        content.addView(
            FrameLayout(
                this
            ).apply {
                preview = ShapeableImageView(
                    this@CoverStudioActivity
                ).apply {

                    scaleType = ImageView.ScaleType.FIT_CENTER
                    contentDescription = StudioUi.getString(R.string.cover_studio_card_preview)

                    elevation = StudioUi.dpToPx(6, context).toFloat()

                    // Rounded corners
                    shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                        .setAllCornerSizes(StudioUi.dpToPx(
                             6,  context).toFloat()).build()
                }
                addView(
                    preview,
                    FrameLayout.LayoutParams(
                        StudioUi.dpToPx(
                            210,  this@CoverStudioActivity
                        ),
                        StudioUi.dpToPx(
                            336,  this@CoverStudioActivity
                        ),
                        Gravity.CENTER
                    )
                )
            },
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                StudioUi.dpToPx(
                    372, this@CoverStudioActivity
                )
            ).apply {
                topMargin = StudioUi.dpToPx(
                    8,  this@CoverStudioActivity
                )
            }
        )

        StudioUi.addSectionCaption(
            content,
            StudioUi.getString(R.string.cover_studio_researching)
        ).gravity = Gravity.CENTER

        // Photo search button
        if (StockPhotos.isAvailable()) {
            val searchBtn = MaterialButton(
                this,
                null,
                R.attr.materialButtonOutlinedStyle
            ).apply {
                text = StudioUi.getString(R.string.cover_studio_photo_search)
                isAllCaps = false
                textSize = 13f
                setTextColor(context.getColor(R.color.primary))
                strokeColor = ColorStateList.valueOf(context.getColor(R.color.primary))
                setIconResource(R.drawable.clouds_colored_outline)
                iconTint = ColorStateList.valueOf(context.getColor(R.color.primary))
                iconSize = StudioUi.dpToPx( 16, context)
                iconPadding = StudioUi.dpToPx( 6, context)
                cornerRadius = StudioUi.dpToPx( 18, context)  // pill shape
                insetTop = 0
                insetBottom = 0
                minHeight = StudioUi.dpToPx( 36, context)
                minimumHeight = StudioUi.dpToPx( 36, context)
                setPadding(StudioUi.dpToPx( 14, context), 0, StudioUi.dpToPx( 14, context), 0)
                // The one-tap sheet; the free-photos row below opens the full search.
                setOnClickListener(CoverStudioClickListener(this@CoverStudioActivity, CoverStudioClickListener.ACTION_OPEN_PHOTO_SOURCE))
            }
            content.addView(
                searchBtn,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    StudioUi.dpToPx( 36,  this@CoverStudioActivity)
                ).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    topMargin = StudioUi.dpToPx(
                        8,  this@CoverStudioActivity
                    )
                }
            )
        }

        StudioUi.addSectionHeader(
            content,
            StudioUi.getString(R.string.cover_studio_section_style)
        )

        // Style thumbnails in a horizontal strip, each with its label below.
        val templateStrip = LinearLayout(
            this
        ).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(StudioUi.dpToPx( 16,  context), 0, StudioUi.dpToPx( 16,  context), 0)

            for (name in StudioCoverRenderer.allStyleNames) {
                addView(
                    LinearLayout(
                        this@CoverStudioActivity
                    ).apply {
                        orientation = LinearLayout.VERTICAL
                        gravity = Gravity.CENTER_HORIZONTAL

                        // Thumbnail block
                        addView(
                            FrameLayout(
                                this@CoverStudioActivity
                            ).apply {
                                setPadding(
                                    StudioUi.dpToPx(
                                        3,  context
                                    ),
                                    StudioUi.dpToPx(
                                         3,  context
                                    ),
                                    StudioUi.dpToPx(
                                         3,  context
                                    ),
                                    StudioUi.dpToPx(
                                         3,  context
                                    )
                                )
                                addView(
                                    ImageView(
                                        this@CoverStudioActivity
                                    ).apply {
                                        scaleType =
                                            ImageView.ScaleType.CENTER_CROP
                                        contentDescription = getStyleLabel(name)
                                    },
                                    FrameLayout.LayoutParams(
                                        StudioUi.dpToPx(
                                             72,  this@CoverStudioActivity
                                        ),
                                        StudioUi.dpToPx(
                                             115,  this@CoverStudioActivity
                                        )
                                    )
                                )
                            },
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        )

                        // Label below
                        addView(
                            TextView(
                                this@CoverStudioActivity
                            ).apply {
                                text = getStyleLabel(name)
                                textSize = 11f
                                setTextColor(context.getColor(R.color.on_surface))
                                gravity = Gravity.CENTER
                            },
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                topMargin = StudioUi.dpToPx(
                                    4,  this@CoverStudioActivity
                                )
                            }
                        )

                        setOnClickListener { selectTemplate(name) }
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            marginEnd = StudioUi.dpToPx(
                                8,  this@CoverStudioActivity
                            )
                        }

                        // Stash refs for updateSelectionUi()
                        val frame = getChildAt(0) as FrameLayout
                        // These maps let updateSelectionUi and the thumbnail renderer reach each
                        // style's views by name.
                        thumbViews[name] = frame.getChildAt(0) as ImageView
                        optionFrames[name] = frame
                    }
                )
            }
        }
        content.addView(
            HorizontalScrollView(
                this@CoverStudioActivity
            ).apply {
                isHorizontalScrollBarEnabled = false
                overScrollMode = View.OVER_SCROLL_NEVER
                addView(templateStrip)
            }
        )

        StudioUi.addSectionHeader(
            content,
            StudioUi.getString(R.string.cover_studio_section_palette)
        )
        // Palette swatches strip.
        content.addView(
            HorizontalScrollView(
                this@CoverStudioActivity
            ).apply {
                isHorizontalScrollBarEnabled = false
                // Unclipped so a selected swatch scaled up to 1.15 is not cut at the strip edges.
                clipChildren = false
                addView(
                    LinearLayout(
                        this@CoverStudioActivity
                    ).apply {
                        orientation = LinearLayout.HORIZONTAL
                        clipChildren = false
                        setPadding(
                            StudioUi.dpToPx( 16,  context),
                            StudioUi.dpToPx( 6,  context),
                            StudioUi.dpToPx( 16,  context),
                            StudioUi.dpToPx( 6,  context)
                        )

                        for ((index, palette) in
                        StudioCoverRenderer.palettes.withIndex()) {
                            addView(
                                View(
                                    this@CoverStudioActivity
                                ).apply {
                                    background = GradientDrawable(
                                        GradientDrawable.Orientation.TL_BR,
                                        intArrayOf(
                                            palette.background,
                                            palette.background,
                                            palette.accent
                                        )
                                    ).apply {
                                        shape = GradientDrawable.OVAL
                                    }
                                    contentDescription =
                                        StudioUi.getFormattedString(
                                             R.string.cover_studio_palette_label,
                                             index + 1
                                        )
                                    setOnClickListener { selectPalette(index) }
                                    layoutParams = LinearLayout.LayoutParams(
                                        StudioUi.dpToPx(
                                             40,  this@CoverStudioActivity
                                        ),
                                        StudioUi.dpToPx(
                                             40,  this@CoverStudioActivity
                                        )
                                    ).apply {
                                        marginEnd = StudioUi.dpToPx(
                                            10,  this@CoverStudioActivity
                                        )
                                    }
                                    // Stash refs for updateSelectionUi()
                                    colorSwatches.add(this)
                                }
                            )
                        }
                    }
                )
            }
        )

        StudioUi.addSectionHeader(
            content,
            StudioUi.getString(R.string.cover_studio_section_font)
        )

        fontChipGroup =
            ChipGroup(
                this
            ).apply {
                isSingleSelection = true
                // Single required selection keeps exactly one font chip checked.
                isSelectionRequired = true
                setPadding(
                    StudioUi.dpToPx(
                         16,  context
                    ),
                    0,
                    StudioUi.dpToPx(
                         16,  context
                    ),
                    0
                )

                val labelMap =
                    mapOf(
                        "serif" to R.string.cover_studio_font_serif,
                        "sans" to R.string.cover_studio_font_sans,
                        "condensed" to R.string.cover_studio_font_condensed,
                        "rounded" to R.string.cover_studio_font_rounded,
                        "light" to R.string.cover_studio_font_light,
                        "mono" to R.string.cover_studio_font_mono
                    )

                for ((index, f) in StudioCoverRenderer.fontNames.withIndex()) {
                    addView(
                        (LayoutInflater.from(this@CoverStudioActivity).inflate(
                            R.layout.item_filter_chip_entry,
                            this,
                            false
                        ) as Chip)
                            .apply {
                                // The id encodes the font's index; the listener below and
                                // applyOneTapPhoto rely on this 1000 offset.
                                id = 1000 + index
                                text =
                                    StudioUi.getString(
                                        labelMap.getValue(f)
                                    )
                                typeface = StudioCoverRenderer.getTypeface(this@CoverStudioActivity, f)
                                isCheckable = true
                                isChecked = buildConfig.font == f
                            }
                    )
                }
                setOnCheckedStateChangeListener(CoverStudioHandler(this@CoverStudioActivity, 0))
            }
        content.addView(
            fontChipGroup
        )

        // ── Photo ──────────────────────────────────────────────
        StudioUi.addSectionCaption(
            content,
            StudioUi.getString(R.string.cover_studio_photo_hint)
        ).apply {
            setPadding(
                StudioUi.dpToPx(
                     20,  context
                ),
                StudioUi.dpToPx(
                     4,  context
                ),
                StudioUi.dpToPx(
                     20,  context
                ),
                0
            )
        }
        StudioUi.addSectionHeader(
            content,
            StudioUi.getString(R.string.cover_studio_section_photo)
        )

        StudioUi.addCard(
            content,
            outerMargin = false
        ).apply {
            addView(
                StudioUi.inflateActionRow(
                    column = this,
                    iconRes = R.drawable.outline_photo_24,
                    title =
                        StudioUi.getString(R.string.cover_studio_photo_pick),
                    subtitle =
                        StudioUi.getString(R.string.cover_studio_photo_pick_desc),
                    iconTintRes = R.color.primary,
                    iconBgTintRes = R.color.primary_container,
                    action = { CoverStudioAction(this@CoverStudioActivity, 0).invoke() }
                )
            )
            if (StockPhotos.isAvailable()) {
                addView(
                    StudioUi.inflateBlankView(
                        parent = this
                    )
                )
                addView(
                    StudioUi.inflateActionRow(
                        column = this,
                        iconRes = R.drawable.outline_search_24,
                        title =
                            StudioUi.getString(R.string.browse_free_photos),
                        subtitle =
                            StudioUi.getString(R.string.cover_studio_photo_search_desc),
                        iconTintRes = R.color.primary,
                        iconBgTintRes = R.color.primary_container,
                        action = { CoverStudioAction(this@CoverStudioActivity, 1).invoke() }
                    )
                )
            }
            actionsLayout =
                LinearLayout(this@CoverStudioActivity).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(
                        StudioUi.dpToPx(
                             16,  context
                        ),
                        StudioUi.dpToPx(
                             4,  context
                        ),
                        StudioUi.dpToPx(
                             16,  context
                        ),
                        StudioUi.dpToPx(
                             12,  context
                        )
                    )
                    creditView =
                        TextView(this@CoverStudioActivity).apply {
                            textSize = 12f
                            setTextColor(context.getColor(R.color.on_surface))
                            setPadding(0, StudioUi.dpToPx(
                                 4,  context
                            ), 0, StudioUi.dpToPx(
                                 8,  context
                            ))
                            // Tapping the credit opens the photo's page (photoSource holds the
                            // provider's name, no link); nothing happens when no page is recorded.
                            setOnClickListener(CoverStudioClickListener(this@CoverStudioActivity, 3))
                        }
                            .also {
                                addView(it)
                            }
                    sizeToggleGroup =
                        MaterialButtonToggleGroup(context).apply {
                            isSingleSelection = true
                            isSelectionRequired = true
                            // Button ids: 28929 = photo below, 28930 = full-cover photo.
                            addView(createToggleButton(this@CoverStudioActivity,
                                                       28929,
                                                       StudioUi.getString(R.string.cover_studio_photo_small)),
                                    LinearLayout.LayoutParams(
                                        0,
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        1f
                                    ))
                            addView(
                                createToggleButton(this@CoverStudioActivity,
                                                   28930,
                                                   StudioUi.getString(R.string.cover_studio_photo_full)
                                ),
                                LinearLayout.LayoutParams(
                                    0,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    1f
                                )
                            )
                            check(
                                if (buildConfig.photoMode == "full")
                                    28930
                                else
                                    28929
                            )
                            // The toggle also reports the button being unchecked; only the newly
                            // checked one changes the mode.
                            addOnButtonCheckedListener(CoverToggleListener(this@CoverStudioActivity))
                        }.also {
                                addView(
                                    it,
                                    LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                    )
                                )
                            }
                    addView(
                        MaterialButton(
                            this@CoverStudioActivity,
                            null,
                            android.R.attr.borderlessButtonStyle
                        ).apply {
                            text = StudioUi.getString(R.string.cover_studio_photo_replace)
                            isAllCaps = false
                            setTextColor(context.getColor(R.color.tertiary))
                            setOnClickListener {
                                // Clears the photo and all of its credit fields together so no
                                // stale credit remains.
                                buildConfig =
                                    buildConfig.copy(
                                        photoPath = "",
                                        photoPage = "",
                                        photoCredit = "",
                                        photoSource = ""
                                    )
                                updateCreditText()
                                scheduleRefresh(60L, withStyles = true)
                            }
                        },
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                }.also {
                    addView(
                        it
                    )
                }
        }
        // Sets the photo options and credit visibility for the starting design.
        updateCreditText()

        StudioUi.addSectionHeader(
            content,
            StudioUi.getString(R.string.cover_studio_section_text)
        )
        val textCard =
            StudioUi.addCard(
                content,
                outerMargin = false
            )
        val textView =
            LayoutInflater.from(this).inflate(
                R.layout.item_text_fields_layout_entry,
                textCard,
                false
            ).also {
                textCard.addView(
                    it
                )
            }

        bindText(textView.findViewById(R.id.et_title), buildConfig.title, CoverStudioCallback(this, 0))
        bindText(textView.findViewById(R.id.et_subtitle), buildConfig.subtitle, CoverStudioCallback(this, 1))
        bindText(textView.findViewById(R.id.et_author), buildConfig.author, CoverStudioCallback(this, 2))

        // ── Bottom bar ──────────────────────────────────────────

        bottomBar.visibility = View.VISIBLE
        bottomBar.addView(
            MaterialButton(
                this,
                null,
                R.attr.materialButtonStyle
            ).apply {
                text = StudioUi.getString(R.string.cover_studio_save)
                isAllCaps = false
                setTextColor(context.getColor(R.color.on_primary))
                backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.primary))
                cornerRadius = StudioUi.dpToPx(
                     14,  context
                )
                insetTop = 0
                insetBottom = 0
                setOnClickListener { save() }
            },
            LinearLayout.LayoutParams(
                0,
                StudioUi.dpToPx( 48,  this@CoverStudioActivity),
                1f
            )
        )

        // Draws the initial selection frames and renders the preview and all thumbnails.
        updateSelectionUi()
        scheduleRefresh(60L, withStyles = true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending renders are cancelled so none touch views or bitmaps after destroy.
        previewJob?.cancel()
        thumbnailJob?.cancel()
        oneTapJob?.cancel()
        if (isFinishing) {
            // Drop the stock photo cache when the studio closes for good.
            val stockDir = File(cacheDir, "cover_stock")
            // Deleted on a background thread to keep file work off the main thread; only when
            // finishing, not on rotation.
            Thread { stockDir.deleteRecursively() }.start()
        }
        // Release bitmaps eagerly; clearing the ImageViews first drops their references.
        if (::preview.isInitialized) {
            preview.setImageDrawable(null)
            previewBitmap?.recycle()
            thumbViews.values.forEach { it.setImageDrawable(null) }
            thumbBitmaps.values.forEach { it.recycle() }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Restored in onCreate ahead of the intent's design, so edits survive rotation.
        outState.putString("cs_state_design", buildConfig.toJson().toString())
    }

    // ── Selection ──────────────────────────────────────────────

    private fun selectTemplate(name: String) {
        // Re-selecting the current style does nothing.
        if (buildConfig.template == name) return
        buildConfig =
            buildConfig.copy(template = name)
        updateSelectionUi()
        scheduleRefresh(
            60L,
            withStyles = false
        )   // full grid unchanged, only selection frame
    }

    private fun selectPalette(index: Int) {
        if (buildConfig.palette == index) return
        buildConfig =
            buildConfig.copy(
                palette = index
            )
        updateSelectionUi()
        scheduleRefresh(60L, withStyles = true)  // palette affects every thumbnail
    }

    fun updateSelectionUi() {
        val primaryColor =
            getColor(
                R.color.primary
            )
        optionFrames.forEach { (key, view) ->
            view.background =
                if (key == buildConfig.template) {
                    GradientDrawable().apply {
                        setStroke(
                            StudioUi.dpToPx(
                                 2,  this@CoverStudioActivity
                            ),
                            primaryColor
                        )
                        cornerRadius =
                            StudioUi.dpToPx(
                                 6,  this@CoverStudioActivity
                            ).toFloat()
                    }
                } else null
        }
        colorSwatches.forEachIndexed { i, swatch ->
            val selected = (i == buildConfig.palette)
            // The selected swatch is enlarged, fully opaque and ringed; the rest are slightly
            // faded.
            swatch.scaleX = if (selected) 1.15f else 1.0f
            swatch.scaleY = swatch.scaleX
            swatch.alpha = if (selected) 1.0f else 0.85f
            swatch.foreground =
                if (selected) {
                    GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setStroke(
                            StudioUi.dpToPx(
                                 3,  this@CoverStudioActivity
                            ),
                            primaryColor
                        )
                    }
                } else null
        }
        // Styles with a fixed font grey out the font chips.
        val fontFixedByStyle =
            buildConfig.template in StudioCoverRenderer.fixedFontStyles
        fontChipGroup?.let { group ->
            for (i in 0 until group.childCount) {
                // Chips stay checked but cannot be changed while the style fixes the font.
                group.getChildAt(i).isEnabled = !fontFixedByStyle
            }
            group.alpha = if (fontFixedByStyle) 0.5f else 1f
        }
    }

    fun updateCreditText() {
        // The photo options and credit show only while the design has a photo path.
        val hasPhoto = buildConfig.photoPath.isNotBlank()
        actionsLayout?.visibility = if (hasPhoto) View.VISIBLE else View.GONE
        val credit =
            buildConfig.photoSource
                .takeIf {
                    it.isNotBlank()
                }?.let {
                    CoverPhotoSearchActivity.Companion.formatCredit(
                        buildConfig.photoCredit,
                        it
                    )
                }
        creditView?.text = credit.orEmpty()
        creditView?.visibility = if (credit != null) View.VISIBLE else View.GONE
    }

    fun dp(value: Int): Int = StudioUi.dpToPx(value, this)

    /** Picks a photo from the device (the photo row's action). */
    fun pickPhoto() {
        CoverStudioAction(this, 0).invoke()
    }

    /**
     * The one-tap sheet's loader: fetches the next photo cover (cancelling a fetch still running),
     * shows it in [image] with its [credit], and keeps its design in [current] and its bitmap in
     * [preview]; [status] shows the progress or the failure. The buttons wait while it runs.
     */
    fun showNextCover(
        shimmer: LinearLayout,
        shuffle: MaterialButton,
        remove: MaterialButton,
        use: MaterialButton,
        current: Ref.ObjectRef<CoverDesign?>,
        cover: OneTapCover,
        image: ShapeableImageView,
        preview: Ref.ObjectRef<Bitmap?>,
        credit: TextView,
        status: TextView,
    ) {
        oneTapJob?.cancel()
        val buttons = listOf(shuffle, remove, use)
        buttons.forEach { it.isEnabled = false; it.alpha = 0.5f }
        shimmer.visibility = View.VISIBLE
        shimmer.getChildAt(0).visibility = View.VISIBLE
        oneTapJob = lifecycleScope.launch {
            when (val r = cover.fetch { message -> status.text = message }) {
                is OneTapCover.Result.Ok -> {
                    current.element = r.design
                    shimmer.visibility = View.GONE
                    image.visibility = View.VISIBLE
                    image.setImageBitmap(r.bitmap)
                    preview.element?.recycle()
                    preview.element = r.bitmap
                    credit.text = CoverPhotoSearchActivity.Companion.formatCredit(r.photo.credit, r.photo.source)
                }
                is OneTapCover.Result.Failed -> {
                    shimmer.getChildAt(0).visibility = View.GONE
                    status.text = oneTapFailureText(r.reason)
                }
            }
            buttons.forEach { it.isEnabled = true; it.alpha = 1f }
        }
    }

    // ── Live refresh (debounced) ───────────────────────────────

    /**
     * Re-renders the preview after [delayMs]; each call cancels the render still pending.
     * With [withStyles], the style thumbnails are re-rendered too, 150 ms after the preview's delay.
     */
    fun scheduleRefresh(delayMs: Long, withStyles: Boolean) {
        // The render uses the design as it was at scheduling time; later edits schedule their own
        // render.
        val snapshot = buildConfig
        previewJob?.cancel()
        previewJob = lifecycleScope.launch {
            // Debounce: a call within the delay cancels this job before it renders. For example,
            // text edits wait 350 ms and taps wait 60 ms.
            delay(
                delayMs
            )
            val rendered =
                withContext(Dispatchers.Default) {
                    try {
                        StudioCoverRenderer.renderCover(
                            applicationContext,
                            snapshot,
                            400,
                            640
                        )
                    } catch (e: Throwable) {
                        null
                    }
                }
            // A failed render keeps the previous preview.
            if (rendered != null) {
                // The old bitmap is recycled only after the view shows the new one.
                val previousPreview = previewBitmap
                preview.setImageBitmap(rendered)
                previewBitmap = rendered
                previousPreview?.recycle()
            }
        }

        if (!withStyles) return

        // Thumbnails run in their own job, starting 150 ms after the preview's delay,
        // so they don't hold up the main preview.
        thumbnailJob?.cancel()
        thumbnailJob =
            lifecycleScope.launch {
                // With a 60 ms preview delay, thumbnails start after 210 ms.
                delay(delayMs + 150)
                for (t in StudioCoverRenderer.allStyleNames) {
                    val thumb =
                        withContext(Dispatchers.Default) {
                            try {
                                StudioCoverRenderer.renderCover(
                                    applicationContext,
                                    snapshot.copy(template = t),
                                    150,
                                    240
                                )
                            } catch (e: Throwable) {
                                null
                            }
                        }
                    if (thumb != null) {
                        thumbViews[t]?.setImageBitmap(thumb)
                        // The replaced thumbnail is recycled after its view has the new bitmap.
                        val old = thumbBitmaps.put(t, thumb)
                        old?.recycle()
                    }
                }
            }
    }

    // ── Save ───────────────────────────────────────────────────

    private fun save() {
        // Prevents a double tap from rendering and saving twice.
        if (saving) return
        saving = true
        state.startLoading()
        // Saves the design as it was when Save was pressed.
        val snapshot = buildConfig
        lifecycleScope.launch {
            val dims =
                withContext(Dispatchers.Default) {
                    StudioCoverRenderer.saveCover(
                        applicationContext,
                        snapshot,
                        File(outPath)
                    )
                }
            state.stopLoading()
            saving = false
            // A null result from saveCover means the save failed; the screen stays open so the
            // user can retry.
            if (dims == null) {
                StudioUi.showToast(
                    context = this@CoverStudioActivity,
                    message = StudioUi.getString(R.string.cover_studio_save_failed)
                )
                return@launch
            }
            // These extras are the keys that parseResult reads back.
            setResult(
                Activity.RESULT_OK,
                Intent()
                    .putExtra("cs_res_path", outPath)
                    .putExtra("cs_res_w", dims.first)
                    .putExtra("cs_res_h", dims.second)
                    .putExtra("cs_design", snapshot.toJson().toString())
            )
            finish()
        }
    }
}
