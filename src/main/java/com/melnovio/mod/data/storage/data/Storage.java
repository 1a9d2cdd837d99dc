/*
 * Key-value backend of the store; HawkBuilder defaults to SharedPreferencesStorage.
 */
package com.melnovio.mod.data.storage.data;

public interface Storage {

    <T> boolean put(String key, T value);

    <T> T get(String key);

    boolean delete(String key);

    boolean deleteAll();

    long count();

    boolean contains(String key);
}
