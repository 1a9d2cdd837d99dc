/*
 * Static entry points to the remote service: building the Retrofit service, parsing JSON with
 * Gson, running Rx streams off the main thread, and sending the token registration request, whose
 * outcome goes to a BaseObserver's response or failure hook.
 */
package com.melnovio.mod.data.network;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkNetApi {

    /**
     * Each call builds a fresh Retrofit service through WorkNetClient.createService; only the
     * OkHttp client underneath is shared.
     */
    public static WorkNetService vmbService() {
        return WorkNetClient.createService(WorkNetService.class);
    }

    public static Object fromJson(String json, Type typeOfT) {
        // A new Gson is made per call, and the caller casts the result to the type it passed.
        return new Gson().fromJson(json, typeOfT);
    }

    protected static <M> void addObservable(Observable<M> observable, Observer<M> observer) {
        // The first subscribeOn, nearest the source, decides where subscription happens, so the
        // upstream runs on the io scheduler; observeOn delivers results to the observer on the
        // Android main thread.
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void registerToken(String package_name, String build_type, String email_vg,
                                     String admob_state, String ad_network, String ad_id, String token_notify, BaseObserver<String> subscriber) {
        // The call is enqueued, so this returns at once and Retrofit invokes the callback later,
        // on the main thread on Android.
        vmbService().registerToken(package_name, build_type, email_vg, admob_state, ad_network, ad_id, token_notify).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx status is a failure.
                if (response.isSuccessful()) {
                    // A successful response can still carry a null body, which goes to onResponse
                    // as is; unlike BaseObserver.onNext, this path does not turn null into a
                    // failure.
                    subscriber.onResponse(response.body());
                } else {
                    subscriber.onFailure();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport errors land here, and the Throwable is not passed to the subscriber.
                subscriber.onFailure();
            }
        });
    }
}
