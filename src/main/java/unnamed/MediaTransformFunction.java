package unnamed;

import ads_mobile_sdk.bw3;
import ads_mobile_sdk.iz2;
import ads_mobile_sdk.nt0;
import ads_mobile_sdk.ot0;
import ads_mobile_sdk.y64;

import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.media3.common.ColorInfo;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.Format;
import androidx.media3.common.Label;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.StreamKey;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.BundleCollectionUtil;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.extractor.Extractor;

import com.google.common.base.Function;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.google.common.collect.Range;
import com.google.common.net.MediaType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One Guava Function that dispatches on kind; each case casts the argument to the type that case
 * expects, so a mismatched kind and argument fails with ClassCastException.
 */
public final class MediaTransformFunction implements Function {
    public final byte kind;

    public MediaTransformFunction(byte b) {
        this.kind = b;
    }

    @Override
    public final Object apply(Object obj) {
        byte b = this.kind;
        int i = 0;
        // Kind values 0 to 28 select a case; any other value falls to the default, which expects a
        // Throwable and returns FALSE.
        switch (b) {
            case 0:
                return ((Extractor) obj).b().getClass().getSimpleName();
            case 1:
                Cue cue = (Cue) obj;
                Ordering ordering = CueGroup.b;
                return cue.r;
            case 2:
                TrackGroupArray trackGroupArray = (TrackGroupArray) obj;
                // The getClass call forces a NullPointerException on a null array before any
                // bundle is built.
                trackGroupArray.getClass();
                Bundle bundle = new Bundle();
                String groupsKey = TrackGroupArray.e;
                ImmutableList immutableList = trackGroupArray.b;
                // Each track group is written as its own bundle, in list order, under a single
                // key; an empty array gives an empty list.
                ArrayList arrayList = new ArrayList(immutableList.size());
                for (TrackGroup trackGroupEntry : (ImmutableList<TrackGroup>) immutableList) {
                    arrayList.add(trackGroupEntry.c());
                }
                bundle.putParcelableArrayList(groupsKey, arrayList);
                return bundle;
            case 3:
                return new DefaultAnalyticsCollector((Clock) obj);
            case 4:
                Label label = (Label) obj;
                Format format = Format.V;
                return label.a + ": " + label.b;
            case 5:
                return ((Range) obj).a;
            case 6:
                return ((Range) obj).b;
            case 7:
                return ((Iterable) obj).iterator();
            case 8:
                return ((Map.Entry) obj).getValue();
            case 9:
                return ((Map.Entry) obj).getKey();
            case 10:
                StreamKey streamKey = (StreamKey) obj;
                streamKey.getClass();
                BaseBundle bundle2 = new Bundle();
                int periodIndex = streamKey.a;
                // Zero indices are left out of the bundle, so a reader must default a missing key
                // to 0 to get the same StreamKey back.
                if (periodIndex != 0) {
                    bundle2.putInt(StreamKey.d, periodIndex);
                }
                int groupIndex = streamKey.b;
                if (groupIndex != 0) {
                    bundle2.putInt(StreamKey.e, groupIndex);
                }
                int streamIndex = streamKey.c;
                if (streamIndex != 0) {
                    bundle2.putInt(StreamKey.f, streamIndex);
                }
                return bundle2;
            case 11:
                MediaItem.SubtitleConfiguration subtitleConfiguration = (MediaItem.SubtitleConfiguration) obj;
                subtitleConfiguration.getClass();
                Bundle bundle3 = new Bundle();
                // The URI is always stored; the optional strings and flags are written only when
                // non-null or non-zero, which matches the defaults read back in case 12.
                bundle3.putParcelable(MediaItem.SubtitleConfiguration.h, subtitleConfiguration.a);
                String mimeType = subtitleConfiguration.b;
                if (mimeType != null) {
                    bundle3.putString(MediaItem.SubtitleConfiguration.i, mimeType);
                }
                String language = subtitleConfiguration.c;
                if (language != null) {
                    bundle3.putString(MediaItem.SubtitleConfiguration.j, language);
                }
                int selectionFlags = subtitleConfiguration.d;
                if (selectionFlags != 0) {
                    bundle3.putInt(MediaItem.SubtitleConfiguration.k, selectionFlags);
                }
                int roleFlags = subtitleConfiguration.e;
                if (roleFlags != 0) {
                    bundle3.putInt(MediaItem.SubtitleConfiguration.l, roleFlags);
                }
                String labelText = subtitleConfiguration.f;
                if (labelText != null) {
                    bundle3.putString(MediaItem.SubtitleConfiguration.m, labelText);
                }
                String idText = subtitleConfiguration.g;
                if (idText != null) {
                    bundle3.putString(MediaItem.SubtitleConfiguration.n, idText);
                }
                return bundle3;
            case 12:
                Bundle bundle4 = (Bundle) obj;
                Uri uri = (Uri) bundle4.getParcelable(MediaItem.SubtitleConfiguration.h);
                // A bundle without a URI fails here with NullPointerException rather than building
                // a configuration with no URI.
                uri.getClass();
                String string = bundle4.getString(MediaItem.SubtitleConfiguration.i);
                String string2 = bundle4.getString(MediaItem.SubtitleConfiguration.j);
                // Missing flag keys read as 0, the value case 11 leaves out.
                int selectionFlagsValue = bundle4.getInt(MediaItem.SubtitleConfiguration.k, 0);
                int roleFlagsValue = bundle4.getInt(MediaItem.SubtitleConfiguration.l, 0);
                String string3 = bundle4.getString(MediaItem.SubtitleConfiguration.m);
                String string4 = bundle4.getString(MediaItem.SubtitleConfiguration.n);
                MediaItem.SubtitleConfiguration.Builder builder = new MediaItem.SubtitleConfiguration.Builder();
                builder.a = uri;
                // The MIME type passes through MimeTypes.l before it is stored, the same as the
                // container and sample types in case 17.
                builder.b = MimeTypes.l(string);
                builder.c = string2;
                builder.d = selectionFlagsValue;
                builder.e = roleFlagsValue;
                builder.f = string3;
                builder.g = string4;
                return new MediaItem.SubtitleConfiguration(builder);
            case 13:
                String token = (String) obj;
                // Quote the value unless it is a non-empty token
                if (!MediaType.g.m(token) || token.isEmpty()) {
                    StringBuilder sb = new StringBuilder(token.length() + 16);
                    sb.append((char) 34);
                    // i starts at 0 from the top of apply and is used only as the character index
                    // here.
                    while (i < token.length()) {
                        char charAt = token.charAt(i);
                        if (charAt == '\\' || charAt == '\"') {
                            sb.append('\\');
                        }
                        sb.append(charAt);
                        i++;
                    }
                    token = sb.append((char) 34).toString();
                }
                return token;
            case 14:
                return ImmutableMultiset.n((Collection) ((Collection) obj));
            case 15:
                ImmutableList immutableList2 = ((MediaPeriod) obj).r().b;
                // Maps each track group of the period through kind 18, so the result keeps the
                // group order of the period's track list.
                return ImmutableList.copyOf(Lists.d(new MediaTransformFunction((byte) 18), immutableList2));
            case 16:
                return Collections.unmodifiableMap((Map) obj);
            case 17:
                Bundle bundle5 = (Bundle) obj;
                Format format2 = Format.V;
                Format.Builder builder2 = new Format.Builder();
                // The class loader is set only when the bundle is non-null, but the next read
                // dereferences the bundle anyway, so a null bundle still fails there.
                if (bundle5 != null) {
                    ClassLoader classLoader = BundleCollectionUtil.class.getClassLoader();
                    String utilValue = Util.a;
                    bundle5.setClassLoader(classLoader);
                }
                // Every field falls back to the value in the default Format when its key is
                // absent, so a partial bundle still gives a complete Format.
                String string5 = bundle5.getString(Format.W);
                String defaultId = format2.a;
                if (string5 == null) {
                    string5 = defaultId;
                }
                builder2.a = string5;
                String string6 = bundle5.getString(Format.X);
                String defaultLabel = format2.b;
                if (string6 == null) {
                    string6 = defaultLabel;
                }
                builder2.b = string6;
                ArrayList parcelableArrayList = bundle5.getParcelableArrayList(Format.B0);
                ImmutableList labels;
                if (parcelableArrayList == null) {
                    labels = ImmutableList.of();
                } else {
                    int size = parcelableArrayList.size();
                    ImmutableList.Builder labelsBuilder = ImmutableList.builder();
                    for (int index = 0; index < size; index++) {
                        Bundle bundle6 = (Bundle) parcelableArrayList.get(index);
                        // A null label bundle or a missing label value fails here; a missing
                        // language key is passed on as null.
                        bundle6.getClass();
                        labelsBuilder.add(new Label(bundle6.getString(Label.c), Objects.requireNonNull(bundle6.getString(Label.d))));
                    }
                    labels = labelsBuilder.build();
                }
                builder2.c = ImmutableList.copyOf(labels);
                String string7 = bundle5.getString(Format.Y);
                String defaultLanguage = format2.d;
                if (string7 == null) {
                    string7 = defaultLanguage;
                }
                builder2.d = string7;
                builder2.e = bundle5.getInt(Format.Z, format2.e);
                builder2.f = bundle5.getInt(Format.a0, format2.f);
                builder2.g = bundle5.getFloat(Format.K0, format2.g);
                builder2.h = bundle5.getInt(Format.C0, format2.h);
                builder2.i = bundle5.getInt(Format.b0, format2.i);
                builder2.j = bundle5.getInt(Format.c0, format2.j);
                String string8 = bundle5.getString(Format.d0);
                String defaultCodecs = format2.l;
                if (string8 == null) {
                    string8 = defaultCodecs;
                }
                builder2.k = string8;
                String string9 = bundle5.getString(Format.G0);
                String defaultExtra = format2.n;
                if (string9 == null) {
                    string9 = defaultExtra;
                }
                builder2.m = string9;
                String string10 = bundle5.getString(Format.e0);
                String defaultContainerMimeType = format2.o;
                if (string10 == null) {
                    string10 = defaultContainerMimeType;
                }
                builder2.n = MimeTypes.l(string10);
                String string11 = bundle5.getString(Format.f0);
                String defaultSampleMimeType = format2.p;
                if (string11 == null) {
                    string11 = defaultSampleMimeType;
                }
                builder2.o = MimeTypes.l(string11);
                builder2.p = bundle5.getInt(Format.g0, format2.q);
                ArrayList arrayList2 = new ArrayList();
                // Collect the numbered byte-array entries until one is missing
                while (true) {
                    // Keys are the base key, an underscore and the index in base 36, so entry 10
                    // is read from the key ending in _a. Reading stops at the first gap, and later
                    // entries are dropped.
                    byte[] byteArray = bundle5.getByteArray(Format.h0 + "_" + Integer.toString(i, 36));
                    if (byteArray != null) {
                        arrayList2.add(byteArray);
                        i++;
                    } else {
                        float defaultFrameRate = format2.B;
                        float frameRate = bundle5.getFloat(Format.m0, defaultFrameRate);
                        // A stored frame rate of zero or less is turned into -1 before it goes to
                        // the builder.
                        if (frameRate <= 0.0f) {
                            frameRate = -1.0f;
                        }
                        builder2.r = arrayList2;
                        builder2.s = (DrmInitData) bundle5.getParcelable(Format.i0);
                        builder2.t = bundle5.getLong(Format.j0, format2.u);
                        builder2.v = bundle5.getInt(Format.k0, format2.w);
                        builder2.w = bundle5.getInt(Format.l0, format2.x);
                        builder2.x = bundle5.getInt(Format.J0, format2.y);
                        builder2.y = bundle5.getInt(Format.E0, format2.z);
                        builder2.z = bundle5.getInt(Format.F0, format2.A);
                        builder2.a(frameRate);
                        builder2.B = bundle5.getInt(Format.n0, format2.C);
                        builder2.C = bundle5.getBoolean(Format.I0, format2.D);
                        builder2.D = bundle5.getFloat(Format.o0, format2.E);
                        builder2.E = bundle5.getByteArray(Format.p0);
                        builder2.F = bundle5.getInt(Format.q0, format2.G);
                        builder2.H = bundle5.getInt(Format.D0, format2.I);
                        Bundle bundle7 = bundle5.getBundle(Format.r0);
                        // With no nested color bundle the builder keeps its own color info; absent
                        // color ints read as -1.
                        if (bundle7 != null) {
                            builder2.G = new ColorInfo(bundle7.getInt(ColorInfo.i, -1), bundle7.getInt(ColorInfo.j, -1), bundle7.getInt(ColorInfo.k, -1), bundle7.getByteArray(ColorInfo.l), bundle7.getInt(ColorInfo.m, -1), bundle7.getInt(ColorInfo.n, -1));
                        }
                        builder2.I = bundle5.getInt(Format.s0, format2.J);
                        builder2.J = bundle5.getInt(Format.H0, format2.K);
                        builder2.K = bundle5.getInt(Format.t0, format2.L);
                        builder2.L = bundle5.getInt(Format.u0, format2.M);
                        builder2.M = bundle5.getInt(Format.v0, format2.N);
                        builder2.N = bundle5.getInt(Format.w0, format2.O);
                        builder2.O = bundle5.getInt(Format.x0, format2.P);
                        builder2.Q = bundle5.getInt(Format.z0, format2.R);
                        builder2.R = bundle5.getInt(Format.A0, format2.S);
                        builder2.S = bundle5.getInt(Format.y0, format2.T);
                        return new Format(builder2);
                    }
                }
            case 18:
                TrackGroup trackGroup = (TrackGroup) obj;
                TrackGroupArray trackGroupArray2 = TrackGroupArray.d;
                return trackGroup.c;
            case 19:
                Bundle bundle8 = (Bundle) obj;
                Bundle bundle9 = bundle8.getBundle(Tracks.Group.f);
                bundle9.getClass();
                TrackGroup group = TrackGroup.a(bundle9);
                int[] intArray = bundle8.getIntArray(Tracks.Group.g);
                int length = group.a;
                // Missing support or selection arrays are replaced by zero-filled arrays sized to
                // the group's track count.
                int[] trackSupport = (int[]) MoreObjects.firstNonNull(intArray, new int[length]);
                boolean[] trackSelected = (boolean[]) MoreObjects.firstNonNull(bundle8.getBooleanArray(Tracks.Group.h), new boolean[length]);
                boolean adaptiveSupported = bundle8.getBoolean(Tracks.Group.i, false);
                return new Tracks.Group(group, adaptiveSupported, trackSupport, trackSelected);
            case 20:
                return ((Map) obj).keySet().iterator();
            case 21:
                Throwable error21 = (Throwable) obj;
                return null;
            case 22:
                List list = (List) obj;
                return null;
            case 23:
                // The input is ignored; every call builds the same failure status.
                iz2 input = (iz2) obj;
                nt0 statusBuilder = ot0.z();
                statusBuilder.d(bw3.STATUS_FAILURE_ARCHITECTURE_NOT_SUPPORTED);
                return (ot0) statusBuilder.b();
            case 24:
                Throwable error24 = (Throwable) obj;
                return null;
            case 25:
                Boolean flag = (Boolean) obj;
                return null;
            case 26:
                Throwable error26 = (Throwable) obj;
                return null;
            case 27:
                Throwable error27 = (Throwable) obj;
                return Boolean.FALSE;
            case 28:
                Throwable error28 = (Throwable) obj;
                return y64.RESULT_UNKNOWN;
            default:
                Throwable errorDefault = (Throwable) obj;
                return Boolean.FALSE;
        }
    }
}
