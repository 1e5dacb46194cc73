package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;
import com.vladsch.flexmark.ast.LinkRefDerived;
import com.vladsch.flexmark.formatter.FormatterUtils;
import com.vladsch.flexmark.parser.internal.InlineParserImpl;
import com.vladsch.flexmark.util.builder.BuilderBase;
import com.vladsch.flexmark.util.data.DataKeyBase;
import com.vladsch.flexmark.util.dependency.Dependent;
import com.vladsch.flexmark.util.format.TrackedOffset;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.output.BrokenOutputStream;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.parser.TokenQueue;

/**
 * Each kind is one conversion from input to output. The input is cast to the type that kind
 * expects, and a wrong type throws ClassCastException.
 */
public final class ValueMapper implements Function {
    public final byte kind;

    public ValueMapper(byte b) {
        this.kind = b;
    }

    @Override // java.util.function.Function
    public final Object apply(Object input) {
        switch (this.kind) {
            case 0:
                // A string that is not a number throws NumberFormatException.
                return Integer.parseInt((String) input);
            case 1:
                return Boolean.parseBoolean((String) input);
            case 2:
                // This counts the set bits. For example, 6 (binary 110) gives 2.
                return Integer.valueOf(Integer.bitCount(((Integer) input).intValue()));
            case 3:
                return Integer.valueOf(((ByteOrderMark) input).b.length);
            case 4:
                String message = (String) input;
                int brokenFlag = BrokenOutputStream.b;
                // The IOException is returned, not thrown. The caller decides what to do with it.
                return new IOException(TextJoiner.concat("Broken output stream: ", message));
            case 5:
                return BuilderBase.a((Class) input);
            case 6:
                return ((ImmutableSet.Builder) input).j();
            case 7:
                return ((ImmutableList.Builder) input).j();
            case 8:
                return ((DataKeyBase) input).getName();
            case 9:
                return CrashlyticsReportPersistence.a((File) input);
            case 10:
                return ((Dependent) input).getClass();
            case 11:
                return Element.class.cast((Node) input);
            case 12:
                // This returns a read-only view of the list.
                return Collections.unmodifiableList((List) input);
            case 13:
                Node node = (Node) input;
                List list = Element.g;
                // A text node maps to its text and a br element to a newline. Any other node maps
                // to an empty string, so joined results keep line breaks.
                if (node instanceof TextNode) {
                    return ((TextNode) node).d0();
                }
                if (node.G("br")) {
                    return "\n";
                }
                return "";
            case 14:
                return TokenQueue.i((String) input);
            case 15:
                IOFileFilter filter = (IOFileFilter) input;
                // A null filter throws NullPointerException.
                Objects.requireNonNull(filter);
                return (IOFileFilter) filter;
            case 16:
                return FormatterUtils.c((CharSequence) input);
            case 17:
                return InlineParserImpl.a((Character) input);
            case 18:
                return InlineParserImpl.b((LinkRefDerived) input);
            case 19:
                return InlineParserImpl.c((LinkRefDerived) input);
            case 20:
                // This maps a tracked offset to its plain offset.
                return Integer.valueOf(((TrackedOffset) input).getOffset());
            case 21:
                ((DynamicScheme) input).getClass();
                return null;
            case 22:
                ((DynamicScheme) input).getClass();
                throw null;
            case 23:
                ((DynamicScheme) input).getClass();
                return null;
            case 24:
                ((DynamicScheme) input).getClass();
                throw null;
            case 25:
                ((DynamicScheme) input).getClass();
                return null;
            case 26:
                DynamicScheme scheme = (DynamicScheme) input;
                throw null;
            case 27:
                ((DynamicScheme) input).getClass();
                return null;
            case 28:
                DynamicScheme dynamicScheme = (DynamicScheme) input;
                throw null;
            default:
                ((DynamicScheme) input).getClass();
                return null;
        }
    }
}
