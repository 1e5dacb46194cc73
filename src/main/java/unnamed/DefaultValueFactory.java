package unnamed;

import androidx.compose.foundation.OverscrollConfiguration;
import androidx.compose.foundation.OverscrollConfiguration_androidKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviors_androidKt;
import androidx.compose.foundation.text.selection.SelectionRegistrarKt;
import androidx.compose.material3.DefaultNavigationBarOverride;
import androidx.compose.material3.DefaultNavigationRailOverride;
import androidx.compose.material3.DefaultShortNavigationBarOverride;
import androidx.compose.material3.NavigationBarKt;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.material3.RippleConfiguration;
import androidx.compose.material3.RippleKt;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.ShapesKt;
import androidx.compose.material3.ShortNavigationBarKt;
import androidx.compose.runtime.DynamicProvidableCompositionLocal;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.runtime.saveable.SaveableStateRegistryKt;
import androidx.compose.ui.text.SpanStyleKt;

import com.selnotra.notestore.reader.Neural2TtsApi;
import com.selnotra.notestore.studio.cover.StockPhotos;
import com.selnotra.notestore.studio.data.StudioApi;
import com.selnotra.notestore.studio.preview.PreviewFiles;
import com.google.firebase.sessions.SessionData;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.ObjectSerializer;

import okhttp3.OkHttpClient;
import okhttp3.internal.dns.RealDnsCache;

import org.readium.r2.navigator.preferences.Spread;
import org.readium.r2.shared.publication.Page;
import org.readium.r2.shared.publication.ReadingProgression;
import org.readium.r2.shared.publication.presentation.Presentation;

/**
 * Default-value and factory {@code Function0} bodies; {@code kind} selects which value is produced.
 */
public final class DefaultValueFactory implements Function0 {
    /**
     * Selects which value invoke returns. The cases are independent, and 29 or above builds the
     * StudioApi client.
     */
    public final byte kind;

