package unnamed;

import androidx.camera.core.CompositionSettings;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuSpec;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.material3.SliderKt;
import androidx.compose.material3.internal.AccessibilityUtilKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.VerticalAlignmentLine;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.ConstraintsKt;

import com.selnotra.notestore.studio.ui.StudioUi;
import com.selnotra.notestore.studio.write.ChapterEditorActivity;
import com.selnotra.notestore.studio.write.MarkdownEdits;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Dispatches many unrelated three-argument lambdas by myInvokeId: layout measures, markdown editor
 * actions, composable wrappers and a camera processor factory.
 */
public final class StudioLambdaDispatcher implements Function3 {
    public final byte myInvokeId;

    public StudioLambdaDispatcher(byte i) {
        this.myInvokeId = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Unit unit = Unit.INSTANCE;
        switch (this.myInvokeId) {
            // Measures the child wider by twice the inset, then reports a width trimmed by that
            // amount, so the child overhangs 10 dp on each side.
            case 0: {
                MeasureScope scope = (MeasureScope) p1;
                Measurable measurable = (Measurable) p2;
                Constraints constraints = (Constraints) p3;
                Modifier modifier = AccessibilityUtilKt.getIncreaseHorizontalSemanticsBounds();
                int inset = ComposeCalls.roundToPx(scope, 10.0F);
                long constraintsValue = ComposeCalls.value(constraints);
                // Twice the inset, one per side: an inset of 28 px gives 56 px.
                int totalInset = inset << 1;
                Placeable placeable = ComposeCalls.measure(measurable, ComposeCalls.offset(constraintsValue, totalInset, 0));
                int height = placeable.getHeight();
                int width = placeable.getWidth() - totalInset;
                PlacementOffsetLambda placement = new PlacementOffsetLambda(placeable, inset, (byte) 1);
                return scope.layout(width, height, MapsKt.emptyMap(), placement);
            }
            // Vertical counterpart of case 0: the height is trimmed by twice the inset and the
            // child overhangs above and below.
            case 1: {
                MeasureScope scope = (MeasureScope) p1;
                Measurable measurable = (Measurable) p2;
                Constraints constraints = (Constraints) p3;
                Modifier modifier = AccessibilityUtilKt.getIncreaseHorizontalSemanticsBounds();
                int inset = ComposeCalls.roundToPx(scope, 10.0F);
                long constraintsValue = ComposeCalls.value(constraints);
                int totalInset = inset << 1;
                Placeable placeable = ComposeCalls.measure(measurable, ComposeCalls.offset(constraintsValue, 0, totalInset));
                int height = placeable.getHeight() - totalInset;
                int width = placeable.getWidth();
                PlacementOffsetLambda placement = new PlacementOffsetLambda(placeable, inset, (byte) 0);
                return scope.layout(width, height, MapsKt.emptyMap(), placement);
            }
            // Cases 2 to 14 take the editor text and selection bounds and return a
            // MarkdownEdits.Edit with the new text and cursor.
            case 2: {
                String text = (String) p1;
                int start = ((Number) p2).intValue();
                int end = ((Number) p3).intValue();
                int marker = ChapterEditorActivity.INIT_MARKER;
                Regex regex = MarkdownEdits.MARKDOWN_REGEX;
                return MarkdownEdits.transformLines(text, start, end, new NoteTextTransform((byte) 13));
            }
            case 3: {
                String text = (String) p1;
                int start = ((Number) p2).intValue();
                int end = ((Number) p3).intValue();
                int marker = ChapterEditorActivity.INIT_MARKER;
                Regex regex = MarkdownEdits.MARKDOWN_REGEX;
                // An empty selection is filled with the placeholder string before wrapping in bold
                // markers.
                return MarkdownEdits.wrapSelection(start, end, text, "**", StudioUi.getString(2131957313));
            }
            case 4: {
                String text = (String) p1;
                int start = ((Number) p2).intValue();
                int end = ((Number) p3).intValue();
                int marker = ChapterEditorActivity.INIT_MARKER;
                Regex regex = MarkdownEdits.MARKDOWN_REGEX;
                return MarkdownEdits.insertMarkerLine(text, start, end, "***");
            }
            case 5: {
                String text = (String) p1;
                int start = ((Number) p2).intValue();
                int end = ((Number) p3).intValue();
                int marker = ChapterEditorActivity.INIT_MARKER;
                Regex regex = MarkdownEdits.MARKDOWN_REGEX;
                return MarkdownEdits.setHeading(text, start, end, 1);
            }
            case 6: {
                String text = (String) p1;
                int start = ((Number) p2).intValue();
                int end = ((Number) p3).intValue();
                int marker = ChapterEditorActivity.INIT_MARKER;
                Regex regex = MarkdownEdits.MARKDOWN_REGEX;
                return MarkdownEdits.transformLines(text, start, end, new NoteTextTransform((byte) 15));
            }
            case 7: {
                String text = (String) p1;
                int start = ((Number) p2).intValue();
                int end = ((Number) p3).intValue();
                int marker = ChapterEditorActivity.INIT_MARKER;
                Regex regex = MarkdownEdits.MARKDOWN_REGEX;
                return MarkdownEdits.transformLines(text, start, end, new NoteTextTransform((byte) 14));
            }
            // Inserts a markdown link using the selection as its label, or a placeholder label
            // when nothing is selected.
            case 8: {
                String text = (String) p1;
                int start = ((Number) p2).intValue();
                int end = ((Number) p3).intValue();
                int marker = ChapterEditorActivity.INIT_MARKER;
                Regex regex = MarkdownEdits.MARKDOWN_REGEX;
                String label = StudioUi.getString(2131957319);
                // Bounds are clamped so that from stays within the text and to is never before
                // from.
                int from = RangesKt.coerceIn(start, 0, text.length());
                int to = RangesKt.coerceIn(end, from, text.length());
                String selected = text.substring(from, to);
                if (selected.length() != 0) {
                    label = selected;
                }
                String result = StringConcat.concat5(text.substring(0, from), "[", label, "](https://)", text.substring(to));
                // Puts the cursor right after "https://" inside the link target.
                int cursor = label.length() + from + 11;
                return new MarkdownEdits.Edit(result, cursor, cursor);
            }
            // A caret with no selection inserts a display formula block; a selection is wrapped as
            // inline math.
            case 9: {
                String text = (String) p1;
                int start = ((Number) p2).intValue();
                int end = ((Number) p3).intValue();
                int marker = ChapterEditorActivity.INIT_MARKER;
                Regex regex = MarkdownEdits.MARKDOWN_REGEX;
                MarkdownEdits.Edit edit;
                if (start == end) {
                    // With start equal to end this substring is always empty, so the default
                    // formula is always used here.
                    String formula = text.substring(RangesKt.coerceIn(start, 0, text.length()),
                            RangesKt.coerceIn(end, start, text.length()));
                    if (formula.length() == 0) {
                        formula = "E = mc^2";
                    }
                    // The 3 skips the "$$\n" opener so the inserted formula can be selected for
                    // editing.
                    edit = MarkdownEdits.insertBlock(text, start, end, StringConcat.concat3("$$\n", formula, "\n$$"), 3, formula.length());
                } else {
                    edit = MarkdownEdits.wrapSelection(start, end, text, "$", "x");
                }
                return edit;
            }
            case 10: {
                String text = (String) p1;
                int start = ((Number) p2).intValue();
                int end = ((Number) p3).intValue();
                int marker = ChapterEditorActivity.INIT_MARKER;
                Regex regex = MarkdownEdits.MARKDOWN_REGEX;
                return MarkdownEdits.wrapSelection(start, end, text, "*", StudioUi.getString(2131957318));
            }
            case 11: {
                String text = (String) p1;
                int start = ((Number) p2).intValue();
                int end = ((Number) p3).intValue();
                int marker = ChapterEditorActivity.INIT_MARKER;
                Regex regex = MarkdownEdits.MARKDOWN_REGEX;
                return MarkdownEdits.setHeading(text, start, end, 2);
            }
            case 12: {
                String text = (String) p1;
                int start = ((Number) p2).intValue();
                int end = ((Number) p3).intValue();
                int marker = ChapterEditorActivity.INIT_MARKER;
                MarkdownEdits.Edit edit;
                // A single-line, non-empty selection gets inline code, anything else a fenced block.
                if (!StringsKt.contains(text.substring(start, end), '\n', false) && start != end) {
                    Regex regex = MarkdownEdits.MARKDOWN_REGEX;
                    edit = MarkdownEdits.wrapSelection(start, end, text, "`", "code");
                } else {
                    Regex regex = MarkdownEdits.MARKDOWN_REGEX;
                    String code = StudioUi.getString(2131957314);
                    String selected = text.substring(RangesKt.coerceIn(start, 0, text.length()),
                            RangesKt.coerceIn(end, start, text.length()));
                    if (selected.length() != 0) {
                        code = selected;
                    }
                    // The 4 skips the "```\n" opener so the code placeholder or selection sits in
                    // the selection range.
                    edit = MarkdownEdits.insertBlock(text, start, end, StringConcat.concat3("```\n", code, "\n```"), 4, code.length());
                }
                return edit;
            }
            case 13: {
                String text = (String) p1;
                int start = ((Number) p2).intValue();
                int end = ((Number) p3).intValue();
                int marker = ChapterEditorActivity.INIT_MARKER;
                Regex regex = MarkdownEdits.MARKDOWN_REGEX;
                // Inserts a two-column table skeleton; the 2 skips the leading "| " so the first
                // header cell can be selected.
                String header = StudioUi.getString(2131957315);
                return MarkdownEdits.insertBlock(text, start, end,
                        StringConcat.concat5("| ", header, " | ", StudioUi.getString(2131957316), " |\n| --- | --- |\n|  |  |\n|  |  |"), 2,
                        header.length());
            }
            case 14: {
                String text = (String) p1;
                int start = ((Number) p2).intValue();
                int end = ((Number) p3).intValue();
                int marker = ChapterEditorActivity.INIT_MARKER;
                Regex regex = MarkdownEdits.MARKDOWN_REGEX;
                return MarkdownEdits.setHeading(text, start, end, 3);
            }
            // Cases 15, 16 and 18 just invoke the given content with the low bits of the changed
            // flags.
            case 15: {
                Function2 content = (Function2) p1;
                Composer composer = (Composer) p2;
                int changed = ((Integer) p3).intValue();
                // When the caller gave no stability bits, they are computed from whether the
                // content changed.
                if ((changed & 6) == 0) {
                    changed |= composer.changedInstance(content) ? 4 : 2;
                }
                // The content runs only when it may have changed or recomposition is forced;
                // otherwise the group is skipped.
                if (composer.shouldExecute((changed & 0x13) != 18, changed & 1)) {
                    content.invoke(composer, changed & 0xe);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 16: {
                Function2 content = (Function2) p1;
                Composer composer = (Composer) p2;
                int changed = ((Integer) p3).intValue();
                if ((changed & 6) == 0) {
                    changed |= composer.changedInstance(content) ? 4 : 2;
                }
                if (composer.shouldExecute((changed & 0x13) != 18, changed & 1)) {
                    content.invoke(composer, changed & 0xe);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Draws a context-menu divider: full width, padded vertically, filled with the colors'
            // divider color.
            case 17: {
                ContextMenuColors colors = (ContextMenuColors) p1;
                Composer composer = (Composer) p2;
                int changed = ((Integer) p3).intValue();
                if ((changed & 6) == 0) {
                    changed |= composer.changed(colors) ? 4 : 2;
                }
                if (composer.shouldExecute((changed & 0x13) != 18, changed & 1)) {
                    BoxKt.Box(ComposeCalls.contextMenuDivider(colors), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 18: {
                Function2 content = (Function2) p1;
                Composer composer = (Composer) p2;
                int changed = ((Integer) p3).intValue();
                if ((changed & 6) == 0) {
                    changed |= composer.changedInstance(content) ? 4 : 2;
                }
                if (composer.shouldExecute((changed & 0x13) != 18, changed & 1)) {
                    content.invoke(composer, changed & 0xe);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 19:
                return new DualSurfaceProcessor((DynamicRange) p1, (CompositionSettings) p2, (CompositionSettings) p3);
            // Slider layout: measures the child at the incoming constraints and exposes its
            // vertical center as an alignment line.
            default: {
                MeasureScope scope = (MeasureScope) p1;
                Measurable measurable = (Measurable) p2;
                Constraints constraints = (Constraints) p3;
                SliderDefaults sliderDefaults = SliderDefaults.INSTANCE;
                Placeable placeable = ComposeCalls.measure(measurable, ComposeCalls.value(constraints));
                int height = placeable.getHeight();
                // Integer division, so an odd height rounds down: a height of 45 gives a center of
                // 22.
                int center = height / 2;
                int width = placeable.getWidth();
                VerticalAlignmentLine line = (VerticalAlignmentLine) PrivateLambdas.field(SliderKt.class, "CornerSizeAlignmentLine", null);
                Integer centerValue = center;
                return scope.layout(width, height, MapsKt.mapOf(new Pair<>(line, centerValue)), new PlacementAction2(placeable, (byte) 11));
            }
        }
    }
}
