package unnamed;

import com.google.crypto.tink.Configuration;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.Parameters;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.keyderivation.PrfBasedKeyDerivationKey;
import com.google.crypto.tink.keyderivation.internal.KeyDerivationConfig2026;
import com.google.crypto.tink.keyderivation.internal.PrfBasedKeyDerivationKeyConfig;
import com.google.crypto.tink.keyderivation.internal.PrfBasedKeyDerivationKeyConfigBuilder;
import com.google.crypto.tink.keyderivation.internal.PrfBasedKeyDeriver;
import com.google.crypto.tink.prf.HkdfPrfKey;
import com.google.crypto.tink.prf.PrfKey;
import com.google.crypto.tink.subtle.prf.HkdfStreamingPrf;

import java.io.InputStream;
import java.security.GeneralSecurityException;

/**
 * Builds a {@link PrfBasedKeyDeriver} for a {@link PrfBasedKeyDerivationKey}.
 *
 * <p>This class can derive keys for all parameters registered in a {@link
 * PrfBasedKeyDerivationKeyConfig}.
 */
public final class PrfKeyDerivationConstructor implements PrimitiveConstructor.PrimitiveConstructionFunction,
        PrfBasedKeyDeriver.KeyFromRandomness
{
    public final PrfBasedKeyDerivationKeyConfig config;

    public PrfKeyDerivationConstructor(PrfBasedKeyDerivationKeyConfig config) { this.config = config; }

    /**
     * Derives a key for the given parameters and id requirement using the randomness in the
     * stream.
     *
     * @throws GeneralSecurityException if no key derivation is registered for the class of the
     *     parameters
     */
    @Override
    public final Key a(Parameters p, InputStream is, Integer i) throws GeneralSecurityException
    {
        // Lookup is keyed by the exact runtime class of the parameters, so a subclass of a
        // registered parameters class is not matched.
        PrfBasedKeyDerivationKeyConfigBuilder.KeyFromRandomness k =
                (PrfBasedKeyDerivationKeyConfigBuilder.KeyFromRandomness) config.b.get(p.getClass());
        if (k == null) {
            throw new GeneralSecurityException(TextUtils2.concatThreeStrings(
                    "Cannot use key derivation to derive key for parameters ",
                    String.valueOf(p), ": unsupported parameters class"));
        }
        // The id requirement is passed through unchanged; it may be null.
        return k.a(p, is, i);
    }

    @Override
    public final Object g(Key k) throws GeneralSecurityException
    {
        PrfBasedKeyDerivationKey derivationKey = (PrfBasedKeyDerivationKey) k;
        Configuration c = KeyDerivationConfig2026.a;
        // The deriver gets a fresh constructor sharing the same config, so later derivations use
        // the same registered parameter table.
        PrfKeyDerivationConstructor k1 = new PrfKeyDerivationConstructor(config);
        PrfKey prfKey = derivationKey.b;
        // Only HKDF PRF keys are accepted; any other PRF key type is rejected before a deriver is
        // built.
        if (!(prfKey instanceof HkdfPrfKey)) {
            throw new GeneralSecurityException(
                    "Unsupported PRF key type: ".concat(String.valueOf(prfKey.getClass())));
        }
        HkdfStreamingPrf prf = HkdfStreamingPrf.b((HkdfPrfKey) prfKey);
        PrfBasedKeyDeriver deriver = new PrfBasedKeyDeriver(prf, k1, derivationKey);
        // Derives one key up front; the derived key itself is discarded
        byte[] salt = {1};
        InputStream stream = deriver.a.a(salt);
        PrfBasedKeyDerivationKey deriverKey = deriver.c;
        Parameters parameters = deriverKey.a.b;
        Integer idRequirement = deriverKey.c;
        // The result is ignored; only the exception on failure matters.
        deriver.b.a(parameters, stream, idRequirement);
        return deriver;
    }
}
