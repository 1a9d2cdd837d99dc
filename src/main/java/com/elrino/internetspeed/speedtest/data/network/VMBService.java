/*
 * One Retrofit GET to a full URL given by the caller, with the body returned as a String.
 */
package com.elrino.internetspeed.speedtest.data.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface VMBService {
    @GET
    Call<String> getCountry(@Url String url);
}