    // Used by an ObjectSerializer: builds the serial descriptor of case 3.
    public DefaultValueFactory(ObjectSerializer serializer) {
        // An ObjectSerializer supplies only its Unit descriptor, so this constructor fixes kind to
        // 3 and ignores the serializer argument.
        this.kind = 3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        TimeUnit seconds = TimeUnit.SECONDS;
        switch (kind) {
            case 0:
                {
                    // Reading a static from the owning class forces that class to initialize
                    // before its default value is returned.
                    Object navigationBarValue = NavigationBarKt.getLocalNavigationBarOverride();
                    return DefaultNavigationBarOverride.INSTANCE;
                }
            case 1:
                {
                    Object navigationRailValue = NavigationRailKt.getLocalNavigationRailOverride();
                    return DefaultNavigationRailOverride.INSTANCE;
                }
            case 2:
                {
                    Object httpClientLazy = Neural2TtsApi.INSTANCE;
                    // The timeouts differ by client. This one allows 20 s to connect, 60 s to read
                    // and 30 s to write, and retries on connection failure.
                    return new OkHttpClient.Builder().connectTimeout(20L, seconds).readTimeout(60L, seconds)
                            .writeTimeout(30L, seconds).retryOnConnectionFailure(true).build();
                }
            case 3:
                {
                    SerialDescriptor[] descriptors = new SerialDescriptor[0];
                    SerialDescriptorImpl serialDescriptorImpl = null;
                    // Checks the serial name for being blank, as buildSerialDescriptor requires.
                    // "kotlin.Unit" is not blank, so only the OBJECT branch can run.
                    if (!StringsKt.isBlank("kotlin.Unit")) {
                        StructureKind classKind = StructureKind.CLASS.INSTANCE;
                        StructureKind objectKind = StructureKind.OBJECT.INSTANCE;
                        // OBJECT is never CLASS, so the rejection here cannot trigger for this
                        // fixed kind.
                        boolean isClassKind = objectKind == classKind;
                        if (isClassKind) {
                            CallbackDispatcher.throwIllegalArgument("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                        } else {
                            ClassSerialDescriptorBuilder classSerialDescriptorBuilder = new ClassSerialDescriptorBuilder("kotlin.Unit");
                            // The builder adds no elements, so the element count is 0 and the
                            // type-parameter list is empty.
                            serialDescriptorImpl = new SerialDescriptorImpl("kotlin.Unit", objectKind, classSerialDescriptorBuilder.getElementNames$kotlinx_serialization_core().size(), ArraysKt.toList(descriptors), classSerialDescriptorBuilder);
                        }
                    } else {
                        CallbackDispatcher.throwIllegalArgument("Blank serial names are prohibited");
                    }
                    return serialDescriptorImpl;
                }
            case 4:
                {
                    Object local = OverscrollConfiguration_androidKt.getLocalOverscrollConfiguration();
                    // Both constructor arguments take their defaults (mask 3).
                    return LibraryConstructors.create(OverscrollConfiguration.class, 0L, null, 3, null);
                }
            case 5:
                return Page.a();
            case 6:
                {
                    Object local = PlatformSelectionBehaviors_androidKt.getLocalTextClassifierCoroutineContext();
                    DefaultScheduler scheduler = (DefaultScheduler) Dispatchers.getDefault();
                    return DefaultIoScheduler.INSTANCE;
                }
            case 7:
                return Presentation.Fit.a();
            case 8:
                return Presentation.Orientation.a();
            case 9:
                return Presentation.Overflow.a();
            case 10:
                return Presentation.Spread.a();
            case 11:
                {
                    Lazy httpClientLazy = PreviewFiles.httpClientLazy;
                    // Compared with case 2, this client sets no write timeout and keeps the
                    // default.
                    return new OkHttpClient.Builder().connectTimeout(20L, seconds).readTimeout(60L, seconds)
                            .retryOnConnectionFailure(true).build();
                }
            case 12:
                return unit;
            case 13:
                return ReadingProgression.a();
            case 14:
                return org.readium.r2.navigator.preferences.ReadingProgression.a();
            case 15:
                return PrivateLambdas.invoke(RealDnsCache.class, "wrap$lambda$0$0", null);
            case 16:
                // Cases 16, 18 and 20 deliberately produce null, meaning no value is provided for
                // that local.
                return null;
            case 17:
                {
                    Object local = RippleKt.getLocalRippleConfiguration();
                    // Both constructor arguments take their defaults (mask 3).
                    return LibraryConstructors.create(RippleConfiguration.class, 0L, null, 3, null);
                }
            case 18:
                {
                    Object local = SaveableStateRegistryKt.getLocalSaveableStateRegistry();
                    return null;
                }
            case 19:
                return new ScrollState(0);
            case 20:
                {
                    Object local = SelectionRegistrarKt.getLocalSelectionRegistrar();
                    return null;
                }
            case 21:
                return SessionData.a();
            case 22:
                {
                    Object local = ShapesKt.getLocalShapes();
                    return new Shapes();
                }
            case 23:
            case 24:
                return unit;
            case 25:
                {
                    Object shortNavigationBarValue = ShortNavigationBarKt.getLocalShortNavigationBarOverride();
                    return DefaultShortNavigationBarOverride.INSTANCE;
                }
            case 26:
                return PrivateLambdas.field(SpanStyleKt.class, "DefaultColorForegroundStyle", null);
            case 27:
                return Spread.a();
            case 28:
                {
                    StockPhotos stockPhotos = StockPhotos.INSTANCE;
                    // The stock-photo client uses shorter limits: 15 s to connect and 25 s to
                    // read.
                    return new OkHttpClient.Builder().connectTimeout(15L, seconds).readTimeout(25L, seconds)
                            .retryOnConnectionFailure(true).build();
                }
            default:
                {
                    StudioApi studioApi = StudioApi.INSTANCE;
                    return new OkHttpClient.Builder().connectTimeout(20L, seconds).readTimeout(30L, seconds)
                            .writeTimeout(30L, seconds).retryOnConnectionFailure(true).build();
                }
        }
    }

    public DefaultValueFactory(byte kind) {
        this.kind = kind;
    }
}
