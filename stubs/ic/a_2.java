// Stand-in for Gson's TypeToken: the full generic type, taken from a subclass or given.
package ic;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class a_2<T> {
    public final Type b;

    protected a_2() {
        this.b = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public a_2(Type type) {
        this.b = type;
    }
}
