package unnamed;

import android.app.ForegroundServiceStartNotAllowedException;
import android.media.MediaCodecInfo;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.util.Consumer;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotra.notestore.books.LoginActivity;
import com.google.android.datatransport.Transformer;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.crypto.tink.Configuration;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Mac;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.ProtoKeySerialization;
import com.google.crypto.tink.ProtoParametersSerialization;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadKey;
import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadParameters;
import com.google.crypto.tink.aead.LegacyKmsEnvelopeAeadProtoSerialization;
import com.google.crypto.tink.internal.KeyManagerRegistry;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.LegacyProtoKey;
import com.google.crypto.tink.internal.MutableSerializationRegistry;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoConversions;
import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.MacConfig2026;
import com.google.crypto.tink.mac.internal.ChunkedAesCmacImpl;
import com.google.crypto.tink.mac.internal.ChunkedHmacImpl;
import com.google.crypto.tink.mac.internal.LegacyFullMac;
import com.google.crypto.tink.signature.MlDsaParameters;
import com.google.crypto.tink.signature.internal.MlDsaProtoSerialization;
import com.google.crypto.tink.subtle.PrfMac;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.vladsch.flexmark.html.LinkResolver;
import com.vladsch.flexmark.html.renderer.LinkResolverBasicContext;
import com.vladsch.flexmark.html.renderer.ResolvedLink;
import com.vladsch.flexmark.util.ast.Node;
import com.vladsch.flexmark.util.options.MessageProvider;

import java.nio.file.LinkOption;
import java.security.GeneralSecurityException;
import java.util.concurrent.ExecutorService;

/**
 * One shared callback type for many library interfaces; the byte id chosen at construction selects
 * which behaviour the switch-based methods run, so an instance is only meaningful for the
 * interface its id was built for.
 */
