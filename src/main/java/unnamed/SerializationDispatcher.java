package unnamed;

import android.view.WindowManager;

import androidx.camera.video.internal.encoder.OutputConfig;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.crypto.tink.Configuration;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.ProtoKeySerialization;
import com.google.crypto.tink.ProtoParametersSerialization;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.aead.XChaCha20Poly1305Parameters;
import com.google.crypto.tink.daead.AesSivParameters;
import com.google.crypto.tink.hybrid.EciesParameters;
import com.google.crypto.tink.hybrid.EciesPrivateKey;
import com.google.crypto.tink.hybrid.EciesPublicKey;
import com.google.crypto.tink.hybrid.internal.EciesProtoSerialization;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.proto.EciesAeadHkdfKeyFormat;
import com.google.crypto.tink.proto.EciesAeadHkdfParams;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.signature.Ed25519Parameters;
import com.google.crypto.tink.signature.Ed25519PrivateKey;
import com.google.crypto.tink.signature.Ed25519PublicKey;
import com.google.crypto.tink.signature.internal.EcdsaProtoSerialization;
import com.google.crypto.tink.signature.internal.Ed25519ProtoSerialization;
import com.google.crypto.tink.subtle.EciesAeadHkdfHybridDecrypt;
import com.google.crypto.tink.subtle.EciesAeadHkdfHybridEncrypt;
import com.google.crypto.tink.subtle.Ed25519Sign;
import com.google.crypto.tink.subtle.Ed25519Verify;
import com.google.firebase.messaging.FcmBroadcastProcessor;

import java.nio.file.attribute.FileTime;
import java.security.GeneralSecurityException;
import java.time.Instant;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;

// Shared callback whose behaviour is selected by the kind passed at construction.
public final class SerializationDispatcher implements KeyParser.KeyParsingFunction, PrimitiveConstructor.PrimitiveConstructionFunction, TinkBugException.ThrowingSupplier, ParametersSerializer.ParametersSerializationFunction, ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction, OutputConfig, ListenerSet.Event, Continuation {
    /**
     * Selects which interface method's branch runs; each method switches on it and sends every
     * unlisted value to its default branch, so a wrong kind yields a ClassCastException on the
     * cast rather than a clear error.
     */
    public final byte kind;
    public SerializationDispatcher(byte b) {
        this.kind = b;
    }
    public static FileTime toFileTime(Instant instant) {
        return FileTime.from(instant);
    }
    /**
     * Builds the message as prefix, first, firstValue, second, secondValue with no separators;
     * callers must put any spacing into the values themselves.
     */
    public static void throwIllegalArgument(int first, int second, Object firstValue, Object secondValue, String prefix) {

        String message = new StringBuilder(prefix).append(first).append(firstValue).append(second).append(secondValue).toString();

        throw new IllegalArgumentException(message);
    }
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
    /**
     * Always throws; the message is the object's string form followed by " is shutting down".
     */
    public static void throwRejectedExecution(Object obj) {
        throw new RejectedExecutionException(obj + " is shutting down");
    }
    public static void throwIllegalState(String str, Object part1, Object part2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(part1);
        sb.append(part2);
        throw new IllegalStateException(sb.toString());
    }
    /**
     * The cause is passed through so the original stack trace stays attached to the
     * SecurityException.
     */
    public static void throwSecurity(String currentUrl, Object detail, Throwable cause) {
        StringBuilder sb = new StringBuilder(currentUrl);
        sb.append(detail);
        throw new SecurityException(sb.toString(), cause);
    }

