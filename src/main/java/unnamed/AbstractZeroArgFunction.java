package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Shared base type for zero-argument function objects; it adds nothing to Function0.
 */
public abstract class AbstractZeroArgFunction implements Function0 {
}
