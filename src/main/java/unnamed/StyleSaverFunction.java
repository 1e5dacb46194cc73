package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.material3.ScaffoldKt;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.TabKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.SnapshotMutableIntStateImpl;
import androidx.compose.runtime.saveable.SaverKt$Saver$1;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.Shadow;
import androidx.compose.ui.layout.IntrinsicMeasurable;
import androidx.compose.ui.text.EmojiSupportMatch;
import androidx.compose.ui.text.ParagraphStyle;
import androidx.compose.ui.text.PlatformParagraphStyle;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.SaversKt$NonNullValueClassSaver$1;
import androidx.compose.ui.text.Savers_androidKt;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.TextLinkStyles;
import androidx.compose.ui.text.UrlAnnotation;
import androidx.compose.ui.text.VerbatimTtsAnnotation;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.compose.ui.text.style.Hyphens;
import androidx.compose.ui.text.style.LineBreak;
import androidx.compose.ui.text.style.LineHeightStyle;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDirection;
import androidx.compose.ui.text.style.TextIndent;
import androidx.compose.ui.text.style.TextMotion;
import androidx.compose.ui.unit.TextUnit;

import com.selnotra.notestore.studio.author.StudioEditBookActivity;
import com.selnotra.notestore.studio.data.PublishDraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializersCacheKt;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.SerializerCache;
import kotlinx.serialization.modules.SerializersModuleKt;

import org.readium.r2.navigator.preferences.StepsProgression;

// Several two-argument lambdas in one class; the kind selects which one runs.
public final class StyleSaverFunction implements Function2 {
   public final byte kind;

   /**
    * The kind is fixed at construction and picks the branch in invoke. A kind above 28 falls to
    * the default branch, not to an error.
    */
   public StyleSaverFunction(byte n) {
      this.kind = n;
   }

