package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.google.crypto.tink.util.Bytes;
import com.google.firebase.crashlytics.internal.network.ScottyUploader;
import com.google.firebase.crashlytics.internal.persistence.ResumableUploadMetadataStore;
import com.vladsch.flexmark.ast.util.Parsing;
import com.vladsch.flexmark.parser.internal.PostProcessorManager;
import com.vladsch.flexmark.util.ast.Node;
import com.vladsch.flexmark.util.ast.NodeClassifierVisitor;
import com.vladsch.flexmark.util.dependency.DependentItemMap;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;

/**
 * One Function type serving many unrelated call sites; caseId picks the branch, and any value
 * above 28 falls to the default.
 */
public final class MultiCaseFunction implements Function {
    public final byte caseId;

    // Only case 19 reads it.
    public final MaterialDynamicColors colors;

    public MultiCaseFunction(byte b) {
        this.caseId = b;
        this.colors = null;
    }

    // Always selects case 19.
    public MultiCaseFunction(MaterialDynamicColors colors) {
        this.caseId = 19;
        this.colors = colors;
    }

    /**
     * Every DynamicScheme case casts the input first, so a wrong input type throws
     * ClassCastException before anything else happens.
     */
    @Override // java.util.function.Function
    public final Object apply(Object input) {
        switch (this.caseId) {
            // Even-style cases like this one only check the input and return null.
            case 0:
                ((DynamicScheme) input).getClass();
                return null;
            case 1:
                ((DynamicScheme) input).getClass();
                return null;
            // Cases that end in "throw null" always throw NullPointerException after the cast,
            // whatever the input.
            case 2: {
                DynamicScheme scheme = (DynamicScheme) input;
                throw null;
            }
            case 3:
                ((DynamicScheme) input).getClass();
                return null;
            case 4: {
                DynamicScheme scheme = (DynamicScheme) input;
                throw null;
            }
            case 5:
                ((DynamicScheme) input).getClass();
                return null;
            case 6: {
                DynamicScheme scheme = (DynamicScheme) input;
                throw null;
            }
            case 7:
                ((DynamicScheme) input).getClass();
                return null;
            case 8: {
                DynamicScheme scheme = (DynamicScheme) input;
                throw null;
            }
            case 9:
                ((DynamicScheme) input).getClass();
                return null;
            case 10: {
                DynamicScheme scheme = (DynamicScheme) input;
                throw null;
            }
            case 11: {
                DynamicScheme scheme = (DynamicScheme) input;
                throw null;
            }
            case 12:
                ((DynamicScheme) input).getClass();
                return null;
            // Case 13 checks the input like the null-returning cases but still always throws.
            case 13:
                ((DynamicScheme) input).getClass();
                throw null;
            case 14:
                ((DynamicScheme) input).getClass();
                return null;
            case 15: {
                DynamicScheme scheme = (DynamicScheme) input;
                throw null;
            }
            case 16:
                ((DynamicScheme) input).getClass();
                return null;
            case 17: {
                DynamicScheme scheme = (DynamicScheme) input;
                throw null;
            }
            case 18:
                ((DynamicScheme) input).getClass();
                return null;
            case 19: {
                // The scheme's highest surface: surface bright when dark, surface dim otherwise.
                DynamicScheme scheme = (DynamicScheme) input;
                return this.colors.highestSurface(scheme);
            }
            case 20:
                return NodeClassifierVisitor.a((BitSet) input);
            case 21:
                // Returns the node's runtime class, not the node itself.
                return ((Node) input).getClass();
            case 22:
                return ((org.jsoup.nodes.Node) input).N();
            case 23:
                return Parsing.c((String) input);
            case 24:
                return PostProcessorManager.prioritizePostProcessors((DependentItemMap) input);
            case 25: {
                // The Bytes input is ignored; a new empty list is returned each call.
                Bytes bytes = (Bytes) input;
                return new ArrayList();
            }
            case 26:
                return ResumableUploadMetadataStore.serialize((ResumableUploadMetadataStore.InProgressUploadMetadata) input);
            case 27:
                return ResumableUploadMetadataStore.parseInProgressUploadLine((String) input);
            case 28:
                Optional optional = (Optional) input;
                // Turns an Optional into a stream of zero or one element.
                return optional.isPresent() ? Stream.of(optional.get()) : Stream.empty();
            // Every caseId not listed above, including negative bytes, goes here and expects a
            // Map.Entry.
            default:
                return ScottyUploader.a((Map.Entry) input);
        }
    }
}
