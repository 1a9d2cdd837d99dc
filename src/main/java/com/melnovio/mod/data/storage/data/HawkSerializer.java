package com.melnovio.mod.data.storage.data;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stores "keyClass#valueClass#type@cipherText"; for a list or set keyClass is the class of the
 * first element, for a map the classes of the first entry, for any other value its own class.
 */
class HawkSerializer implements Serializer {
    private static final char DELIMITER = '@';
    private static final String INFO_DELIMITER = "#";

    @Override
    public <T> String serialize(String cipherText, T value) {
        HawkUtils.checkNull("Cipher text", cipherText);
        HawkUtils.checkNull("Value", value);

        String keyClassName = "";
        String valueClassName = "";
        char dataType;
        if (List.class.isAssignableFrom(value.getClass())) {
            List<?> list = (List<?>) value;
            if (!list.isEmpty()) keyClassName = list.get(0).getClass().getName();
            dataType = DataInfo.TYPE_LIST;
        } else if (Map.class.isAssignableFrom(value.getClass())) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (!map.isEmpty()) {
                Map.Entry<?, ?> entry = map.entrySet().iterator().next();
                keyClassName = entry.getKey().getClass().getName();
                valueClassName = entry.getValue().getClass().getName();
            }
            dataType = DataInfo.TYPE_MAP;
        } else if (Set.class.isAssignableFrom(value.getClass())) {
            Set<?> set = (Set<?>) value;
            if (!set.isEmpty()) keyClassName = set.iterator().next().getClass().getName();
            dataType = DataInfo.TYPE_SET;
        } else {
            keyClassName = value.getClass().getName();
            dataType = DataInfo.TYPE_OBJECT;
        }
        return keyClassName + INFO_DELIMITER + valueClassName + INFO_DELIMITER + dataType + DELIMITER + cipherText;
    }

    @Override
    public DataInfo deserialize(String serializedText) {
        int index = serializedText.indexOf(DELIMITER);
        if (index < 0) return null;
        String[] infos = serializedText.substring(0, index).split(INFO_DELIMITER, -1);
        if (infos.length != 3 || infos[2].length() != 1) return null;
        try {
            return new DataInfo(infos[2].charAt(0), serializedText.substring(index + 1),
                    classOf(infos[0]), classOf(infos[1]));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Class<?> classOf(String name) throws ClassNotFoundException {
        return name.isEmpty() ? null : Class.forName(name);
    }
}
