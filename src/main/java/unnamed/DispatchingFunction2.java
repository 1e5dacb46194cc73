package unnamed;

import androidx.webkit.internal.ProfileImpl;
import androidx.webkit.internal.ProfileStoreImpl;

import com.google.firebase.crashlytics.internal.persistence.ResumableUploadMetadataStore;

import java.io.File;
import java.util.AbstractCollection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.function.Function;
import java.util.stream.Stream;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import org.jsoup.helper.Validate;
import org.jsoup.nodes.Element;
import org.jsoup.select.Collector;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;
import org.jsoup.select.EvaluatorInternals;

/**
 * One-argument function whose meaning and field types depend on kind; wrong field types fail with
 * ClassCastException.
 */
public final class DispatchingFunction2 implements Function {
    public final Object first;
    public final byte kind;
    public final Object second;

    public DispatchingFunction2(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object apply(Object obj) {
        String str = null;
        switch (this.kind) {
            case 0:
                // Boxes the comparator's result for the two stored files in their stored order.
                return ((Comparator) obj).compare((File) this.first, (File) this.second);
            case 1:
                {
                    ProfileStoreImpl profileStoreImpl = (ProfileStoreImpl) this.first;
                    String profileName = (String) this.second;
                    return new ProfileImpl((ProfileBoundaryInterface) BoundaryInterfaceReflectionUtil.a(ProfileBoundaryInterface.class,
                            profileStoreImpl.a.getOrCreateProfile(profileName)));
                }
            case 2:
                {
                    // Compares the given results with a fresh collection over the same root, element by element
                    SelectionContext context = (SelectionContext) this.first;
                    AbstractCollection legacyResults = (Elements) this.second;
                    Evaluator evaluator = (Evaluator) obj;
                    Element root = context.root;
                    Validate.g(evaluator);
                    Validate.g(root);
                    AbstractCollection webResults = Collector.a(evaluator, root);
                    Iterator legacyIterator = legacyResults.iterator();
                    Iterator webIterator = webResults.iterator();
                    // Walks both result lists in step and compares by identity; it returns null
                    // only when both end together with every pair identical.
                    do {
                        if (!legacyIterator.hasNext() || !webIterator.hasNext()) {
                            if (!legacyIterator.hasNext() && !webIterator.hasNext()) {
                                return str;
                            }
                            break;
                        }
                    } while (legacyIterator.next() == webIterator.next());
                    // Reached on the first mismatched pair or when one list is longer; the message
                    // reports both sizes.
                    str = StringHelpers.joinTwoInts(legacyResults.size(), webResults.size(), "legacy=", ", web=", "; results differ");
                    return str;
                }
            case 3:
                {
                    Element legacyResult = (Element) this.first;
                    SelectionContext context = (SelectionContext) this.second;
                    Evaluator evaluator = (Evaluator) obj;
                    Element root = context.root;
                    Stream stream = root.stream();
                    Element webResult = (Element) EvaluatorInternals.a(evaluator, root, stream,
                            new EvaluatorFilter(evaluator, root, (byte) 0)).findFirst().orElse(null);
                    evaluator.g();
                    // Identity comparison; null is returned when both first matches are the same
                    // element or both are null.
                    return legacyResult != webResult ? "results differ" : str;
                }
            default:
                return ResumableUploadMetadataStore.a((ResumableUploadMetadataStore) this.first, (String) this.second,
                        (ResumableUploadMetadataStore.InProgressUploadMetadata) obj);
        }
    }
}
