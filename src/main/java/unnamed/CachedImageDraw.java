package unnamed;

import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.graphics.BlendModeColorFilter;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.ImageBitmap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CachedImageDraw implements Function1 {
    public final long color;
    public final Function0 imageSupplier;
    public final boolean enabled;

    public CachedImageDraw(long color, Function0 imageSupplier, boolean enabled) {
        this.color = color;
        this.imageSupplier = imageSupplier;
        this.enabled = enabled;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        CacheDrawScope cacheDrawScope = (CacheDrawScope) obj;
        // The width is the high 32 bits of the packed size, read as float bits; half the width is
        // passed as the handle radius.
        ImageBitmap bitmap = AndroidSelectionHandles_androidKt.d(cacheDrawScope, Float.intBitsToFloat((int) (cacheDrawScope.a.e() >> 32)) / 2.0f);
        BlendModeColorFilter filter = ColorFilter.Companion.a(this.color);
        // Returns the cached draw callback, so bitmap and filter are built once per cache pass,
        // not per frame.
        return cacheDrawScope.g(new MultiActionFunction((byte) 0, this.imageSupplier, bitmap, filter, this.enabled));
    }
}
