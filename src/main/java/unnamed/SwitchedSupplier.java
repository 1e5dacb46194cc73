package unnamed;

import android.os.Build;

import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProviderKt;
import androidx.compose.foundation.text.selection.DefaultTextSelectionColors_androidKt;
import androidx.compose.foundation.text.selection.TextSelectionColorsKt;
import androidx.compose.material3.DefaultModalWideNavigationRailOverride;
import androidx.compose.material3.DefaultWideNavigationRailOverride;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.material3.tokens.TypographyTokensKt;
import androidx.compose.runtime.DynamicProvidableCompositionLocal;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.ui.unit.Dp;
import androidx.window.area.EmptyWindowAreaControllerImpl;
import androidx.window.area.SafeWindowAreaComponentProvider;
import androidx.window.area.WindowAreaController;
import androidx.window.area.WindowAreaControllerImpl;
import androidx.window.core.BuildConfig;
import androidx.window.core.ConsumerAdapter;
import androidx.window.core.ExtensionsUtil;
import androidx.window.core.VerificationMode;
import androidx.window.extensions.layout.WindowLayoutComponent;
import androidx.window.layout.SafeWindowLayoutComponentProvider;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi1;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi2;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi6;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi9;
import androidx.work.impl.model.RawWorkInfoDao_Impl;

import com.selnotra.notestore.studio.write.WriterProjectActivity;

import java.time.format.DateTimeFormatterBuilder;
import java.time.format.SignStyle;
import java.time.temporal.ChronoField;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.collections.builders.SetBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import kotlinx.datetime.UtcOffsetJvmKt;
import kotlinx.datetime.YearMonthJvmKt;
import kotlinx.datetime.format.DateTimeFormatBuilder;
import kotlinx.datetime.format.DateTimeFormatBuilderKt;
import kotlinx.datetime.format.IncompleteYearMonth;
import kotlinx.datetime.format.YearMonthFormat;
import kotlinx.datetime.format.YearMonthFormatKt;
import kotlinx.datetime.internal.format.AppendableFormatStructure;
import kotlinx.datetime.internal.format.CachedFormatStructure;
import kotlinx.datetime.serializers.TimeBasedDateTimeUnitSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.LongSerializer;

import org.readium.r2.navigator.preferences.TextAlign;
import org.readium.r2.navigator.preferences.Theme;

/**
 * Supplier whose result is chosen by kind, each case building or returning one fixed value; kinds
 * 5, 11, 24 and any value outside 0 to 24 throw instead of returning.
 */
public final class SwitchedSupplier implements Function0 {

    public final byte kind;

