package unnamed;

import ads_mobile_sdk.b34;
import ads_mobile_sdk.ex1;
import ads_mobile_sdk.f03;
import ads_mobile_sdk.fs3;
import ads_mobile_sdk.is0;
import ads_mobile_sdk.iz2;
import ads_mobile_sdk.jz2;
import ads_mobile_sdk.ot0;
import ads_mobile_sdk.sz2;
import ads_mobile_sdk.v64;
import ads_mobile_sdk.w64;
import ads_mobile_sdk.x64;
import ads_mobile_sdk.z64;
import ads_mobile_sdk.zr3;

import androidx.media3.common.util.CodecSpecificDataUtil;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.mp4.Track;

import com.google.common.base.Function;
import com.google.common.base.Strings;
import com.google.common.collect.Multimap;
import com.google.common.graph.EndpointPair;
import com.google.common.graph.Network;
import com.google.common.graph.ValueGraph;
import com.google.common.io.BaseEncoding;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Guava Function shared by graph, MP4, multimap and SDK lambdas; target is cast to a different
 * type in each mode.
 */
public final class ValueFunction implements Function {
    public final byte mode;
    public final Object target;

    public ValueFunction(Object obj, byte b) {
        this.mode = (byte) (b & 255);
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                return ((Network) this.target).incidentNodes(obj);
            case 1:
                EndpointPair endpointPair = (EndpointPair) obj;
                ValueGraph valueGraph = (ValueGraph) this.target;
                Object e = valueGraph.edgeValueOrDefault(endpointPair.nodeU(), endpointPair.nodeV(), null);
                // Edge values must be present; a missing value throws NullPointerException instead
                // of returning null.
                Objects.requireNonNull(e);
                return e;
            case 2:
                Track track = (Track) obj;
                FragmentedMp4Extractor fragmentedMp4Extractor = (FragmentedMp4Extractor) this.target;
                // A null track is dropped. The served media3 (1.8) has no flag 0x800 nor its codec
                // check; its own track lambda keeps every other track.
                if (track == null) {
                    return null;
                }
                return track;
            case 3:
                Track mp4Track = (Track) obj;
                Mp4Extractor mp4Extractor = (Mp4Extractor) this.target;
                // Same for the non-fragmented extractor (flag bit 1024 in a newer media3).
                if (mp4Track == null) {
                    return null;
                }
                return mp4Track;
            case 4:
                return ((Multimap) this.target).get(obj);
            case 5:
                ads_mobile_sdk.cl hashSource = (ads_mobile_sdk.cl) this.target;
                String str = (String) obj;
                // A non-empty string is returned unchanged; only a null or empty input starts
                // hashing of the package file.
                if (Strings.isNullOrEmpty(str)) {
                    String sourceDir = hashSource.a.getPackageResourcePath();
                    File file = new File(sourceDir);
                    // A missing or unreadable package file gives an empty string instead of an
                    // exception.
                    if (!file.exists() || !file.canRead()) {
                        return "";
                    }
                    // hex-encoded SHA-256 of the installed package file
                    try (FileInputStream stream = new FileInputStream(file)) {
                        // Reads in 16 KB chunks so large packages are never loaded into memory at
                        // once.
                        byte[] buffer = new byte[16384];
                        MessageDigest digest = MessageDigest.getInstance("SHA256");
                        for (int read = stream.read(buffer); read != -1; read = stream.read(buffer)) {
                            digest.update(buffer, 0, read);
                        }
                        BaseEncoding encoding = BaseEncoding.base16().lowerCase();
                        byte[] hash = digest.digest();
                        str = encoding.encode(hash, 0, hash.length);
                    } catch (UnsupportedOperationException | IOException | NoSuchAlgorithmException ex) {
                        return "";
                    }
                }
                return str;
            case 6:
                return (zr3) this.target;
            case 7:
                fs3 holder = (fs3) this.target;
                zr3 signal = (zr3) obj;
                // Stores the signal in the holder's reference and also returns it, so callers can
                // chain on it.
                holder.f.set(signal);
                return signal;
            case 8:
                jz2 checker = (jz2) this.target;
                ads_mobile_sdk.to value = (ads_mobile_sdk.to) obj;
                Pattern pattern = ads_mobile_sdk.uo.c;
                int ordinal = value.ordinal();
                // Only ordinals 1 through 5 are accepted and give 0; any other value is logged
                // under its name and then raises iz2.
                if (ordinal != 1 && ordinal != 2 && ordinal != 3 && ordinal != 4 && ordinal != 5) {
                    b34 reporter = checker.d;
                    is0 eventId = is0.EVENT_ID_UNSPECIFIED;
                    String name = value.name();
                    ((ex1) reporter.a).a(15203, -1L, null, name);
                    throw new iz2();
                }
                return 0;
            case 9:
                return ((f03) this.target).a((sz2) obj);
            default:
                ot0 response = (ot0) obj;
                z64 handler = (z64) this.target;
                b34 eventLogger = handler.d;
                // Only ordinals 1 and 2 return the response; 3 and 12 log and throw their own
                // exception types, other known ordinals throw w64, and an unknown ordinal raises
                // IncompatibleClassChangeError.
                switch (response.x().ordinal()) {
                    case 3: {
                        is0 unspecified = is0.EVENT_ID_UNSPECIFIED;
                        StringBuilder builder = new StringBuilder();
                        String detail = builder.append(response.x().a).toString();
                        ((ex1) eventLogger.a).a(1003, -1L, null, detail);
                        throw new x64(ads_mobile_sdk.pk.a(response.x().a, "r: "));
                    }
                    case 12: {
                        is0 unspecified = is0.EVENT_ID_UNSPECIFIED;
                        StringBuilder builder = new StringBuilder();
                        String detail = builder.append(response.x().a).toString();
                        ((ex1) eventLogger.a).a(1004, -1L, null, detail);
                        throw new v64(ads_mobile_sdk.pk.a(response.x().a, "r: "));
                    }
                    case 0:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11: {
                        is0 unspecified = is0.EVENT_ID_UNSPECIFIED;
                        StringBuilder builder = new StringBuilder();
                        String detail = builder.append(response.x().a).toString();
                        ((ex1) eventLogger.a).a(1004, -1L, null, detail);
                        throw new w64(ads_mobile_sdk.pk.a(response.x().a, "r: "));
                    }
                    case 1:
                    case 2:
                        return response;
                    default:
                        throw new IncompatibleClassChangeError();
                }
        }
    }
}
