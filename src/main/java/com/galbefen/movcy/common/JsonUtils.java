/*
 * Thin static wrappers over Gson that turn objects, lists and maps into JSON text and parse JSON
 * back into a given class or generic type; each call builds its own Gson with default settings.
 */
package com.galbefen.movcy.common;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class JsonUtils {

    /**
     * The Type carries generic element information, e.g. a TypeToken's getType(), which a plain
     * Class cannot; the result comes back as a List of unchecked element type.
     */
    public static List<?> parseList(String json, Type jsonType) {
        Gson gson = new Gson();
        List<?> list = gson.fromJson(json, jsonType);
        return list;
    }

    public static String toJson2(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    public static <T> T fromJson2(String json, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }

    /**
     * 将List 转化成Json 串
     *
     * @param list 需要转换为JSON的List
     *
     * @return json 转换的JSON串
     */
    public static String listToJson(List<?> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    /**
     * 将 Map转化为成json串
     *
     * @param maps 需要转化为json的Map
     *
     * @return json
     */
    public static String mapToJson(Map<?, ?> maps) {
        Gson gson = new Gson();
        return gson.toJson(maps);
    }
}
