package unnamed;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.ParagraphInfo;

import com.selnotra.notestore.notepad.NoteEditorActivity;
import com.selnotra.notestore.notepad.NoteText;
import com.selnotra.notestore.notepad.NotepadStore;
import com.selnotra.notestore.studio.ui.charts.MetricBarsView;
import com.selnotra.notestore.studio.write.ManuscriptCheck;
import com.selnotra.notestore.studio.write.MarkdownEdits;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.ClosedRange;
import kotlin.reflect.KProperty;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlinx.datetime.format.DateTimeFormatBuilder;
import kotlinx.datetime.format.DateTimeFormatBuilderKt;
import kotlinx.datetime.format.LocalTimeFormatKt;
import kotlinx.datetime.format.Padding;

import org.readium.r2.navigator.preferences.MappedPreferenceKt;
import org.readium.r2.streamer.parser.epub.MetadataListHelpersKt;

/**
 * Function selected by kind; each case casts its argument to a different type, so a mismatched
 * argument throws ClassCastException.
 */
public final class NoteTextTransform implements Function1
{
    public final byte kind;

    /**
     * Both arguments are ignored; this constructor always yields kind 24.
     */
    public NoteTextTransform(int index, ArrayList list) { kind = 24; }

    public NoteTextTransform(byte b) { kind = b; }

