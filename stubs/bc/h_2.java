// Stand-in for Gson: hands reading and writing on to the real com.google.gson.Gson.
package bc;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Type;

public final class h_2 {
    private final Gson gson = new Gson();

    @SuppressWarnings("unchecked")
    public <T> Reader<T> b(ic.a_2<T> type) {
        return new Reader<>((TypeAdapter<T>) gson.getAdapter(TypeToken.get(type.b)));
    }

    public JsonWriter d(Writer writer) throws IOException {
        return gson.newJsonWriter(writer);
    }

    public void e(Object value, Type type, JsonWriter writer) {
        gson.toJson(value, type, writer);
    }

    /** Reads values of one type from a JSON reader. */
    public static final class Reader<T> {
        private final TypeAdapter<T> adapter;

        Reader(TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }

        public T a(jc.a_2 reader) throws IOException {
            reader.applyLenient();
            return adapter.read(reader);
        }
    }
}
