package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Shared Function1 base with no behaviour of its own.
 */
public abstract class BaseSingleArgFunction implements Function1 {
}
