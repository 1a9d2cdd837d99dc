package com.melnovio.mod.data.storage.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * JSON through Gson; the DataInfo classes rebuild the element types of lists, sets and maps.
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
        Class<?> keyType = info.keyClazz == null ? Object.class : info.keyClazz;
        Class<?> valueType = info.valueClazz == null ? Object.class : info.valueClazz;
        Type type;
        switch (info.dataType) {
            case DataInfo.TYPE_LIST:
                type = TypeToken.getParameterized(List.class, keyType).getType();
                break;
            case DataInfo.TYPE_MAP:
                type = TypeToken.getParameterized(Map.class, keyType, valueType).getType();
                break;
            case DataInfo.TYPE_SET:
                type = TypeToken.getParameterized(Set.class, keyType).getType();
                break;
            default:
                type = keyType;
        }
        return gson.fromJson(value, type);
    }
}
