package unnamed;

import android.media.MediaParser;
import android.media.metrics.LogSessionId;
import android.text.PrecomputedText;
import android.view.textclassifier.TextClassifier;

import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.aead.AesEaxParameters;
import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.aead.PredefinedAeadParameters;
import com.google.crypto.tink.aead.XAesGcmParameters;
import com.google.crypto.tink.daead.AesSivParameters;
import com.google.crypto.tink.daead.PredefinedDeterministicAeadParameters;
import com.google.crypto.tink.internal.TinkBugException;

import java.security.GeneralSecurityException;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.input.ObservableInputStream;

/**
 * One instance serves several unrelated callbacks; the kind byte picks the branch, so a kind must
 * match the interface it is called through.
 */
public final class AeadParamsSupplier implements IOConsumer, TinkBugException.ThrowingSupplier {
    public final byte kind;

    public AeadParamsSupplier(byte kind) {
        this.kind = kind;
    }

    public static long seekPointTimeMicros(MediaParser.SeekPoint point) {
        return point.timeMicros;
    }

    public static MediaParser.SeekPoint asSeekPoint(Object obj) {
        return (MediaParser.SeekPoint) obj;
    }

    public static LogSessionId noLogSessionId() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }

    public static TextClassifier asTextClassifier(Object obj) {
        return (TextClassifier) obj;
    }

    /**
     * Always throws; the return type is void only so callers can end a branch with it.
     */
    public static void throwIllegalStateWithNumber(int number, String prefix) {
        String message = new StringBuilder(prefix).append(number).toString();
        throw new IllegalStateException(message);
    }

    public static void throwIllegalState(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(message.toString());
    }

    /**
     * The three values are appended with no separator, e.g. prefix "bad " with 1, 2, 3 gives "bad
     * 123".
     */
    public static void throwIllegalArgument(String prefix, Object first, Object second, Object third) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static boolean isPrecomputedText(Object obj) {
        return obj instanceof PrecomputedText;
    }

    public static long seekPointPosition(MediaParser.SeekPoint point) {
        return point.position;
    }

    public static void throwIllegalArgument(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message.toString());
    }

    @Override
    public final void accept(Object obj) {
        ((ObservableInputStream.Observer) obj).a();
    }

    @Override
    public final Object get() throws GeneralSecurityException {
        AesGcmParameters aesGcmParameters;
        byte kind = this.kind;
        AesGcmParameters.Variant variant = AesGcmParameters.Variant.b;
        AesEaxParameters.Variant variant2 = AesEaxParameters.Variant.b;
        AesCtrHmacAeadParameters.Variant variant3 = AesCtrHmacAeadParameters.Variant.b;
        AesCtrHmacAeadParameters.HashType hashType = AesCtrHmacAeadParameters.HashType.d;
        XAesGcmParameters.Variant variant4 = XAesGcmParameters.Variant.c;
        AesSivParameters aesSivParameters = null;
        // Each case reads its predefined constants so the holder class gets initialized.
        AesGcmParameters predefinedAead;
        // Kinds 20 to 28 build AEAD parameters; any other kind, including values never assigned
        // here, falls to the default and yields AES-SIV, so an unexpected kind silently returns a
        // deterministic scheme rather than failing.
        switch (kind) {
            case 20:
                predefinedAead = PredefinedAeadParameters.a;
                AesGcmParameters.Builder gcm128Builder = AesGcmParameters.b();
                gcm128Builder.b();
                // Key size 16 bytes gives AES-128; case 21 sets 32 for AES-256.
                gcm128Builder.c(16);
                gcm128Builder.d();
                gcm128Builder.d = variant;
                aesGcmParameters = gcm128Builder.a();
                return aesGcmParameters;
            case 21:
                predefinedAead = PredefinedAeadParameters.a;
                AesGcmParameters.Builder gcm256Builder = AesGcmParameters.b();
                gcm256Builder.b();
                gcm256Builder.c(32);
                gcm256Builder.d();
                gcm256Builder.d = variant;
                aesGcmParameters = gcm256Builder.a();
                return aesGcmParameters;
            case 22:
                predefinedAead = PredefinedAeadParameters.a;
                AesEaxParameters.Builder eax128Builder = AesEaxParameters.b();
                // EAX cases keep the first size at 16 and vary only the key size (16 or 32),
                // matching the 128 and 256 bit pairs below.
                eax128Builder.b(16);
                eax128Builder.c(16);
                eax128Builder.d();
                eax128Builder.d = variant2;
                return eax128Builder.a();
            case 23:
                predefinedAead = PredefinedAeadParameters.a;
                AesEaxParameters.Builder eax256Builder = AesEaxParameters.b();
                eax256Builder.b(16);
                eax256Builder.c(32);
                eax256Builder.d();
                eax256Builder.d = variant2;
                return eax256Builder.a();
            case 24:
                predefinedAead = PredefinedAeadParameters.a;
                AesCtrHmacAeadParameters.Builder ctrHmac128Builder = AesCtrHmacAeadParameters.b();
                // The first size is the AES key (16 here, 32 in case 25); the HMAC key stays 32 in
                // both, and the last size is 16 in both cases.
                ctrHmac128Builder.b(16);
                ctrHmac128Builder.c(32);
                ctrHmac128Builder.e(16);
                ctrHmac128Builder.d(16);
                ctrHmac128Builder.e = hashType;
                ctrHmac128Builder.f = variant3;
                return ctrHmac128Builder.a();
            case 25:
                predefinedAead = PredefinedAeadParameters.a;
                AesCtrHmacAeadParameters.Builder ctrHmac256Builder = AesCtrHmacAeadParameters.b();
                ctrHmac256Builder.b(32);
                ctrHmac256Builder.c(32);
                ctrHmac256Builder.e(32);
                ctrHmac256Builder.d(16);
                ctrHmac256Builder.e = hashType;
                ctrHmac256Builder.f = variant3;
                return ctrHmac256Builder.a();
            case 26:
                predefinedAead = PredefinedAeadParameters.a;
                // Kinds 26 and 27 differ only in variant; kind 28 keeps the variant of 27 and
                // passes 8 instead of 12.
                return XAesGcmParameters.b(XAesGcmParameters.Variant.b, 12);
            case 27:
                predefinedAead = PredefinedAeadParameters.a;
                return XAesGcmParameters.b(variant4, 12);
            case 28:
                predefinedAead = PredefinedAeadParameters.a;
                return XAesGcmParameters.b(variant4, 8);
            default:
                AesSivParameters predefinedSiv = PredefinedDeterministicAeadParameters.a;
                AesSivParameters.Builder sivBuilder = AesSivParameters.b();
                // A 64 byte key is split into two 32 byte AES keys by AES-SIV, so this is the 256
                // bit SIV setting.
                sivBuilder.b(64);
                sivBuilder.b = AesSivParameters.Variant.b;
                aesSivParameters = sivBuilder.a();
                return aesSivParameters;
        }
    }
}
