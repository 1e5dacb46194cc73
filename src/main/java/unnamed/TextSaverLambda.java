package unnamed;

import androidx.compose.runtime.saveable.SaverKt$Saver$1;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.Shadow;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.intl.Locale;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.compose.ui.text.style.BaselineShift;
import androidx.compose.ui.text.style.Hyphens;
import androidx.compose.ui.text.style.LineHeightStyle;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.text.style.TextDirection;
import androidx.compose.ui.text.style.TextGeometricTransform;
import androidx.compose.ui.text.style.TextIndent;
import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitType;

import com.selnotra.notestore.studio.data.PublishDraft;
import com.selnotra.notestore.studio.publish.PublishWizardActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Each kind is a separate two-argument function. Cases 0 to 2 update a PublishDraft, and cases 3
 * and 4 are small combiners. Cases 5 onward turn a text value into a plain value or list, nesting
 * SaversKt.a calls for composite parts.
 */
public final class TextSaverLambda implements Function2 {
    public final byte kind;

    public TextSaverLambda(byte kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A kind above 28, or any negative byte, falls through to the default LineHeightStyle.Mode
        // branch.
        switch (this.kind) {
            case 0: {
                PublishDraft publishDraft = (PublishDraft) obj;
                String value = (String) obj2;
                int index = PublishWizardActivity.FIRST_INDEX;
                // These getClass calls make a null draft or value throw NullPointerException
                // before any copy is made.
                publishDraft.getClass();
                value.getClass();
                // value is the only argument taken from input. -33 has every bit set except bit 5
                // (value 32). Cases 1 and 2 move value one argument right and clear bits 6 and 7
                // instead (-65 and -129).
                return PublishDraft.copyWith$default(publishDraft, 0L, null, null, value, null, null, 0, null, 0, null, 0, null, null, null, 0, 0, 0.0, 0.0, null, null, null, 0L, null, null, null, 0L, null, 0, 0, 0, 0L, null, -33, 7);
            }
            case 1: {
                PublishDraft publishDraft = (PublishDraft) obj;
                String value = (String) obj2;
                int index = PublishWizardActivity.FIRST_INDEX;
                publishDraft.getClass();
                value.getClass();
                return PublishDraft.copyWith$default(publishDraft, 0L, null, null, null, value, null, 0, null, 0, null, 0, null, null, null, 0, 0, 0.0, 0.0, null, null, null, 0L, null, null, null, 0L, null, 0, 0, 0, 0L, null, -65, 7);
            }
            case 2: {
                PublishDraft publishDraft = (PublishDraft) obj;
                String value = (String) obj2;
                int index = PublishWizardActivity.FIRST_INDEX;
                publishDraft.getClass();
                value.getClass();
                return PublishDraft.copyWith$default(publishDraft, 0L, null, null, null, null, value, 0, null, 0, null, 0, null, null, null, 0, 0, 0.0, 0.0, null, null, null, 0L, null, null, null, 0L, null, 0, 0, 0, 0L, null, -129, 7);
            }
            case 3: {
                int intValue = (Integer) obj;
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                // The element is ignored, and each call returns the count plus one, so 0 becomes
                // 1. A null obj throws on unboxing.
                return Integer.valueOf(intValue + 1);
            }
            case 4:
                // Returns the second argument unchanged and ignores the first.
                return obj2;
            case 5: {
                SaverScope saverScope = (SaverScope) obj;
                AnnotatedString annotatedString = (AnnotatedString) obj2;
                Object[] objArr = new Object[2];
                SaverKt$Saver$1 saver = SaversKt.a;
                objArr[0] = annotatedString.b;
                objArr[1] = SaversKt.a(annotatedString.a, SaversKt.b, saverScope);
                // Entries are positional: field b at index 0, then field a saved through
                // SaversKt.b at index 1.
                List<Object> k = CollectionsKt.arrayListOf(objArr);
                return k;
            }
            case 6: {
                SaverScope saverScope = (SaverScope) obj;
                TextDecoration textDecoration = (TextDecoration) obj2;
                SaverKt$Saver$1 saver = SaversKt.a;
                return textDecoration.a;
            }
            case 7: {
                SaverScope saverScope = (SaverScope) obj;
                TextGeometricTransform textGeometricTransform = (TextGeometricTransform) obj2;
                SaverKt$Saver$1 saver = SaversKt.a;
                return CollectionsKt.arrayListOf(Float.valueOf(textGeometricTransform.a), Float.valueOf(textGeometricTransform.b));
            }
            case 8: {
                SaverScope saverScope = (SaverScope) obj;
                TextIndent textIndent = (TextIndent) obj2;
                SaverKt$Saver$1 saver = SaversKt.a;
                Object[] objArr = new Object[2];
                objArr[0] = SaversKt.a(new TextUnit(textIndent.a), SaversKt.x, saverScope);
                objArr[1] = SaversKt.a(new TextUnit(textIndent.b), SaversKt.x, saverScope);
                List<Object> k = CollectionsKt.arrayListOf(objArr);
                return k;
            }
            case 9: {
                SaverScope saverScope = (SaverScope) obj;
                FontWeight fontWeight = (FontWeight) obj2;
                SaverKt$Saver$1 saver = SaversKt.a;
                return fontWeight.a;
            }
            case 10: {
                SaverScope saverScope = (SaverScope) obj;
                LinkAnnotation.Url url = (LinkAnnotation.Url) obj2;
                Object[] objArr = new Object[2];
                SaverKt$Saver$1 saver = SaversKt.a;
                objArr[0] = url.a;
                objArr[1] = SaversKt.a(url.b, SaversKt.j, saverScope);
                List<Object> k = CollectionsKt.arrayListOf(objArr);
                return k;
            }
            case 11: {
                SaverScope saverScope = (SaverScope) obj;
                BaselineShift baselineShift = (BaselineShift) obj2;
                SaverKt$Saver$1 saver = SaversKt.a;
                return baselineShift.a;
            }
            case 12: {
                SaverScope saverScope = (SaverScope) obj;
                List list = (List) obj2;
                SaverKt$Saver$1 saver = SaversKt.a;
                ArrayList arrayList = new ArrayList(list.size());
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    // Every element must be an AnnotatedString.Range or the cast throws. Order is
                    // kept, and an empty list saves as an empty list.
                    arrayList.add(SaversKt.a((AnnotatedString.Range) list.get(i), SaversKt.c, saverScope));
                }
                return arrayList;
            }
            case 13: {
                SaverScope saverScope = (SaverScope) obj;
                TextRange textRange = (TextRange) obj2;
                SaverKt$Saver$1 saver = SaversKt.a;
                // Splits the packed long into its high and low 32-bit halves, so a = (3L << 32) |
                // 7 gives [3, 7].
                return CollectionsKt.arrayListOf(Integer.valueOf((int) (textRange.a >> 32)), Integer.valueOf((int) (textRange.a & 4294967295L)));
            }
            case 14: {
                SaverScope saverScope = (SaverScope) obj;
                Shadow shadow = (Shadow) obj2;
                SaverKt$Saver$1 saver = SaversKt.a;
                // Three entries in fixed order: color, then offset, then field c stored as is
                // without a nested saver.
                return CollectionsKt.arrayListOf(SaversKt.a(new Color(shadow.a), SaversKt.r, saverScope), SaversKt.a(new Offset(shadow.b), SaversKt.z, saverScope), shadow.c);
            }
            case 15: {
                SaverScope saverScope = (SaverScope) obj;
                TextAlign textAlign = (TextAlign) obj2;
                SaverKt$Saver$1 saver = SaversKt.a;
                return textAlign.a;
            }
            case 16: {
                SaverScope saverScope = (SaverScope) obj;
                TextDirection textDirection = (TextDirection) obj2;
                SaverKt$Saver$1 saver = SaversKt.a;
                return textDirection.a;
            }
            case 17: {
                SaverScope saverScope = (SaverScope) obj;
                Hyphens hyphens = (Hyphens) obj2;
                SaverKt$Saver$1 saver = SaversKt.a;
                return hyphens.a;
            }
            case 18: {
                SaverScope saverScope = (SaverScope) obj;
                FontStyle fontStyle = (FontStyle) obj2;
                SaverKt$Saver$1 saver = SaversKt.a;
                return fontStyle.a;
            }
            case 19: {
                SaverScope saverScope = (SaverScope) obj;
                FontSynthesis fontSynthesis = (FontSynthesis) obj2;
                SaverKt$Saver$1 saver = SaversKt.a;
                return fontSynthesis.a;
            }
            case 20: {
                SaverScope saverScope = (SaverScope) obj;
                TextUnit textUnit = (TextUnit) obj2;
                SaverKt$Saver$1 saver = SaversKt.a;
                // A unit equal to TextUnit.c is saved as Boolean.FALSE instead of a two-entry
                // list, so the result is either type.
                return textUnit != null && TextUnit.a(textUnit.a, TextUnit.c) ? Boolean.FALSE : CollectionsKt.arrayListOf(TextUnit.c(textUnit.a), SaversKt.a(new TextUnitType(TextUnit.b(textUnit.a)), SaversKt.y, saverScope));
            }
            case 21: {
                SaverScope saverScope = (SaverScope) obj;
                LinkAnnotation.Clickable clickable = (LinkAnnotation.Clickable) obj2;
                Object[] objArr = new Object[2];
                SaverKt$Saver$1 saver = SaversKt.a;
                objArr[0] = clickable.a;
                objArr[1] = SaversKt.a(clickable.b, SaversKt.j, saverScope);
                List<Object> k = CollectionsKt.arrayListOf(objArr);
                return k;
            }
            case 22: {
                SaverScope saverScope = (SaverScope) obj;
                TextUnitType textUnitType = (TextUnitType) obj2;
                SaverKt$Saver$1 saver = SaversKt.a;
                long j = textUnitType.a;
                // Only the two listed type values are encoded, as 0 and 1 in that order. Any other
                // type is saved as Boolean.FALSE.
                return TextUnitType.a(j, 8589934592L) ? 0 : TextUnitType.a(j, 4294967296L) ? 1 : Boolean.FALSE;
            }
            case 23: {
                SaverScope saverScope = (SaverScope) obj;
                Offset offset = (Offset) obj2;
                SaverKt$Saver$1 saver = SaversKt.a;
                // A value equal to the listed constant saves as Boolean.FALSE. Otherwise each
                // 32-bit half is read as float bits, so high half 0x3F800000 and low half
                // 0x40000000 give [1.0, 2.0].
                return offset != null && Offset.c(offset.a, 9205357640488583168L) ? Boolean.FALSE : CollectionsKt.arrayListOf(Float.valueOf(Float.intBitsToFloat((int) (offset.a >> 32))), Float.valueOf(Float.intBitsToFloat((int) (offset.a & 4294967295L))));
            }
            case 24: {
                SaverScope saverScope = (SaverScope) obj;
                LocaleList localeList = (LocaleList) obj2;
                SaverKt$Saver$1 saver = SaversKt.a;
                List locales = localeList.a;
                ArrayList arrayList = new ArrayList(locales.size());
                int size = locales.size();
                for (int i = 0; i < size; i++) {
                    // Each Locale is saved separately in list order, and an empty list saves as an
                    // empty list.
                    arrayList.add(SaversKt.a((Locale) locales.get(i), SaversKt.B, saverScope));
                }
                return arrayList;
            }
            case 25: {
                SaverScope saverScope = (SaverScope) obj;
                Locale locale = (Locale) obj2;
                SaverKt$Saver$1 saver = SaversKt.a;
                // Stored as a language tag string, for example "en-US".
                return locale.a.toLanguageTag();
            }
            case 26: {
                SaverScope saverScope = (SaverScope) obj;
                LineHeightStyle lineHeightStyle = (LineHeightStyle) obj2;
                SaverKt$Saver$1 saver = SaversKt.a;
                // Three entries, each through its own saver, in this order: alignment, trim, then
                // mode.
                return CollectionsKt.arrayListOf(SaversKt.a(new LineHeightStyle.Alignment(lineHeightStyle.a), SaversKt.D, saverScope), SaversKt.a(new LineHeightStyle.Trim(lineHeightStyle.b), SaversKt.E, saverScope), SaversKt.a(new LineHeightStyle.Mode(lineHeightStyle.c), SaversKt.F, saverScope));
            }
            case 27: {
                SaverScope saverScope = (SaverScope) obj;
                LineHeightStyle.Alignment alignment = (LineHeightStyle.Alignment) obj2;
                SaverKt$Saver$1 saver = SaversKt.a;
                return alignment.a;
            }
            case 28: {
                SaverScope saverScope = (SaverScope) obj;
                LineHeightStyle.Trim trim = (LineHeightStyle.Trim) obj2;
                SaverKt$Saver$1 saver = SaversKt.a;
                return trim.a;
            }
            default: {
                SaverScope saverScope = (SaverScope) obj;
                LineHeightStyle.Mode mode = (LineHeightStyle.Mode) obj2;
                SaverKt$Saver$1 saver = SaversKt.a;
                return mode.a;
            }
        }
    }
}