    public SwitchedSupplier(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.kind) {
            case 0:
                DynamicProvidableCompositionLocal dynamicProvidableCompositionLocal = SurfaceKt.a;
                return new Dp(0);
            case 1:
                // Reads the backported-fix alias bitset from the system properties.
                String str = "";
                try {
                    Class<?> cls = Class.forName("android.os.SystemProperties");
                    Object invoke = cls.getMethod("get", String.class, String.class).invoke(cls, "ro.build.backported_fixes.alias_bitset.long_list", "");
                    str = (String) invoke;
                } catch (Exception ignored) {
                }
                // Splits on commas into comma-separated decimal longs, each holding 64 bits of the
                // set.
                List parts = StringsKt.split(str, new char[]{','}, false, 0);
                ListBuilder listBuilder = (ListBuilder) CollectionsKt.createListBuilder();
                Iterator it = parts.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    // Parsing stops at the first entry that is not a long, so later entries are
                    // dropped even if valid; "5,x,1" keeps only 5.
                    try {
                        listBuilder.add(Long.valueOf(Long.parseLong((String) it.next())));
                    } catch (NumberFormatException ignored) {
                        break;
                    }
                }
                // BitSet.valueOf reads the longs little-endian, so long k covers bits 64*k to
                // 64*k+63; "5" yields bits 0 and 2.
                BitSet bits = BitSet.valueOf(CollectionsKt.toLongArray(CollectionsKt.build(listBuilder)));
                int size = bits.size();
                // size() is the bit capacity, zero only when no long was parsed, and then the
                // shared empty set is returned.
                if (size != 0) {
                    SetBuilder setBuilder = new SetBuilder(size);
                    // nextSetBit returns -1 when no further bit is set, which ends the loop; bit 0
                    // is visited first and added only if set.
                    for (int i2 = 0; i2 >= 0; i2 = bits.nextSetBit(i2 + 1)) {
                        if (bits.get(i2)) {
                            setBuilder.add(Integer.valueOf(i2));
                        }
                        // Stops before i2 + 1 would overflow to a negative start index.
                        if (i2 == Integer.MAX_VALUE) {
                            break;
                        }
                    }
                    return SetsKt.build(setBuilder);
                }
                return EmptySet.INSTANCE;
            case 2:
                return TextAlign.a();
            case 3:
            case 4:
                DynamicProvidableCompositionLocal contextMenuLocal = TextContextMenuProviderKt.a;
                return null;
            case 5:
                throw null;
            case 6:
                DynamicProvidableCompositionLocal dynamicProvidableCompositionLocal2 = TextKt.a;
                return TypographyTokensKt.a;
            case 7:
                DynamicProvidableCompositionLocal dynamicProvidableCompositionLocal3 = TextSelectionColorsKt.a;
                return DefaultTextSelectionColors_androidKt.a;
            case 8:
                return Theme.a();
            case 9:
                TimeBasedDateTimeUnitSerializer timeBasedDateTimeUnitSerializer = TimeBasedDateTimeUnitSerializer.a;
                SerialDescriptor[] serialDescriptorArr = new SerialDescriptor[0];
                // The name is a non-blank constant, so this branch is not taken; the descriptor is
                // always built.
                if (StringsKt.isBlank("kotlinx.datetime.TimeBased")) {
                    Preconditions.throwIllegalArgument("Blank serial names are prohibited");
                    return null;
                }
                ClassSerialDescriptorBuilder classSerialDescriptorBuilder = new ClassSerialDescriptorBuilder("kotlinx.datetime.TimeBased");
                TimeBasedDateTimeUnitSerializer timeBasedDateTimeUnitSerializer2 = TimeBasedDateTimeUnitSerializer.a;
                LongSerializer longSerializer = LongSerializer.INSTANCE;
                // The descriptor has a single non-optional long field named nanoseconds.
                classSerialDescriptorBuilder.element("nanoseconds", LongSerializer.INSTANCE.getDescriptor(), CollectionsKt.emptyList(), false);
                return new SerialDescriptorImpl("kotlinx.datetime.TimeBased", StructureKind.CLASS.a, classSerialDescriptorBuilder.b.size(), ArraysKt.toList(serialDescriptorArr), classSerialDescriptorBuilder);
            case 10:
                return "Invalid timezone format";
            case 11:
                throw null;
            case 12:
                StaticProvidableCompositionLocal staticProvidableCompositionLocal = TypographyKt.a;
                return new Typography();
            case 13:
                Lazy lazy = UtcOffsetJvmKt.a;
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffsetId().toFormatter();
            case 14:
                Lazy lazy2 = UtcOffsetJvmKt.a;
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHmmss", "Z").toFormatter();
            case 15:
                Lazy lazy3 = UtcOffsetJvmKt.a;
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHMM", "+0000").toFormatter();
            case 16:
                int i3 = WideNavigationRailKt.a;
                return DefaultWideNavigationRailOverride.a;
            case 17:
                int i4 = WideNavigationRailKt.a;
                return DefaultModalWideNavigationRailOverride.a;
            case 18:
                Lazy lazy4 = WindowAreaController.a;
                try {
                    ClassLoader classLoader = WindowAreaController.Companion.class.getClassLoader();
                    result = classLoader != null ? new SafeWindowAreaComponentProvider(classLoader).a() : null;
                } catch (Throwable ignored) {
                    VerificationMode buildMode = BuildConfig.a;
                    VerificationMode verificationMode = VerificationMode.STRICT;
                    result = null;
                }
                // The real controller is used only above API 29, with the component loaded and
                // extensions version at least 3; otherwise the empty implementation.
                return (Build.VERSION.SDK_INT <= 29 || result == null || ExtensionsUtil.a() < 3) ? new EmptyWindowAreaControllerImpl() : new WindowAreaControllerImpl();
            case 19:
                WindowInfoTracker.Companion companion = WindowInfoTracker.Companion.a;
                try {
                    ClassLoader classLoader2 = WindowInfoTracker.class.getClassLoader();
                    SafeWindowLayoutComponentProvider safeWindowLayoutComponentProvider = classLoader2 != null ? new SafeWindowLayoutComponentProvider(classLoader2, new ConsumerAdapter(classLoader2)) : null;
                    WindowLayoutComponent component = safeWindowLayoutComponentProvider != null ? safeWindowLayoutComponentProvider.a() : null;
                    // A null component, a missing class loader or any throwable during lookup all
                    // return null, leaving no extensions backend.
                    if (component != null) {
                        ConsumerAdapter adapter = new ConsumerAdapter(classLoader2);
                        // Picks the backend matching the available extensions version.
                        int version = ExtensionsUtil.a();
                        // Checks run highest first, so each version gets the newest backend it
                        // supports; versions 0 and below get the no-argument backend.
                        result = version >= 9 ? new ExtensionWindowBackendApi9(component, adapter)
                                : version >= 6 ? new ExtensionWindowBackendApi6(component, adapter)
                                : version >= 2 ? new ExtensionWindowBackendApi2(component, adapter)
                                : version == 1 ? new ExtensionWindowBackendApi1(component, adapter)
                                : new ExtensionWindowBackendApi0();
                        return result;
                    }
                } catch (Throwable ignored) {
                }
                result = null;
                return result;
            case 20:
                return new RawWorkInfoDao_Impl();
            case 21:
                int noOpCode = WriterProjectActivity.NO_OP_CODE;
                return Unit.INSTANCE;
            case 22:
                IncompleteYearMonth incompleteYearMonth = YearMonthFormatKt.a;
                AppendableFormatStructure appendableFormatStructure = new AppendableFormatStructure();
                YearMonthFormat.Builder builder = new YearMonthFormat.Builder(appendableFormatStructure);
                DateTimeFormatBuilder.WithYearMonth.v(builder);
                DateTimeFormatBuilderKt.b(builder, '-');
                DateTimeFormatBuilder.WithYearMonth.y(builder);
                CachedFormatStructure formatStructure = builder.build();
                return new YearMonthFormat(formatStructure);
            case 23:
                Lazy lazy5 = YearMonthJvmKt.a;
                // Year is at least 4 digits, up to 10, with a sign only past 4 digits, then a dash
                // and a two-digit month, e.g. 2024-03.
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendValue(ChronoField.YEAR, 4, 10, SignStyle.EXCEEDS_PAD).appendLiteral('-').appendValue(ChronoField.MONTH_OF_YEAR, 2).toFormatter();
            case 24:
                throw null;
            default:
                throw null;
        }
    }

    public SwitchedSupplier(Object owner, byte b) {
        this.kind = b;
    }
}
