package unnamed;

import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.internal.StringSerializer;

import kotlin.collections.CollectionsKt;
public final class SealedSerialDescriptorBuilder implements Function1 {
    public final SealedClassSerializer serializer;
    public final byte mode;

    public SealedSerialDescriptorBuilder(SealedClassSerializer sealedClassSerializer, byte mode) {
        this.mode = mode;
        this.serializer = sealedClassSerializer;
    }

    /**
     * Mode 0 builds the sealed descriptor with a type string and a contextual value; mode 1 fills
     * that value with one element per subclass.
     */
    @Override
    public Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        SealedClassSerializer serializer = this.serializer;
        ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder) object;
        switch (this.mode) {
            case 0: {
                builder.getClass();
                builder.element("type", StringSerializer.INSTANCE.getDescriptor(), CollectionsKt.emptyList(), false);
                String str = "kotlinx.serialization.Sealed<" + serializer.a.B() + ">";
                SerialDescriptor[] descriptorArr = new SerialDescriptor[0];
                // The nested descriptor reuses this class in mode 1 to list subclass descriptors
                // lazily.
                SealedSerialDescriptorBuilder sealedSerialDescriptorBuilder = new SealedSerialDescriptorBuilder(serializer, (byte) 1);
                builder.element("value", SerialDescriptorsKt.d(str, SerialKind.CONTEXTUAL.a, descriptorArr, sealedSerialDescriptorBuilder), CollectionsKt.emptyList(), false);
                break;
            }
            default: {
                builder.getClass();
                // Each subclass serial name becomes an element name, so names must be unique
                // within the map.
                Iterator it = serializer.d.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    builder.element((String) entry.getKey(), ((KSerializer) entry.getValue()).getDescriptor(), CollectionsKt.emptyList(), false);
                }
                break;
            }
        }
        return unit;
    }
}
