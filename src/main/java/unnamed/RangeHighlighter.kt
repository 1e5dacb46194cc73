package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.text.AndroidParagraph
import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.unit.IntSize
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Two callbacks sharing one class, picked by [mode]:
 * - 0: draws the content, then the image held in a ref at the top-left corner of a rect.
 * - 1: fills the bounding boxes of [range] inside one paragraph and moves them down by the
 *   height of the paragraphs before it.
 */
class RangeHighlighter : (Any?) -> Unit {
    private val mode: Byte
    private val range: TextRange
    private val imageSize: IntSize
    private val target: Any
    private val holder: Serializable
    private val extra: Any

    constructor(
        range: TextRange,
        boxes: FloatArray,
        startLineIndex: Ref.IntRef,
        accumulatedParaStart: Ref.FloatRef
    ) {
        mode = 1
        this.range = range
        this.imageSize = IntSize.Zero
        this.target = boxes
        this.holder = startLineIndex
        this.extra = accumulatedParaStart
    }

    constructor(
        bounds: Rect,
        image: Ref.ObjectRef<ImageBitmap>,
        imageSize: IntSize,
        colorFilter: BlendModeColorFilter
    ) {
        mode = 0
        this.range = TextRange.Zero
        this.target = bounds
        this.holder = image
        this.imageSize = imageSize
        this.extra = colorFilter
    }

    override fun invoke(arg: Any?) {
        when (mode.toInt()) {
            0 -> {
                // The ref is read at draw time, so a bitmap assigned to it after construction is
                // the one drawn.
                val bounds = target as Rect
                val image = holder as Ref.ObjectRef<*>
                val colorFilter = extra as BlendModeColorFilter
                val scope = arg as ContentDrawScope
                // Content is drawn first so the image lands on top of it.
                scope.drawContent()
                scope.translate(bounds.left, bounds.top) {
                    drawImage(image.element as ImageBitmap, srcSize = imageSize, colorFilter = colorFilter)
                }
            }

            else -> {
                // The ref objects are shared across calls, one call per paragraph, so each call
                // continues the box array and vertical offset left by the previous paragraph.
                val boxes = target as FloatArray
                val startLineIndex = holder as Ref.IntRef
                val accumulatedParaStart = extra as Ref.FloatRef
                val info = arg as ParagraphInfo
                val paragraph: AndroidParagraph = info.paragraph
                // Clamp the selection to this paragraph: for a range 5..20 over a paragraph
                // spanning 10..15, the local span covers 10..15 only.
                val paddedSelectionStart =
                    if (info.startIndex > range.min) info.startIndex else range.min
                val paddedSelectionEnd =
                    if (info.endIndex >= range.max) range.max else info.endIndex

                val selection = TextRange(
                    info.toLocalIndex(paddedSelectionStart),
                    info.toLocalIndex(paddedSelectionEnd)
                )
                // Boxes for this paragraph are written starting at the current array index, so the
                // array must hold four floats per selected character across all paragraphs.
                paragraph.d.a(selection.min, selection.max, startLineIndex.element, boxes)

                // Each box takes four floats; its top (index + 1) and bottom (index + 3)
                // are moved down by the height of the paragraphs above.
                val nextStartLineIndex = startLineIndex.element + selection.length * 4
                for (index in startLineIndex.element until nextStartLineIndex step 4) {
                    val offset = accumulatedParaStart.element
                    boxes[index + 1] += offset
                    boxes[index + 3] += offset
                }
                // Advancing by four floats per character lets the next paragraph append after
                // these boxes; an empty selection leaves the index unchanged.
                startLineIndex.element = nextStartLineIndex
                // Added after shifting, so this paragraph's own height only affects later
                // paragraphs.
                accumulatedParaStart.element += paragraph.height
            }
        }
    }
}
