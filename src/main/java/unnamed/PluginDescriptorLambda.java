package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.Platform_commonKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

/**
 * The branch is chosen by kind. Every branch reads descriptor field b, or j, when invoked rather
 * than when constructed.
 */
public final class PluginDescriptorLambda implements Function0 {
    public final byte kind;
    public final PluginGeneratedSerialDescriptor descriptor;

    public PluginDescriptorLambda(PluginGeneratedSerialDescriptor descriptor, byte kind) {
        this.kind = kind;
        this.descriptor = descriptor;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ArrayList arrayList;
        KSerializer[] childSerializers;
        switch (this.kind) {
            case 0:
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = this.descriptor;
                GeneratedSerializer generatedSerializer = pluginGeneratedSerialDescriptor.b;
                // If b is missing, or childSerializers returns null, this falls back to
                // PluginHelperInterfacesKt.a. So this branch returns null only if that value is
                // null.
                if (generatedSerializer == null || (childSerializers = generatedSerializer.childSerializers()) == null) {
                    childSerializers = PluginHelperInterfacesKt.a;
                }
                return childSerializers;
            case 1:
                GeneratedSerializer generatedSerializer2 = this.descriptor.b;
                if (generatedSerializer2 == null || (childSerializers = generatedSerializer2.typeParametersSerializers()) == null) {
                    // Here the fallback is null rather than an empty list, and Platform_commonKt.b
                    // receives that null.
                    arrayList = null;
                } else {
                    // Holds one descriptor per type-parameter serializer, in array order. An empty
                    // array gives an empty list, not null.
                    arrayList = new ArrayList(childSerializers.length);
                    for (KSerializer kSerializer : childSerializers) {
                        arrayList.add(kSerializer.getDescriptor());
                    }
                }
                return Platform_commonKt.b(arrayList);
            default:
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor2 = this.descriptor;
                return PluginGeneratedSerialDescriptorKt.a(pluginGeneratedSerialDescriptor2, (SerialDescriptor[]) pluginGeneratedSerialDescriptor2.j.getValue());
        }
    }
}
