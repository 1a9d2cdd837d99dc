package com.melnovio.mod.data.storage.data;

/**
 * What the serializer kept beside the cipher text: the kind of value and the class needed to
 * rebuild it.
 */
final class DataInfo {
    /**
     * Stored as one character in the serialized text.
     */
    static final char TYPE_OBJECT = '0';
    static final char TYPE_LIST = '1';

    final char dataType;
    final String cipherText;
    /**
     * Null when no class was kept, as for an empty list.
     */
    final Class<?> keyClazz;

    DataInfo(char dataType, String cipherText, Class<?> keyClazz) {
        this.dataType = dataType;
        this.cipherText = cipherText;
        this.keyClazz = keyClazz;
    }
}
