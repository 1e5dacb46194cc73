package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.google.android.material.color.utilities.ToneDeltaPair;

import java.util.function.Function;

/**
 * Maps a scheme to a color or tone pair chosen by kind; the scheme argument is cast but never
 * read.
 */
public final class DynamicColorMapper implements Function {
    public final byte kind;
    public final MaterialDynamicColors colors;

    public DynamicColorMapper(MaterialDynamicColors materialDynamicColors, byte kind) {
        this.kind = kind;
        this.colors = materialDynamicColors;
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        DynamicScheme dynamicScheme = (DynamicScheme) obj;
        MaterialDynamicColors materialDynamicColors = this.colors;
        // Cases 0 and 3, 1 and 7, 2 and 9, and 13 and the default branch run the same calls.
        switch (kind) {
            // Pair-building cases call the two color getters for their side effects; the result is
            // a fresh ToneDeltaPair.
            case 0:
                materialDynamicColors.e();
                materialDynamicColors.d();
                return new ToneDeltaPair();
            case 1:
                materialDynamicColors.i();
                materialDynamicColors.h();
                return new ToneDeltaPair();
            case 2:
                materialDynamicColors.g();
                materialDynamicColors.f();
                return new ToneDeltaPair();
            case 3:
                materialDynamicColors.e();
                materialDynamicColors.d();
                return new ToneDeltaPair();
            case 4:
                return materialDynamicColors.d();
            case 5:
                return materialDynamicColors.a();
            case 6:
                return materialDynamicColors.e();
            case 7:
                materialDynamicColors.i();
                materialDynamicColors.h();
                return new ToneDeltaPair();
            case 8:
                return materialDynamicColors.f();
            case 9:
                materialDynamicColors.g();
                materialDynamicColors.f();
                return new ToneDeltaPair();
            case 10:
                return materialDynamicColors.h();
            case 11:
                return materialDynamicColors.i();
            case 12:
                return materialDynamicColors.g();
            case 13:
                materialDynamicColors.b();
                materialDynamicColors.a();
                return new ToneDeltaPair();
            case 14:
                return materialDynamicColors.b();
            default:
                materialDynamicColors.b();
                materialDynamicColors.a();
                return new ToneDeltaPair();
        }
    }
}
