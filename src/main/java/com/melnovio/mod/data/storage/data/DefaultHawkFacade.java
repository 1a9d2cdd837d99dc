/*
 * Implements the store's pipeline over parts taken from a HawkBuilder: put turns a value into a
 * string, encrypts it, has the serializer wrap it, and writes it to storage, while get runs the
 * same steps backwards. Each step logs through the log interceptor. Steps that report failure by
 * returning null end the call with null on get or false on put; exceptions are caught only around
 * decryption and conversion on read and around encryption on write.
 */
package com.melnovio.mod.data.storage.data;

public class DefaultHawkFacade implements HawkFacade {

    private final Encryption encryption;
    private final Storage storage;
    private final Converter converter;
    private final Serializer serializer;
    private final LogInterceptor logInterceptor;

    public DefaultHawkFacade(HawkBuilder builder) {
        this.encryption = builder.getEncryption();
        this.storage = builder.getStorage();
        this.converter = builder.getConverter();
        this.serializer = builder.getSerializer();
        this.logInterceptor = builder.getLogInterceptor();

        // Reading the encryption's class here means a builder with no encryption fails in the
        // constructor with a NullPointerException.
        log("StorageLocal.init -> Encryption : " + this.encryption.getClass().getSimpleName());
    }

    private void log(String message) {
        logInterceptor.onLog(message);
    }

    @Override
    public boolean contains(String key) {
        // contains, count, delete and deleteAll go straight to storage with no logging or
        // decoding, so the key must be the same raw key that put used.
        return storage.contains(key);
    }

    @Override
    public void destroy() {

    }

    @Override
    public long count() {
        return storage.count();
    }

    @Override
    public boolean delete(String key) {
        return storage.delete(key);
    }

    @Override
    public boolean deleteAll() {
        return storage.deleteAll();
    }

    @Override
    public <T> T get(String key) {
        log("StorageLocal.get -> key: " + key);

        // A null key returns null before storage is touched, whereas put passes its key to
        // HawkUtils.checkNull.
        if (key == null) {
            log("StorageLocal.get -> null key, returning null value ");
            return null;
        }

        String result = storage.get(key);
        log("StorageLocal.get -> Fetched from storage : " + result);

        if (result == null) {
            log("StorageLocal.get -> Fetching from storage failed");
            return null;
        }

        // The serializer recovers the cipher text together with the DataInfo details the converter
        // later needs to rebuild the value.
        DataInfo info = serializer.deserialize(result);
        log("StorageLocal.get -> Deserialized");

        if (info == null) {
            log("StorageLocal.get -> Deserialization failed");
            return null;
        }

        String decrypted = null;
        try {
            // Decryption receives the same key that encryption received in put.
            decrypted = encryption.decrypt(key, info.cipherText);
            log("StorageLocal.get -> Decrypted to : " + decrypted);
        } catch (Exception e) {
            log("StorageLocal.get -> Decrypt failed: " + e.getMessage());
        }

        if (decrypted == null) {
            log("StorageLocal.get -> Decrypt failed");
            return null;
        }

        Object converted = null;
        try {
            // A failed conversion leaves converted null, and that null is returned.
            converted = converter.fromString(decrypted, info);
            log("StorageLocal.get -> Converted to : " + converted);
        } catch (Exception e) {
            log("StorageLocal.get -> Converter failed");
        }

        // Unchecked cast: a wrong T at the call site surfaces only when the caller uses the
        // result, as a ClassCastException.
        return (T) converted;
    }

    @Override
    public <T> boolean put(String key, T value) {
        HawkUtils.checkNull("Key", key);

        log("StorageLocal.put -> key: " + key + ", value: " + value);

        if (value == null) {
            log("StorageLocal.put -> Value is null. Any existing value will be deleted with the given key");
            return delete(key);
        }

        // An exception from the converter is not caught here and reaches the caller; only a null
        // result is handled below.
        String converted = converter.toString(value);
        log("StorageLocal.put -> Converted to " + converted);

        if (converted == null) {
            log("StorageLocal.put -> Converter failed");
            return false;
        }

        String encrypted = null;
        try {
            encrypted = encryption.encrypt(key, converted);
            log("StorageLocal.put -> Encrypted to " + encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (encrypted == null) {
            log("StorageLocal.put -> Encryption failed");
            return false;
        }

        // The serializer receives the original value along with the cipher text, and get later
        // reads back what it records as DataInfo.
        String toStorage = serializer.serialize(encrypted, value);

        log("StorageLocal.put -> Serialized to " + toStorage);

        if (toStorage == null) {
            log("StorageLocal.put -> Serialization failed");
            return false;
        }

        if (storage.put(key, toStorage)) {
            log("StorageLocal.put -> Stored successfully");
            return true;
        }

        log("StorageLocal.put -> Store operation failed");

        return false;
    }

    @Override
    public <T> T get(String key, T defaultValue) {
        // A stored value that fails any read step cannot be told apart from a missing one, so it
        // also yields the default.
        T t = get(key);
        if (t == null) {
            return defaultValue;
        }
        return t;
    }

    /**
     * Always true, in contrast to HawkFacade.EmptyHawkFacade, which reports false.
     */
    @Override
    public boolean isBuilt() {
        return true;
    }

}
