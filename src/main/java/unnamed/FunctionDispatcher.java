package unnamed;

import androidx.camera.camera2.pipe.core.Debug;

import com.selnotra.notestore.aiEbooks.epub.BookChapter;
import com.selnotra.notestore.reader.EpubHrefSanitizer;
import com.selnotra.notestore.studio.ui.charts.DonutChartView;

import java.net.InetAddress;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlinx.datetime.format.DateTimeFormatBuilder;
import kotlinx.datetime.format.DayOfWeekNames;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

import okhttp3.Dns;

import org.readium.r2.navigator.epub.EpubNavigatorFragment;
import org.readium.r2.navigator.epub.EpubPreferences;
import org.readium.r2.navigator.epub.EpubPreferencesEditor;
import org.readium.r2.navigator.epub.css.MutableFontFaceDeclaration;
import org.readium.r2.navigator.epub.css.MutableFontFamilyDeclaration;
import org.readium.r2.shared.util.data.DecodingKt;

/**
 * A single Function1 whose behaviour is chosen by mode. Each case casts the input to its own
 * expected type, so a wrong input type throws ClassCastException.
 */
public final class FunctionDispatcher implements Function1 {
    public final byte mode;

    public FunctionDispatcher(byte component1) {
        mode = component1;
    }

    @Override
    public final Object invoke(Object input) {
        byte mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Object result = switch (mode) {
            case 0 -> {
                yield unit;
            }
            case 1 -> {
                DateTimeFormatBuilder.WithDateTimeComponents components = (DateTimeFormatBuilder.WithDateTimeComponents) input;
                // Adds the day-of-week name followed by ", " to the date-time format being built.
                components.dayOfWeek(DayOfWeekNames.Companion.getENGLISH_ABBREVIATED());
                components.chars(", ");
                yield unit;
            }
            case 2 -> {
                yield unit;
            }
            case 3 -> {
                ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder) input;
                PrimitiveSerialDescriptor intDescriptor = (PrimitiveSerialDescriptor) IntSerializer.INSTANCE.getDescriptor();
                // Each duration field is registered as optional. nanoseconds uses a Long
                // descriptor because its range does not fit in an int.
                builder.element("years", intDescriptor, CollectionsKt.emptyList(), true);
                builder.element("months", intDescriptor, CollectionsKt.emptyList(), true);
                builder.element("days", intDescriptor, CollectionsKt.emptyList(), true);
                builder.element("hours", intDescriptor, CollectionsKt.emptyList(), true);
                builder.element("minutes", intDescriptor, CollectionsKt.emptyList(), true);
                builder.element("seconds", intDescriptor, CollectionsKt.emptyList(), true);
                builder.element("nanoseconds", LongSerializer.INSTANCE.getDescriptor(), CollectionsKt.emptyList(), true);
                yield unit;
            }
            case 4 -> Debug.b(input);
            case 5 -> DecodingKt.i((Exception) input);
            case 6 -> DecodingKt.f((byte[]) input);
            case 7 -> DecodingKt.c((Exception) input);
            case 8 -> DecodingKt.a((Exception) input);
            case 9 -> DecodingKt.j((Exception) input);
            case 10 -> ((InetAddress) input).getHostAddress();
            case 11 -> {
                DonutChartView.Segment segment = (DonutChartView.Segment) input;
                // The value is cast to long, which drops any fraction, so a segment labelled
                // "Food" with value 12.7 renders as "Food 12".
                yield segment.label + " " + ((long) segment.value);
            }
            case 12 -> unit;
            case 13 -> unit;
            case 14 -> Boolean.TRUE;
            case 15 -> Boolean.TRUE;
            case 16 -> Boolean.FALSE;
            case 17 -> ((BookChapter) input).title;
            case 18 -> (((MatchResult) input)).getValue();
            // Returns capture group 1 of the match.
            case 19 -> ((MatchResult) input).getGroupValues().get(1);

            case 20 -> ((MatchResult) input).getValue();

            case 21 -> StringsKt.replace((String) input, " ", "%20", false);

            case 22 -> {
                String href = (String) input;
                // An empty href is returned unchanged.
                if (href.length() != 0) {
                    String unwrapped = EpubHrefSanitizer.UNWRAP_REGEX.replace(href, "$1");
                    // replace invalid characters, then every '%' that doesn't start a valid escape
                    href = RegexUtil.replaceAll("%(?![0-9A-Fa-f]{2})",
                            EpubHrefSanitizer.INVALID_CHAR_REGEX.replace(unwrapped, "_"), "_");
                }
                yield href;
            }

            // Rebuilds an attribute from groups 1 and 2 in the form name="value".
            case 23 -> ((MatchResult) input).getGroupValues().get(1) +
                            "=\"" + ((MatchResult) input).getGroupValues().get(2) + "\"";

            case 24 -> (CharSequence) ((MatchResult) input).getGroupValues().get(1);

            case 25 -> {
                MatchResult match = (MatchResult) input;
                String attribute = (String) match.getGroupValues().get(1);
                String quote = (String) match.getGroupValues().get(2);
                String value = (String) match.getGroupValues().get(3);
                // drop typographic quotes from the attribute value
                String cleaned = StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(
                        EpubHrefSanitizer.UNWRAP_REGEX.replace(value, "$1"),
                        "\u201c", "", false), "\u201d", "", false), "\u2018", "", false), "\u2019", "", false);
                // Lone '%' signs become "%25", and '[' and ']' are percent-encoded, so for example
                // a%b[1] becomes a%25b%5B1%5D. The original quote character is kept around the
                // value.
                yield attribute + "=" + quote + StringsKt.replace(StringsKt.replace(
                        new Regex("%(?![0-9A-Fa-f]{2})").replace(cleaned, "%25"), "[", "%5B", false), "]", "%5D", false) + quote;
            }

            case 26 -> {
                String name = (String) input;
                // Letters, digits, '.', '-' and '_' are kept and every other character becomes
                // '_', so "my file!.css" becomes "my_file_.css".
                ArrayList chars = new ArrayList(name.length());
                for (int i = 0; i < name.length(); i++) {
                    char c = name.charAt(i);
                    if (!Character.isLetterOrDigit(c) && c != '.' && c != '-' && c != '_') {
                        c = '_';
                    }
                    chars.add(Character.valueOf(c));
                }
                yield CollectionsKt.joinToString(chars, "", "", "", -1, "...", null);
            }

            case 27 -> EpubNavigatorFragment.m((MutableFontFaceDeclaration) input);

            case 28 -> EpubNavigatorFragment.n((MutableFontFamilyDeclaration) input);

            default -> {
                yield EpubPreferencesEditor.r0((EpubPreferences) input);
            }
        };
        return result;
    }
}
