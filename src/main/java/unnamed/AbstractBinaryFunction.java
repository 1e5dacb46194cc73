package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Shared base type for two-argument Kotlin function objects.
 */
public abstract class AbstractBinaryFunction implements Function2 {
}
