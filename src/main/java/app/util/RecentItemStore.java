/*
 * Keeps a list of recent PromptHistoryItem entries per screen as JSON in the "app_pref"
 * preferences, keyed by the simple class name of the calling activity or context. addRecentItem
 * reads the list through loadItems, moves or appends the item to the end, trims it to 30 and
 * writes it back with saveItems. getRecentItems returns the stored list newest first. Reads and
 * writes must come from the same class, since its simple name is the key.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import app.listeners.StatusBarActivity;

import app.models.PromptHistoryItem;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class RecentItemStore {

    public static void addRecentItem(StatusBarActivity activity, final PromptHistoryItem item) {
        String simpleName = activity.getClass().getSimpleName();
        List<PromptHistoryItem> stored = new ArrayList<>(loadItems(activity, simpleName));
        // The set drops items equal to others and keeps insertion order. Removing and then
        // re-adding puts an item that was already present at the end, the newest slot.
        LinkedHashSet unique = new LinkedHashSet(stored);
        unique.remove(item);
        unique.add(item);

        List items = new ArrayList(unique);
        // Trims from index 0, the oldest end; e.g. 31 items after an add lose the first one,
        // leaving 30.
        while (items.size() > 30) {
            items.remove(0);
        }
        saveItems(activity, simpleName, (ArrayList) items);
    }

    public static ArrayList getRecentItems(Context context) {
        String simpleName = context.getClass().getSimpleName();
        ArrayList items = new ArrayList(loadItems(context, simpleName));
        // Stored order is oldest first, so reversing returns newest first.
        Collections.reverse(items);
        return items;
    }

    public static List<PromptHistoryItem> loadItems(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        Object result = null;
        String json = sharedPreferences.getString(key, null);
        if (json != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<PromptHistoryItem>>() {

            }.getType();
            TypeToken typeToken = TypeToken.get(type);
            StringReader stringReader = new StringReader(json);
            JsonReader jsonReader = new JsonReader(stringReader);
            boolean isEmpty = true;
            jsonReader.setLenient(true);
            try {
                // peek throws EOFException on an empty or whitespace-only document before isEmpty
                // is cleared. This lets the catch return null there but reject a document cut
                // short inside a value.
                jsonReader.peek();
                isEmpty = false;
                // Parse failures are rethrown as JsonSyntaxException.
                result = gson.getAdapter(typeToken).read(jsonReader);
            } catch (EOFException e) {
                // An empty document reads as null
                if (!isEmpty) {
                    throw new JsonSyntaxException(e);
                }
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            } catch (AssertionError e) {
                throw new AssertionError("AssertionError (GSON 2.10.1): " + e.getMessage(), e);
            } finally {
                // Leniency ends before the trailing check, so content after the first value is
                // read under strict rules.
                jsonReader.setLenient(false);
            }
            if (result != null) {
                try {
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonSyntaxException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonSyntaxException(e);
                }
            }
            // Null when the stored text is empty or the JSON literal null; a missing key instead
            // yields the empty list below.
            return (List) result;
        }
        return new ArrayList();
    }


    // Overwrites the whole list stored under key; apply() writes to disk asynchronously.
    public static void saveItems(Context context, String key, ArrayList list) {
        SharedPreferences.Editor editor = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        // The raw runtime class is the declared type, so Gson picks each element's adapter from
        // that element's own class.
        Class listType = list.getClass();
        StringWriter stringWriter = new StringWriter();
        try {
            gson.toJson(list, listType, gson.newJsonWriter(stringWriter));
        } catch (IOException e) {
            throw new JsonSyntaxException(e);
        }
        editor.putString(key, stringWriter.toString());
        editor.apply();
    }
}
