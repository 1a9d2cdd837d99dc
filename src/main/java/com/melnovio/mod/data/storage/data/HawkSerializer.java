/*
 * Puts the type data needed to rebuild a value in front of its cipher text, and parses that data
 * back out into a DataInfo. deserialize splits at the first '@'. A Java class name cannot contain
 * '@', so cipher text that contains '@' is still kept whole.
 */
package com.melnovio.mod.data.storage.data;

import java.util.List;

/**
 * Stores "keyClass#type@cipherText"; for a list keyClass is the class of the first element, for
 * any other value its own class.
 */
class HawkSerializer implements Serializer {
    private static final char DELIMITER = '@';
    private static final String INFO_DELIMITER = "#";

    @Override
    public <T> String serialize(String cipherText, T value) {
        HawkUtils.checkNull("Cipher text", cipherText);
        HawkUtils.checkNull("Value", value);

        String keyClassName = "";
        char dataType;
        if (List.class.isAssignableFrom(value.getClass())) {
            List<?> list = (List<?>) value;
            // An empty list records no class name and produces a header such as "#1@". That entry
            // reads back with a null class.
            if (!list.isEmpty()) keyClassName = list.get(0).getClass().getName();
            dataType = DataInfo.TYPE_LIST;
        } else {
            keyClassName = value.getClass().getName();
            dataType = DataInfo.TYPE_OBJECT;
        }
        // For example, a String value with cipher text "abc" gives "java.lang.String#0@abc".
        return keyClassName + INFO_DELIMITER + dataType + DELIMITER + cipherText;
    }

    @Override
    public DataInfo deserialize(String serializedText) {
        int index = serializedText.indexOf(DELIMITER);
        // Text with no '@' is not in this format; null is returned rather than an exception.
        if (index < 0) return null;
        // Limit -1 keeps trailing empty parts. "#1" splits into ["", "1"], and "java.lang.String#"
        // splits into ["java.lang.String", ""], which the length check below rejects.
        String[] infos = serializedText.substring(0, index).split(INFO_DELIMITER, -1);
        if (infos.length != 2 || infos[1].length() != 1) return null;
        try {
            return new DataInfo(infos[1].charAt(0), serializedText.substring(index + 1), classOf(infos[0]));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Class<?> classOf(String name) throws ClassNotFoundException {
        // An empty name, written for an empty list, maps to a null class.
        return name.isEmpty() ? null : Class.forName(name);
    }
}
