/*
 * Root of the "api_config_app" JSON: ad keys per network, update info and the config block. Each
 * config getter delegates to ConfigModel and gives a fixed value when config is absent: false for
 * flags, 10 for the inter offset, "admob" for the network and MAX_TIME_SPLASH for the splash
 * limit. Key getters find the KeyModel whose type matches a tag through findPosition and return ""
 * when the list, the entry or its adsModel is missing.
 */
package com.melnovio.mod.data.model;

import com.google.gson.annotations.SerializedName;
import com.melnovio.mod.ad.AdMobManage;
import com.melnovio.mod.controls.WorkingController;
import com.melnovio.mod.utils.EmptyUtils;
import com.melnovio.mod.utils.ToastUtils;

import java.util.List;

public class DataAdsRemote {
    @SerializedName("key_ads")
    public List<KeyModel> keyModels;
    @SerializedName("update")
    public UpdateModel updateModel;
    @SerializedName("config")
    public ConfigModel config;


    /**
     * The config's max_time_show_splash; without config, MAX_TIME_SPLASH.
     */
    public long getMaxTimeSplash() {
        if (config != null) {
            return config.getMaxTimeSplash();
        }
        return WorkingController.MAX_TIME_SPLASH;
    }

    public long getTimeOffsetAds() {
        // Only a missing config gives 10; a config without the field yields its 0.
        if (config != null) {
            return config.getTimeOffsetAds();
        }
        return 10;
    }

    public String getAdsNetwork() {
        // A config whose network is null or empty also falls back to "admob".
        if (config != null && EmptyUtils.isNotEmpty(config.getAdsNetwork())) {
            return config.getAdsNetwork();
        } else {
            return "admob";
        }
    }

    /**
     * False only when the network is "max", ignoring case and surrounding spaces; "admob" or any
     * other name gives true.
     */
    public boolean getTypeAdmobBuild() {
        System.out.println("NativeApplovinManage:" + getAdsNetwork());
        if (EmptyUtils.isEmpty(getAdsNetwork()))
            return true;
        System.out.println("NativeApplovinManage:1max====" + getAdsNetwork().toLowerCase().trim());
        return !"max".equalsIgnoreCase(getAdsNetwork().toLowerCase().trim());
    }


    public String getKeyBanner(String tag) {
        if (EmptyUtils.isNotEmpty(keyModels)) {
            int position = findPosition(tag);
            KeyModel keyModel = position >= 0 ? keyModels.get(position) : null;
            if (keyModel != null) {
                // The key is returned as held by adsModel, so a matched entry gives its banner key
                // as is rather than "".
                if (keyModel.adsModel != null)
                    return keyModel.adsModel.keyBanner;
            }
        }
        return "";
    }

    public String getKeyNative(String tag) {
        if (EmptyUtils.isNotEmpty(keyModels)) {
            int position = findPosition(tag);
            KeyModel keyModel = position >= 0 ? keyModels.get(position) : null;
            if (keyModel != null) {
                if (keyModel.adsModel != null)
                    return keyModel.adsModel.keyNative;
            }
        }
        return "";
    }

    public String getKeyOpenAppBeta(boolean isSplash) {
        // Without config there is no network, and so no key.
        String adsNetwork = config != null ? config.getAdsNetwork() : null;
        if (EmptyUtils.isNotEmpty(adsNetwork)) {
            if (EmptyUtils.isNotEmpty(adsNetwork) && adsNetwork.trim().equalsIgnoreCase("richadx")
                    && EmptyUtils.isNotEmpty(keyModels)) {
                int position = findPosition("richadx");
                KeyModel keyModel = position >= 0 ? keyModels.get(position) : null;
                if (keyModel != null && keyModel.adsModel != null) {
                    if (isSplash)
                        ToastUtils.showDebug("Load key splash");
                    return isSplash ? keyModel.adsModel.keyOpenSplash
                            : keyModel.adsModel.keyOpen;
                }
                // richadx with no key list, no matching entry or no adsModel gives "".
                return "";
            } else {
                return AdMobManage.getInstance().getKeyOpenAppBeta(isSplash);
            }
        } else {
            return "";
        }
    }

    public String getKeyPopup(boolean isSplash, String tag) {
        if (EmptyUtils.isNotEmpty(keyModels)) {
            int position = findPosition(tag);
            KeyModel keyModel = position >= 0 ? keyModels.get(position) : null;
            if (keyModel != null && keyModel.adsModel != null) {
                if (isSplash)
                    ToastUtils.showDebug("Load key splash");
                // For a splash the splash popup key is chosen, otherwise the regular popup key.
                return isSplash ? keyModel.adsModel.keyPopupSplash : keyModel.adsModel.keyPopup;
            }
        }
        return "";
    }

    public String getKeyVideo(String tag) {
        if (EmptyUtils.isNotEmpty(keyModels)) {
            int position = findPosition(tag);
            KeyModel keyModel = position >= 0 ? keyModels.get(position) : null;
            if (keyModel != null) {
                if (keyModel.adsModel != null)
                    return keyModel.adsModel.keyVideo;
            }
        }
        return "";
    }

    public boolean isAdsResume() {
        if (config != null) {
            return config.isAdsResume();
        }
        return false;
    }

    public boolean isDisableAdsWhenUpdateStore() {
        // With config this equals isShowAdsUpdate; without config it is true when no keys came
        // down, so an empty response also disables ads.
        if (config != null) {
            return config.isShowAdsUpdate();
        }
        return EmptyUtils.isEmpty(keyModels);
    }

    public boolean isLoadingAds() {
        if (config != null) {
            return config.isLoadingAds();
        }
        return false;
    }

    public boolean isOpenAppBeta() {
        if (config != null)
            return config.isOpenAppBeta();
        return false;
    }

    public boolean isShowAdsClose() {
        if (config != null) {
            return config.isShowAdsClose();
        }
        return false;
    }

    public boolean isShowAdsUpdate() {
        if (config != null) {
            return config.isShowAdsUpdate();
        }
        return false;
    }

    public boolean isShowPopupOpen() {
        if (config != null) {
            return config.isShowAdsOpen();
        }
        return false;
    }

    public boolean isShowUpdateApp() {
        if (updateModel != null) {
            // An updateStatus of 0 hides the update prompt before UpdateModel is asked.
            if (updateModel.updateStatus == 0)
                return false;
            else
                return updateModel.isShowUpdateApp();
        }
        return false;
    }

    public boolean typeBannerNative() {
        boolean isNative = false;
        if (config != null) {
            // True only when config names "native" as the banner type, ignoring case.
            isNative = !EmptyUtils.isEmpty(config.getTypeBanner())
                    && config.getTypeBanner().equalsIgnoreCase("native");
        }
        return isNative;
    }

    /**
     * Returns the index of the first entry whose type equals the trimmed tag, ignoring case; -1
     * for an empty list, an empty tag or no match. A null type never matches.
     */
    public int findPosition(String tag) {
        if (EmptyUtils.isEmpty(keyModels) || EmptyUtils.isEmpty(tag))
            return -1;
        for (KeyModel keyModel : keyModels) {
            if (tag.trim().equalsIgnoreCase(keyModel.type)) {
                return keyModels.indexOf(keyModel);
            }
        }
        return -1;
    }
}
