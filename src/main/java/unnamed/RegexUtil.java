/*
 * Static regex helper that compiles the pattern and replaces every match in the input.
 */
package unnamed;

import java.util.regex.Pattern;

/** Regular-expression replacement for the merged Java dispatchers (FunctionDispatcher's href cleaning). */
public final class RegexUtil {
    private RegexUtil() {}

    /** [input] with every match of [pattern] replaced by [replacement]. */
    public static String replaceAll(String pattern, CharSequence input, String replacement) {
        // The pattern is compiled anew on each call; in replacement, $ and backslash are special,
        // e.g. "$1" inserts group 1.
        return Pattern.compile(pattern).matcher(input).replaceAll(replacement);
    }
}
