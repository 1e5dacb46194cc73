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
   * Read by c and g to pick a branch; ids outside the listed cases fall through to the default
   * branch of each switch.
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
  public final ProtoKeySerialization a(Key key, SecretKeyAccess secretKeyAccess)
      throws GeneralSecurityException {
    // Ignores secretKeyAccess and casts unconditionally, so any key that is not a
    // LegacyKmsEnvelopeAeadKey fails with ClassCastException rather than GeneralSecurityException.
    return LegacyKmsEnvelopeAeadProtoSerialization.d((LegacyKmsEnvelopeAeadKey) key);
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
  public final Parameters b(ProtoParametersSerialization protoParametersSerialization)
      throws GeneralSecurityException {
    return LegacyKmsEnvelopeAeadProtoSerialization.b(protoParametersSerialization);
  }

  /**
   * Id 0 serializes legacy KMS envelope parameters; every other id treats the argument as
   * MlDsaParameters.
   */
  @Override // com.google.crypto.tink.internal.ParametersSerializer.ParametersSerializationFunction
  public final ProtoParametersSerialization c(Parameters parameters) throws GeneralSecurityException {
    ProtoKeySerialization.OutputPrefixType outputPrefixType;
    switch (this.id) {
      case 0:
        LegacyKmsEnvelopeAeadParameters legacyKmsEnvelopeAeadParameters = (LegacyKmsEnvelopeAeadParameters) parameters;
        ParametersSerializer parametersSerializer = LegacyKmsEnvelopeAeadProtoSerialization.a;
        LegacyKmsEnvelopeAeadParameters.Variant variant = legacyKmsEnvelopeAeadParameters.a;
        // Only two variants map to an output prefix type; any other variant, including a future
        // one, is rejected with GeneralSecurityException instead of being written with a guessed
        // prefix.
        if (LegacyKmsEnvelopeAeadParameters.Variant.b == variant) {
          outputPrefixType = ProtoKeySerialization.OutputPrefixType.c;
        } else if (LegacyKmsEnvelopeAeadParameters.Variant.c == variant) {
          outputPrefixType = ProtoKeySerialization.OutputPrefixType.e;
        } else {
          throw new GeneralSecurityException("Unable to serialize variant: ".concat(String.valueOf(variant)));
        }
        // The type URL string must match what the parser side expects, so changing it breaks
        // reading of previously stored keys.
        return ProtoParametersSerialization.a(
            outputPrefixType,
            LegacyKmsEnvelopeAeadProtoSerialization.e(legacyKmsEnvelopeAeadParameters).b(),
            "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey");
      default:
        return MlDsaProtoSerialization.e((MlDsaParameters) parameters);
    }
  }

  @Override // com.google.crypto.tink.internal.KeyParser.KeyParsingFunction
  public final Key d(ProtoKeySerialization protoKeySerialization, SecretKeyAccess secretKeyAccess)
      throws GeneralSecurityException {
    return LegacyKmsEnvelopeAeadProtoSerialization.a(protoKeySerialization);
  }

  /**
   * Only absolute corner sizes are wrapped so they are clamped; relative and other sizes are
   * returned as given.
   */
  @Override // com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator
  public final CornerSize e(CornerSize cornerSize) {
    int i = MaskableFrameLayout.j;
    if (!(cornerSize instanceof AbsoluteCornerSize)) {
      return cornerSize;
    }
    AbsoluteCornerSize absoluteCornerSize = (AbsoluteCornerSize) cornerSize;
    return new ClampedCornerSize(absoluteCornerSize.a);
  }

  /**
   * Ids 17 and 18 build HMAC primitives, 19 and 20 build AES-CMAC ones, and any other id unwraps a
   * LegacyProtoKey through the key manager registry.
   */
  @Override // com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction
  public final Object g(Key key) throws GeneralSecurityException {
    switch (this.id) {
      case 17:
        HmacKey hmacKey = (HmacKey) key;
        return new PrfMac(hmacKey);
      case 18:
        HmacKey hmacKey2 = (HmacKey) key;
        return new ChunkedHmacImpl();
      case 19:
        AesCmacKey aesCmacKey = (AesCmacKey) key;
        Configuration configuration = MacConfig2026.a;
        // Only 32-byte AES-CMAC keys are accepted; for example a 16-byte key throws before any
        // primitive is built. The null return is never reached because the helper throws.
        if (aesCmacKey.a.a != 32) {
          ThrowHelpers.throwGeneralSecurityMessage("AesCmac key size is not 32 bytes");
          return null;
        }
        return new PrfMac(aesCmacKey);
      case 20:
        AesCmacKey aesCmacKey2 = (AesCmacKey) key;
        Configuration configuration2 = MacConfig2026.a;
        if (aesCmacKey2.a.a != 32) {
          ThrowHelpers.throwGeneralSecurityMessage("AesCmac key size is not 32 bytes");
          return null;
        }
        return ChunkedAesCmacImpl.a(aesCmacKey2);
      default:
        LegacyProtoKey legacyProtoKey = (LegacyProtoKey) key;
        ProtoKeySerialization protoKeySerialization = legacyProtoKey.a;
        LegacyProtoKey.d(protoKeySerialization, SecretKeyAccess.a);
        // The legacy MAC is wrapped with the output prefix derived from the key's prefix type and
        // id, so tags carry the same prefix as the stored key.
        return new LegacyFullMac((Mac) KeyManagerRegistry.d.a(Mac.class, protoKeySerialization.a).d(protoKeySerialization.b), ProtoConversions.e(protoKeySerialization.d), ProtoConversions.c(protoKeySerialization.d, legacyProtoKey.a.e).b());
    }
  }

  @Override // com.android.volley.Response.Listener
  public final void k(Object obj) {
    String str = (String) obj;
    int i = LoginActivity.REQUEST_CODE;
  }

  @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
  public final Object l(CallbackToFutureAdapter.Completer completer) {
    // Always fails the future, so a worker without its own foreground info implementation cannot
    // be run as expedited; the returned string only labels the future.
    completer.d(new IllegalStateException("Expedited WorkRequests require a ListenableWorker to provide an implementation for`getForegroundInfoAsync()`"));
    return "default failing getForegroundInfoAsync";
  }

  @Override // com.android.volley.Response.ErrorListener
  public final void m(VolleyError volleyError) {
    int i = LoginActivity.REQUEST_CODE;
    volleyError.toString();
  }

  @Override // com.vladsch.flexmark.util.options.MessageProvider
  public final String message(String str, String str2, Object[] objArr) {
    return MessageProvider.h(str, str2, objArr);
  }

  @Override // com.vladsch.flexmark.html.LinkResolver
  public final ResolvedLink resolveLink(Node node, LinkResolverBasicContext linkResolverBasicContext, ResolvedLink resolvedLink) {
    return LinkResolver.f(node, linkResolverBasicContext, resolvedLink);
  }
}
