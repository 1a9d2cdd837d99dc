/*
 * Gathers the store's storage, converter, serializer, cipher and logger, and passes itself to
 * StorageLocal when build() is called. Each part is read through a getter that creates its default
 * on first use and returns the same object after that.
 */
package com.melnovio.mod.data.storage.data;

import android.content.Context;

/**
 * Collects the store's parts; any part not set gets its default: SharedPreferences storage, Base64
 * "encryption", Gson converter, HawkSerializer and no logging.
 */
public class HawkBuilder {
    /**
     * Name of the SharedPreferences file. Changing it points the store at a different, empty file,
     * so values saved earlier would no longer be found.
     */
    private static final String STORAGE_TAG_DO_NOT_CHANGE = "StorageLocal";

    private final Context context;
    private Storage cryptoStorage;
    private Converter converter;
    private Serializer serializer;
    private Encryption encryption;
    private LogInterceptor logInterceptor;

    public HawkBuilder(Context context) {
        HawkUtils.checkNull("Context", context);
        // Keeps only the application context, so neither the builder nor the storage built from it
        // holds on to an Activity.
        this.context = context.getApplicationContext();
    }

    LogInterceptor getLogInterceptor() {
        if (logInterceptor == null) {
            // The default logger discards every message.
            logInterceptor = message -> {
            };
        }
        return logInterceptor;
    }

    Storage getStorage() {
        if (cryptoStorage == null) {
            cryptoStorage = new SharedPreferencesStorage(context, STORAGE_TAG_DO_NOT_CHANGE);
        }
        return cryptoStorage;
    }

    Converter getConverter() {
        if (converter == null) {
            converter = new GsonConverter();
        }
        return converter;
    }

    Encryption getEncryption() {
        if (encryption == null) {
            encryption = new NoEncryption();
        }
        return encryption;
    }

    Serializer getSerializer() {
        if (serializer == null) {
            serializer = new HawkSerializer();
        }
        return serializer;
    }

    /**
     * Each call installs a new facade built from these parts, replacing the one installed before.
     */
    public void build() {
        StorageLocal.build(this);
    }
}
