package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in store of the app's backend: collections of JSON objects keyed by kind ("users",
 * "posts", "likes", ...), each object with a numeric "id" given on add. Kept in memory only.
 */
public final class Store {
    private final Map<String, List<JsonObject>> kinds = new HashMap<>();
    private final Map<String, Long> nextIds = new HashMap<>();

    public synchronized List<JsonObject> all(String kind) {
        return new ArrayList<>(kinds.computeIfAbsent(kind, k -> new ArrayList<>()));
    }

    public synchronized JsonObject add(String kind, JsonObject o) {
        if (!o.has("id")) {
            long id = nextIds.merge(kind, 1L, Long::sum);
            o.addProperty("id", id);
        } else {
            nextIds.merge(kind, o.get("id").getAsLong(), Math::max);
        }
        long now = System.currentTimeMillis();
        if (!o.has("createdAt")) o.addProperty("createdAt", now);
        o.addProperty("updatedAt", now);
        kinds.computeIfAbsent(kind, k -> new ArrayList<>()).add(o);
        return o;
    }

    public synchronized List<JsonObject> find(String kind, Predicate<JsonObject> p) {
        return all(kind).stream().filter(p).collect(Collectors.toList());
    }

    public synchronized JsonObject first(String kind, Predicate<JsonObject> p) {
        return all(kind).stream().filter(p).findFirst().orElse(null);
    }

    public synchronized JsonObject get(String kind, long id) {
        return first(kind, o -> o.has("id") && o.get("id").getAsLong() == id);
    }

    public synchronized int remove(String kind, Predicate<JsonObject> p) {
        List<JsonObject> list = kinds.computeIfAbsent(kind, k -> new ArrayList<>());
        int before = list.size();
        list.removeIf(p);
        return before - list.size();
    }

    public synchronized int count(String kind, Predicate<JsonObject> p) {
        return find(kind, p).size();
    }

    /** Objects whose given fields equal the given values (numbers and strings compared as text). */
    public static Predicate<JsonObject> where(Object... fieldsAndValues) {
        return o -> {
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                JsonElement e = o.get((String) fieldsAndValues[i]);
                if (e == null || e.isJsonNull() || !e.isJsonPrimitive()
                        || !e.getAsString().equals(String.valueOf(fieldsAndValues[i + 1]))) return false;
            }
            return true;
        };
    }

    public synchronized void clear() {
        kinds.clear();
        nextIds.clear();
    }
}
