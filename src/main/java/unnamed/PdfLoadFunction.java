package unnamed;

import kotlin.jvm.functions.Function0;

import org.readium.r2.navigator.pdf.PdfNavigatorFragment;
import org.readium.r2.shared.publication.Publication;

/**
 * A single Function0 that dispatches by type. Type 0 calls o and every other value calls n, both
 * on the same fragment and publication.
 */
public final class PdfLoadFunction implements Function0 {
    public final byte type;
    public final PdfNavigatorFragment fragment;
    public final Publication publication;

    public PdfLoadFunction(PdfNavigatorFragment pdfNavigatorFragment, Publication publication, byte b) {
        this.type = b;
        this.fragment = pdfNavigatorFragment;
        this.publication = publication;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return PdfNavigatorFragment.o(this.fragment, this.publication);
            default:
                return PdfNavigatorFragment.n(this.fragment, this.publication);
        }
    }
}
