package unnamed;

import android.graphics.BlendMode;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.autofill.AutofillValue;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.ProtoKeySerialization;
import com.google.crypto.tink.ProtoParametersSerialization;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.AesGcmSivKey;
import com.google.crypto.tink.aead.AesGcmSivParameters;
import com.google.crypto.tink.aead.internal.AesGcmProtoSerialization;
import com.google.crypto.tink.aead.internal.AesGcmSiv;
import com.google.crypto.tink.aead.internal.AesGcmSivProtoSerialization;
import com.google.crypto.tink.daead.AesSivKey;
import com.google.crypto.tink.daead.AesSivKeyManager;
import com.google.crypto.tink.daead.AesSivParameters;
import com.google.crypto.tink.daead.internal.AesSivProtoSerialization;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.subtle.AesSiv;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

import javax.crypto.Cipher;

/**
 * Implements several Tink callback interfaces in one class. The variant byte fixed at construction
 * decides which key type each method handles. Each method checks one or two variant numbers and
 * sends every other value to the AES-SIV code, so a key of the wrong type fails at the cast with a
 * ClassCastException.
 */
public final class AesSivGcmSivDispatcher implements KeyParser.KeyParsingFunction, AesGcmSiv.ThrowingSupplier, PrimitiveConstructor.PrimitiveConstructionFunction, ParametersSerializer.ParametersSerializationFunction, ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction {
    // Selects which of the merged functions this instance performs
    public final byte variant;

    public AesSivGcmSivDispatcher(byte variant) {
        this.variant = variant;
    }

    public static BlendMode blendModeClear() {
        return BlendMode.CLEAR;
    }

    public static Uri downloadsContentUri() {
        return MediaStore.Downloads.EXTERNAL_CONTENT_URI;
    }

    /**
     * Unchecked cast: any non-AutofillValue argument throws ClassCastException, and null is
     * returned as null.
     */
    public static AutofillValue toAutofillValue(Object value) {
        return (AutofillValue) value;
    }

    public static BlendMode blendModeColorBurn() {
        return BlendMode.COLOR_BURN;
    }

    public static BlendMode blendModeColor() {
        return BlendMode.COLOR;
    }

    public static BlendMode blendModeDstAtop() {
        return BlendMode.DST_ATOP;
    }

    public static BlendMode blendModeLuminosity() {
        return BlendMode.LUMINOSITY;
    }

    public static BlendMode blendModeSrc() {
        return BlendMode.SRC;
    }

    public static BlendMode blendModeHardLight() {
        return BlendMode.HARD_LIGHT;
    }

    public static BlendMode blendModeSoftLight() {
        return BlendMode.SOFT_LIGHT;
    }

    public static BlendMode blendModeDifference() {
        return BlendMode.DIFFERENCE;
    }

    public static BlendMode blendModeExclusion() {
        return BlendMode.EXCLUSION;
    }

    public static BlendMode blendModeMultiply() {
        return BlendMode.MULTIPLY;
    }

    public static BlendMode blendModeHue() {
        return BlendMode.HUE;
    }

    public static BlendMode blendModeSaturation() {
        return BlendMode.SATURATION;
    }

    @Override // com.google.crypto.tink.internal.KeySerializer.KeySerializationFunction
    public final ProtoKeySerialization a(Key key, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        // Only variant 5 serializes AES-GCM-SIV keys. Every other variant expects an AesSivKey.
        int variant = this.variant;
        if (variant == 5) {
            return AesGcmSivProtoSerialization.c((AesGcmSivKey) key, secretKeyAccess);
        }
        return AesSivProtoSerialization.c((AesSivKey) key, secretKeyAccess);
    }

    @Override // com.google.crypto.tink.internal.ParametersParser.ParametersParsingFunction
    public final Parameters b(ProtoParametersSerialization protoParametersSerialization) throws GeneralSecurityException {
        // Only variant 4 parses AES-GCM-SIV parameters. Any other variant parses as AES-SIV.
        int variant = this.variant;
        if (variant == 4) {
            return AesGcmSivProtoSerialization.b(protoParametersSerialization);
        }
        return AesSivProtoSerialization.b(protoParametersSerialization);
    }

    @Override // com.google.crypto.tink.internal.ParametersSerializer.ParametersSerializationFunction
    public final ProtoParametersSerialization c(Parameters parameters) throws GeneralSecurityException {
        // Only variant 3 serializes AesGcmSivParameters. Any other variant casts to
        // AesSivParameters.
        int variant = this.variant;
        if (variant == 3) {
            return AesGcmSivProtoSerialization.d((AesGcmSivParameters) parameters);
        }
        return AesSivProtoSerialization.d((AesSivParameters) parameters);
    }

    @Override // com.google.crypto.tink.internal.KeyParser.KeyParsingFunction
    public final Key d(ProtoKeySerialization protoKeySerialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        // This is the only method with three outcomes: variant 0 parses AES-GCM keys, 6 parses
        // AES-GCM-SIV keys, and everything else parses AES-SIV keys.
        int variant = this.variant;
        if (variant == 0) {
            return AesGcmProtoSerialization.a(protoKeySerialization, secretKeyAccess);
        }
        if (variant == 6) {
            return AesGcmSivProtoSerialization.a(protoKeySerialization, secretKeyAccess);
        }
        return AesSivProtoSerialization.a(protoKeySerialization, secretKeyAccess);
    }

    /**
     * A non-null cipher from the supplier is returned as is. Null is routed to the error helper
     * with a fixed message.
     */
    public final Cipher e() {
        Cipher cipher = (Cipher) com.google.crypto.tink.aead.subtle.AesGcmSiv.b.get();
        if (cipher != null) {
            return cipher;
        }
        ThrowHelpers.throwGeneralSecurityMessage("AES GCM SIV cipher is not available or is invalid.");
        return null;
    }

    @Override // com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction
    public final Object g(Key key) throws InvalidAlgorithmParameterException {
        // Variant 2 builds the AES-GCM-SIV primitive. All other variants build AES-SIV.
        int variant = this.variant;
        if (variant == 2) {
            return com.google.crypto.tink.aead.subtle.AesGcmSiv.c((AesGcmSivKey) key);
        }
        AesSivKey aesSivKey = (AesSivKey) key;
        PrimitiveConstructor primitiveConstructor = AesSivKeyManager.a;
        // The key manager call comes first, so if it throws, AesSiv.c is never reached.
        AesSivKeyManager.a(aesSivKey.a);
        return AesSiv.c(aesSivKey);
    }
}
