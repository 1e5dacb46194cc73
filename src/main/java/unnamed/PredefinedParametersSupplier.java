package unnamed;

import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.aead.AesGcmParameters;
import com.google.crypto.tink.hybrid.EciesParameters;
import com.google.crypto.tink.hybrid.HpkeParameters;
import com.google.crypto.tink.hybrid.PredefinedHybridParameters;
import com.google.crypto.tink.internal.TinkBugException;
import com.google.crypto.tink.mac.AesCmacParameters;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.mac.PredefinedMacParameters;
import com.google.crypto.tink.prf.AesCmacPrfParameters;
import com.google.crypto.tink.prf.HkdfPrfParameters;
import com.google.crypto.tink.prf.HmacPrfParameters;
import com.google.crypto.tink.prf.PredefinedPrfParameters;
import com.google.crypto.tink.signature.EcdsaParameters;
import com.google.crypto.tink.signature.Ed25519Parameters;
import com.google.crypto.tink.signature.PredefinedSignatureParameters;
import com.google.crypto.tink.signature.RsaSsaPkcs1Parameters;

import java.security.GeneralSecurityException;

/**
 * Builds one fixed Tink parameters object chosen by index, so a single supplier class can stand in
 * for many. Each get() call builds a new object; nothing is cached.
 */
public final class PredefinedParametersSupplier implements TinkBugException.ThrowingSupplier {
    /**
     * Selects the case in get(). Values 0 to 28 pick their own case; every other byte, including
     * negative ones, falls to the default branch.
     */
    public final byte index;

    public PredefinedParametersSupplier(byte index) {
        this.index = index;
    }

