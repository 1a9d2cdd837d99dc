package com.melnovio.mod.data.network;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WorkNetService {
    /**
     * System property that points the service at another host (e.g. a local server), in place of
     * the default base URL.
     */
    String BASE_URL_PROPERTY = "mod.worknet.base_url";

    /**
     * Form-encoded POST; each argument is sent as the named field, and a null argument is left
     * out.
     */
    @FormUrlEncoded
    @POST("register_token")
    Call<String> registerToken(@Field("package_name") String package_name,
                               @Field("build_type") String build_type,
                               @Field("email_vg") String email_vg,
                               @Field("admob_state") String admob_state,
                               @Field("ad_network") String ad_network,
                               @Field("ad_id") String ad_id,
                               @Field("token_notify") String token_notify);
}
