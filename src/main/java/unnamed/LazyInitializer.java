package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ImmLeaksCleaner;
import androidx.activity.compose.LocalActivityResultRegistryOwner;
import androidx.activity.compose.LocalFullyDrawnReporterOwner;
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner;
import androidx.compose.material3.InteractiveComponentSizeKt;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.DynamicProvidableCompositionLocal;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.runtime.retain.ForgetfulRetainedValuesStore;
import androidx.compose.runtime.retain.LocalRetainedValuesStoreKt;
import androidx.compose.runtime.tooling.InspectionTablesKt;
import androidx.compose.ui.layout.HorizontalAlignmentLine;
import androidx.compose.ui.unit.Dp;
import androidx.core.backported.fixes.KnownIssue;
import androidx.core.backported.fixes.KnownIssues;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;
import androidx.navigationevent.compose.LocalNavigationEventDispatcherOwner;
import androidx.room.InvalidationTracker;
import androidx.savedstate.compose.LocalSavedStateRegistryOwnerKt;

import com.selnotra.notestore.render.LocalAnswerRenderer;
import com.selnotra.notestore.studio.gutenberg.GutenbergImportWorker;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlinx.datetime.format.Padding;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import kotlinx.coroutines.sync.Semaphore;
import kotlinx.datetime.format.DateTimeFormatBuilder;
import kotlinx.datetime.format.DateTimeFormatBuilderKt;
import kotlinx.datetime.format.LocalDateFormat;
import kotlinx.datetime.format.LocalDateFormatKt;
import kotlinx.datetime.format.LocalDateTimeFormat;
import kotlinx.datetime.format.LocalDateTimeFormatKt;
import kotlinx.datetime.format.LocalTimeFormatKt;
import kotlinx.datetime.internal.format.AppendableFormatStructure;
import kotlinx.datetime.internal.format.CachedFormatStructure;
import kotlinx.datetime.serializers.MonthBasedDateTimeUnitSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.json.JsonArraySerializer;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonNullSerializer;
import kotlinx.serialization.json.JsonObjectSerializer;
import kotlinx.serialization.json.JsonPrimitiveSerializer;

import okhttp3.OkHttpClient;

import org.readium.r2.navigator.image.ImageNavigatorFragment;
import org.readium.r2.navigator.preferences.ImageFilter;

import kotlin.collections.CollectionsKt;
/**
 * The kind byte selects which value invoke produces. Some kinds build a new object on every call
 * (the OkHttpClient, the Handler, the date formats, the descriptor). Others return shared objects,
 * constants or null, and kinds 1, 23 and 27 always throw.
 */
public final class LazyInitializer implements Function0 {
    public final byte kind;

