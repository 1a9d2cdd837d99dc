/*
 * Turns stored values into text and back; DataInfo picks the type on read.
 */
package com.melnovio.mod.data.storage.data;

public interface Converter {

    <T> String toString(T value);

    <T> T fromString(String value, DataInfo dataInfo) throws Exception;
}
