package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.activity.compose.LocalActivityKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridMeasureResult;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.grid.LazyGridStateKt;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.foundation.text.input.TextFieldBuffer;
import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

import kotlinx.datetime.format.DateTimeFormatBuilder;
import kotlinx.datetime.format.DateTimeFormatBuilderKt;
import kotlinx.datetime.format.LocalDateTimeFormatKt;
import kotlinx.datetime.serializers.LocalDateComponentSerializer;
import kotlinx.datetime.serializers.LocalDateTimeComponentSerializer;
import kotlinx.datetime.serializers.LocalTimeComponentSerializer;
import kotlinx.serialization.builtins.InstantComponentSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;
import kotlinx.serialization.internal.ShortSerializer;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonElementSerializersKt;
import kotlinx.serialization.json.internal.StringOpsKt;

import org.readium.r2.shared.util.Url;
import org.readium.r2.shared.util.data.InputStreamKt;
import org.readium.r2.shared.util.data.ReadError;
import org.readium.r2.streamer.parser.image.ImageParser;

import kotlin.collections.CollectionsKt;
/**
 * One Function1 that dispatches on kind, so a single class serves many unrelated lambdas; the byte
 * passed at construction picks the branch, and any value above 28 falls to the default branch.
 */
public final class SerialLambda implements Function1 {
    public final byte kind;

