package unnamed;

import com.google.crypto.tink.Configuration;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.ProtoKeySerialization;
import com.google.crypto.tink.ProtoKeySerializer;
import com.google.crypto.tink.ProtoParametersSerialization;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.internal.ProtoBasedConfigurationBuilder;
import com.google.crypto.tink.internal.ProtoConversions;
import com.google.crypto.tink.keyderivation.PrfBasedKeyDerivationKey;
import com.google.crypto.tink.keyderivation.internal.KeyDerivationConfig2026;
import com.google.crypto.tink.keyderivation.internal.PrfBasedKeyDerivationKeyConfig;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.proto.PrfBasedDeriverKey;
import com.google.crypto.tink.proto.PrfBasedDeriverParams;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

import java.security.GeneralSecurityException;

/**
 * Serializes a PRF-based key-derivation key by serializing the key it derives and wrapping that in
 * a PrfBasedDeriverKey proto.
 */
public final class PrfBasedKeyDerivationKeySerializer
    implements ProtoBasedConfigurationBuilder.KeySerializer {
  public final PrfBasedKeyDerivationKeyConfig config;

  public PrfBasedKeyDerivationKeySerializer(PrfBasedKeyDerivationKeyConfig config) {
    this.config = config;
  }

  @Override
  public final ProtoKeySerialization a(Key key, SecretKeyAccess access)
      throws GeneralSecurityException {
    PrfBasedKeyDerivationKey prfBasedKdfKey = (PrfBasedKeyDerivationKey) key;
    // Read only to trigger loading of that configuration; the local is never used.
    Configuration derivedKeyPrimitiveConfig = KeyDerivationConfig2026.a;
    ProtoKeySerializer derivedSerializer =
        (ProtoKeySerializer) config.a.b(ProtoKeySerializer.class);
    // Without a serializer in the config the derived key cannot be written, so this fails instead
    // of emitting a partial proto.
    if (derivedSerializer == null) {
      ThrowHelpers.fail("Passed in configuration cannot be used to serialize keys.");
      return null;
    }

    // The derived key is serialized with the same access token, so secret material passes through
    // only if the caller allowed it.
    ProtoKeySerialization derivedKeySerialization =
        derivedSerializer.a(prfBasedKdfKey.b, access);
    ProtoParametersSerialization derivedParametersSerialization =
        derivedSerializer.c(prfBasedKdfKey.a.b);

    // Wrap the derived key and the template of its parameters into a PrfBasedDeriverKey proto.
    GeneratedMessageLite.Builder prfBasedDeriverKeyBuilder = PrfBasedDeriverKey.H();
    KeyData.Builder keyDataBuilder = KeyData.J();
    keyDataBuilder.r(derivedKeySerialization.b);
    keyDataBuilder.q(derivedKeySerialization.a);
    keyDataBuilder.p(ProtoConversions.d(derivedKeySerialization.c));
    prfBasedDeriverKeyBuilder.k();
    ((PrfBasedDeriverKey) prfBasedDeriverKeyBuilder.b).K((KeyData) keyDataBuilder.h());

    // The params carry the derived key's template so a reader can rebuild the same derived
    // parameters.
    GeneratedMessageLite.Builder prfBasedDeriverParamsBuilder = PrfBasedDeriverParams.H();
    KeyTemplate.Builder keyTemplateBuilder = KeyTemplate.J();
    // Reused below as the prefix type of the outer serialization, so outer and derived keys share
    // one output prefix.
    ProtoKeySerialization.OutputPrefixType outputPrefixType = derivedParametersSerialization.c;
    keyTemplateBuilder.q(derivedParametersSerialization.b);
    keyTemplateBuilder.r(derivedParametersSerialization.a);
    keyTemplateBuilder.p(ProtoConversions.e(outputPrefixType));
    KeyTemplate keyTemplate = (KeyTemplate) keyTemplateBuilder.h();
    prfBasedDeriverParamsBuilder.k();
    ((PrfBasedDeriverParams) prfBasedDeriverParamsBuilder.b).I(keyTemplate);
    prfBasedDeriverKeyBuilder.k();
    ((PrfBasedDeriverKey) prfBasedDeriverKeyBuilder.b)
        .J((PrfBasedDeriverParams) prfBasedDeriverParamsBuilder.h());

    PrfBasedDeriverKey prfBasedDeriverKeyProto = (PrfBasedDeriverKey) prfBasedDeriverKeyBuilder.h();

    // Marked as symmetric-style secret material via KeyMaterialType.c, with the id requirement
    // taken from the outer key.
    return ProtoKeySerialization.a(
        "type.googleapis.com/google.crypto.tink.PrfBasedDeriverKey",
        prfBasedDeriverKeyProto.b(),
        ProtoKeySerialization.KeyMaterialType.c,
        outputPrefixType,
        prfBasedKdfKey.c);
  }
}
