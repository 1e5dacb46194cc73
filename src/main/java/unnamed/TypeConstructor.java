package unnamed;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Type;

/**
 * Gson object constructor that delegates to one of two ConstructorConstructor helpers by kind; 0
 * picks one, any other value the other.
 */
public final class TypeConstructor implements ObjectConstructor {
    public final byte kind;
    public final Type type;

    public TypeConstructor(final Type type, byte kind) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public final Object construct() {
        final byte kind = this.kind;
        final Type type = this.type;
        switch (kind) {
            case 0: {
                return ConstructorConstructor.b(type);
            }
            default: {
                return ConstructorConstructor.a(type);
            }
        }
    }
}
