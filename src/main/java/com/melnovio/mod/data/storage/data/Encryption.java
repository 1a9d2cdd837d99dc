/*
 * The store's cipher step; encrypt and decrypt each take a key.
 */
package com.melnovio.mod.data.storage.data;

public interface Encryption {

    boolean init();

    String encrypt(String key, String value) throws Exception;

    String decrypt(String key, String value) throws Exception;
}
