/*
 * Part of the STAND-IN server (see StubServer): small helpers over Gson's tree model.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Json {
    private Json() {
    }

    /** A string member, or null when absent or JSON null. */
    static String str(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    static String str(JsonObject object, String name, String fallback) {
        String value = str(object, name);
        return value == null ? fallback : value;
    }

    static int integer(JsonObject object, String name, int fallback) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? fallback : element.getAsInt();
    }

    static boolean bool(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element != null && !element.isJsonNull() && element.getAsBoolean();
    }

    static JsonObject obj(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || !element.isJsonObject() ? null : element.getAsJsonObject();
    }

    static JsonArray arr(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || !element.isJsonArray() ? new JsonArray() : element.getAsJsonArray();
    }

    /** The string items of an array member; empty when absent. */
    static List<String> strings(JsonObject object, String name) {
        List<String> list = new ArrayList<>();
        for (JsonElement element : arr(object, name)) {
            list.add(element.getAsString());
        }
        return list;
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** {"resultFlag": 0, "errorInfo": []}, the start of every successful answer. */
    static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultFlag", 0);
        answer.add("errorInfo", new JsonArray());
        return answer;
    }

    /** {"resultFlag": 1, "errorInfo": [info]}. */
    static JsonObject fail(JsonObject info) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultFlag", 1);
        JsonArray list = new JsonArray();
        list.add(info);
        answer.add("errorInfo", list);
        return answer;
    }

    static JsonObject info(String id, String message) {
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.addProperty("message", message);
        return info;
    }
}
