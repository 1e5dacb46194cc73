package unnamed;

import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.vladsch.flexmark.util.builder.BuilderBase;
import com.vladsch.flexmark.util.format.MarkdownParagraph;
import com.vladsch.flexmark.util.format.TrackedOffset;
import com.vladsch.flexmark.util.misc.Extension;

import java.io.File;
import java.time.Instant;
import java.util.Collection;
import java.util.Comparator;
import java.util.function.Predicate;

import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.input.BOMInputStream;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.FormElement;
import org.jsoup.nodes.Node;

public final class FilterPredicate3 implements Predicate {
    public final byte mode;
    public final Object target;

    public FilterPredicate3(Object obj, byte b) {
        this.mode = b;
        this.target = obj;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Target type depends on mode; a mismatched target throws ClassCastException.
        switch (this.mode) {
            case 0:
                BOMInputStream bOMInputStream = (BOMInputStream) this.target;
                ByteOrderMark byteOrderMark = (ByteOrderMark) obj;
                Comparator comparator = BOMInputStream.j;
                int[] iArr = bOMInputStream.f;
                int[] iArr2 = byteOrderMark.b;
                // Reference-equal arrays match immediately, including both null.
                if (iArr2 == iArr) {
                    return true;
                }
                // Matches when the mark's bytes are a prefix of the stream's first bytes; a
                // shorter or missing buffer never matches.
                if (iArr != null && iArr.length >= iArr2.length) {
                    for (int i = 0; i < iArr2.length; i++) {
                        if (iArr2[i] != iArr[i]) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            case 1:
                return BuilderBase.b((Collection) this.target, (Extension) obj);
            case 2:
                Element element = (Element) this.target;
                // Keeps every node except the target element itself, by identity.
                return ((Node) obj) != element;
            case 3:
                FormElement formElement = (FormElement) this.target;
                Node node = (Element) obj;
                int i2 = FormElement.k;
                // Walks up the parent chain; true only if the form is a strict ancestor, so the
                // form itself never matches.
                do {
                    node = node.a;
                    if (node == null) {
                        return false;
                    }
                } while (node != formElement);
                return true;
            case 4:
                return MarkdownParagraph.a((TrackedOffset) this.target, (TrackedOffset) obj);
            case 5:
                return SessionReportingCoordinator.c((Instant) this.target, (File) obj);
            case 6:
                // These casts unbox the result; a null return throws NullPointerException.
                return (Boolean) ((ads_mobile_sdk.t6) this.target).invoke(obj);
            case 7:
                return (Boolean) ((ads_mobile_sdk.u6) this.target).invoke(obj);
            default:
                return (Boolean) ((ads_mobile_sdk.s6) this.target).invoke(obj);
        }
    }
}
