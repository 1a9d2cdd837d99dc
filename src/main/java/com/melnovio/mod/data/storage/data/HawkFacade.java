/*
 * Declares the store's operations: membership test, count, deletion, typed get with or without a
 * default, put, and a built check. EmptyHawkFacade is a placeholder implementation in which every
 * operation except isBuilt throws IllegalStateException telling the caller to build first, while
 * isBuilt reports false.
 */
package com.melnovio.mod.data.storage.data;

public interface HawkFacade {

    boolean contains(String key);

    long count();

    boolean delete(String key);

    boolean deleteAll();

    void destroy();

    <T> T get(String key);

    <T> boolean put(String key, T value);

    <T> T get(String key, T defaultValue);

    boolean isBuilt(); // check if the initialization operation has finished.

    class EmptyHawkFacade implements HawkFacade {

        /**
         * Each method calls this first; the return that follows only satisfies the compiler, since
         * the throw always happens.
         */
        private void throwValidation() {
            throw new IllegalStateException(
                    "StorageLocal is not built. Please call build() and wait the initialisation finishes."
            );
        }

        @Override
        public boolean contains(String key) {
            throwValidation();
            return false;
        }

        @Override
        public void destroy() {
            throwValidation();

        }

        @Override
        public long count() {
            throwValidation();
            return 0;
        }

        @Override
        public boolean delete(String key) {
            throwValidation();
            return false;
        }

        public boolean deleteAll() {
            throwValidation();
            return false;
        }

        @Override
        public <T> T get(String key) {
            throwValidation();
            return null;
        }

        @Override
        public <T> boolean put(String key, T value) {
            throwValidation();
            return false;
        }

        @Override
        public <T> T get(String key, T defaultValue) {
            throwValidation();
            return null;
        }

        @Override
        public boolean isBuilt() {
            return false;
        }
    }
}
