/*
 * Throws NoWhenBranchMatchedException on every call, so noBranchMatched never returns normally.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Outlined throw of a Kotlin `when` that matched no branch (the compiler's exhaustiveness guard). */
public final class WhenErrors {
    private WhenErrors() {
    }

    public static void noBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