    public SerialLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Context context = null;
        Object unit = Unit.INSTANCE;
        boolean matches = true;
        // Each case casts obj to the type its caller passes; handing the wrong type to a kind
        // throws ClassCastException.
        switch (kind) {
            case 0:
                return ImageParser.isPage((Url) obj);
            case 1:
                // Commits the composing region (the buffer's composition is cleared).
                ((TextFieldBuffer) obj).commitComposition$foundation();
                return unit;
            case 2:
                return InputStreamKt.toException((ReadError) obj);
            case 3:
                SerialDescriptor serialDescriptorImpl = InstantComponentSerializer.INSTANCE.getDescriptor();
                ClassSerialDescriptorBuilder classSerialDescriptorBuilder = (ClassSerialDescriptorBuilder) obj;
                LongSerializer longSerializer = LongSerializer.INSTANCE;
                PrimitiveSerialDescriptor primitiveSerialDescriptor = (PrimitiveSerialDescriptor) LongSerializer.INSTANCE.getDescriptor();
                // Field names and order form the serial descriptor; nanosecondsOfSecond is
                // optional (true) while epochSeconds is required.
                classSerialDescriptorBuilder.element("epochSeconds", primitiveSerialDescriptor, CollectionsKt.emptyList(), false);
                classSerialDescriptorBuilder.element("nanosecondsOfSecond", primitiveSerialDescriptor, CollectionsKt.emptyList(), true);
                return unit;
            case 4:
                // Kinds 4 and 5 behave the same: true only for '-'.
                return Boolean.valueOf(((Character) obj).charValue() == '-');
            case 5:
                if (((Character) obj).charValue() != '-') {
                    matches = false;
                }
                return Boolean.valueOf(matches);
            case 6:
                char charValue = ((Character) obj).charValue();
                // Accepts both 'T' and 't' as the date/time separator.
                if (charValue != 'T' && charValue != 't') {
                    matches = false;
                }
                return Boolean.valueOf(matches);
            case 7:
                if (((Character) obj).charValue() != ':') {
                    matches = false;
                }
                return Boolean.valueOf(matches);
            case 8:
                if (((Character) obj).charValue() != ':') {
                    matches = false;
                }
                return Boolean.valueOf(matches);
            case 9:
                char charValue2 = ((Character) obj).charValue();
                // Digit test: ':' is the character right after '9', so this accepts '0' through
                // '9' only.
                if ('0' > charValue2 || charValue2 >= ':') {
                    matches = false;
                }
                return Boolean.valueOf(matches);
            case 10:
                JsonElementSerializer jsonElementSerializer = JsonElementSerializer.INSTANCE;
                ClassSerialDescriptorBuilder classSerialDescriptorBuilder2 = (ClassSerialDescriptorBuilder) obj;
                // Each subtype descriptor is wrapped in a deferred descriptor so it is built on
                // first use, not while this builder runs.
                LazyInitializer lazyInitializer = new LazyInitializer((byte) 10);
                classSerialDescriptorBuilder2.element("JsonPrimitive", (SerialDescriptor) PrivateLambdas.invoke(JsonElementSerializersKt.class, "defer", null, lazyInitializer), CollectionsKt.emptyList(), false);
                LazyInitializer lazyInitializer2 = new LazyInitializer((byte) 11);
                classSerialDescriptorBuilder2.element("JsonNull", (SerialDescriptor) PrivateLambdas.invoke(JsonElementSerializersKt.class, "defer", null, lazyInitializer2), CollectionsKt.emptyList(), false);
                kotlin.jvm.functions.Function0 literalDescriptor = () -> PrivateLambdas.field(PrivateLambdas.type("kotlinx.serialization.json.JsonLiteralSerializer"), "descriptor", null);
                classSerialDescriptorBuilder2.element("JsonLiteral", (SerialDescriptor) PrivateLambdas.invoke(JsonElementSerializersKt.class, "defer", null, literalDescriptor), CollectionsKt.emptyList(), false);
                LazyInitializer lazyInitializer4 = new LazyInitializer((byte) 12);
                classSerialDescriptorBuilder2.element("JsonObject", (SerialDescriptor) PrivateLambdas.invoke(JsonElementSerializersKt.class, "defer", null, lazyInitializer4), CollectionsKt.emptyList(), false);
                LazyInitializer lazyInitializer5 = new LazyInitializer((byte) 13);
                classSerialDescriptorBuilder2.element("JsonArray", (SerialDescriptor) PrivateLambdas.invoke(JsonElementSerializersKt.class, "defer", null, lazyInitializer5), CollectionsKt.emptyList(), false);
                return unit;
            case 11:
                Map.Entry entry = (Map.Entry) obj;
                String str = (String) entry.getKey();
                JsonElement jsonElement = (JsonElement) entry.getValue();
                StringBuilder sb = new StringBuilder();
                // The key goes through StringOpsKt.a before the colon and value are appended,
                // giving one "key:value" entry.
                StringOpsKt.printQuoted(sb, str);
                sb.append(':');
                sb.append(jsonElement);
                return sb.toString();
            case 12:
                // Not supported: always throws.
                throw null;
            case 13:
                List list = (List) obj;
                // Restores a LazyGridState from a saved list of two numbers: index 0 is passed as
                // the first argument, index 1 as the second; fewer than two entries throws.
                return new LazyGridState(((Number) list.get(0)).intValue(), ((Number) list.get(1)).intValue());
            case 14:
                LazyGridMeasureResult emptyResult = (LazyGridMeasureResult) PrivateLambdas.field(LazyGridStateKt.class, "EmptyLazyGridLayoutInfo", null);
                return EmptyList.INSTANCE;
            case 15:
                LazyGridMeasureResult emptyResult2 = (LazyGridMeasureResult) PrivateLambdas.field(LazyGridStateKt.class, "EmptyLazyGridLayoutInfo", null);
                // Kinds 14 and 15 ignore obj and return fixed values (an empty list and -1).
                return -1;
            case 16:
                List list2 = (List) obj;
                return new LazyListState(((Number) list2.get(0)).intValue(), ((Number) list2.get(1)).intValue());
            case 17:
                List list3 = (List) obj;
                // Same restore pattern, but both saved entries must be int arrays.
                return new LazyStaggeredGridState((int[]) list3.get(0), (int[]) list3.get(1), null);
            // Kinds 18 to 20 do nothing.
            case 18:
                return unit;
            case 19:
                return unit;
            case 20:
                return unit;
            case 21:
                CompositionLocalAccessorScope compositionLocalAccessorScope = (CompositionLocalAccessorScope) obj;
                Object activityLocal = LocalActivityKt.getLocalActivity();
                Context context2 = (Context) compositionLocalAccessorScope.getCurrentValue(AndroidCompositionLocals_androidKt.getLocalContext());
                // Unwrap context wrappers until an Activity is found.
                while (true) {
                    // Stops at the first non-wrapper context; if no Activity is found on the
                    // chain, null is returned.
                    if (!(context2 instanceof ContextWrapper)) {
                        break;
                    } else if (context2 instanceof Activity) {
                        context = context2;
                        break;
                    } else {
                        context2 = ((ContextWrapper) context2).getBaseContext();
                    }
                }
                return (Activity) context;
            case 22:
                SerialDescriptor serialDescriptorImpl2 = LocalDateComponentSerializer.INSTANCE.getDescriptor();
                ClassSerialDescriptorBuilder classSerialDescriptorBuilder3 = (ClassSerialDescriptorBuilder) obj;
                IntSerializer intSerializer = IntSerializer.INSTANCE;
                // Year uses an int descriptor while month and day use short descriptors; all three
                // are required.
                classSerialDescriptorBuilder3.element("year", IntSerializer.INSTANCE.getDescriptor(), CollectionsKt.emptyList(), false);
                ShortSerializer shortSerializer = ShortSerializer.INSTANCE;
                PrimitiveSerialDescriptor primitiveSerialDescriptor2 = (PrimitiveSerialDescriptor) ShortSerializer.INSTANCE.getDescriptor();
                classSerialDescriptorBuilder3.element("month", primitiveSerialDescriptor2, CollectionsKt.emptyList(), false);
                classSerialDescriptorBuilder3.element("day", primitiveSerialDescriptor2, CollectionsKt.emptyList(), false);
                return unit;
            case 23:
                SerialDescriptor serialDescriptorImpl3 = LocalDateTimeComponentSerializer.INSTANCE.getDescriptor();
                ClassSerialDescriptorBuilder classSerialDescriptorBuilder4 = (ClassSerialDescriptorBuilder) obj;
                IntSerializer intSerializer2 = IntSerializer.INSTANCE;
                PrimitiveSerialDescriptor primitiveSerialDescriptor3 = (PrimitiveSerialDescriptor) IntSerializer.INSTANCE.getDescriptor();
                classSerialDescriptorBuilder4.element("year", primitiveSerialDescriptor3, CollectionsKt.emptyList(), false);
                ShortSerializer shortSerializer2 = ShortSerializer.INSTANCE;
                PrimitiveSerialDescriptor primitiveSerialDescriptor4 = (PrimitiveSerialDescriptor) ShortSerializer.INSTANCE.getDescriptor();
                classSerialDescriptorBuilder4.element("month", primitiveSerialDescriptor4, CollectionsKt.emptyList(), false);
                classSerialDescriptorBuilder4.element("day", primitiveSerialDescriptor4, CollectionsKt.emptyList(), false);
                classSerialDescriptorBuilder4.element("hour", primitiveSerialDescriptor4, CollectionsKt.emptyList(), false);
                classSerialDescriptorBuilder4.element("minute", primitiveSerialDescriptor4, CollectionsKt.emptyList(), false);
                // Second and nanosecond are optional; nanosecond uses the int descriptor, the
                // other fields the short one.
                classSerialDescriptorBuilder4.element("second", primitiveSerialDescriptor4, CollectionsKt.emptyList(), true);
                classSerialDescriptorBuilder4.element("nanosecond", primitiveSerialDescriptor3, CollectionsKt.emptyList(), true);
                return unit;
            case 24:
                DateTimeFormatBuilder.WithDateTime withDateTime = (DateTimeFormatBuilder.WithDateTime) obj;
                // Kinds 24 and 25 differ only in the separator character written: lowercase 't'
                // versus uppercase 'T'.
                PrivateLambdas.invoke(DateTimeFormatBuilderKt.class, "char", null, withDateTime, 't');
                return unit;
            case 25:
                DateTimeFormatBuilder.WithDateTime withDateTime2 = (DateTimeFormatBuilder.WithDateTime) obj;
                PrivateLambdas.invoke(DateTimeFormatBuilderKt.class, "char", null, withDateTime2, 'T');
                return unit;
            // Kinds 26 to 28 ignore obj.
            case 26:
                return 0;
            case 27:
                return 0;
            case 28:
                return null;
            // The default branch builds the time descriptor: hour and minute required, second and
            // nanosecond optional.
            default:
                SerialDescriptor serialDescriptorImpl4 = LocalTimeComponentSerializer.INSTANCE.getDescriptor();
                ClassSerialDescriptorBuilder classSerialDescriptorBuilder5 = (ClassSerialDescriptorBuilder) obj;
                ShortSerializer shortSerializer3 = ShortSerializer.INSTANCE;
                PrimitiveSerialDescriptor primitiveSerialDescriptor5 = (PrimitiveSerialDescriptor) ShortSerializer.INSTANCE.getDescriptor();
                classSerialDescriptorBuilder5.element("hour", primitiveSerialDescriptor5, CollectionsKt.emptyList(), false);
                classSerialDescriptorBuilder5.element("minute", primitiveSerialDescriptor5, CollectionsKt.emptyList(), false);
                classSerialDescriptorBuilder5.element("second", primitiveSerialDescriptor5, CollectionsKt.emptyList(), true);
                IntSerializer intSerializer3 = IntSerializer.INSTANCE;
                classSerialDescriptorBuilder5.element("nanosecond", IntSerializer.INSTANCE.getDescriptor(), CollectionsKt.emptyList(), true);
                return unit;
        }
    }
}
