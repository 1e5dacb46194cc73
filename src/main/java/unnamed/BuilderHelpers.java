package unnamed;

import com.google.android.gms.internal.consent_sdk.zzpv;
import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.android.gms.internal.mlkit_language_id_common.zzai;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfa;
import com.google.android.gms.internal.mlkit_vision_common.zzae;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzal;
import com.google.android.gms.internal.play_billing.zzfx;
import com.google.android.recaptcha.internal.zzln;
import com.google.firebase.encoders.FieldDescriptor;

import java.util.List;

/**
 * Static helpers for string building, size sums and field-descriptor builders; every method is
 * stateless and the class is never instantiated.
 */
public abstract class BuilderHelpers {
    /**
     * Appends in argument order with no separator logic of its own, so sep is written exactly once
     * between s1 and s4.
     */
    public static void appendThree(String s1, String sep, String s4, StringBuilder sb) {
        sb.append(s1);
        sb.append(sep);
        sb.append(s4);
    }

    /**
     * The first argument goes through zzln.zzA before adding, while b and c are added as they are;
     * int overflow wraps silently.
     */
    public static int sumFirstEncoded(int a, int b, int c) {
        return zzln.zzA(a) + b + c;
    }

    public static int sumFirstMeasured(int a, int b, int c) {
        return zzpv.c(a) + b + c;
    }

    public static int sumThreeInts(int a, int b, int c) {
        return com.google.crypto.tink.shaded.protobuf.CodedOutputStream.computeUInt32SizeNoTag(a) + b + c;
    }

    /**
     * Same as sumThreeInts with one more raw term; only a is passed through zzfx.u.
     */
    public static int sumFourInts(int a, int b, int c, int d) {
        return com.google.crypto.tink.shaded.protobuf.CodedOutputStream.computeUInt32SizeNoTag(a) + b + c + d;
    }

    /**
     * Integer division truncates before add and the floor by min, e.g. value 10, numerator 3,
     * denominator 4, add 1, min 5 gives 10*3/4=7, plus 1 is 8. A zero denominator throws
     * ArithmeticException, and value*numerator can overflow first.
     */
    public static int scaledMaxOf(int value, int numerator, int denominator, int add, int min) {
        return Math.max((value * numerator) / denominator + add, min);
    }

    /**
     * Finishes prev with the source's property, drops the built descriptor, and starts a new
     * builder for name, so calls can chain field after field.
     */
    public static FieldDescriptor.Builder namedFieldFromPrimary(zzay source, FieldDescriptor.Builder prev, String name) {
        prev.withProperty(source.zzb()).build();
        return FieldDescriptor.builder(name);
    }

    public static FieldDescriptor.Builder namedFieldFromLanguage(zzai source, FieldDescriptor.Builder prev, String name) {
        prev.withProperty(source.a()).build();
        return FieldDescriptor.builder(name);
    }

    public static FieldDescriptor.Builder namedFieldFromBarcode(zzfa source, FieldDescriptor.Builder prev, String name) {
        prev.withProperty(source.zzb()).build();
        return FieldDescriptor.builder(name);
    }

    public static FieldDescriptor.Builder namedFieldFromVision(zzae source, FieldDescriptor.Builder prev, String name) {
        prev.withProperty(source.zzb()).build();
        return FieldDescriptor.builder(name);
    }

    public static FieldDescriptor.Builder namedFieldFromScanner(zzal source, FieldDescriptor.Builder prev, String name) {
        prev.withProperty(source.a()).build();
        return FieldDescriptor.builder(name);
    }

    /**
     * Unlike the namedField variants, this returns the finished descriptor and starts no new
     * builder.
     */
    public static FieldDescriptor fieldWithPrimary(zzay source, FieldDescriptor.Builder prev) {
        return prev.withProperty(source.zzb()).build();
    }

    public static FieldDescriptor fieldWithLanguage(zzai source, FieldDescriptor.Builder prev) {
        return prev.withProperty(source.a()).build();
    }

    public static FieldDescriptor fieldWithBarcode(zzfa source, FieldDescriptor.Builder prev) {
        return prev.withProperty(source.zzb()).build();
    }

    public static FieldDescriptor fieldWithVision(zzae source, FieldDescriptor.Builder prev) {
        return prev.withProperty(source.zzb()).build();
    }

    public static FieldDescriptor fieldWithScanner(zzal source, FieldDescriptor.Builder prev) {
        return prev.withProperty(source.a()).build();
    }

    /**
     * The suffix argument is written first, so the result is suffix followed by amount, e.g. (5,
     * "n=") gives "n=5".
     */
    public static String concatLong(long amount, String suffix) {
        return new StringBuilder(suffix).append(amount).toString();
    }

    public static String concatObject(Object obj, String suffix) {
        return new StringBuilder(suffix).append(obj).toString();
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    /**
     * Result order is prefix, obj, suffix; a null obj appends "null".
     */
    public static String concatWithObject(String prefix, String suffix, Object obj) {
        return new StringBuilder(prefix).append(obj).append(suffix).toString();
    }

    public static String concatFour(String s1, String s2, String s3, String s4) {
        return s1 + s2 + s3 + s4;
    }

    /**
     * The flag is written before suffix, and the returned string covers everything already in sb.
     */
    public static String appendFlag(StringBuilder sb, String suffix, boolean flag) {
        sb.append(flag);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendList(StringBuilder sb, List<?> list, String suffix) {
        sb.append(list);
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder newBuilderWithInt(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * The built descriptor is discarded; only the side effect on prev remains.
     */
    public static void applyPrimary(zzay source, FieldDescriptor.Builder prev) {
        prev.withProperty(source.zzb()).build();
    }

    public static void applyLanguage(zzai source, FieldDescriptor.Builder prev) {
        prev.withProperty(source.a()).build();
    }

    public static void applyBarcode(zzfa source, FieldDescriptor.Builder prev) {
        prev.withProperty(source.zzb()).build();
    }

    public static void applyVision(zzae source, FieldDescriptor.Builder prev) {
        prev.withProperty(source.zzb()).build();
    }

    public static void applyScanner(zzal source, FieldDescriptor.Builder prev) {
        prev.withProperty(source.a()).build();
    }
}
