package unnamed;

import androidx.camera.video.internal.OutputStorage;
import androidx.camera.video.internal.audio.AudioStreamFactory;
import androidx.camera.video.internal.encoder.EncoderFactory;
import androidx.camera.video.internal.muxer.MuxerFactory;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotra.notestore.ReadingHandoffActivity;
import com.selnotra.notestore.seller.RequestWithdraw;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.ProtoKeySerialization;
import com.google.crypto.tink.ProtoParametersSerialization;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.signature.RsaSsaPkcs1Parameters;
import com.google.crypto.tink.signature.RsaSsaPkcs1PrivateKey;
import com.google.crypto.tink.signature.RsaSsaPkcs1PublicKey;
import com.google.crypto.tink.signature.RsaSsaPssParameters;
import com.google.crypto.tink.signature.RsaSsaPssPrivateKey;
import com.google.crypto.tink.signature.RsaSsaPssPublicKey;
import com.google.crypto.tink.signature.internal.RsaSsaPkcs1ProtoSerialization;
import com.google.crypto.tink.signature.internal.RsaSsaPkcs1SignJce;
import com.google.crypto.tink.signature.internal.RsaSsaPssProtoSerialization;
import com.google.crypto.tink.subtle.RsaSsaPkcs1VerifyJce;
import com.google.crypto.tink.subtle.RsaSsaPssSignJce;
import com.google.firebase.components.DependencyException;

import java.io.IOException;
import java.nio.file.attribute.FileTime;
import java.security.GeneralSecurityException;
import java.time.Instant;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

/**
 * One class serves many callback interfaces, and typeId picks the branch in each method. Ids not
 * listed in a method's switch fall to its default branch, so an id only matches the behaviour of
 * the interface it was created for.
 */
public final class RsaSsaDispatcher implements PurchasesUpdatedListener, EncoderFactory, AudioStreamFactory, MuxerFactory, OutputStorage.Factory, Response.ErrorListener, DoubleFunction, ParametersSerializer.ParametersSerializationFunction, ParametersParser.ParametersParsingFunction, KeySerializer.KeySerializationFunction, KeyParser.KeyParsingFunction, PrimitiveConstructor.PrimitiveConstructionFunction {
    public final byte typeId;

    public RsaSsaDispatcher(byte b) {
        this.typeId = b;
    }

    public static Instant toInstant(FileTime time) {
        return time.toInstant();
    }

    /**
     * The checked IOException is thrown through sneakyThrow, so callers don't declare it but can
     * still receive it.
     */
    public static void throwContentLengthMismatch(int streamLength, long contentLength) {
        try {
            throw new IOException("Content-Length (" + contentLength + ") and stream length (" + streamLength + ") disagree");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalStateWithNumber(int value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(message.toString());
    }

    public static void throwIllegalStateWithCause(Object first, Object second, Object third, Throwable cause) {
        String message = "" + first + second + third;
        throw new IllegalStateException(message, cause);
    }

    public static void throwIllegalArgument(String prefix, float first, Object middle, float second, Object suffix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString());
    }

    public static void throwDependencyException(String prefix, Object first, Object second) {
        throw new DependencyException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void throwIllegalStateOfParts(String prefix, Object first, Object second, Object third) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).toString();
        throw new IllegalStateException(message);
    }

    /**
     * The value is appended to the caller's builder after ", ", so the builder is changed before
     * the exception is thrown.
     */
    public static void throwIllegalStateAppended(StringBuilder builder, Object value) {
        builder.append((Object) ", ");
        builder.append(value);
        String message = builder.toString().toString();
        throw new IllegalStateException(message);
    }

    @Override
    public final ProtoKeySerialization serializeKey(Key key, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        // Ids 17 and 25 are public keys and are serialized without secret access; id 19 and the
        // default id are private keys and need it.
        switch (this.typeId) {
            case 17:
                return RsaSsaPkcs1ProtoSerialization.serializePublicKey((RsaSsaPkcs1PublicKey) key, secretKeyAccess);
            case 19:
                return RsaSsaPkcs1ProtoSerialization.serializePrivateKey((RsaSsaPkcs1PrivateKey) key, secretKeyAccess);
            case 25:
                return RsaSsaPssProtoSerialization.serializePublicKey((RsaSsaPssPublicKey) key, secretKeyAccess);
            default:
                return RsaSsaPssProtoSerialization.serializePrivateKey((RsaSsaPssPrivateKey) key, secretKeyAccess);
        }
    }

    @Override
    public final Parameters parseParameters(ProtoParametersSerialization protoParametersSerialization) throws GeneralSecurityException {
        // Only 16 parses PKCS#1 parameters, and any other id parses PSS.
        switch (this.typeId) {
            case 16:
                return RsaSsaPkcs1ProtoSerialization.parseParameters(protoParametersSerialization);
            default:
                return RsaSsaPssProtoSerialization.parseParameters(protoParametersSerialization);
        }
    }

    @Override
    public final ProtoParametersSerialization serializeParameters(Parameters parameters) throws GeneralSecurityException {
        switch (this.typeId) {
            case 15:
                return RsaSsaPkcs1ProtoSerialization.serializeParameters((RsaSsaPkcs1Parameters) parameters);
            default:
                return RsaSsaPssProtoSerialization.serializeParameters((RsaSsaPssParameters) parameters);
        }
    }

    @Override
    public final Key parseKey(ProtoKeySerialization protoKeySerialization, SecretKeyAccess secretKeyAccess) throws GeneralSecurityException {
        // Ids 18 and 26 parse public keys; 20 and the default id parse private keys and use the
        // secret access.
        switch (this.typeId) {
            case 18:
                return RsaSsaPkcs1ProtoSerialization.parsePublicKey(protoKeySerialization, secretKeyAccess);
            case 20:
                return RsaSsaPkcs1ProtoSerialization.parsePrivateKey(protoKeySerialization, secretKeyAccess);
            case 26:
                return RsaSsaPssProtoSerialization.parsePublicKey(protoKeySerialization, secretKeyAccess);
            default:
                return RsaSsaPssProtoSerialization.parsePrivateKey(protoKeySerialization, secretKeyAccess);
        }
    }

    @Override
    public final Object constructPrimitive(Key key) throws GeneralSecurityException {
        // Ids 21 and 22 build PKCS#1 signer and verifier; any other id builds a PSS signer.
        switch (this.typeId) {
            case 21:
                return RsaSsaPkcs1SignJce.create((RsaSsaPkcs1PrivateKey) key);
            case 22:
                return RsaSsaPkcs1VerifyJce.create((RsaSsaPkcs1PublicKey) key);
            default:
                return RsaSsaPssSignJce.create((RsaSsaPssPrivateKey) key);
        }
    }

    @Override
    public final double invoke(double d) {
        // Identity transfer function: the input value comes back unchanged.
        return d;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        int unsetValue = RequestWithdraw.unsetValue;
        Objects.toString(volleyError);
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        ExecutorService executor = ReadingHandoffActivity.executor;
    }

    // Lets a checked exception pass through a method that does not declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
