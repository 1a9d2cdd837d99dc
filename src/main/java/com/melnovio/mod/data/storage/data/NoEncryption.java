/*
 * Fulfils the Encryption interface without a cipher: values are only Base64-encoded as bytes in
 * the platform default charset, and the key argument is ignored.
 */
package com.melnovio.mod.data.storage.data;

import android.util.Base64;

public class NoEncryption implements Encryption {
    @Override
    public boolean init() {
        return true;
    }

    @Override
    public String encrypt(String key, String value) throws Exception {
        byte[] bytes = value.getBytes();
        return encodeBase64(bytes);
    }

    @Override
    public String decrypt(String key, String value) throws Exception {
        byte[] bytes = decodeBase64(value);
        return new String(bytes);
    }

    String encodeBase64(byte[] data) {
        // Base64.DEFAULT inserts line breaks in long output, which decoding with the same flag
        // accepts, so encrypt and decrypt round-trip.
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    byte[] decodeBase64(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