    public LazyInitializer(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Semaphore semaphore = GutenbergImportWorker.uploadSemaphore;
                TimeUnit timeUnit = TimeUnit.MINUTES;
                // Connect timeout is 30 seconds; read and write are 5 minutes each. Every call
                // builds a separate client, so holders should invoke this once.
                return new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(5, timeUnit).writeTimeout(5, timeUnit).build();
            case 1:
                // This kind never returns a value. Any read that reaches it fails with an
                // IllegalStateException naming the CompositionLocal.
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            case 2:
                // The enum's serializer, as its generated lazy makes it.
                return kotlinx.serialization.internal.EnumsKt.createSimpleEnumSerializer("org.readium.r2.navigator.preferences.ImageFilter", ImageFilter.values());
            case 3:
                return ImageNavigatorFragment.Companion.createDummyFactory();
            case 4:
                try {
                    // All three fields must resolve for a ValidCleaner. If any lookup throws
                    // NoSuchFieldException, the failure marker is returned instead. Exceptions of
                    // other types propagate.
                    java.lang.reflect.Field servedView = InputMethodManager.class.getDeclaredField("mServedView");
                    servedView.setAccessible(true);
                    java.lang.reflect.Field nextServedView = InputMethodManager.class.getDeclaredField("mNextServedView");
                    nextServedView.setAccessible(true);
                    java.lang.reflect.Field h = InputMethodManager.class.getDeclaredField("mH");
                    h.setAccessible(true);
                    return new ImmLeaksCleaner.ValidCleaner(h, servedView, nextServedView);
                } catch (NoSuchFieldException unused) {
                    return ImmLeaksCleaner.FailedInitialization.INSTANCE;
                }
            case 5:
                ProvidableCompositionLocal inspectionTables = InspectionTablesKt.getLocalInspectionTables();
                // Kinds 5, 17, 22, 24 and 25 all yield null.
                return null;
            case 6:
                HorizontalAlignmentLine alignmentLine = InteractiveComponentSizeKt.getMinimumInteractiveTopAlignmentLine();
                return Boolean.TRUE;
            case 7:
                HorizontalAlignmentLine alignmentLine2 = InteractiveComponentSizeKt.getMinimumInteractiveTopAlignmentLine();
                // This yields a size of 48 dp.
                return PrivateLambdas.invoke(Dp.class, "box-impl", null, 48f);
            case 8:
            // Kinds 8 and 9 share this result.
            case 9:
                return Unit.INSTANCE;
            case 10:
                JsonElementSerializer jsonElementSerializer = JsonElementSerializer.INSTANCE;
                // Kinds 10 to 13 return existing serializer objects for primitive, null, object
                // and array elements; nothing new is created.
                return JsonPrimitiveSerializer.INSTANCE.getDescriptor();
            case 11:
                JsonElementSerializer jsonElementSerializer2 = JsonElementSerializer.INSTANCE;
                return JsonNullSerializer.INSTANCE.getDescriptor();
            case 12:
                JsonElementSerializer jsonElementSerializer3 = JsonElementSerializer.INSTANCE;
                return JsonObjectSerializer.INSTANCE.getDescriptor();
            case 13:
                JsonElementSerializer jsonElementSerializer4 = JsonElementSerializer.INSTANCE;
                return JsonArraySerializer.INSTANCE.getDescriptor();
            case 14:
                KnownIssue knownIssue = KnownIssues.KI_350037023;
                // The brand comparisons are exact and case-sensitive.
                return Boolean.valueOf(Build.BRAND.equals("robolectric"));
            case 15:
                KnownIssue knownIssue2 = KnownIssues.KI_350037023;
                return Boolean.valueOf(Build.BRAND.equals("google"));
            case 16:
                KnownIssue knownIssue3 = KnownIssues.KI_350037023;
                Build.BRAND.equals("google");
                // The result depends only on whether Build.PRODUCT equals one of these four names
                // exactly.
                return Boolean.valueOf(ArraysKt.asList(new String[]{"frankel", "blazer", "mustang", "rango"}).contains(Build.PRODUCT));
            case 17:
                int activityResultRegistryOwner = LocalActivityResultRegistryOwner.$stable;
                return null;
            case 18:
                LocalAnswerRenderer answerRenderer = LocalAnswerRenderer.INSTANCE;
                // Each call creates a new Handler bound to the main thread's looper.
                return new Handler(Looper.getMainLooper());
            case 19:
                AppendableFormatStructure appendableFormatStructure = new AppendableFormatStructure();
                LocalDateFormat.Builder dateBuilder = new LocalDateFormat.Builder(appendableFormatStructure);
                // These are the same three builder steps as kind 20, with a '-' literal after the
                // first and second. Kind 20 has no separators.
                dateBuilder.year(Padding.ZERO);
                PrivateLambdas.invoke(DateTimeFormatBuilderKt.class, "char", null, dateBuilder, '-');
                dateBuilder.monthNumber(Padding.ZERO);
                PrivateLambdas.invoke(DateTimeFormatBuilderKt.class, "char", null, dateBuilder, '-');
                dateBuilder.day(Padding.ZERO);
                CachedFormatStructure dateStructure = dateBuilder.build();
                return new LocalDateFormat(dateStructure);
            case 20:
                AppendableFormatStructure appendableFormatStructure2 = new AppendableFormatStructure();
                LocalDateFormat.Builder compactDateBuilder = new LocalDateFormat.Builder(appendableFormatStructure2);
                compactDateBuilder.year(Padding.ZERO);
                compactDateBuilder.monthNumber(Padding.ZERO);
                compactDateBuilder.day(Padding.ZERO);
                CachedFormatStructure compactDateStructure = compactDateBuilder.build();
                return new LocalDateFormat(compactDateStructure);
            case 21:
                AppendableFormatStructure appendableFormatStructure3 = new AppendableFormatStructure();
                LocalDateTimeFormat.Builder builder = new LocalDateTimeFormat.Builder(appendableFormatStructure3);
                builder.date(LocalDateFormatKt.getISO_DATE());
                // The date part, then an alternative built from SerialLambda kinds 24 and 25, then
                // the time part are added to the builder in sequence.
                DateTimeFormatBuilderKt.alternativeParsing(builder, new Function1[]{new SerialLambda((byte) 24)}, new SerialLambda((byte) 25));
                builder.time(LocalTimeFormatKt.getISO_TIME());
                CachedFormatStructure dateTimeStructure = builder.build();
                return new LocalDateTimeFormat(dateTimeStructure);
            case 22:
                int fullyDrawnReporterOwner = LocalFullyDrawnReporterOwner.$stable;
                return null;
            case 23:
                ProvidableCompositionLocal lifecycleOwner = LocalLifecycleOwnerKt.getLocalLifecycleOwner();
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 24:
                int navigationEventDispatcherOwner = LocalNavigationEventDispatcherOwner.$stable;
                return null;
            case 25:
                int onBackPressedDispatcherOwner = LocalOnBackPressedDispatcherOwner.$stable;
                return null;
            case 26:
                ProvidableCompositionLocal retainedValuesStore = LocalRetainedValuesStoreKt.getLocalRetainedValuesStore();
                // Kind 26 returns the shared ForgetfulRetainedValuesStore object.
                return ForgetfulRetainedValuesStore.INSTANCE;
            case 27:
                ProvidableCompositionLocal savedStateRegistryOwner = LocalSavedStateRegistryOwnerKt.getLocalSavedStateRegistryOwner();
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 28:
                ProvidableCompositionLocal materialTheme = MaterialThemeKt.getLocalUsingExpressiveTheme();
                // Kind 28 yields false.
                return Boolean.FALSE;
            default:
                // Any kind outside 0 to 28, including negative bytes, builds the descriptor for
                // kotlinx.datetime.MonthBased with a single Int element named months.
                MonthBasedDateTimeUnitSerializer monthBasedDateTimeUnitSerializer = MonthBasedDateTimeUnitSerializer.INSTANCE;
                SerialDescriptor[] serialDescriptorArr = new SerialDescriptor[0];
                if (!StringsKt.isBlank("kotlinx.datetime.MonthBased")) {
                    ClassSerialDescriptorBuilder classSerialDescriptorBuilder = new ClassSerialDescriptorBuilder("kotlinx.datetime.MonthBased");
                    MonthBasedDateTimeUnitSerializer monthBasedDateTimeUnitSerializer2 = MonthBasedDateTimeUnitSerializer.INSTANCE;
                    IntSerializer intSerializer = IntSerializer.INSTANCE;
                    classSerialDescriptorBuilder.element("months", IntSerializer.INSTANCE.getDescriptor(), CollectionsKt.emptyList(), false);
                    // The size is read after the element is added, so it is 1 here.
                    int size = classSerialDescriptorBuilder.getElementNames$kotlinx_serialization_core().size();
                    List typeParameters = ArraysKt.toList(serialDescriptorArr);
                    return new SerialDescriptorImpl("kotlinx.datetime.MonthBased", StructureKind.CLASS.INSTANCE, size, typeParameters, classSerialDescriptorBuilder);
                }
                // A blank serial name is refused before any descriptor is made.
                CallbackDispatcher.throwIllegalArgument("Blank serial names are prohibited");
                return null;
        }
    }

    public LazyInitializer(InvalidationTracker tracker, byte b) {
        this.kind = b;
    }
}
