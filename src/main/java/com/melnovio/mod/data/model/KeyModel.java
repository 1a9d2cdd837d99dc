package com.melnovio.mod.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of "key_ads": the ad unit keys of one network ("admob", "richadx" or "max").
 */
public class KeyModel {
    @SerializedName("type")
    public String type;
    /**
     * The JSON name is "keys", unlike the field name.
     */
    @SerializedName("keys")
    public AdsModel adsModel;
}
