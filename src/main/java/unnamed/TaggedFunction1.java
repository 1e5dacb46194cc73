package unnamed;

import androidx.camera.camera2.pipe.FrameInfo;
import androidx.camera.core.impl.CameraSessionLifecycleCallback;
import androidx.compose.material3.carousel.CarouselPagerState;
import androidx.compose.material3.carousel.CarouselState;
import androidx.compose.material3.internal.ParentSemanticsNode;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.DelegatableNodeKt;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.semantics.ScrollAxisRange;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.work.Data;

import com.selnotra.notestore.studio.write.ChapterEditorActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.datetime.format.DateTimeComponents;
import kotlinx.datetime.format.DateTimeComponentsFormat;
import kotlinx.datetime.format.DateTimeFormatBuilder;
import kotlinx.datetime.format.DateTimeFormatBuilderKt;
import kotlinx.datetime.format.LocalDateFormatKt;
import kotlinx.datetime.format.MonthNames;
import kotlinx.datetime.format.Padding;
import kotlinx.datetime.format.UtcOffsetFormat;
import kotlinx.datetime.format.UtcOffsetFormatKt;
import kotlinx.datetime.serializers.DatePeriodComponentSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

import org.readium.r2.shared.publication.Publication;
import org.readium.r2.shared.publication.protection.ContentProtection;
import org.readium.r2.shared.publication.services.content.Content;

import kotlin.collections.CollectionsKt;
// One Function1 shared by several lambdas; the selector picks which body runs.
public final class TaggedFunction1 implements Function1 {

    /**
     * Fixed at construction and read on every invoke. Any value without its own case runs the
     * default body, so a new body needs its own case above the default.
     */
    public final byte selector;

