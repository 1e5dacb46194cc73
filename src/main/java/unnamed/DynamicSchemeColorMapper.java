package unnamed;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

/**
 * One Function over DynamicScheme whose behaviour is picked by classId; many branches either throw
 * or return null.
 */
public final class DynamicSchemeColorMapper implements Function {
    public final byte classId;

    public DynamicSchemeColorMapper(byte b) {
        this.classId = b;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.classId;
        // The cast runs before the switch, so a non-DynamicScheme argument fails in every branch,
        // including 18 and 28.
        DynamicScheme dynamicScheme = (DynamicScheme) obj;
        switch (i) {
            case 0:
                // throw null raises NullPointerException, so any classId that lands here fails on
                // every call.
                throw null;
            case 1:
                // getClass() acts as a null check and throws NullPointerException on a null scheme
                // before returning null.
                dynamicScheme.getClass();
                return null;
            case 2:
                throw null;
            case 3:
                dynamicScheme.getClass();
                return null;
            case 4:
                throw null;
            case 5:
                throw null;
            case 6:
                dynamicScheme.getClass();
                return null;
            case 7:
                throw null;
            case 8:
                throw null;
            case 9:
                dynamicScheme.getClass();
                return null;
            case 10:
                dynamicScheme.getClass();
                throw null;
            case 11:
                dynamicScheme.getClass();
                return null;
            case 12:
                throw null;
            case 13:
                dynamicScheme.getClass();
                return null;
            case 14:
                dynamicScheme.getClass();
                return null;
            case 15:
                throw null;
            case 16:
                dynamicScheme.getClass();
                return null;
            case 17:
                throw null;
            case 18:
                // Builds the "background" color from two further mappers, 11 and 12; the scheme
                // argument itself is not used.
                return new DynamicColor("background", new DynamicSchemeColorMapper((byte) 11), new DynamicSchemeColorMapper((byte) 12), true, null, null, null);
            case 19:
                dynamicScheme.getClass();
                return null;
            case 20:
                throw null;
            case 21:
                dynamicScheme.getClass();
                return null;
            case 22:
                throw null;
            case 23:
                dynamicScheme.getClass();
                return null;
            case 24:
                dynamicScheme.getClass();
                throw null;
            case 25:
                throw null;
            case 26:
                dynamicScheme.getClass();
                return null;
            case 27:
                throw null;
            case 28:
                return MaterialDynamicColors.c();
            default:
                dynamicScheme.getClass();
                return null;
        }
    }

    /**
     * The colors argument is ignored; only the byte is stored.
     */
    public DynamicSchemeColorMapper(MaterialDynamicColors colors, byte b) {
        this.classId = b;
    }
}
