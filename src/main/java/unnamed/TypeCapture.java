package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type in an anonymous subclass, so it survives erasure:
 * {@code new TypeCapture<List<Foo>>() {}.getType()}.
 */
public abstract class TypeCapture<T> {

    private final Type type;

    protected TypeCapture() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("Missing type argument");
        }
        type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    /**
     * The type argument given to the subclass.
     */
    public Type getType() {
        return type;
    }
}