    public TaggedFunction1(byte selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object arg) {
        // The argument must be of the type the selected case casts it to. Otherwise the cast
        // throws ClassCastException before any work is done.
        byte tag = this.selector;
        Unit unit = Unit.INSTANCE;
        switch (tag) {
            case 0:
                CameraSessionLifecycleCallback callback = (CameraSessionLifecycleCallback) arg;
                return unit;
            case 1:
                FrameInfo frameInfo = (FrameInfo) arg;
                return Boolean.TRUE;
            case 2:
            // Selectors 2 and 12 share this body. Both accept a placement scope, place nothing and
            // return Unit.
            case 12:
                Placeable.PlacementScope layout = (Placeable.PlacementScope) arg;
                return unit;
            case 3:
                final List list = (List) arg;
                // Rebuilds a pager state from a saved list. The list needs an Integer at index 0
                // and a Float at index 1. A shorter list throws IndexOutOfBoundsException, and
                // other element types throw ClassCastException.
                return new CarouselPagerState(((Integer) list.get(0)).intValue(), ((Float) list.get(1)).floatValue(), new SavedListProvider(list, (byte) 0));
            case 4:
                final List list2 = (List) arg;
                CarouselState carouselState = new CarouselState();
                // Same list layout as selector 3, but the state is wrapped in a new CarouselState.
                // The provider gets variant 1 instead of 0.
                carouselState.a = new CarouselPagerState(((Integer) list2.get(0)).intValue(), ((Float) list2.get(1)).floatValue(), new SavedListProvider(list2, (byte) 1));
                return carouselState;
            case 5:
                String originalText = (String) arg;
                int editorFlags = ChapterEditorActivity.stableFlags;
                // Prefixes the text with a quote marker, for example "abc" becomes "> abc". A null
                // text makes concat throw NullPointerException.
                return "> ".concat(originalText);
            case 6:
            // Selectors 6 and 15 share this body. It sets no semantics property and returns Unit.
            case 15:
                SemanticsPropertyReceiver set = (SemanticsPropertyReceiver) arg;
                return unit;
            case 7:
                TraversableNode contains = (TraversableNode) arg;
                // The node handed in must be a ParentSemanticsNode, or this cast fails. The field
                // is cleared before the call on the node obtained from it, and FALSE is returned
                // for every node.
                ParentSemanticsNode parentSemanticsNode = (ParentSemanticsNode) contains;
                parentSemanticsNode.p = false;
                DelegatableNodeKt.g(parentSemanticsNode).W();
                return Boolean.FALSE;
                
            case 8:
                GraphicsLayerScope graphicsLayer = (GraphicsLayerScope) arg;
                graphicsLayer.c(0.0f);
                graphicsLayer.I0(null);
                graphicsLayer.q(true);
                return unit;
                
            case 10:
                Content.TextElement.Segment segment = (Content.TextElement.Segment) arg;
                return Content.TextElement.a(segment);
            case 11:
                Publication.Builder builder = (Publication.Builder) arg;
                return ContentProtection.OpenResult.a(builder);
            case 13:
                CoroutineContext.Element it = (CoroutineContext.Element) arg;
                // Yields the element only when it is a dispatcher. Any other context element maps
                // to null.
                return it instanceof CoroutineDispatcher ? (CoroutineDispatcher) it : null;
                
            case 14:
                Map.Entry it2 = (Map.Entry) arg;
                Data data = Data.b;
                Object value = it2.getValue();
                // Arrays are printed by their contents rather than their identity. For example,
                // key "k" with {1, 2} gives "k : [1, 2]". Other values use their own string form,
                // so a null value gives "k : null".
                if (value instanceof Object[]) {
                    value = Arrays.toString((Object[]) value);
                }
                return it2.getKey() + " : " + value;
            case 16:
                ClassSerialDescriptorBuilder buildSerialDescriptor = (ClassSerialDescriptorBuilder) arg;
                SerialDescriptorImpl periodDescriptor = DatePeriodComponentSerializer.a;
                IntSerializer intSerializer = IntSerializer.INSTANCE;
                PrimitiveSerialDescriptor primitiveSerialDescriptor = (PrimitiveSerialDescriptor) IntSerializer.INSTANCE.getDescriptor();
                // Elements are added in this order, so years gets index 0 and nanoseconds index 6.
                // Reordering the calls changes those indices. Only nanoseconds uses the long
                // descriptor; the other six fields use the int descriptor.
                buildSerialDescriptor.element("years", primitiveSerialDescriptor, CollectionsKt.emptyList(), true);
                buildSerialDescriptor.element("months", primitiveSerialDescriptor, CollectionsKt.emptyList(), true);
                buildSerialDescriptor.element("days", primitiveSerialDescriptor, CollectionsKt.emptyList(), true);
                buildSerialDescriptor.element("hours", primitiveSerialDescriptor, CollectionsKt.emptyList(), true);
                buildSerialDescriptor.element("minutes", primitiveSerialDescriptor, CollectionsKt.emptyList(), true);
                buildSerialDescriptor.element("seconds", primitiveSerialDescriptor, CollectionsKt.emptyList(), true);
                LongSerializer longSerializer = LongSerializer.INSTANCE;
                buildSerialDescriptor.element("nanoseconds", LongSerializer.INSTANCE.getDescriptor(), CollectionsKt.emptyList(), true);
                return unit;
            case 17:
                SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) arg;
                // Both axis ranges come from the same factory variant (26).
                ScrollAxisRange scrollAxisRange = new ScrollAxisRange(new DefaultValueFactory2((byte) 26), new DefaultValueFactory2((byte) 26));
                KProperty[] kPropertyArr2 = SemanticsPropertiesKt.a;
                SemanticsPropertyKey key = SemanticsProperties.v;
                KProperty kProperty = SemanticsPropertiesKt.a[12];
                semanticsPropertyReceiver.d(key, scrollAxisRange);
                return unit;
            case 9:
                Offset offset = (Offset) arg;
                throw null;
            case 18:
                DateTimeFormatBuilder.WithDateTimeComponents alternativeParsing = (DateTimeFormatBuilder.WithDateTimeComponents) arg;
                DateTimeComponentsFormat dateTimeComponentsFormat = DateTimeComponents.Formats.a;
                alternativeParsing.d(LocalDateFormatKt.a());

                // Builds the format in this order: date, a 't' or 'T' separator (selectors 25 and
                // 26), then hour ':' minute ':' second. After that come an optional fraction (27)
                // and an offset chosen between selectors 28 and 29.
                Function1[] uppercaseLongDate = {new TaggedFunction1((byte) 25)};
                DateTimeFormatBuilderKt.a(alternativeParsing, uppercaseLongDate, new TaggedFunction1((byte) 26));
                DateTimeFormatBuilder.WithTime.G(alternativeParsing);
                DateTimeFormatBuilderKt.b(alternativeParsing, ':');
                DateTimeFormatBuilder.WithTime.E(alternativeParsing);
                DateTimeFormatBuilderKt.b(alternativeParsing, ':');
                DateTimeFormatBuilder.WithTime.F(alternativeParsing);
                // The fraction part is optional: a '.' followed by fraction digits, as set by
                // selector 27.
                DateTimeFormatBuilderKt.c(alternativeParsing, "", new TaggedFunction1((byte) 27));
                DateTimeFormatBuilderKt.a(alternativeParsing, new Function1[]{new TaggedFunction1((byte) 28)}, new TaggedFunction1((byte) 29));
                return unit;

            case 19:
                DateTimeFormatBuilder.WithDateTimeComponents seconds = (DateTimeFormatBuilder.WithDateTimeComponents) arg;
                DateTimeComponentsFormat dateTimeComponentsFormat15 = DateTimeComponents.Formats.a;
                DateTimeFormatBuilderKt.b(seconds, ':');
                DateTimeFormatBuilder.WithTime.F(seconds);
                return unit;
                
            case 20:
                DateTimeFormatBuilder.WithDateTimeComponents dateTimeComponentsFormat2 = (DateTimeFormatBuilder.WithDateTimeComponents) arg;
                DateTimeComponentsFormat dateTimeComponentsFormat3 = DateTimeComponents.Formats.a;
                dateTimeComponentsFormat2.e("UT");
                return unit;
            case 21:
                DateTimeFormatBuilder.WithDateTimeComponents dateTimeComponentsFormat4 = (DateTimeFormatBuilder.WithDateTimeComponents) arg;
                DateTimeComponentsFormat dateTimeComponentsFormat5 = DateTimeComponents.Formats.a;
                dateTimeComponentsFormat4.e("Z");
                return unit;
            case 24:
                DateTimeFormatBuilder.WithDateTimeComponents rfc1123 = (DateTimeFormatBuilder.WithDateTimeComponents) arg;
                DateTimeComponentsFormat dateTimeComponentsFormat6 = DateTimeComponents.Formats.a;

                // The pattern is: optional day-of-week part, unpadded day, ' ', month name, ' ',
                // year, ' ', hour ':' minute. Then come optional seconds (selector 19), a space,
                // and a zone.
                Function1[] rfcDayOfWeek = {new FunctionDispatcher((byte) 0)};
                FunctionDispatcher optional = new FunctionDispatcher((byte) 1);
                DateTimeFormatBuilderKt.a(rfc1123, rfcDayOfWeek, optional);
                rfc1123.g(Padding.NONE);
                DateTimeFormatBuilderKt.b(rfc1123, ' ');
                rfc1123.r(MonthNames.b);
                DateTimeFormatBuilderKt.b(rfc1123, ' ');
                DateTimeFormatBuilder.WithYearMonth.v(rfc1123);

                DateTimeFormatBuilderKt.b(rfc1123, ' ');
                DateTimeFormatBuilder.WithTime.G(rfc1123);
                DateTimeFormatBuilderKt.b(rfc1123, ':');
                DateTimeFormatBuilder.WithTime.E(rfc1123);
                // Selector 19 adds ":" plus seconds for this alternative.
                DateTimeFormatBuilderKt.a(rfc1123, new Function1[]{new FunctionDispatcher((byte) 2)}, new TaggedFunction1((byte) 19));

                rfc1123.e(" ");
                // The zone alternatives are tried in this order: "UT" (20), "Z" (21), then "GMT"
                // with an optional offset (22 and 23).
                DateTimeFormatBuilderKt.a(rfc1123, new Function1[]{new TaggedFunction1((byte) 20), new TaggedFunction1((byte) 21)}, new TaggedFunction1((byte) 22));
                return unit;
                
            case 22:
                DateTimeFormatBuilder.WithDateTimeComponents dateTimeComponentsFormat7 = (DateTimeFormatBuilder.WithDateTimeComponents) arg;
                DateTimeComponentsFormat dateTimeComponentsFormat8 = DateTimeComponents.Formats.a;
                // Selector 23 supplies the offset that may follow the literal "GMT".
                DateTimeFormatBuilderKt.c(dateTimeComponentsFormat7, "GMT", new TaggedFunction1((byte) 23));
                return unit;
            case 23:
                DateTimeFormatBuilder.WithUtcOffset utcOffset = (DateTimeFormatBuilder.WithDateTimeComponents) arg;
                DateTimeComponentsFormat dateTimeComponentsFormat9 = DateTimeComponents.Formats.a;
                utcOffset.n((UtcOffsetFormat) UtcOffsetFormatKt.c.getValue());
                return unit;
            case 25:
                DateTimeFormatBuilder.WithDateTimeComponents lowerT = (DateTimeFormatBuilder.WithDateTimeComponents) arg;
                DateTimeComponentsFormat dateTimeComponentsFormat10 = DateTimeComponents.Formats.a;
                DateTimeFormatBuilderKt.b(lowerT, 't');
                return unit;
            case 26:
                DateTimeFormatBuilder.WithDateTimeComponents upperT = (DateTimeFormatBuilder.WithDateTimeComponents) arg;
                DateTimeComponentsFormat dateTimeComponentsFormat11 = DateTimeComponents.Formats.a;
                DateTimeFormatBuilderKt.b(upperT, 'T');
                return unit;
            case 27:
                DateTimeFormatBuilder.WithTime optional2 = (DateTimeFormatBuilder.WithDateTimeComponents) arg;
                DateTimeComponentsFormat dateTimeComponentsFormat12 = DateTimeComponents.Formats.a;
                DateTimeFormatBuilderKt.b(optional2, '.');
                optional2.b();
                return unit;
            case 28:
                DateTimeFormatBuilder.WithUtcOffset offset2 = (DateTimeFormatBuilder.WithDateTimeComponents) arg;
                DateTimeComponentsFormat dateTimeComponentsFormat13 = DateTimeComponents.Formats.a;
                DateTimeFormatBuilder.WithUtcOffset.C(offset2);
                return unit;
            // Selector 29 and every unlisted selector land here. They append the offset format
            // held in UtcOffsetFormatKt.a.
            default:
                DateTimeFormatBuilder.WithUtcOffset utcOffset2 = (DateTimeFormatBuilder.WithDateTimeComponents) arg;
                DateTimeComponentsFormat dateTimeComponentsFormat14 = DateTimeComponents.Formats.a;
                utcOffset2.n((UtcOffsetFormat) UtcOffsetFormatKt.a.getValue());
                return unit;
        }
    }
}
