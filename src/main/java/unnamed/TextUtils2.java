package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.Regex;

public abstract class TextUtils2 {
    /**
     * Appends the four values in argument order; the int is written as decimal text.
     */
    public static void appendValues(StringBuilder builder, String first, String second, int third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    public static void appendBooleanValues(StringBuilder builder, boolean first, String second, boolean third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    public static String regexReplace(String pattern, String input, String replacement) {
        // Replaces every match of the pattern in input; the pattern is compiled on each call.
        return new Regex(pattern).replace(input, replacement);
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static int hashDoubleScaled(double d, int base, int multiplier) {
        // Adds base to the double's hash then multiplies, the usual step for chaining field
        // hashes; int overflow wraps silently.
        return (Double.hashCode(d) + base) * multiplier;
    }

    public static int hashFloatScaled(int hash, float f, int multiplier) {
        return (Float.hashCode(f) + hash) * multiplier;
    }

    public static int scaledLeadingZeroGap(int value, int scale, int base) {
        // Example: value 1, scale 1, base 32 gives 32 - 31 = 1, the bit length of the value.
        return base - (scale * Integer.numberOfLeadingZeros(value));
    }

    public static int scaleAndOffset(int value, int scale, int divisor, int offset) {
        // Multiplication happens before division, so value 3, scale 10, divisor 4, offset 1 gives
        // 8; the product can overflow first.
        return ((value * scale) / divisor) + offset;
    }

    public static int hashListScaled(int hash, int multiplier, List<? extends Object> list) {
        return (list.hashCode() + hash) * multiplier;
    }

    public static int longLeadingZeroGap(int scale, long value, int base) {
        return base - (scale * Long.numberOfLeadingZeros(value));
    }

    public static int hashArrayListScaled(ArrayList<? extends Object> arrayList, int base, int multiplier) {
        return (arrayList.hashCode() + base) * multiplier;
    }

    public static String trimSuffix(int suffixLength, int prefixLength, String input) {
        // Drops prefixLength characters from the start and suffixLength from the end; throws if
        // they add up to more than the length.
        return input.substring(prefixLength, (input.length() - suffixLength));
    }

    public static String concatIntPairs(int first, int second, String prefix, String middle, String suffix) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString();
    }

    public static String concatIntPrefix(int number, String prefix) {
        return new StringBuilder(prefix).append(number).toString();
    }

    public static String concatIntSandwich(int middle, String prefix, String suffix) {
        return new StringBuilder(prefix).append(middle).append(suffix).toString();
    }

    /**
     * Note the output order: a, b, d, then c, not the argument order.
     */
    public static String concatStrIntInt(String a, int b, int c, String d) {
        return new StringBuilder(a).append(b).append(d).append(c).toString();
    }

    public static String concatStrIntPair(String a, int b, String c, String d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static String concatFourStrings(String a, String b, String c, String d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }

    public static String concatFiveStrings(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    public static String appendThreeToBuilder(String a, String b, String c, StringBuilder builder) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        return builder.toString();
    }

    public static String appendFourToBuilder(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        return builder.toString();
    }

    public static String appendAndToString(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static StringBuilder buildIntPairs(int first, int second, String prefix, String middle, String suffix) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix);
    }

    public static StringBuilder buildStrIntStrings(String prefix, int middle, String a, String b, String suffix) {
        return new StringBuilder(prefix).append(middle).append(a).append(b).append(suffix);
    }

    public static StringBuilder buildTwoStrings(String prefix, String suffix) {
        return new StringBuilder(prefix).append(suffix);
    }

    public static StringBuilder buildThreeStrings(String prefix, String middle, String suffix) {
        return new StringBuilder(prefix).append(middle).append(suffix);
    }

    public static StringBuilder buildStrIntStr(String prefix, String a, String b, int middle, String suffix) {
        return new StringBuilder(prefix).append(a).append(b).append(middle).append(suffix);
    }

    /**
     * Checks that fromIndex to toIndex fits within 0 to size; an inverted range is reported
     * instead of thrown.
     */
    public static void checkSubRange(int size, int fromIndex, int toIndex) {
        if (fromIndex <= toIndex) {
            if (fromIndex < 0) {
                throw new ArrayIndexOutOfBoundsException(fromIndex);
            }
            // toIndex is exclusive, so it may equal size.
            if (toIndex > size) {
                throw new ArrayIndexOutOfBoundsException(toIndex);
            }
            return;
        }
        throw new IllegalArgumentException(concatIntPairs(fromIndex, toIndex, "fromIndex(", ") > toIndex(", ")"));
    }

    public static void appendConcatToBuilder(String a, String b, String c, StringBuilder builder) {
        builder.append(concatThreeStrings(a, b, c));
    }

    /**
     * Output order is first, prefix, second, suffix.
     */
    public static void appendIntsToBuilder(StringBuilder builder, int first, int second, String prefix, String suffix) {
        builder.append(first);
        builder.append(prefix);
        builder.append(second);
        builder.append(suffix);
    }
}
