/*
 * Builds Retrofit services over one lazily created OkHttp client, reading the base URL from a
 * system property with a fixed fallback and converting bodies as plain scalars such as String. It
 * also provides a header-adding interceptor, and a process-wide instance that records the last
 * Context handed to getInstance.
 */
package com.melnovio.mod.data.network;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class WorkNetClient {

    /**
     * In seconds; used for the connect and write timeouts, and halved by integer division to 15
     * for the pool's idle keep-alive.
     */
    public static final int DEFAULT_TIMEOUT = 30;
    private static WorkNetClient instance;
    private static Context context;
    private static OkHttpClient okHttpClient;

    public static Interceptor authorizationInterceptor() {

        // Cache-Control is added alongside any existing value, while the three header calls
        // replace any value already set; method and body are kept.
        return chain -> {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder()
                    .addHeader("Cache-Control", "no-cache")
                    .header("Content-Type", "application/json")
                    .header("Accept", "application/json")
                    .header("User-Agent", "okhttp/3.11.0")
                    .method(request.method(), request.body());

            // If proceed throws, the exception is logged and goes on to the call, which reports it
            // to its callback.
            Response proceed = null;
            try {
                proceed = chain.proceed(builder.build());
            } catch (Exception e) {
                e.printStackTrace();
                // Unchecked exceptions are wrapped so the lambda only throws IOException, the one
                // checked type Interceptor.intercept declares.
                throw e instanceof IOException ? (IOException) e : new IOException(e);
            }
            return proceed;
        };
    }

    public static <S> S createService(Class<S> serviceClass) {

        // The client is created on the first call and reused by every service built afterwards.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(ClientBuilder.INSTANCE.interceptorAuthor())
                    .retryOnConnectionFailure(true)
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .connectionPool(new ConnectionPool(8, DEFAULT_TIMEOUT / 2, TimeUnit.SECONDS))
                    .build();
        }
        // A new Retrofit is built on every call; the base URL comes from the system property named
        // by WorkNetService.BASE_URL_PROPERTY, else the default, and Retrofit requires it to end
        // in a slash.
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl(System.getProperty(WorkNetService.BASE_URL_PROPERTY, "https://service.example/"))
                .build()
                .create(serviceClass);
    }

    /**
     * Creates the single instance under the class lock on first use; every call, not only the
     * first, replaces the stored context with the one given.
     */
    public static WorkNetClient getInstance(Context context) {
        synchronized (WorkNetClient.class) {
            if (instance == null) {
                instance = new WorkNetClient();
            }
            WorkNetClient.context = context;
            return instance;
        }
    }
}
