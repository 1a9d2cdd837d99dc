/*
 * Converts stored values to JSON and back with one Gson instance. A null value gives null in both
 * directions.
 */
package com.melnovio.mod.data.storage.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON through Gson; the DataInfo class rebuilds the element type of a list.
 */
class GsonConverter implements Converter {
    private final Gson gson = new Gson();

    @Override
    public <T> String toString(T value) {
        if (value == null) return null;
        return gson.toJson(value);
    }

    @Override
    public <T> T fromString(String value, DataInfo info) throws Exception {
        if (value == null) return null;
        HawkUtils.checkNull("data info", info);
        // An empty list is stored without a class name, so keyClazz is null and the elements are
        // read back with Gson's plain Object mapping.
        Class<?> keyType = info.keyClazz == null ? Object.class : info.keyClazz;
        // For example, TYPE_LIST with String.class becomes List<String>, while TYPE_OBJECT uses
        // the class itself.
        Type type = info.dataType == DataInfo.TYPE_LIST
                ? TypeToken.getParameterized(List.class, keyType).getType() : keyType;
        return gson.fromJson(value, type);
    }
}
