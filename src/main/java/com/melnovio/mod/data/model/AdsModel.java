/*
 * Gson model of one network's ad unit keys. Each field reads the JSON name given in its
 * @SerializedName, so renaming a Java field does not change what is parsed.
 */
package com.melnovio.mod.data.model;

import com.google.gson.annotations.SerializedName;

public class AdsModel {
    @SerializedName("key_banner")
    public String keyBanner;
    @SerializedName("key_native")
    public String keyNative;
    @SerializedName("key_open")
    public String keyOpen;
    @SerializedName("key_open_splash")
    public String keyOpenSplash;
    @SerializedName("key_popup")
    public String keyPopup;
    @SerializedName("key_popup_splash")
    public String keyPopupSplash;
    @SerializedName("key_video")
    public String keyVideo;
}
