package unnamed;

import com.google.crypto.tink.Configuration;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.ProtoParametersSerialization;
import com.google.crypto.tink.TinkProtoParametersFormat;
import com.google.crypto.tink.internal.ProtoBasedConfigurationBuilder;
import com.google.crypto.tink.internal.ProtoConversions;
import com.google.crypto.tink.keyderivation.PrfBasedKeyDerivationParameters;
import com.google.crypto.tink.keyderivation.internal.KeyDerivationConfig2026;
import com.google.crypto.tink.keyderivation.internal.PrfBasedKeyDerivationKeyConfig;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.proto.PrfBasedDeriverKeyFormat;
import com.google.crypto.tink.proto.PrfBasedDeriverParams;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;

public final class PrfDerivationParametersSerializer implements ProtoBasedConfigurationBuilder.ParametersSerializer {

    public final PrfBasedKeyDerivationKeyConfig keyConfig;

    public PrfDerivationParametersSerializer(PrfBasedKeyDerivationKeyConfig prfBasedKeyDerivationKeyConfig) {
        this.keyConfig = prfBasedKeyDerivationKeyConfig;
    }

    @Override
    public final ProtoParametersSerialization c(Parameters parameters) throws GeneralSecurityException {

        PrfBasedKeyDerivationParameters prfBasedKeyDerivationParameters = (PrfBasedKeyDerivationParameters) parameters;
        Configuration configuration = KeyDerivationConfig2026.a;
        Configuration keyConfiguration = this.keyConfig.a;

        try {
            // Parsing back from serialized bytes converts each set into a KeyTemplate message; a
            // malformed result lands in the catch below.
            KeyTemplate prfKeyTemplate = KeyTemplate.L(TinkProtoParametersFormat.b(prfBasedKeyDerivationParameters.a, keyConfiguration), ExtensionRegistryLite.a());
            KeyTemplate derivedKeyTemplate = KeyTemplate.L(TinkProtoParametersFormat.b(prfBasedKeyDerivationParameters.b, keyConfiguration), ExtensionRegistryLite.a());
            GeneratedMessageLite.Builder keyFormatBuilder = PrfBasedDeriverKeyFormat.H();
            keyFormatBuilder.k();
            ((PrfBasedDeriverKeyFormat) keyFormatBuilder.b).K(prfKeyTemplate);
            GeneratedMessageLite.Builder paramsBuilder = PrfBasedDeriverParams.H();
            paramsBuilder.k();
            ((PrfBasedDeriverParams) paramsBuilder.b).I(derivedKeyTemplate);
            keyFormatBuilder.k();
            ((PrfBasedDeriverKeyFormat) keyFormatBuilder.b).J((PrfBasedDeriverParams) paramsBuilder.h());
            PrfBasedDeriverKeyFormat prfBasedDeriverKeyFormat = (PrfBasedDeriverKeyFormat) keyFormatBuilder.h();
            // The output prefix follows the derived key template, so derived keys carry the prefix
            // their own type requires.
            return ProtoParametersSerialization.a(ProtoConversions.b(derivedKeyTemplate.G()), prfBasedDeriverKeyFormat.b(), "type.googleapis.com/google.crypto.tink.PrfBasedDeriverKey");
        } catch (InvalidProtocolBufferException e) {
            ThrowHelpers.throwGeneralSecurity("Serializing PrfBasedKeyDerivationParameters failed: ", e);
            // Unreachable in practice because the helper always throws; the return only satisfies
            // the compiler.
            return null;
        }
    }


}
