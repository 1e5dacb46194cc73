package unnamed;

import androidx.camera.core.impl.DeferrableSurface;

import com.selnotra.notestore.aiEbooks.epub.MarkdownToXhtml;
import com.selnotra.notestore.aiEbooks.epub.MathExtractor;
import com.selnotra.notestore.render.LocalAnswerRenderer;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.readium.r2.navigator.preferences.MappedPreferenceKt;
import org.readium.r2.shared.publication.Publication;
import org.readium.r2.shared.publication.services.content.DefaultContentService;

/**
 * One Function1 serving several lambdas over a single captured list; mode picks the behavior and
 * the expected argument type.
 */
public final class ContentFunction implements Function1 {
    public final byte mode;
    public final List list;

    public ContentFunction(List list, byte b) {
        this.mode = (byte) (b & 255);
        this.list = list;
    }

    @Override
    public final Object invoke(Object obj) {
        List list = this.list;
        switch (this.mode) {
            case 0:
                return DefaultContentService.Companion.a(list, (Publication.Service.Context) obj);
            case 1: {
                MatchResult it = (MatchResult) obj;
                LocalAnswerRenderer localAnswerRenderer = LocalAnswerRenderer.INSTANCE;
                // Group 2 of the match holds the span index; a non-numeric group becomes -1, which
                // getOrNull turns into null instead of throwing.
                Integer index = StringsKt.toIntOrNull((String) it.getGroupValues().get(2));
                MathExtractor.Span span = (MathExtractor.Span) CollectionsKt.getOrNull(list, index != null ? index.intValue() : -1);
                String equation = span != null ? span.getLatex() : null;
                // A missing span or missing text yields an empty string, so the placeholder is
                // removed rather than left in the output.
                return equation != null ? equation : "";
            }
            case 2:
                return MappedPreferenceKt.h(list, (List) obj);
            case 3: {
                MatchResult it = (MatchResult) obj;
                Object regex = MarkdownToXhtml.Companion;
                Integer index = StringsKt.toIntOrNull((String) it.getGroupValues().get(2));
                MathExtractor.Span span = (MathExtractor.Span) CollectionsKt.getOrNull(list, index != null ? index.intValue() : -1);
                return (span != null && span.getLatex() != null) ? span.getLatex() : "";
            }
            case 4: {
                MatchResult it = (MatchResult) obj;
                Object regex = MarkdownToXhtml.Companion;
                Integer index = StringsKt.toIntOrNull((String) it.getGroupValues().get(2));
                MathExtractor.Span span = (MathExtractor.Span) CollectionsKt.getOrNull(list, index != null ? index.intValue() : -1);
                return (span != null && span.getLatex() != null) ? span.getLatex() : "";
            }
            // Failure handler: calls decrementUseCount() on every captured DeferrableSurface regardless of which
            // error arrived, then returns Unit.
            default: {
                Throwable error = (Throwable) obj;
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    ((DeferrableSurface) iterator.next()).decrementUseCount();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
