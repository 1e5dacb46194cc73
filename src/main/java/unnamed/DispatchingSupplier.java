package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import androidx.camera.camera2.adapter.GuaranteedConfigurationsUtil;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.impl.StreamUseCase;
import androidx.camera.core.impl.SurfaceCombination;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.video.internal.config.DynamicRangeFormatComboRegistry;
import androidx.camera.video.internal.config.FormatComboRegistry;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import com.selnotra.notestore.aiEbooks.epub.EpubBuilder;
import com.selnotra.notestore.studio.gutenberg.GutenbergCatalog;
import com.selnotra.notestore.studio.gutenberg.GutenbergImportActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

import okhttp3.OkHttpClient;

import org.readium.r2.navigator.epub.EpubNavigatorFragment;
import org.readium.r2.navigator.epub.EpubPreferences;
import org.readium.r2.navigator.epub.EpubPreferencesEditor;
import org.readium.r2.navigator.preferences.Fit;

/**
 * One Function0 whose result depends on the kind byte passed at construction, so a single class
 * can serve as many separate lazy or default-value suppliers. Each kind must keep returning the
 * same type, because callers cast the result.
 */
public final class DispatchingSupplier implements Function0 {
    public final byte kind;

    public DispatchingSupplier(byte b) {
        this.kind = b;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every call builds a fresh object except where a shared constant or library value is
        // returned; nothing is cached here.
        switch (this.kind) {
            case 0:
                return Boolean.TRUE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Boolean.TRUE;
            case 3:
                return Unit.INSTANCE;
            // Builds a map from each DynamicRange constant to a FormatComboRegistry that lists the
            // video MIME types allowed per container key. Keys 0 and 1 are the two container
            // scopes used throughout.
            case 4: {
                Integer secondContainer = 1;
                String audioMime = DynamicRangeFormatComboRegistry.a;
                FormatComboRegistry.Builder builder = new FormatComboRegistry.Builder();
                Integer firstContainer = 0;
                LinkedHashMap combos = builder.a;
                // look up the container's map, creating it when missing
                Object found = combos.get(firstContainer);
                // The same get-or-create step is repeated for every registry so a container key
                // gets exactly one map, even if it is listed twice.
                Map scopeMap = (Map) (found == null ? SharedHelpers.putNewMap(combos, firstContainer) : found);
                FormatComboRegistry.Builder.ContainerScope scope = new FormatComboRegistry.Builder.ContainerScope(0, scopeMap);
                String[] mimes = new String[5];
                mimes[0] = "video/avc";
                mimes[1] = "video/mp4v-es";
                mimes[2] = "video/3gpp";
                mimes[3] = "video/hevc";
                String videoMime = DynamicRangeFormatComboRegistry.c;
                mimes[4] = videoMime;
                // The first container accepts five video types here, together with the audio set
                // returned by b().
                scope.a(ArraysKt.toSet(mimes), DynamicRangeFormatComboRegistry.b());
                found = combos.get(secondContainer);
                scopeMap = (Map) (found == null ? SharedHelpers.putNewMap(combos, secondContainer) : found);
                // The second container accepts only the two VP codecs, paired with the audio set
                // from c().
                new FormatComboRegistry.Builder.ContainerScope(1, scopeMap)
                        .a(ArraysKt.toSet(new String[]{"video/x-vnd.on2.vp8", "video/x-vnd.on2.vp9"}),
                        DynamicRangeFormatComboRegistry.c());
                FormatComboRegistry registry = new FormatComboRegistry(combos);
                Pair first = new Pair<>(DynamicRange.d, registry);

                // Each registry starts from a new Builder, so scopes added for one dynamic range
                // never leak into the next.
                combos = new FormatComboRegistry.Builder().a;
                found = combos.get(firstContainer);
                scopeMap = (Map) (found == null ? SharedHelpers.putNewMap(combos, firstContainer) : found);
                new FormatComboRegistry.Builder.ContainerScope(0, scopeMap)
                        .a(ArraysKt.toSet(new String[]{"video/avc", "video/mp4v-es", "video/3gpp", "video/hevc", videoMime}),
                        DynamicRangeFormatComboRegistry.b());
                found = combos.get(secondContainer);
                scopeMap = (Map) (found == null ? SharedHelpers.putNewMap(combos, secondContainer) : found);
                new FormatComboRegistry.Builder.ContainerScope(1, scopeMap)
                        .a(ArraysKt.toSet(new String[]{"video/x-vnd.on2.vp8", "video/x-vnd.on2.vp9"}),
                        DynamicRangeFormatComboRegistry.c());
                registry = new FormatComboRegistry(combos);
                Pair second = new Pair<>(DynamicRange.j, registry);

                combos = new FormatComboRegistry.Builder().a;
                found = combos.get(firstContainer);
                scopeMap = (Map) (found == null ? SharedHelpers.putNewMap(combos, firstContainer) : found);
                scope = new FormatComboRegistry.Builder.ContainerScope(0, scopeMap);
                // This range and its repeats below drop the older codecs and keep only HEVC plus
                // the two named constants, all in the first container.
                String[] hdrMimes = new String[3];
                hdrMimes[0] = "video/hevc";
                hdrMimes[1] = videoMime;
                String hdrVideoMime = DynamicRangeFormatComboRegistry.d;
                hdrMimes[2] = hdrVideoMime;
                scope.a(ArraysKt.toSet(hdrMimes), DynamicRangeFormatComboRegistry.b());
                registry = new FormatComboRegistry(combos);
                Pair third = new Pair<>(DynamicRange.e, registry);

                combos = new FormatComboRegistry.Builder().a;
                found = combos.get(firstContainer);
                scopeMap = (Map) (found == null ? SharedHelpers.putNewMap(combos, firstContainer) : found);
                new FormatComboRegistry.Builder.ContainerScope(0, scopeMap)
                        .a(ArraysKt.toSet(new String[]{"video/hevc", videoMime, hdrVideoMime}), DynamicRangeFormatComboRegistry.b());
                registry = new FormatComboRegistry(combos);
                Pair fourth = new Pair<>(DynamicRange.k, registry);

                combos = new FormatComboRegistry.Builder().a;
                found = combos.get(firstContainer);
                scopeMap = (Map) (found == null ? SharedHelpers.putNewMap(combos, firstContainer) : found);
                new FormatComboRegistry.Builder.ContainerScope(0, scopeMap)
                        .a(ArraysKt.toSet(new String[]{"video/hevc", videoMime, hdrVideoMime}), DynamicRangeFormatComboRegistry.b());
                found = combos.get(secondContainer);
                scopeMap = (Map) (found == null ? SharedHelpers.putNewMap(combos, secondContainer) : found);
                // Where the second container appears for these ranges, it keeps VP9 alone.
                new FormatComboRegistry.Builder.ContainerScope(1, scopeMap)
                        .a(CollectionsKt.listOf("video/x-vnd.on2.vp9"), DynamicRangeFormatComboRegistry.c());
                registry = new FormatComboRegistry(combos);
                Pair fifth = new Pair<>(DynamicRange.f, registry);

                combos = new FormatComboRegistry.Builder().a;
                found = combos.get(firstContainer);
                scopeMap = (Map) (found == null ? SharedHelpers.putNewMap(combos, firstContainer) : found);
                new FormatComboRegistry.Builder.ContainerScope(0, scopeMap)
                        .a(ArraysKt.toSet(new String[]{"video/hevc", videoMime, hdrVideoMime}), DynamicRangeFormatComboRegistry.b());
                found = combos.get(secondContainer);
                scopeMap = (Map) (found == null ? SharedHelpers.putNewMap(combos, secondContainer) : found);
                new FormatComboRegistry.Builder.ContainerScope(1, scopeMap)
                        .a(CollectionsKt.listOf("video/x-vnd.on2.vp9"), DynamicRangeFormatComboRegistry.c());
                registry = new FormatComboRegistry(combos);
                Pair sixth = new Pair<>(DynamicRange.l, registry);

                combos = new FormatComboRegistry.Builder().a;
                found = combos.get(firstContainer);
                scopeMap = (Map) (found == null ? SharedHelpers.putNewMap(combos, firstContainer) : found);
                new FormatComboRegistry.Builder.ContainerScope(0, scopeMap)
                        .a(ArraysKt.toSet(new String[]{"video/hevc", videoMime, hdrVideoMime}), DynamicRangeFormatComboRegistry.b());
                registry = new FormatComboRegistry(combos);
                Pair seventh = new Pair<>(DynamicRange.g, registry);

                combos = new FormatComboRegistry.Builder().a;
                found = combos.get(firstContainer);
                scopeMap = (Map) (found == null ? SharedHelpers.putNewMap(combos, firstContainer) : found);
                new FormatComboRegistry.Builder.ContainerScope(0, scopeMap)
                        .a(ArraysKt.toSet(new String[]{"video/hevc", videoMime, hdrVideoMime}), DynamicRangeFormatComboRegistry.b());
                // Twelve slots: eight registries built above plus four taken from a(). Slot order
                // matches the order of the entries, not the order the pairs were created.
                Pair[] pairs = new Pair[12];
                pairs[0] = first;
                pairs[1] = second;
                pairs[2] = third;
                registry = new FormatComboRegistry(combos);
                Pair eighth = new Pair<>(DynamicRange.m, registry);
                // The last four ranges each get a separate a() result instead of a hand-built
                // registry.
                registry = DynamicRangeFormatComboRegistry.a();
                Pair ninth = new Pair<>(DynamicRange.i, registry);
                registry = DynamicRangeFormatComboRegistry.a();
                Pair tenth = new Pair<>(DynamicRange.o, registry);
                registry = DynamicRangeFormatComboRegistry.a();
                Pair eleventh = new Pair<>(DynamicRange.h, registry);
                registry = DynamicRangeFormatComboRegistry.a();
                Pair twelfth = new Pair<>(DynamicRange.n, registry);
                pairs[3] = fourth;
                pairs[4] = fifth;
                pairs[5] = sixth;
                pairs[6] = seventh;
                pairs[7] = eighth;
                pairs[8] = ninth;
                pairs[9] = tenth;
                pairs[10] = eleventh;
                pairs[11] = twelfth;
                // Entry order follows array order, which matters if the result keeps insertion
                // order. With a duplicate key, the later pair would replace the earlier one.
                return MapsKt.mapOf(pairs);
            }
            case 5: {
                String audioMime = DynamicRangeFormatComboRegistry.a;
                // Audio MIME types for the first group. The local read of a only touches the
                // registry class.
                return ArraysKt.toSet(new String[]{"audio/mp4a-latm", "audio/3gpp", "audio/amr-wb"});
            }
            case 6:
                // The second audio group adds the registry constant a to Vorbis.
                return ArraysKt.toSet(new String[]{"audio/vorbis", DynamicRangeFormatComboRegistry.a});
            case 7: {
                Regex regex = EpubBuilder.REGEX;
                // The XML parser factory is namespace-aware and does not expand entity references.
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                factory.setExpandEntityReferences(false);
                try {
                    // A parser that does not know this feature throws. The error is swallowed, so
                    // the factory is still returned with only the settings above.
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (Exception unused) {
                    // feature not supported by this parser
                }
                return factory;
            }
            case 8:
                return EpubNavigatorFragment.Companion.a();
            case 9:
                return EpubPreferences.f();
            case 10:
                return EpubPreferences.c();
            case 11:
                return EpubPreferences.d();
            case 12:
                return EpubPreferences.b();
            case 13:
                return EpubPreferences.a();
            case 14:
                return EpubPreferences.e();
            case 15:
                return EpubPreferencesEditor.E0();
            case 16:
                return EpubPreferencesEditor.I();
            case 17:
                return Fit.a();
            case 18: {
                String[] values = FrameworkSQLiteDatabase.b;
                Method method = null;
                try {
                    // Hidden framework method found by reflection. Any failure, including access
                    // being refused, gives null, so callers must handle a null Method.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    declaredMethod.setAccessible(true);
                    method = declaredMethod;
                } catch (Throwable unused) {
                }
                return method;
            }
            case 19: {
                Method beginTransaction = null;
                try {
                    // This depends on the getThreadSession lookup. If that lookup failed, or its
                    // return type has no matching overload, the result is null instead of an
                    // exception.
                    Method threadSession = (Method) FrameworkSQLiteDatabase.d.getValue();
                    if (threadSession != null) {
                        Class<?> returnType = threadSession.getReturnType();
                        if (returnType != null) {
                            // The parameter types must match the four-argument signature exactly
                            // (int, listener, int, CancellationSignal), or no method is found.
                            beginTransaction = returnType.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                        }
                    }
                } catch (Throwable unused) {
                }
                return beginTransaction;
            }
            case 20:
                return Unit.INSTANCE;
            case 21:
                return Unit.INSTANCE;
            // The list starts with two single-surface PRIV combinations at 1080p and 720p. After
            // those come the paired combinations made by the helper, grouped by the first size and
            // then by the second.
            case 22: {
                Lazy configs = GuaranteedConfigurationsUtil.a;
                ArrayList combinations = new ArrayList();
                SurfaceCombination fullHdCombination = new SurfaceCombination();
                StreamUseCase defaultUseCase = SurfaceConfig.e;
                StreamUseCase useCase = SurfaceConfig.e;
                fullHdCombination.a(SurfaceConfig.Companion.a(SurfaceConfig.ConfigType.PRIV, SurfaceConfig.ConfigSize.S1080P_16_9, useCase));
                combinations.add(fullHdCombination);
                SurfaceCombination hdCombination = new SurfaceCombination();
                hdCombination.a(SurfaceConfig.Companion.a(SurfaceConfig.ConfigType.PRIV, SurfaceConfig.ConfigSize.S720P_16_9, useCase));
                combinations.add(hdCombination);
                SurfaceConfig.ConfigSize maximum16x9 = SurfaceConfig.ConfigSize.MAXIMUM_16_9;
                combinations.addAll(GuaranteedConfigurationsUtil.a(SurfaceConfig.ConfigSize.S1080P_16_9, maximum16x9));
                combinations.addAll(GuaranteedConfigurationsUtil.a(SurfaceConfig.ConfigSize.S1080P_16_9, SurfaceConfig.ConfigSize.UHD));
                combinations.addAll(GuaranteedConfigurationsUtil.a(SurfaceConfig.ConfigSize.S1080P_16_9, SurfaceConfig.ConfigSize.S1440P_16_9));
                combinations.addAll(GuaranteedConfigurationsUtil.a(SurfaceConfig.ConfigSize.S1080P_16_9, SurfaceConfig.ConfigSize.S1080P_16_9));
                combinations.addAll(GuaranteedConfigurationsUtil.a(SurfaceConfig.ConfigSize.S720P_16_9, maximum16x9));
                combinations.addAll(GuaranteedConfigurationsUtil.a(SurfaceConfig.ConfigSize.S720P_16_9, SurfaceConfig.ConfigSize.UHD));
                combinations.addAll(GuaranteedConfigurationsUtil.a(SurfaceConfig.ConfigSize.S720P_16_9, SurfaceConfig.ConfigSize.S1080P_16_9));
                // The last two pairs use 4:3 sizes instead of 16:9.
                combinations.addAll(GuaranteedConfigurationsUtil.a(SurfaceConfig.ConfigSize.X_VGA, SurfaceConfig.ConfigSize.MAXIMUM_4_3));
                combinations.addAll(GuaranteedConfigurationsUtil.a(SurfaceConfig.ConfigSize.S1080P_4_3, SurfaceConfig.ConfigSize.MAXIMUM_4_3));
                return combinations;
            }
            case 23: {
                Lazy configs = GuaranteedConfigurationsUtil.a;
                ArrayList combinations = new ArrayList();
                SurfaceCombination firstCombination = new SurfaceCombination();
                StreamUseCase defaultUseCase = SurfaceConfig.e;
                SurfaceConfig.ConfigType configType = SurfaceConfig.ConfigType.PRIV;
                SurfaceConfig.ConfigSize configSize = SurfaceConfig.ConfigSize.S1080P_16_9;
                StreamUseCase useCase = SurfaceConfig.e;
                // The first combination gets a second PRIV 1080p config from the helper. The
                // helper then adds it to the list and returns a new empty combination to fill
                // next.
                SharedHelpers.addConfigs(firstCombination, SurfaceConfig.Companion.a(configType, configSize, useCase), configType, configSize, useCase);
                SurfaceCombination secondCombination = SharedHelpers.addAndCreate(combinations, firstCombination);
                secondCombination.a(SurfaceConfig.Companion.a(configType, configSize, useCase));
                secondCombination.a(SurfaceConfig.Companion.a(configType, SurfaceConfig.ConfigSize.S1440P_16_9, useCase));
                combinations.add(secondCombination);
                SurfaceCombination thirdCombination = new SurfaceCombination();
                thirdCombination.a(SurfaceConfig.Companion.a(configType, configSize, useCase));
                thirdCombination.a(SurfaceConfig.Companion.a(configType, SurfaceConfig.ConfigSize.UHD, useCase));
                combinations.add(thirdCombination);
                SurfaceCombination fourthCombination = new SurfaceCombination();
                fourthCombination.a(SurfaceConfig.Companion.a(configType, configSize, useCase));
                // The fourth combination pairs PRIV 1080p with YUV 1080p, and the helper also
                // appends a further PRIV config.
                SharedHelpers.addConfigs(fourthCombination, SurfaceConfig.Companion.a(SurfaceConfig.ConfigType.YUV, configSize, useCase), configType, configSize,
                        useCase);
                combinations.add(fourthCombination);
                return combinations;
            }
            case 24: {
                Lazy lazyClient = GutenbergCatalog.httpClient;
                // Each call builds a new client with a 20 s connect timeout and a 45 s read
                // timeout. Redirects and retries on connection failure are both turned on.
                return new OkHttpClient.Builder().connectTimeout(20L, TimeUnit.SECONDS).readTimeout(45L, TimeUnit.SECONDS).followRedirects(true).retryOnConnectionFailure(true).build();
            }
            default: {
                // Every unknown kind lands here and returns Unit without doing anything more.
                List items = GutenbergImportActivity.ITEMS;
                return Unit.INSTANCE;
            }
        }
    }
}
