// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** JSON through Gson. Parsing returns null for null, empty or unparsable text instead of throwing. */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return parse(json, cls);
    }

    /** Parses as raw&lt;typeArg&gt;, e.g. ResultBean&lt;UserBean&gt;. */
    public static <T> T fromJson(String json, Class raw, Class typeArg) {
        return parse(json, TypeToken.getParameterized(raw, typeArg).getType());
    }

    /** Parses as raw&lt;List&lt;listElement&gt;&gt;. */
    public static <T> T fromJsonType(String json, Class raw, Class listElement) {
        Type list = TypeToken.getParameterized(List.class, listElement).getType();
        return parse(json, TypeToken.getParameterized(raw, list).getType());
    }

    /** A JSON array as a modifiable list. */
    public static <T> List<T> analysisJsonArrayToList(String json, Class<T[]> arrayClass) {
        T[] array = parse(json, arrayClass);
        return array == null ? null : new ArrayList<>(Arrays.asList(array));
    }

    private static <T> T parse(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            return null;
        }
    }
}
