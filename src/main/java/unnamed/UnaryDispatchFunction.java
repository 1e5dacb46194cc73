package unnamed;

import android.content.Context;

import androidx.camera.core.impl.CameraSessionLifecycleCallback;
import androidx.compose.animation.core.TweenSpec;
import androidx.compose.foundation.gestures.AnchoredDraggableDefaults;
import androidx.compose.foundation.gestures.AnchoredDraggableKt;
import androidx.compose.foundation.gestures.BringIntoViewSpec;
import androidx.compose.foundation.gestures.BringIntoViewSpec_androidKt;
import androidx.compose.foundation.text.BasicSecureTextField_androidKt$DefaultContentResolverForSecureTextField$1$1;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.input.TextFieldDecorator;
import androidx.compose.material3.internal.AccessibilityUtilKt;
import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.runtime.ComputedProvidableCompositionLocal;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.input.pointer.PointerType;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.AnnotatedStringKt;
import androidx.compose.ui.text.ParagraphStyle;
import androidx.compose.ui.text.TextLayoutResult;

import com.selnotra.notestore.studio.ui.charts.BarChartView;
import com.selnotra.notestore.utils.CoverCompressor;
import com.selnotra.notestore.utils.CoverFit;
import com.selnotra.notestore.webdl.ArticleExtract;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

import org.jsoup.parser.Parser;
import org.readium.r2.shared.accessibility.AccessibilityMetadataDisplayGuide;
import org.readium.r2.shared.publication.Accessibility;
import org.readium.r2.shared.publication.Publication;
import org.readium.r2.shared.util.Url;
import org.readium.r2.streamer.parser.audio.AudioLocatorService;
import org.readium.r2.streamer.parser.audio.AudioParser;
import org.readium.r2.streamer.parser.epub.AccessibilityAdapter;

/**
 * One Function1 that dispatches on kind, so many small lambdas share a class; each kind expects
 * its own argument type and a wrong type fails with ClassCastException.
 */
