/*
 * An OkHttp interceptor that checks connectivity through NetworkUtil on each request. When the
 * device is offline it rewrites the request with FORCE_CACHE before passing it down the chain.
 */
package com.elrino.internetspeed.speedtest.data.network;

import android.content.Context;

import com.melnovio.mod.utils.NetworkUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks for a cached answer when the device is offline; online requests pass unchanged.
 */
public class CacheInterceptor implements Interceptor {
    private final Context context;

    public CacheInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // FORCE_CACHE makes OkHttp answer only from its cache. If nothing is cached it returns
            // a 504 instead of going to the network.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }
}
