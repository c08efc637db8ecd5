/*
 * Converts between JSON text and model objects through one shared static Gson instance that every
 * method reads. The parse overloads return null for empty text, JSON null or any Gson exception,
 * after printing the stack trace. parseElement and fromJson build on parse and replace a null
 * result with an instance made by the model's no-argument constructor. parseList turns an array
 * into a list and wraps a lone object in a one-item list. setGson and registerAdapter swap the
 * shared instance, so the change applies to every later call from any caller.
 */
package com.zalmevio.datamodel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Json解析工具类
 *
 */
public class JsonHelper {

    /**
     * Shared by every parse and toJson call, and replaced as a whole by setGson and
     * registerAdapter rather than changed in place.
     */
    private static Gson gson = new GsonBuilder().create();

    /**
     * 解析json到具体模型
     *
     * @return 实体模型
     */
    public static <T> T parseElement(JsonElement data, Class<T> model) {
        T result = null;
        // Null or a JSON null element (isJsonNull()) skips parsing and falls through to the default
        // instance below.
        if (data != null && !data.isJsonNull()) {
            result = parse(data.toString(), model);
        }

        if (result == null) {
            try {
                // Fallback for missing or unparsable data, e.g. parseElement(JsonNull.INSTANCE,
                // User.class) returns new User(); if there is no usable no-argument constructor,
                // the exception is swallowed and null is returned.
                result = model.getDeclaredConstructor().newInstance();
            } catch (Exception e) {}
        }
        return result;
    }

    public static <T> T parseElement(String jsonData, Class<T> model) {
        // A null or empty string also gets here as null from parse, so it takes the same
        // constructor fallback.
        T result = parse(jsonData, model);
        if (result == null) {
            try {
                result = model.getDeclaredConstructor().newInstance();
            } catch (Exception e) {}
        }
        return result;
    }

    public static <T> T parse(String jsonData, Type model) {
        T result = null;
        try {
            // TextUtils.isEmpty treats both null and "" as empty, so neither reaches Gson.
            if (!TextUtils.isEmpty(jsonData)) {
                result = gson.fromJson(jsonData, model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static <T> T parse(JsonElement data, Type model) {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        return parse(data.toString(), model);
    }

    public static <T> T fromJson(JsonElement data, Class<T> model) {
        return parseElement(data, model);
    }

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    /**
     * 设置解析引擎，可以允许重新配置解析引擎一些属性
     */
    public static void setGson(Gson gson) {
        JsonHelper.gson = gson;
    }

    /**
     * 注册解析适配器（TypeAdapter/TypeAdapterFactory/JsonSerializer/JsonDeserializer），<br/>
     * 新增解析适配器
     */
    public static void registerAdapter(Type model, Object adapter) {
        // Starts from the current parser, so adapters registered earlier or set through setGson are
        // carried over to the new parser.
        GsonBuilder gsonBuilder = gson.newBuilder().serializeNulls();
        // The builder enables serializeNulls, so after any registration toJson also writes fields
        // whose value is null.
        gsonBuilder.registerTypeAdapter(model, adapter);
        JsonHelper.setGson(gsonBuilder.create());
    }

    /**
     * @param data
     *            获取到的数据
     * @param model
     *            对应的Class对象
     * @return 实体模型list
     */
    public static <T> List<T> parseList(JsonElement data, final Class<T> model) {
        List<T> results = new ArrayList<>();
        if (data != null && !data.isJsonNull()) {
            if (data.isJsonArray()) {
                // Gson needs the element type at runtime, and a plain List.class would not tell it
                // to build model objects, so this hand-built type reports List<model>.
                ParameterizedType listType = new ParameterizedType() {
                    @Override
                    public Type[] getActualTypeArguments() {
                        return new Type[] { model };
                    }

                    @Override
                    public Type getOwnerType() {
                        return null;
                    }

                    @Override
                    public Type getRawType() {
                        return List.class;
                    }
                };

                List<T> finalResults = parse(data.toString(), listType);
                if (finalResults != null) {
                    results.addAll(finalResults);
                }
            } else {
                // A single JSON object becomes a one-item list, e.g. {"id":1} gives [item]; if
                // parsing fails, that item is null.
                T item = parse(data.toString(), model);
                results.add(item);
            }
        }
        // Null or JSON-null data yields an empty list, never null.
        return results;
    }

}
