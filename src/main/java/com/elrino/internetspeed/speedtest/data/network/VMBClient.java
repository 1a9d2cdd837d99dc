/*
 * Builds Retrofit services on one shared OkHttpClient, which the first createService call creates
 * and every later call reuses. Each request passes a CacheInterceptor as both application and
 * network interceptor, then an interceptor that sets no-cache and JSON headers. getInstance stores
 * the Context that the CacheInterceptor receives, so it has to run before the first createService.
 * After the client exists, later getInstance calls change the stored context but not the client.
 */
package com.elrino.internetspeed.speedtest.data.network;

import android.content.Context;

import com.melnovio.mod.data.network.ClientBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class VMBClient {
    private static VMBClient instance;
    private static OkHttpClient okHttpClient;
    /**
     * Seconds, used for the connect and write timeouts; the read timeout stays at OkHttp's
     * default.
     */
    private static final int DEFAULT_TIMEOUT = 30;
    private static Context context;

    private static Interceptor authorizationInterceptor() {
        return chain -> {
            Request originalRequest = chain.request();
            // newBuilder keeps the original URL, method and body. addHeader appends a value, while
            // header replaces any existing value of the same name.
            Request.Builder builder = originalRequest.newBuilder().addHeader("Cache-Control", "no-cache")
                    .header("Content-Type", "application/json")
                    .header("Accept", "application/json")
                    .header("User-Agent", "okhttp/3.11.0")
                    .method(originalRequest.method(), originalRequest.body());

            Request request = builder.build();
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                // Failures go on to the call, which reports them to its callback.
                e.printStackTrace();
                throw e;
            } catch (Exception ex) {
                ex.printStackTrace();
                // Wrapping any other exception as an IOException lets the call report it to its
                // callback's onFailure, as it would a network error.
                throw new IOException(ex);
            }
        };
    }

    public static <S> S createService(Class<S> serviceClass) {
        // Only the first call builds the client, so the interceptors, timeouts and pool set here
        // apply to every service created afterwards.
        if (okHttpClient == null) {
            Interceptor authInterceptor = authorizationInterceptor();
            if (authInterceptor == null) {
                authInterceptor = ClientBuilder.INSTANCE.interceptorAuthor();
            }

            // As an application interceptor the CacheInterceptor sees each call once; as a network
            // interceptor it sees each request that reaches the network. The pool keeps at most 8
            // idle connections, each for up to 15 seconds.
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new CacheInterceptor(context))
                    .addNetworkInterceptor(new CacheInterceptor(context))
                    .addInterceptor(authInterceptor)
                    .retryOnConnectionFailure(true)
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS))
                    .build();
        }

        // A new Retrofit is built on each call. The base URL only needs to be valid, because
        // VMBService takes a full URL through @Url, which overrides it.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl("https://www.google.com/")    //URL should not be null here
                .build();
        return retrofit.create(serviceClass);
    }

    /**
     * Under the class lock, returns the single instance and replaces the stored Context on every
     * call; the instance itself holds no state.
     */
    public static VMBClient getInstance(Context context) {
        synchronized (VMBClient.class) {
            if (instance == null) {
                instance = new VMBClient();
            }
            VMBClient.context = context;
            return instance;
        }
    }
}
