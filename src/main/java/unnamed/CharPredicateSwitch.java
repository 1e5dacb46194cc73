package unnamed;

import com.vladsch.flexmark.util.misc.CharPredicate;

/**
 * A single predicate class whose mode, set once at construction, selects which static
 * CharPredicate test it delegates to.
 */
public final class CharPredicateSwitch implements CharPredicate {
    public final byte mode;

    public CharPredicateSwitch(byte mode) {
        this.mode = mode;
    }

    @Override
    public final boolean test(int c) {
        boolean result;
        // Modes 0 to 27 each map to one method; any value from 28 up, or a negative one, falls to
        // the default case, so adding a case changes what those values test.
        switch (this.mode) {
            case 0:
                result = CharPredicate.v(c);
                break;
            case 1:
                result = CharPredicate.F(c);
                break;
            case 2:
                result = CharPredicate.w(c);
                break;
            case 3:
                result = CharPredicate.J(c);
                break;
            case 4:
                result = CharPredicate.D(c);
                break;
            case 5:
                result = CharPredicate.H(c);
                break;
            case 6:
                result = CharPredicate.h(c);
                break;
            case 7:
                result = CharPredicate.I(c);
                break;
            case 8:
                result = CharPredicate.k(c);
                break;
            case 9:
                result = CharPredicate.a(c);
                break;
            case 10:
                result = CharPredicate.j(c);
                break;
            case 11:
                result = CharPredicate.m(c);
                break;
            case 12:
                result = CharPredicate.z(c);
                break;
            case 13:
                result = CharPredicate.n(c);
                break;
            case 14:
                result = CharPredicate.s(c);
                break;
            case 15:
                result = CharPredicate.A(c);
                break;
            case 16:
                result = CharPredicate.b(c);
                break;
            case 17:
                result = CharPredicate.l(c);
                break;
            case 18:
                result = CharPredicate.u(c);
                break;
            case 19:
                result = CharPredicate.B(c);
                break;
            case 20:
                result = CharPredicate.g(c);
                break;
            case 21:
                result = CharPredicate.q(c);
                break;
            case 22:
                result = CharPredicate.d(c);
                break;
            case 23:
                result = CharPredicate.f(c);
                break;
            case 24:
                result = CharPredicate.y(c);
                break;
            case 25:
                result = CharPredicate.t(c);
                break;
            case 26:
                result = CharPredicate.c(c);
                break;
            case 27:
                result = CharPredicate.i(c);
                break;
            // Default case for every mode not listed above.
            default:
                result = CharPredicate.G(c);
                break;
        }
        return result;
    }
}