    @Override // KeySerializer.KeySerializationFunction
    public final ProtoKeySerialization a(Key key, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {

        switch (this.kind) {
            case 6:
                EciesPublicKey eciesPublicKey = (EciesPublicKey) key;
                // Public keys are serialized without secretKeyAccess because their material needs
                // no secret access; the output prefix comes from the key's parameters and the id
                // requirement is carried through.
                return ProtoKeySerialization.a(
                        "type.googleapis.com/google.crypto.tink.EciesAeadHkdfPublicKey",
                        EciesProtoSerialization.i(eciesPublicKey).b(),
                        ProtoKeySerialization.KeyMaterialType.e,
                        EciesProtoSerialization.g(eciesPublicKey.a.d),
                        eciesPublicKey.e);

            case 8:
                EciesPrivateKey eciesPrivateKey = (EciesPrivateKey) key;
                return EciesProtoSerialization.f(eciesPrivateKey, secretKeyAccess);

            case 14:
                Ed25519PublicKey ed25519PublicKey = (Ed25519PublicKey) key;
                return ProtoKeySerialization.a(
                        "type.googleapis.com/google.crypto.tink.Ed25519PublicKey",
                        Ed25519ProtoSerialization.a(ed25519PublicKey).b(),
                        ProtoKeySerialization.KeyMaterialType.e,
                        Ed25519ProtoSerialization.h(ed25519PublicKey.a.a),
                        ed25519PublicKey.d);

            default:
                Ed25519PrivateKey ed25519PrivateKey = (Ed25519PrivateKey) key;
                return Ed25519ProtoSerialization.g(ed25519PrivateKey, secretKeyAccess);
        }


    }

    @Override // ParametersParser.ParametersParsingFunction
    public final Parameters b(ProtoParametersSerialization protoParametersSerialization) throws GeneralSecurityException {

        switch (this.kind) {
            case 5:
                return EciesProtoSerialization.c(protoParametersSerialization);
            default:
                return Ed25519ProtoSerialization.b(protoParametersSerialization);
        }
    }

    @Override // ParametersSerializer.ParametersSerializationFunction
    public final ProtoParametersSerialization c(Parameters parameters) throws GeneralSecurityException {

        switch (this.kind) {

            case 4:
                EciesParameters eciesParameters = (EciesParameters) parameters;
                Configuration configuration = EciesProtoSerialization.a;
                ProtoKeySerialization.OutputPrefixType outputPrefixType = EciesProtoSerialization.g(eciesParameters.d);
                GeneratedMessageLite.Builder keyFormatBuilder = EciesAeadHkdfKeyFormat.G();
                EciesAeadHkdfParams eciesAeadHkdfParams = EciesProtoSerialization.h(eciesParameters);
                // The builder is prepared before its message is mutated directly, which the
                // generated builders require before any set call.
                keyFormatBuilder.k();
                ((EciesAeadHkdfKeyFormat) keyFormatBuilder.b).I(eciesAeadHkdfParams);
                return ProtoParametersSerialization.a(outputPrefixType, ((EciesAeadHkdfKeyFormat) keyFormatBuilder.h()).b(), "type.googleapis.com/google.crypto.tink.EciesAeadHkdfPrivateKey");

            default:
                return Ed25519ProtoSerialization.f((Ed25519Parameters) parameters);

        }

    }

    @Override // KeyParser.KeyParsingFunction
    public final Key d(ProtoKeySerialization protoKeySerialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {

        switch (this.kind) {
            case 0:
                return EcdsaProtoSerialization.e(protoKeySerialization, secretKeyAccess);
            case 7:
                return EciesProtoSerialization.e(protoKeySerialization);
            case 9:
                return EciesProtoSerialization.d(protoKeySerialization, secretKeyAccess);
            case 15:
                return Ed25519ProtoSerialization.d(protoKeySerialization);
            default:
                return Ed25519ProtoSerialization.c(protoKeySerialization, secretKeyAccess);
        }

    }

    @Override // PrimitiveConstructor.PrimitiveConstructionFunction
    public final Object g(Key key) throws GeneralSecurityException {

        switch (this.kind) {
            case 1:
                EciesPrivateKey eciesPrivateKey = (EciesPrivateKey) key;
                return EciesAeadHkdfHybridDecrypt.a(eciesPrivateKey);
            case 2:
                EciesPublicKey eciesPublicKey = (EciesPublicKey) key;
                return EciesAeadHkdfHybridEncrypt.a(eciesPublicKey);
            case 10:
                Ed25519PrivateKey ed25519PrivateKey = (Ed25519PrivateKey) key;
                return Ed25519Sign.a(ed25519PrivateKey);
            default:
                Ed25519PublicKey ed25519PublicKey = (Ed25519PublicKey) key;
                return Ed25519Verify.b(ed25519PublicKey);
        }

    }




    @Override // TinkBugException.ThrowingSupplier
    public final Object get() throws GeneralSecurityException {
        Set supportedParametersForEncryption = EciesParameters.g;
        HashSet hashSet = new HashSet();
        AesGcmParameters.Builder aesGcmBuilder = AesGcmParameters.b();
        aesGcmBuilder.b();
        // Key size is in bytes, so 16 and then 32 give the two AES-GCM sizes.
        aesGcmBuilder.c(16);
        aesGcmBuilder.d();
        AesGcmParameters.Variant variant = AesGcmParameters.Variant.d;
        aesGcmBuilder.d = variant;
        AesGcmParameters aesGcmParameters = aesGcmBuilder.a();
        hashSet.add(aesGcmParameters);
        AesGcmParameters.Builder aesGcmBuilder2 = AesGcmParameters.b();
        aesGcmBuilder2.b();
        aesGcmBuilder2.c(32);
        aesGcmBuilder2.d();
        aesGcmBuilder2.d = variant;
        AesGcmParameters aesGcmParameters2 = aesGcmBuilder2.a();
        hashSet.add(aesGcmParameters2);
        AesCtrHmacAeadParameters.Builder aesCtrHmacBuilder = AesCtrHmacAeadParameters.b();
        // Both the AES key and the HMAC key size are set, along with IV and tag sizes; the second
        // builder differs only in AES key and tag size, 32 instead of 16.
        aesCtrHmacBuilder.b(16);
        aesCtrHmacBuilder.c(32);
        aesCtrHmacBuilder.e(16);
        aesCtrHmacBuilder.d(16);
        aesCtrHmacBuilder.e = AesCtrHmacAeadParameters.HashType.d;
        AesCtrHmacAeadParameters.Variant variant2 = AesCtrHmacAeadParameters.Variant.d;
        aesCtrHmacBuilder.f = variant2;
        AesCtrHmacAeadParameters aesCtrHmacAeadParameters = aesCtrHmacBuilder.a();
        hashSet.add(aesCtrHmacAeadParameters);
        AesCtrHmacAeadParameters.Builder aesCtrHmacBuilder2 = AesCtrHmacAeadParameters.b();
        aesCtrHmacBuilder2.b(32);
        aesCtrHmacBuilder2.c(32);
        aesCtrHmacBuilder2.e(32);
        aesCtrHmacBuilder2.d(16);
        aesCtrHmacBuilder2.e = AesCtrHmacAeadParameters.HashType.d;
        aesCtrHmacBuilder2.f = variant2;
        AesCtrHmacAeadParameters aesCtrHmacAeadParameters2 = aesCtrHmacBuilder2.a();
        hashSet.add(aesCtrHmacAeadParameters2);
        XChaCha20Poly1305Parameters xChaCha20Poly1305Parameters = new XChaCha20Poly1305Parameters(XChaCha20Poly1305Parameters.Variant.d);
        hashSet.add(xChaCha20Poly1305Parameters);
        AesSivParameters.Builder aesSivBuilder = AesSivParameters.b();
        // AES-SIV takes a 64-byte key because it is split into two 32-byte halves.
        aesSivBuilder.b(64);
        aesSivBuilder.b = AesSivParameters.Variant.d;
        AesSivParameters aesSivParameters = aesSivBuilder.a();
        hashSet.add(aesSivParameters);
        // Wrapping prevents callers from altering the shared set.
        return Collections.unmodifiableSet(hashSet);
    }

    @Override // ListenerSet.Event
    public final void invoke(Object obj) {
        ((Player.Listener) obj).K();
    }

    @Override // Continuation
    public final Object then(Task task) {
        switch (this.kind) {
            case 27:
                return FcmBroadcastProcessor.d(task);
            default:
                return FcmBroadcastProcessor.c(task);
        }
    }


}
