package com.elrino.internetspeed.speedtest.data.network;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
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
        return gson.fromJson(json, typeT);
    }

    /**
     * Uses a Retrofit callback, not Rx, and hands the result to the observer's onNext, whose null
     * check sends a missing result to onFailure.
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
                // An error status or an empty body gives a null result from Gson, which onNext
                // turns into onFailure, as it does a body that is not JSON.
                try {
                    CountryResponse countryResponse = (CountryResponse) fromJson(response.body(), new TypeToken<CountryResponse>() {
                    }.getType());
                    subscriber.onNext(countryResponse);
                } catch (JsonParseException e) {
                    subscriber.onFailure();
                }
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