    @Override
    public final Object invoke(Object p0)
    {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                DateTimeFormatBuilder.WithTime builder = (DateTimeFormatBuilder.WithTime) p0;
                Class<?> formats = LocalTimeFormatKt.class;
                return unit;
            }
            case 1: {
                DateTimeFormatBuilder.WithTime builder = (DateTimeFormatBuilder.WithTime) p0;
                Class<?> formats = LocalTimeFormatKt.class;
                PrivateLambdas.invoke(DateTimeFormatBuilderKt.class, "char", null, builder, ':');
                builder.second(Padding.ZERO);
                // Adds an optional part, with empty text when it is absent, that is formatted by
                // kind 2.
                DateTimeFormatBuilderKt.optional(builder, "", new NoteTextTransform((byte) 2));
                return unit;
            }
            case 2: {
                DateTimeFormatBuilder.WithTime builder = (DateTimeFormatBuilder.WithTime) p0;
                Class<?> formats = LocalTimeFormatKt.class;
                PrivateLambdas.invoke(DateTimeFormatBuilderKt.class, "char", null, builder, '.');
                builder.secondFraction(1, 9);
                return unit;
            }
            case 3: {
                Long max = (Long) p0;
                return unit;
            }
            case 4: {
                MatchResult match = (MatchResult) p0;
                Regex pattern = ManuscriptCheck.matchPattern;
                return match.getValue();
            }
            case 5: {
                MatchResult match = (MatchResult) p0;
                Regex pattern = ManuscriptCheck.matchPattern;
                return match.getValue();
            }
            case 6:
                return MappedPreferenceKt.c(p0);
            case 7:
                return MappedPreferenceKt.g(p0);
            case 8:
                return MappedPreferenceKt.l((Comparable) p0);
            case 9:
                return MappedPreferenceKt.k((Comparable) p0);
            case 10:
                return MappedPreferenceKt.i(p0);
            case 11:
                return MappedPreferenceKt.j(p0);
            case 12:
                return MappedPreferenceKt.b((ClosedRange) p0);
            case 13: {
                // Toggles a numbered list over the given lines
                List lines = (List) p0;
                Regex orderedPattern = MarkdownEdits.orderedPattern;
                Iterable iterable = (Iterable) lines;
                ArrayList nonBlank = new ArrayList<>();
                for (Object line : iterable) {
                    // Blank lines are left out of the all-numbered check, so they neither block
                    // nor cause removal of numbering.
                    if (!StringsKt.isBlank((String) line)) {
                        nonBlank.add(line);
                    }
                }
                // An empty or all-blank selection counts as not numbered, so numbering is added.
                boolean allNumbered = false;
                if (!nonBlank.isEmpty()) {
                    allNumbered = true;
                    for (Object line : nonBlank) {
                        if (!orderedPattern.containsMatchIn((String) line)) {
                            allNumbered = false;
                            break;
                        }
                    }
                }
                ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                // Numbers count only the lines that get numbered, so for lines "a", "", "b" the
                // result is "1. a", "", "2. b".
                int number = 0;
                for (String line : (Iterable<String>) iterable) {
                    if (allNumbered) {
                        line = orderedPattern.replace(line, "");
                    } else if (!StringsKt.isBlank(line) || lines.size() <= 1) {
                        number++;
                        // Existing numbering and bullet markers are stripped first so the list
                        // type is switched without stacking markers.
                        line = number + ". " + MarkdownEdits.bulletPattern.replace(orderedPattern.replace(line, ""), "");
                    }
                    result.add(line);
                }
                return result;
            }
            case 14: {
                // Toggles a bullet list over the given lines
                List lines = (List) p0;
                Regex bulletPattern = MarkdownEdits.bulletPattern;
                Iterable iterable = (Iterable) lines;
                ArrayList nonBlank = new ArrayList<>();
                for (Object line : iterable) {
                    if (!StringsKt.isBlank((String) line)) {
                        nonBlank.add(line);
                    }
                }
                boolean allBulleted = false;
                if (!nonBlank.isEmpty()) {
                    allBulleted = true;
                    for (Object line : nonBlank) {
                        if (!bulletPattern.containsMatchIn((String) line)) {
                            allBulleted = false;
                            break;
                        }
                    }
                }
                ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (String line : (Iterable<String>) iterable) {
                    if (allBulleted) {
                        line = bulletPattern.replace(line, "");
                    } else if (!StringsKt.isBlank(line) || lines.size() <= 1) {
                        // Numbering is stripped along with the old bullet, so a numbered line is
                        // turned into a bullet line.
                        line = "- ".concat(MarkdownEdits.orderedPattern.replace(bulletPattern.replace(line, ""), ""));
                    }
                    result.add(line);
                }
                return result;
            }
            case 15: {
                // Toggles a block quote over the given lines
                List lines = (List) p0;
                Regex quotePattern = MarkdownEdits.quotePattern;
                Iterable iterable = (Iterable) lines;
                // Unlike the list toggles, blank lines count here, so one unquoted blank line
                // makes every line get quoted; an empty list counts as all quoted.
                boolean allQuoted = true;
                for (Object line : iterable) {
                    if (!quotePattern.containsMatchIn((String) line)) {
                        allQuoted = false;
                        break;
                    }
                }
                ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (String line : (Iterable<String>) iterable) {
                    result.add(allQuoted ? quotePattern.replace(line, "") : TextJoiner.concat("> ", line));
                }
                return result;
            }
            case 16:
                return MetadataListHelpersKt.b((List) p0);
            case 17:
                return MetadataListHelpersKt.a((List) p0);
            case 18: {
                MetricBarsView.Metric metric = (MetricBarsView.Metric) p0;
                int stableFlags = MetricBarsView.stableFlags;
                return TextUtils2.concatThreeStrings(metric.label, ": ", metric.value);
            }
            case 19:
                SemanticsPropertiesKt.dialog((SemanticsPropertyReceiver) p0);
                return unit;
            case 20: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) p0;
                KProperty[] properties = (KProperty[]) PrivateLambdas.field(SemanticsPropertiesKt.class, "$$delegatedProperties", null);
                receiver.set(SemanticsProperties.INSTANCE.getIsDialog(), unit);
                return unit;
            }
            case 21: {
                ParagraphInfo info = (ParagraphInfo) p0;
                return MiscUtils.appendIntAndChar(
                        new StringBuilder("[").append(info.getStartIndex()).append(", "), info.getEndIndex(), ')');
            }
            case 22: {
                GraphicsLayerScope scope = (GraphicsLayerScope) p0;
                throw null;
            }
            case 23: {
                Placeable.PlacementScope scope = (Placeable.PlacementScope) p0;
                throw null;
            }
            case 24: {
                Placeable.PlacementScope scope = (Placeable.PlacementScope) p0;
                throw null;
            }
            case 25: {
                Offset offset = (Offset) p0;
                throw null;
            }
            case 26: {
                GraphicsLayerScope scope = (GraphicsLayerScope) p0;
                throw null;
            }
            case 27: {
                String rawText = (String) p0;
                int stableFlags = NoteEditorActivity.DEFAULT_INDEX;
                // Trims, removes one leading and one trailing "**" if present, then trims again; "
                // **bold** " becomes "bold".
                return StringsKt.trim(StringsKt.removeSuffix(StringsKt.removePrefix(StringsKt.trim(rawText).toString(), "**"), "**")).toString();
            }
            case 28: {
                NotepadStore.Page page = (NotepadStore.Page) p0;
                String string2 = NoteText.markdownToSpannable(page.text).toString();
                // Text is converted from markdown to plain text before being split into lines, so
                // markup is not counted in the lines.
                return StringsKt.lineSequence(string2);
            }
            default: {
                String str = (String) p0;
                return StringsKt.trim(str).toString();
            }
        }
    }
}
