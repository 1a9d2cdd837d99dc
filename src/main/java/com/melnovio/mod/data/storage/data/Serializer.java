/*
 * Adds type data to cipher text and reads it back as DataInfo.
 */
package com.melnovio.mod.data.storage.data;

public interface Serializer {

    <T> String serialize(String cipherText, T value);

    DataInfo deserialize(String plainText);
}