    @Override
    public final Object get() throws GeneralSecurityException {
        // Constants used by several cases are read once up front; each case either takes one of
        // these or names its own constant inline.
        byte b = this.index;
        EciesParameters.PointFormat pointFormat = EciesParameters.PointFormat.c;
        HpkeParameters.AeadId aeadId = HpkeParameters.AeadId.c;
        HmacParameters.HashType hashType = HmacParameters.HashType.f;
        EcdsaParameters.Variant variant = EcdsaParameters.Variant.e;
        RsaSsaPkcs1Parameters.HashType hashType2 = RsaSsaPkcs1Parameters.HashType.b;
        RsaSsaPkcs1Parameters.Variant variant2 = RsaSsaPkcs1Parameters.Variant.b;
        EciesParameters.HashType hashType3 = EciesParameters.HashType.d;
        EciesParameters.CurveType curveType = EciesParameters.CurveType.b;
        HpkeParameters.KdfId kdfId = HpkeParameters.KdfId.c;
        HpkeParameters.Variant variant3 = HpkeParameters.Variant.b;
        HmacParameters.HashType hashType4 = HmacParameters.HashType.d;
        HmacParameters.Variant variant4 = HmacParameters.Variant.b;
        EcdsaParameters.SignatureEncoding signatureEncoding = EcdsaParameters.SignatureEncoding.c;
        EcdsaParameters.HashType hashType5 = EcdsaParameters.HashType.b;
        EcdsaParameters.SignatureEncoding signatureEncoding2 = EcdsaParameters.SignatureEncoding.b;
        EcdsaParameters.HashType hashType6 = EcdsaParameters.HashType.d;
        switch (b) {
            case 0:
                int hybridDefaults = PredefinedHybridParameters.a;
                // Cases 0 and 1 differ only in point format and variant; the AES-GCM part is built
                // identically in both.
                EciesParameters.Builder eciesBuilder = EciesParameters.b();
                eciesBuilder.a = curveType;
                eciesBuilder.b = hashType3;
                eciesBuilder.c = pointFormat;
                eciesBuilder.e = EciesParameters.Variant.b;
                AesGcmParameters.Builder aesGcmBuilder = AesGcmParameters.b();
                aesGcmBuilder.b();
                aesGcmBuilder.c(16);
                aesGcmBuilder.d();
                aesGcmBuilder.d = AesGcmParameters.Variant.d;
                eciesBuilder.b(aesGcmBuilder.a());
                return eciesBuilder.a();
            case 1:
                int hybridDefaults2 = PredefinedHybridParameters.a;
                EciesParameters.Builder eciesBuilder2 = EciesParameters.b();
                eciesBuilder2.a = curveType;
                eciesBuilder2.b = hashType3;
                eciesBuilder2.c = EciesParameters.PointFormat.b;
                eciesBuilder2.e = EciesParameters.Variant.d;
                AesGcmParameters.Builder aesGcmBuilder2 = AesGcmParameters.b();
                aesGcmBuilder2.b();
                aesGcmBuilder2.c(16);
                aesGcmBuilder2.d();
                aesGcmBuilder2.d = AesGcmParameters.Variant.d;
                eciesBuilder2.b(aesGcmBuilder2.a());
                return eciesBuilder2.a();
            case 2:
                int hybridDefaults3 = PredefinedHybridParameters.a;
                // Same curve, hash, point format and variant as case 0; only the inner AEAD
                // changes, to AES-CTR-HMAC.
                EciesParameters.Builder eciesBuilder3 = EciesParameters.b();
                eciesBuilder3.a = curveType;
                eciesBuilder3.b = hashType3;
                eciesBuilder3.c = pointFormat;
                eciesBuilder3.e = EciesParameters.Variant.b;
                AesCtrHmacAeadParameters.Builder aesCtrHmacBuilder = AesCtrHmacAeadParameters.b();
                aesCtrHmacBuilder.b(16);
                aesCtrHmacBuilder.c(32);
                aesCtrHmacBuilder.e(16);
                aesCtrHmacBuilder.d(16);
                aesCtrHmacBuilder.e = AesCtrHmacAeadParameters.HashType.d;
                aesCtrHmacBuilder.f = AesCtrHmacAeadParameters.Variant.d;
                eciesBuilder3.b(aesCtrHmacBuilder.a());
                return eciesBuilder3.a();
            case 3:
                int hybridDefaults4 = PredefinedHybridParameters.a;
                // Cases 3 to 5 share variant and KDF and differ in KemId; case 5 also takes a
                // different AeadId.
                HpkeParameters.Builder hpkeBuilder = HpkeParameters.b();
                hpkeBuilder.d = variant3;
                hpkeBuilder.a = HpkeParameters.KemId.f;
                hpkeBuilder.b = kdfId;
                hpkeBuilder.c = aeadId;
                return hpkeBuilder.a();
            case 4:
                int hybridDefaults5 = PredefinedHybridParameters.a;
                HpkeParameters.Builder hpkeBuilder2 = HpkeParameters.b();
                hpkeBuilder2.d = variant3;
                hpkeBuilder2.a = HpkeParameters.KemId.c;
                hpkeBuilder2.b = kdfId;
                hpkeBuilder2.c = aeadId;
                return hpkeBuilder2.a();
            case 5:
                int hybridDefaults6 = PredefinedHybridParameters.a;
                HpkeParameters.Builder hpkeBuilder3 = HpkeParameters.b();
                hpkeBuilder3.d = variant3;
                hpkeBuilder3.a = HpkeParameters.KemId.g;
                hpkeBuilder3.b = kdfId;
                hpkeBuilder3.c = HpkeParameters.AeadId.e;
                return hpkeBuilder3.a();
            case 6:
                HmacParameters hmacParameters = PredefinedMacParameters.a;
                // Builder fields are plain assignments, so the order in which a, b, c and d are
                // set does not change the result. Cases 6 and 7 differ only in variant.
                HmacParameters.Builder hmacBuilder = HmacParameters.b();
                hmacBuilder.a = 32;
                hmacBuilder.b = 16;
                hmacBuilder.d = variant4;
                hmacBuilder.c = hashType4;
                return hmacBuilder.a();
            case 7:
                HmacParameters hmacParameters2 = PredefinedMacParameters.a;
                HmacParameters.Builder hmacBuilder2 = HmacParameters.b();
                hmacBuilder2.a = 32;
                hmacBuilder2.b = 16;
                hmacBuilder2.d = HmacParameters.Variant.e;
                hmacBuilder2.c = hashType4;
                return hmacBuilder2.a();
            case 8:
                HmacParameters hmacParameters3 = PredefinedMacParameters.a;
                HmacParameters.Builder hmacBuilder3 = HmacParameters.b();
                // Same as case 6 except b is 32 instead of 16.
                hmacBuilder3.b = 32;
                hmacBuilder3.a = 32;
                hmacBuilder3.d = variant4;
                hmacBuilder3.c = hashType4;
                return hmacBuilder3.a();
            case 9:
                HmacParameters hmacParameters4 = PredefinedMacParameters.a;
                HmacParameters.Builder hmacBuilder4 = HmacParameters.b();
                // Cases 9 and 10 use the other hash type; b is 32 here and 64 in case 10, with a
                // at 64 in both.
                hmacBuilder4.a = 64;
                hmacBuilder4.b = 32;
                hmacBuilder4.d = variant4;
                hmacBuilder4.c = hashType;
                return hmacBuilder4.a();
            case 10:
                HmacParameters hmacParameters5 = PredefinedMacParameters.a;
                HmacParameters.Builder hmacBuilder5 = HmacParameters.b();
                hmacBuilder5.b = 64;
                hmacBuilder5.a = 64;
                hmacBuilder5.d = variant4;
                hmacBuilder5.c = hashType;
                return hmacBuilder5.a();
            case 11:
                HmacParameters hmacParameters6 = PredefinedMacParameters.a;
                // Cases 11 and 12 differ only in variant.
                AesCmacParameters.Builder aesCmacBuilder = AesCmacParameters.b();
                aesCmacBuilder.b(32);
                aesCmacBuilder.c(16);
                aesCmacBuilder.c = AesCmacParameters.Variant.b;
                return aesCmacBuilder.a();
            case 12:
                HmacParameters hmacParameters7 = PredefinedMacParameters.a;
                AesCmacParameters.Builder aesCmacBuilder2 = AesCmacParameters.b();
                aesCmacBuilder2.b(32);
                aesCmacBuilder2.c(16);
                aesCmacBuilder2.c = AesCmacParameters.Variant.e;
                return aesCmacBuilder2.a();
            case 13:
                HkdfPrfParameters hkdfPrfParameters = PredefinedPrfParameters.a;
                // A fresh builder with its fields cleared to null. The b(32) call and the later
                // write to field b are separate members, so both stay.
                HkdfPrfParameters.Builder builder = new HkdfPrfParameters.Builder();
                builder.a = null;
                builder.b = null;
                builder.c = null;
                builder.b(32);
                builder.b = HkdfPrfParameters.HashType.d;
                return builder.a();
            case 14:
                HkdfPrfParameters hkdfPrfParameters2 = PredefinedPrfParameters.a;
                HmacPrfParameters.Builder builder2 = new HmacPrfParameters.Builder();
                builder2.a = null;
                builder2.b = null;
                builder2.b(32);
                builder2.b = HmacPrfParameters.HashType.d;
                return builder2.a();
            case 15:
                HkdfPrfParameters hkdfPrfParameters3 = PredefinedPrfParameters.a;
                HmacPrfParameters.Builder builder3 = new HmacPrfParameters.Builder();
                builder3.a = null;
                builder3.b = null;
                builder3.b(64);
                builder3.b = HmacPrfParameters.HashType.f;
                return builder3.a();
            case 16:
                HkdfPrfParameters hkdfPrfParameters4 = PredefinedPrfParameters.a;
                // Built straight from a static factory with no builder; the only input is 32.
                return AesCmacPrfParameters.b(32);
            case 17:
                EcdsaParameters ecdsaParameters = PredefinedSignatureParameters.a;
                // Cases 17 to 24 vary curve, hash, encoding and variant. Cases 17 to 20 use the
                // first encoding; cases 21 to 24 mirror them with the second.
                EcdsaParameters.Builder ecdsaBuilder = EcdsaParameters.b();
                ecdsaBuilder.c = hashType5;
                ecdsaBuilder.b = EcdsaParameters.CurveType.c;
                ecdsaBuilder.a = signatureEncoding;
                ecdsaBuilder.d = EcdsaParameters.Variant.b;
                return ecdsaBuilder.a();
            case 18:
                EcdsaParameters ecdsaParameters2 = PredefinedSignatureParameters.a;
                EcdsaParameters.Builder ecdsaBuilder2 = EcdsaParameters.b();
                ecdsaBuilder2.c = hashType5;
                ecdsaBuilder2.b = EcdsaParameters.CurveType.c;
                ecdsaBuilder2.a = signatureEncoding;
                // Same as case 17 except for the variant held in the shared local.
                ecdsaBuilder2.d = variant;
                return ecdsaBuilder2.a();
            case 19:
                EcdsaParameters ecdsaParameters3 = PredefinedSignatureParameters.a;
                EcdsaParameters.Builder ecdsaBuilder3 = EcdsaParameters.b();
                ecdsaBuilder3.c = hashType6;
                // Cases 19 and 20 pair the second hash type with the other two curves.
                ecdsaBuilder3.b = EcdsaParameters.CurveType.d;
                ecdsaBuilder3.a = signatureEncoding;
                ecdsaBuilder3.d = EcdsaParameters.Variant.b;
                return ecdsaBuilder3.a();
            case 20:
                EcdsaParameters ecdsaParameters4 = PredefinedSignatureParameters.a;
                EcdsaParameters.Builder ecdsaBuilder4 = EcdsaParameters.b();
                ecdsaBuilder4.c = hashType6;
                ecdsaBuilder4.b = EcdsaParameters.CurveType.e;
                ecdsaBuilder4.a = signatureEncoding;
                ecdsaBuilder4.d = EcdsaParameters.Variant.b;
                return ecdsaBuilder4.a();
            case 21:
                EcdsaParameters ecdsaParameters5 = PredefinedSignatureParameters.a;
                EcdsaParameters.Builder ecdsaBuilder5 = EcdsaParameters.b();
                ecdsaBuilder5.a = signatureEncoding2;
                ecdsaBuilder5.b = EcdsaParameters.CurveType.c;
                ecdsaBuilder5.c = hashType5;
                ecdsaBuilder5.d = EcdsaParameters.Variant.b;
                return ecdsaBuilder5.a();
            case 22:
                EcdsaParameters ecdsaParameters6 = PredefinedSignatureParameters.a;
                EcdsaParameters.Builder ecdsaBuilder6 = EcdsaParameters.b();
                ecdsaBuilder6.a = signatureEncoding2;
                ecdsaBuilder6.b = EcdsaParameters.CurveType.d;
                ecdsaBuilder6.c = hashType6;
                ecdsaBuilder6.d = EcdsaParameters.Variant.b;
                return ecdsaBuilder6.a();
            case 23:
                EcdsaParameters ecdsaParameters7 = PredefinedSignatureParameters.a;
                EcdsaParameters.Builder ecdsaBuilder7 = EcdsaParameters.b();
                ecdsaBuilder7.a = signatureEncoding2;
                ecdsaBuilder7.b = EcdsaParameters.CurveType.c;
                ecdsaBuilder7.c = hashType5;
                ecdsaBuilder7.d = variant;
                return ecdsaBuilder7.a();
            case 24:
                EcdsaParameters ecdsaParameters8 = PredefinedSignatureParameters.a;
                EcdsaParameters.Builder ecdsaBuilder8 = EcdsaParameters.b();
                ecdsaBuilder8.c = hashType6;
                ecdsaBuilder8.b = EcdsaParameters.CurveType.e;
                ecdsaBuilder8.a = signatureEncoding2;
                ecdsaBuilder8.d = EcdsaParameters.Variant.b;
                return ecdsaBuilder8.a();
            case 25:
                EcdsaParameters ecdsaParameters9 = PredefinedSignatureParameters.a;
                // Cases 25 and 26 differ only in variant.
                return new Ed25519Parameters(Ed25519Parameters.Variant.b);
            case 26:
                EcdsaParameters ecdsaParameters10 = PredefinedSignatureParameters.a;
                return new Ed25519Parameters(Ed25519Parameters.Variant.e);
            case 27:
                EcdsaParameters ecdsaParameters11 = PredefinedSignatureParameters.a;
                // Cases 27 and 28 differ only in variant; both set a to 3072.
                RsaSsaPkcs1Parameters.Builder rsaBuilder = RsaSsaPkcs1Parameters.b();
                rsaBuilder.c = hashType2;
                rsaBuilder.a = 3072;
                rsaBuilder.b = RsaSsaPkcs1Parameters.e;
                rsaBuilder.d = variant2;
                return rsaBuilder.a();
            case 28:
                EcdsaParameters ecdsaParameters12 = PredefinedSignatureParameters.a;
                RsaSsaPkcs1Parameters.Builder rsaBuilder2 = RsaSsaPkcs1Parameters.b();
                rsaBuilder2.c = hashType2;
                rsaBuilder2.a = 3072;
                rsaBuilder2.b = RsaSsaPkcs1Parameters.e;
                rsaBuilder2.d = RsaSsaPkcs1Parameters.Variant.e;
                return rsaBuilder2.a();
            default:
                EcdsaParameters ecdsaParameters13 = PredefinedSignatureParameters.a;
                // Reached for index 29 and every other unmatched byte. It keeps case 27's variant
                // but sets a to 4096 and uses another hash type.
                RsaSsaPkcs1Parameters.Builder rsaBuilder3 = RsaSsaPkcs1Parameters.b();
                rsaBuilder3.c = RsaSsaPkcs1Parameters.HashType.d;
                rsaBuilder3.a = 4096;
                rsaBuilder3.b = RsaSsaPkcs1Parameters.e;
                rsaBuilder3.d = variant2;
                return rsaBuilder3.a();
        }
    }
}
