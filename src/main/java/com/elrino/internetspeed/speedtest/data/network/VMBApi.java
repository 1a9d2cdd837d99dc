package com.elrino.internetspeed.speedtest.data.network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrino.internetspeed.speedtest.data.model.CountryResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VMBApi {
    /**
     * Work runs on the io scheduler and results arrive on the main thread. The second subscribeOn
     * has no effect, because the first one, nearest the source, wins.
     */
    protected static <M> void addObservable(final Observable<M> observable, final Observer<M> observer) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Builds a new Gson on every call. The caller casts the result to the type it asked for.
     */
    public static Object fromJson(String json, Type typeT) {
        Gson gson = new Gson();
        Object objResult = gson.fromJson(json, typeT);
        return objResult;
    }

    /**
     * Uses a Retrofit callback, not Rx, so the observer's onNext null check is skipped and it
     * calls onResponse or onFailure directly.
     */
    public static void getCountry(String url, final BaseObserver<CountryResponse> subscriber) {
        final Call<String> response = vmbService().getCountry(url);
        response.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                subscriber.onFailure();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An empty or null body gives a null result from Gson, and that null is passed
                // straight to onResponse.
                CountryResponse countryResponse = (CountryResponse) fromJson(response.body(), new TypeToken<CountryResponse>() {
                }.getType());
                subscriber.onResponse(countryResponse);
            }
        });
    }

    /**
     * Builds a new Retrofit service on each call; only the OkHttpClient is shared.
     */
    public static VMBService vmbService() {
        return VMBClient.createService(VMBService.class);
    }
}