public final class UnaryDispatchFunction implements Function1
{
    public final byte kind;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return AccessibilityAdapter.f((List) obj);
            case 1:
                return AccessibilityMetadataDisplayGuide.Conformance.c((Accessibility.Profile) obj);
            case 2:
                return AccessibilityMetadataDisplayGuide.Conformance.a((Accessibility.Profile) obj);
            case 3:
                return AccessibilityMetadataDisplayGuide.Conformance.b((Accessibility.Profile) obj);
            case 4:
                return AccessibilityMetadataDisplayGuide.WaysOfReading.Companion.c((Set) obj);
            case 5:
                return AccessibilityMetadataDisplayGuide.WaysOfReading.Companion.a((Set) obj);
            case 6:
                return AccessibilityMetadataDisplayGuide.WaysOfReading.Companion.b((Set) obj);
            case 7:
            case 8:
                SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) obj;
                final Modifier modifier = AccessibilityUtilKt.a;
                return Unit.INSTANCE;
            case 9:
                final String s = (String)obj;
                // getClass forces a NullPointerException on a null string before it is returned
                // unchanged.
                s.getClass();
                return s;
            case 10:
                final float floatValue = (float)obj;
                final TweenSpec tweenSpec = AnchoredDraggableDefaults.a;
                // Halves the given distance, e.g. 300f gives 150f.
                return floatValue / 2.0f;
            case 11:
                final PointerType pointerType = (PointerType)obj;
                final UnaryDispatchFunction unaryDispatchFunction = AnchoredDraggableKt.a;
                // Every pointer type is accepted.
                return true;
            case 12:
                ((Integer)obj).getClass();
                final UnaryDispatchFunction unaryDispatchFunction2 = AnchoredDraggableKt.a;
                // NaN is returned for any integer; the getClass call still rejects null.
                return Float.NaN;
            case 13:
                final AnnotatedString.Annotation annotation = (AnnotatedString.Annotation)obj;
                final AnnotatedString annotatedString = AnnotatedStringKt.a;
                // Keeps every annotation except paragraph styles.
                return annotation instanceof ParagraphStyle ^ true;
            case 14:
                final MatchResult matchResult = (MatchResult)obj;
                final Regex regex = ArticleExtract.REGEX;
                matchResult.getClass();
                // Parser.g converts the matched text; an unchanged match yields an empty string.
                final String converted = Parser.g(matchResult.getValue());
                if (!converted.equals(matchResult.getValue())) {
                    // a converted match that still contains markup characters is discarded
                    for (int i = 0; i < converted.length(); ++i) {
                        final char ch = converted.charAt(i);
                        if (ch == '&') {
                            return "";
                        }
                        if (ch == '<') {
                            return "";
                        }
                    }
                    // Only a converted match with no '&' or '<' left is kept.
                    return converted;
                }
                return "";
            case 15:
                return AudioLocatorService.Companion.a((Publication.Service.Context)obj);
            case 16:
                return AudioParser.a((Url)obj);
            case 17:
                final BarChartView.Bar bar = (BarChartView.Bar)obj;
                final int defaultIndex = BarChartView.DEFAULT_INDEX;
                bar.getClass();
                return TextUtils2.concatThreeStrings(bar.label, ": ", bar.valueLabel);
            case 18:
                return new BasicSecureTextField_androidKt$DefaultContentResolverForSecureTextField$1$1(((Context)obj).getContentResolver());
            case 19:
                final TextLayoutResult textLayoutResult = (TextLayoutResult)obj;
                final TextFieldDecorator decorator = BasicTextFieldKt.a;
                return Unit.INSTANCE;
            case 20:
                final Long value = (Long)obj;
                value.longValue();
                return value;
            case 21:
                final MatchResult matchResult2 = (MatchResult)obj;
                matchResult2.getClass();
                // Group 1 must exist in the pattern, or get throws IndexOutOfBoundsException.
                return (String) matchResult2.getGroupValues().get(1);
            case 22:
                final MatchResult matchResult3 = (MatchResult)obj;
                matchResult3.getClass();
                return matchResult3.getValue();
            case 23:
                final byte[] array = (byte[])obj;
                array.getClass();
                // Null is returned when compression fails or the result is over the size limit, so
                // callers must handle a missing cover.
                final CoverFit.Result fitResult = CoverCompressor.compress(new ContentLoader(array, (byte)20));
                byte[] bytes;
                if (fitResult != null && CoverCompressor.isWithinSizeLimit("epub cover", bytes = fitResult.bytes)) {
                    return bytes;
                }
                return null;
            case 24:
                ((ContentDrawScope)obj).drawContent();
                return Unit.INSTANCE;
            case 25:
                final CompositionLocalAccessorScope scope = (CompositionLocalAccessorScope)obj;
                final ComputedProvidableCompositionLocal<BringIntoViewSpec> localSpec = BringIntoViewSpec_androidKt.a;
                // Leanback devices get BringIntoViewSpec_androidKt.b; all others get the companion
                // default.
                if (!((Context) scope.getCurrentValue(AndroidCompositionLocals_androidKt.b)).getPackageManager().hasSystemFeature("android.software.leanback")) {
                    BringIntoViewSpec.a.getClass();
                    return BringIntoViewSpec.Companion.c;
                }
                return BringIntoViewSpec_androidKt.b;
            case 26:
                // Sets the semantics value to 0 on the receiver.
                SemanticsPropertiesKt.j((SemanticsPropertyReceiver)obj, 0);
                return Unit.INSTANCE;
            case 27:
                ((ContentDrawScope)obj).drawContent();
                return Unit.INSTANCE;
            case 28:
                ((CameraSessionLifecycleCallback) obj).getClass();
                return Unit.INSTANCE;
            // Kind 28 and any unlisted kind behave the same: null check only.
            default:
                ((CameraSessionLifecycleCallback) obj).getClass();
                return Unit.INSTANCE;
        }
    }

    /**
     * Any byte is accepted; values above 28 fall into the default branch.
     */
    public UnaryDispatchFunction(final byte kind) {
        this.kind = kind;
    }
}