public final class CryptoCallbackAdapter
    implements ParametersSerializer.ParametersSerializationFunction,
        ParametersParser.ParametersParsingFunction,
        KeySerializer.KeySerializationFunction,
        KeyParser.KeyParsingFunction,
        LinkResolver,
        CallbackToFutureAdapter.Resolver,
        Consumer,
        Response.Listener,
        Response.ErrorListener,
        PrimitiveConstructor.PrimitiveConstructionFunction,
        ShapeAppearanceModel.CornerSizeUnaryOperator,
        MessageProvider,
        Transformer {
  /**
   * Read by serializeParameters and constructPrimitive to pick a branch; ids outside the listed
   * cases fall through to the default branch of each switch.
   */
  public final byte id;

  public CryptoCallbackAdapter(byte b) {
    this.id = b;
  }

  public static ForegroundServiceStartNotAllowedException asForegroundException(Object obj) {
    return (ForegroundServiceStartNotAllowedException) obj;
  }

  public static MediaCodecInfo.VideoCapabilities.PerformancePoint asPerformancePoint(Object obj) {
    return (MediaCodecInfo.VideoCapabilities.PerformancePoint) obj;
  }

  public static LinkOption noFollowLinks() {
    return LinkOption.NOFOLLOW_LINKS;
  }

  /**
   * Always throws; the message is the two arguments concatenated, so a null argument appears as
   * the text "null".
   */
  public static void throwIllegal(Object obj, Object obj2) {
    throw new IllegalArgumentException("" + obj + obj2);
  }

  /**
   * Always throws, with the message built as str followed by both arguments in order.
   */
  public static void throwIllegalFormatted(String str, Object obj, Object obj2) {
    throw new IllegalArgumentException(new StringBuilder(str).append(obj).append(obj2).toString());
  }

  public static boolean isForegroundException(Object obj) {
    return obj instanceof ForegroundServiceStartNotAllowedException;
  }

  @Override // com.google.crypto.tink.internal.KeySerializer.KeySerializationFunction
  public final ProtoKeySerialization serializeKey(Key key, SecretKeyAccess secretKeyAccess)
      throws GeneralSecurityException {
    // Casts unconditionally, so any key that is not a LegacyKmsEnvelopeAeadKey fails with
    // ClassCastException rather than GeneralSecurityException. Tink's serializer is package
    // private: reached through the registry it is registered in.
    return MutableSerializationRegistry.globalInstance().serializeKey((LegacyKmsEnvelopeAeadKey) key, secretKeyAccess);
  }

  /**
   * Only requests an orderly shutdown; already submitted tasks keep running and this call does not
   * wait for them.
   */
  @Override // androidx.media3.common.util.Consumer
  public final void accept(Object obj) {
    ((ExecutorService) obj).shutdown();
  }

  @Override // com.google.android.datatransport.Transformer
  public final Object apply(Object obj) {
    return ((MessagingClientEventExtension) obj).toByteArray();
  }

  @Override // com.google.crypto.tink.internal.ParametersParser.ParametersParsingFunction
  public final Parameters parseParameters(ProtoParametersSerialization protoParametersSerialization)
      throws GeneralSecurityException {
    return MutableSerializationRegistry.globalInstance().parseParameters(protoParametersSerialization);
  }

  /**
   * Id 0 serializes legacy KMS envelope parameters; every other id treats the argument as
   * MlDsaParameters.
   */
  @Override // com.google.crypto.tink.internal.ParametersSerializer.ParametersSerializationFunction
  public final ProtoParametersSerialization serializeParameters(Parameters parameters) throws GeneralSecurityException {
    switch (this.id) {
      case 0:
        LegacyKmsEnvelopeAeadParameters legacyKmsEnvelopeAeadParameters = (LegacyKmsEnvelopeAeadParameters) parameters;
        // Tink's own serializer (package private) is reached through the registry: it maps the
        // two variants to an output prefix type and rejects any other variant.
        return MutableSerializationRegistry.globalInstance().serializeParameters(legacyKmsEnvelopeAeadParameters);
      default:
        return MlDsaProtoSerialization.serializeParameters((MlDsaParameters) parameters);
    }
  }

  @Override // com.google.crypto.tink.internal.KeyParser.KeyParsingFunction
  public final Key parseKey(ProtoKeySerialization protoKeySerialization, SecretKeyAccess secretKeyAccess)
      throws GeneralSecurityException {
    return MutableSerializationRegistry.globalInstance().parseKey(protoKeySerialization, secretKeyAccess);
  }

  /**
   * Only absolute corner sizes are wrapped so they are clamped; relative and other sizes are
   * returned as given.
   */
  @Override // com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator
  public final CornerSize apply(CornerSize cornerSize) {
    if (!(cornerSize instanceof AbsoluteCornerSize)) {
      return cornerSize;
    }
    AbsoluteCornerSize absoluteCornerSize = (AbsoluteCornerSize) cornerSize;
    return ClampedCornerSize.createFromCornerSize(absoluteCornerSize);
  }

  /**
   * Ids 17 and 18 build HMAC primitives, 19 and 20 build AES-CMAC ones, and any other id unwraps a
   * LegacyProtoKey through the key manager registry.
   */
  @Override // com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction
  public final Object constructPrimitive(Key key) throws GeneralSecurityException {
    switch (this.id) {
      case 17:
        HmacKey hmacKey = (HmacKey) key;
        return PrfMac.create(hmacKey);
      case 18:
        HmacKey hmacKey2 = (HmacKey) key;
        return new ChunkedHmacImpl(hmacKey2);
      case 19:
        AesCmacKey aesCmacKey = (AesCmacKey) key;
        Configuration configuration = MacConfig2026.get();
        // Only 32-byte AES-CMAC keys are accepted; for example a 16-byte key throws before any
        // primitive is built.
        if (aesCmacKey.getParameters().getKeySizeBytes() != 32) {
          throw new GeneralSecurityException("AesCmac key size is not 32 bytes");
        }
        return PrfMac.create(aesCmacKey);
      case 20:
        AesCmacKey aesCmacKey2 = (AesCmacKey) key;
        Configuration configuration2 = MacConfig2026.get();
        if (aesCmacKey2.getParameters().getKeySizeBytes() != 32) {
          throw new GeneralSecurityException("AesCmac key size is not 32 bytes");
        }
        return ChunkedAesCmacImpl.create(aesCmacKey2);
      default:
        LegacyProtoKey legacyProtoKey = (LegacyProtoKey) key;
        // The legacy MAC is wrapped with the output prefix derived from the key's prefix type and
        // id, so tags carry the same prefix as the stored key.
        return LegacyFullMac.create(legacyProtoKey);
    }
  }

  @Override // com.android.volley.Response.Listener
  public final void onResponse(Object obj) {
    String str = (String) obj;
    int i = LoginActivity.REQUEST_CODE;
  }

  @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
  public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
    // Always fails the future, so a worker without its own foreground info implementation cannot
    // be run as expedited; the returned string only labels the future.
    completer.setException(new IllegalStateException("Expedited WorkRequests require a ListenableWorker to provide an implementation for`getForegroundInfoAsync()`"));
    return "default failing getForegroundInfoAsync";
  }

  @Override // com.android.volley.Response.ErrorListener
  public final void onErrorResponse(VolleyError volleyError) {
    int i = LoginActivity.REQUEST_CODE;
    volleyError.toString();
  }

  @Override // com.vladsch.flexmark.util.options.MessageProvider
  public final String message(String str, String str2, Object[] objArr) {
    return MessageProvider.DEFAULT.message(str, str2, objArr);
  }

  @Override // com.vladsch.flexmark.html.LinkResolver
  public final ResolvedLink resolveLink(Node node, LinkResolverBasicContext linkResolverBasicContext, ResolvedLink resolvedLink) {
    return LinkResolver.NULL.resolveLink(node, linkResolverBasicContext, resolvedLink);
  }
}
