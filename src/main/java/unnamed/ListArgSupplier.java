package unnamed;

import androidx.compose.material3.carousel.CarouselPagerState;
import androidx.compose.material3.carousel.CarouselState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

import kotlinx.serialization.SerializersCacheKt;
import kotlinx.serialization.internal.SerializerCache;

import okhttp3.Handshake;

/**
 * Supplier chosen by kind; kinds 0 and 1 both read index 2 of args, which must exist and be
 * non-null, because getClass throws on null.
 */
public final class ListArgSupplier implements Function0 {
    public final List args;
    public final byte kind;

    public ListArgSupplier(List list, byte b) {
        this.kind = b;
        this.args = list;
    }

    @Override
    public final Object invoke() {
        List list = this.args;
        byte b = this.kind;
        if (b == 0) {
            int i = CarouselPagerState.F;
            Object obj = list.get(2);
            obj.getClass();
            return (Integer) obj;
        } else if (b == 1) {
            int i2 = CarouselState.b;
            Object obj2 = list.get(2);
            obj2.getClass();
            return (Integer) obj2;
        } else if (b == 2) {
            // The companion is null here, so this call throws a NullPointerException when it runs.
            Handshake.Companion companion = null;
            return companion.b(list);
        } else if (b == 3) {
            Handshake.Companion companion2 = null;
            return companion2.a(list);
        } else if (b != 4) {
            SerializerCache serializerCache = SerializersCacheKt.a;
            return ((KType) list.get(0)).a();
        } else {
            SerializerCache serializerCache2 = SerializersCacheKt.a;
            return ((KType) list.get(0)).a();
        }
    }
}
