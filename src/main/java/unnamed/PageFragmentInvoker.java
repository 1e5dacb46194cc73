package unnamed;

import kotlin.jvm.functions.Function0;

import org.readium.r2.navigator.pager.R2EpubPageFragment;
import org.readium.r2.navigator.pager.R2EpubPageFragment$onCreateView$3;

/**
 * Zero-argument callback bound to one page fragment. Mode 0 returns R2EpubPageFragment.m, and any
 * other mode returns the onCreateView helper result.
 */
public final class PageFragmentInvoker implements Function0 {
    public final byte mode;
    public final R2EpubPageFragment fragment;

    public PageFragmentInvoker(final R2EpubPageFragment fragment, final byte b) {
        this.mode = b;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        final R2EpubPageFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                return R2EpubPageFragment.m(fragment);
            default:
                return R2EpubPageFragment$onCreateView$3.a(fragment);
        }
    }
}