   /**
    * The argument types depend on the kind. For the saver kinds the first argument is the
    * SaverScope and the second is the value being saved. A wrong type for the kind fails with
    * ClassCastException.
    */
   @Override
   public final Object invoke(Object first, Object second) {
      Unit unit = Unit.INSTANCE;
      switch(this.kind) {
         case 0: {
            SaverScope scope = (SaverScope) first;
            VerbatimTtsAnnotation annotation = (VerbatimTtsAnnotation) second;
            SaverKt$Saver$1 autoSaver = SaversKt.a;
            // A verbatim annotation is saved as its single field alone, with no list around it.
            return annotation.a;
         }
         case 1: {
            // The nine slots follow a fixed order: align, direction, line height, indent, platform
            // style, line height style, line break, hyphens, motion. Whatever restores this list
            // reads by position, so reordering breaks restoring earlier saved state.
            Object[] saved = new Object[9];
            SaverScope scope = (SaverScope) first;
            ParagraphStyle style = (ParagraphStyle) second;
            SaverKt$Saver$1 autoSaver = SaversKt.a;
            int textAlign = style.a;
            // Int-backed value types are boxed into their wrapper classes so the matching
            // value-class saver can handle them.
            saved[0] = SaversKt.a(new TextAlign(textAlign), SaversKt.s, scope);
            int textDirection = style.b;
            saved[1] = SaversKt.a(new TextDirection(textDirection), SaversKt.t, scope);
            long lineHeight = style.c;
            saved[2] = SaversKt.a(new TextUnit(lineHeight), SaversKt.x, scope);
            TextIndent textIndent = style.d;
            TextIndent noIndent = TextIndent.c;
            saved[3] = SaversKt.a(textIndent, SaversKt.m, scope);
            saved[4] = SaversKt.a(style.e, Savers_androidKt.a, scope);
            LineHeightStyle lineHeightStyle = style.f;
            LineHeightStyle defaultLineHeightStyle = LineHeightStyle.d;
            saved[5] = SaversKt.a(lineHeightStyle, SaversKt.C, scope);
            int lineBreak = style.g;
            saved[6] = SaversKt.a(new LineBreak(lineBreak), Savers_androidKt.c, scope);
            int hyphens = style.h;
            saved[7] = SaversKt.a(new Hyphens(hyphens), SaversKt.u, scope);
            saved[8] = SaversKt.a(style.i, Savers_androidKt.d, scope);
            // The array is turned into a list because the saved form of a composite style is a
            // positional list.
            return CollectionsKt.arrayListOf(saved);
         }
         case 2: {
            SaverScope scope = (SaverScope) first;
            UrlAnnotation annotation = (UrlAnnotation) second;
            SaverKt$Saver$1 autoSaver = SaversKt.a;
            // A URL annotation is saved as its single field, like the verbatim case.
            return annotation.a;
         }
         case 3: {
            // There are fourteen positional slots, filled only at the end in a fixed order. A
            // reader of this list depends on that exact index layout.
            Object[] saved = new Object[14];
            SaverScope scope = (SaverScope) first;
            SpanStyle style = (SpanStyle) second;
            SaverKt$Saver$1 autoSaver = SaversKt.a;
            // The colour is rebuilt from its packed long so the colour saver sees a Color value.
            long colorValue = style.a.d();
            Color color = new Color(colorValue);
            SaversKt$NonNullValueClassSaver$1 colorSaver = SaversKt.r;
            Object savedColor = SaversKt.a(color, colorSaver, scope);
            long fontSize = style.b;
            TextUnit fontSizeUnit = new TextUnit(fontSize);
            SaversKt$NonNullValueClassSaver$1 textUnitSaver = SaversKt.x;
            Object savedFontSize = SaversKt.a(fontSizeUnit, textUnitSaver, scope);
            FontWeight fontWeight = style.c;
            FontWeight defaultWeight = FontWeight.b;
            Object savedFontWeight = SaversKt.a(fontWeight, SaversKt.n, scope);
            Object savedFontStyle = SaversKt.a(style.d, SaversKt.v, scope);
            Object savedFontSynthesis = SaversKt.a(style.e, SaversKt.w, scope);
            // Slot 5 always holds -1 rather than anything taken from the style. A restorer must
            // accept that constant at this index.
            Integer fontFamilyMarker = -1;
            // The feature-settings string goes into slot 6 unchanged, with no saver, so a null
            // stays null.
            String fontFeatureSettings = style.g;
            long letterSpacing = style.h;
            // Letter spacing reuses the same TextUnit saver as font size.
            Object savedLetterSpacing = SaversKt.a(new TextUnit(letterSpacing), textUnitSaver, scope);
            Object savedBaselineShift = SaversKt.a(style.i, SaversKt.o, scope);
            Object savedGeometricTransform = SaversKt.a(style.j, SaversKt.l, scope);
            LocaleList localeList = style.k;
            LocaleList currentLocales = LocaleList.c;
            Object savedLocaleList = SaversKt.a(localeList, SaversKt.A, scope);
            long background = style.l;
            // The background is also a packed long colour and goes through the same colour saver
            // as the foreground.
            Object savedBackground = SaversKt.a(new Color(background), colorSaver, scope);
            Object savedDecoration = SaversKt.a(style.m, SaversKt.k, scope);
            Shadow shadow = style.n;
            Shadow noShadow = Shadow.d;
            Object savedShadow = SaversKt.a(shadow, SaversKt.q, scope);
            saved[0] = savedColor;
            saved[1] = savedFontSize;
            saved[2] = savedFontWeight;
            saved[3] = savedFontStyle;
            saved[4] = savedFontSynthesis;
            saved[5] = fontFamilyMarker;
            saved[6] = fontFeatureSettings;
            saved[7] = savedLetterSpacing;
            saved[8] = savedBaselineShift;
            saved[9] = savedGeometricTransform;
            saved[10] = savedLocaleList;
            saved[11] = savedBackground;
            saved[12] = savedDecoration;
            saved[13] = savedShadow;
            return CollectionsKt.arrayListOf(saved);
         }
         case 4: {
            // The four link states are each saved with the span-style saver, in field order a to
            // d, so each keeps its list position.
            Object[] saved = new Object[4];
            SaverScope scope = (SaverScope) first;
            TextLinkStyles styles = (TextLinkStyles) second;
            SaverKt$Saver$1 autoSaver = SaversKt.a;
            SpanStyle style = styles.a;
            SaverKt$Saver$1 spanStyleSaver = SaversKt.i;
            saved[0] = SaversKt.a(style, spanStyleSaver, scope);
            saved[1] = SaversKt.a(styles.b, spanStyleSaver, scope);
            saved[2] = SaversKt.a(styles.c, spanStyleSaver, scope);
            saved[3] = SaversKt.a(styles.d, spanStyleSaver, scope);
            return CollectionsKt.arrayListOf(saved);
         }
         case 5: {
            Object[] saved = new Object[2];
            SaverScope scope = (SaverScope) first;
            PlatformParagraphStyle style = (PlatformParagraphStyle) second;
            // Slot 0 is stored raw, and only the emoji match in slot 1 goes through a saver.
            saved[0] = style.a;
            SaverKt$Saver$1 autoSaver = SaversKt.a;
            int emojiSupportMatch = style.b;
            saved[1] = SaversKt.a(new EmojiSupportMatch(emojiSupportMatch), Savers_androidKt.b, scope);
            return CollectionsKt.arrayListOf(saved);
         }
         case 6: {
            SaverScope scope = (SaverScope) first;
            // These value classes are saved as their underlying field.
            return ((EmojiSupportMatch) second).a;
         }
         case 7: {
            SaverScope scope = (SaverScope) first;
            return ((LineBreak) second).a;
         }
         case 8: {
            Object[] saved = new Object[2];
            SaverScope scope = (SaverScope) first;
            TextMotion motion = (TextMotion) second;
            int linearity = motion.a;
            // The linearity is boxed and saved. The second field goes into slot 1 unchanged.
            saved[0] = SaversKt.a(new TextMotion.Linearity(linearity), Savers_androidKt.e, scope);
            saved[1] = motion.b;
            return CollectionsKt.arrayListOf(saved);
         }
         case 9: {
            SaverScope scope = (SaverScope) first;
            return ((TextMotion.Linearity) second).a;
         }
         case 10: {
            // Composable kinds take the Composer and an Integer that is only null-checked. The
            // inner call is made with RecomposeScopeImplKt.a(1), and the result is Unit.
            Composer composer = (Composer) first;
            ((Integer) second).getClass();
            ScaffoldKt.a(RecomposeScopeImplKt.a(1), composer);
            return unit;
         }
         case 11: {
            SaverScope scope = (SaverScope) first;
            // Only the scroll position int is saved, read from the snapshot int state behind the
            // ScrollState.
            return ((SnapshotMutableIntStateImpl) ((ScrollState) second).a).f();
         }
         case 12: {
            Composer composer = (Composer) first;
            ((Integer) second).getClass();
            SegmentedButtonKt.a(RecomposeScopeImplKt.a(1), composer);
            return unit;
         }
         case 13: {
            // The serializer is resolved from the class and its type arguments. The lambda gets
            // the same argument list, so lookups that depend on the arguments stay consistent.
            KClass kClass = (KClass) first;
            List typeArguments = (List) second;
            SerializerCache cache = SerializersCacheKt.a;
            kClass.getClass();
            typeArguments.getClass();
            ArrayList serializers = SerializersKt.c(SerializersModuleKt.a, typeArguments, true);
            serializers.getClass();
            // Kind 13 returns the serializer as found, which may be null.
            return SerializersKt.a(kClass, serializers, new TypeArgumentLambda(typeArguments, (byte) 4));
         }
         case 14: {
            KClass kClass = (KClass) first;
            List typeArguments = (List) second;
            SerializerCache cache = SerializersCacheKt.a;
            kClass.getClass();
            typeArguments.getClass();
            ArrayList serializers = SerializersKt.c(SerializersModuleKt.a, typeArguments, true);
            serializers.getClass();
            KSerializer serializer = SerializersKt.a(kClass, serializers, new TypeArgumentLambda(typeArguments, (byte) 5));
            // Kind 14 wraps a found serializer with BuiltinSerializersKt.b and passes null through
            // unchanged. Callers must handle both outcomes.
            return serializer != null ? BuiltinSerializersKt.b(serializer) : null;
         }
         case 15: {
            // Both arguments must be non-null, and the result is always 1, whatever they hold.
            first.getClass();
            second.getClass();
            return 1;
         }
         case 16:
            // Both arguments are cast unchecked, so a value of another numeric type throws here.
            return StepsProgression.Companion.a((Double) first, (Double) second);
         case 17:
            return StepsProgression.Companion.b((Float) first, (Float) second);
         case 18: {
            // Each draft kind returns a new copy of the draft with one field replaced by the
            // edited text. The draft itself is not changed in place.
            PublishDraft draft = (PublishDraft) first;
            String text = (String) second;
            Set fields = StudioEditBookActivity.FIELD_KEYS;
            draft.getClass();
            text.getClass();
            // The mask -17 has only bit 16 cleared. Every position whose bit is set keeps the
            // draft's current value, so the placeholder zeros and nulls are ignored. Changing an
            // argument position without its mask bit has no effect.
            return PublishDraft.copy$default(draft, 0L, null, text, null, null, null, 0, null, 0, null, 0, null, null, null,
                  0, 0, 0.0, 0.0, null, null, null, 0L, null, null, null, 0L, null, 0, 0, 0, 0L, null, -17, 7);
         }
         case 19: {
            PublishDraft draft = (PublishDraft) first;
            String text = (String) second;
            Set fields = StudioEditBookActivity.FIELD_KEYS;
            draft.getClass();
            text.getClass();
            // Here the mask is -33, which clears only bit 32, so a different single field takes
            // the text.
            return PublishDraft.copy$default(draft, 0L, null, null, text, null, null, 0, null, 0, null, 0, null, null, null,
                  0, 0, 0.0, 0.0, null, null, null, 0L, null, null, null, 0L, null, 0, 0, 0, 0L, null, -33, 7);
         }
         case 20: {
            PublishDraft draft = (PublishDraft) first;
            String text = (String) second;
            Set fields = StudioEditBookActivity.FIELD_KEYS;
            draft.getClass();
            text.getClass();
            return PublishDraft.copy$default(draft, 0L, null, null, null, text, null, 0, null, 0, null, 0, null, null, null,
                  0, 0, 0.0, 0.0, null, null, null, 0L, null, null, null, 0L, null, 0, 0, 0, 0L, null, -65, 7);
         }
         case 21: {
            PublishDraft draft = (PublishDraft) first;
            String text = (String) second;
            Set fields = StudioEditBookActivity.FIELD_KEYS;
            draft.getClass();
            text.getClass();
            // Unparsable input falls back to 0.
            Integer parsed = StringsKt.toIntOrNull(StringsKt.trim(text).toString());
            return PublishDraft.copy$default(draft, 0L, null, null, null, null, null, 0, null, 0, null, 0, null, null,
                  null, 0, parsed != null ? parsed.intValue() : 0, 0.0, 0.0, null, null, null, 0L, null,
                  null, null, 0L, null, 0, 0, 0, 0L, null, -131073, 7);
         }
         case 22: {
            PublishDraft draft = (PublishDraft) first;
            String text = (String) second;
            Set fields = StudioEditBookActivity.FIELD_KEYS;
            draft.getClass();
            text.getClass();
            // A text that does not parse to a Double stores 0.0. The mask -262145 clears bit
            // 262144.
            Double parsed = StringsKt.toDoubleOrNull(StringsKt.trim(text).toString());
            return PublishDraft.copy$default(draft, 0L, null, null, null, null, null, 0, null, 0, null, 0, null, null,
                  null, 0, 0, parsed != null ? parsed.doubleValue() : 0.0, 0.0, null, null, null, 0L, null, null, null,
                  0L, null, 0, 0, 0, 0L, null, -262145, 7);
         }
         case 23: {
            PublishDraft draft = (PublishDraft) first;
            String text = (String) second;
            Set fields = StudioEditBookActivity.FIELD_KEYS;
            draft.getClass();
            text.getClass();
            // This is the same parse-or-0.0 rule, stored at the next position, selected by mask
            // -524289.
            Double parsed = StringsKt.toDoubleOrNull(StringsKt.trim(text).toString());
            return PublishDraft.copy$default(draft, 0L, null, null, null, null, null, 0, null, 0, null, 0, null, null,
                  null, 0, 0, 0.0, parsed != null ? parsed.doubleValue() : 0.0, null, null, null, 0L, null, null, null,
                  0L, null, 0, 0, 0, 0L, null, -524289, 7);
         }
         case 24: {
            PublishDraft draft = (PublishDraft) first;
            String text = (String) second;
            Set fields = StudioEditBookActivity.FIELD_KEYS;
            draft.getClass();
            text.getClass();
            // The raw text is stored unparsed. The mask -1048577 clears bit 1048576.
            return PublishDraft.copy$default(draft, 0L, null, null, null, null, null, 0, null, 0, null, 0, null, null,
                  null, 0, 0, 0.0, 0.0, text, null, null, 0L, null, null, null, 0L, null, 0, 0, 0, 0L, null,
                  -1048577, 7);
         }
         case 25: {
            PublishDraft draft = (PublishDraft) first;
            String text = (String) second;
            Set fields = StudioEditBookActivity.FIELD_KEYS;
            draft.getClass();
            text.getClass();
            // The mask -9 clears bit 8, which routes the text to the earliest string position used
            // here.
            return PublishDraft.copy$default(draft, 0L, text, null, null, null, null, 0, null, 0, null, 0, null, null, null,
                  0, 0, 0.0, 0.0, null, null, null, 0L, null, null, null, 0L, null, 0, 0, 0, 0L, null, -9, 7);
         }
         case 26: {
            Composer composer = (Composer) first;
            ((Integer) second).getClass();
            TabKt.a(RecomposeScopeImplKt.a(1), composer);
            return unit;
         }
         case 27:
            // Kinds 27, 28 and the default forward the Integer to an intrinsic measurement of the
            // measurable. They differ only in which of M, O or E is called.
            return ((IntrinsicMeasurable) first).M((Integer) second);
         case 28:
            return ((IntrinsicMeasurable) first).O((Integer) second);
         default:
            return ((IntrinsicMeasurable) first).E((Integer) second);
      }
   }

   public StyleSaverFunction(byte n, int arity) {
      this.kind = n;
   }
}
