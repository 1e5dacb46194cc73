package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

/**
 * Function keyed by a byte, with one case per dynamic color. Only case 25 returns a value, the
 * result of MaterialDynamicColors.c(), and it never touches the argument.
 */
public final class DynamicColorGetter implements Function {
    public final byte field;

    public DynamicColorGetter(byte b) {
        this.field = b;
    }

    /**
     * The colors argument is accepted but not stored. Only the byte is kept.
     */
    public DynamicColorGetter(MaterialDynamicColors materialDynamicColors, byte b) {
        this.field = b;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The other cases either throw a NullPointerException or return null. Most of them first
        // call getClass on the argument, so a null or non-DynamicScheme argument fails there.
        // Cases 0, 2, 7, 9, 11, 18, 20, 22 and 24 throw without reading the argument at all. Any
        // value above 28 takes the default branch, which also throws.
        switch (this.field) {
            case 0:
                throw null;
            case 1:
                ((DynamicScheme) obj).getClass();
                return null;
            case 2:
                throw null;
            case 3:
                ((DynamicScheme) obj).getClass();
                return null;
            case 4:
                ((DynamicScheme) obj).getClass();
                return null;
            case 5:
                ((DynamicScheme) obj).getClass();
                throw null;
            case 6:
                ((DynamicScheme) obj).getClass();
                return null;
            case 7:
                throw null;
            case 8:
                ((DynamicScheme) obj).getClass();
                return null;
            case 9:
                throw null;
            case 10:
                ((DynamicScheme) obj).getClass();
                return null;
            case 11:
                throw null;
            case 12:
                ((DynamicScheme) obj).getClass();
                return null;
            case 13:
                ((DynamicScheme) obj).getClass();
                throw null;
            case 14:
                ((DynamicScheme) obj).getClass();
                throw null;
            case 15:
                ((DynamicScheme) obj).getClass();
                return null;
            case 16:
                ((DynamicScheme) obj).getClass();
                throw null;
            case 17:
                ((DynamicScheme) obj).getClass();
                return null;
            case 18:
                throw null;
            case 19:
                ((DynamicScheme) obj).getClass();
                return null;
            case 20:
                throw null;
            case 21:
                ((DynamicScheme) obj).getClass();
                return null;
            case 22:
                throw null;
            case 23:
                ((DynamicScheme) obj).getClass();
                return null;
            case 24:
                throw null;
            case 25:
                return MaterialDynamicColors.c();
            case 26:
                ((DynamicScheme) obj).getClass();
                return null;
            case 27:
                ((DynamicScheme) obj).getClass();
                throw null;
            case 28:
                ((DynamicScheme) obj).getClass();
                return null;
            default:
                ((DynamicScheme) obj).getClass();
                throw null;
        }
    }
}
