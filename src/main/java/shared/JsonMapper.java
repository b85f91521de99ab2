/*
 * Wraps one Gson instance to turn objects into JSON strings and back.
 */
package shared;

import com.google.gson.Gson;

public class JsonMapper {
    public final Gson gson = new Gson();

    public Object fromJson(Class type, String json) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
