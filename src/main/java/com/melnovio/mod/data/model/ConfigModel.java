/*
 * Gson model of the remote "config" block: integer flags become booleans that are true only for 1,
 * the splash limit falls back to WorkingController.MAX_TIME_SPLASH when 0, and isShowAdsUpdate
 * compares the configured version with the running app's version name.
 */
package com.melnovio.mod.data.model;

import com.google.gson.annotations.SerializedName;
import com.melnovio.mod.WorkingApp;
import com.melnovio.mod.controls.WorkingController;
import com.melnovio.mod.utils.EmptyUtils;

public class ConfigModel {
    @SerializedName("ads_network")
    private String adsNetwork;
    @SerializedName("type_ads_open_app")
    private String typeAdsOpen;
    @SerializedName("type_ads_banner")
    private String typeBanner;
    @SerializedName("max_time_show_splash")
    private long maxTimeSplash;
    @SerializedName("time_show_loading_ads")
    private long timeLoadingAds;
    @SerializedName("offset_time_show_popup_inter")
    private long timeOffsetAds;
    @SerializedName("show_ads_close_app")
    private int showAdsClose;
    @SerializedName("show_ads_on_resum")
    private int showAdsResume;
    @SerializedName("show_ads_open_app")
    private int showAdsOpen;
    @SerializedName("show_loading_ads")
    private int showLoadingAds;
    @SerializedName("version_enable_show_ads")
    public String versionEnableShowAds;

    public String getAdsNetwork() {
        return adsNetwork;
    }

    public long getMaxTimeSplash() {
        // 0, which is also what a missing JSON field leaves, maps to the 20-tick default.
        if (maxTimeSplash == 0) {
            return WorkingController.MAX_TIME_SPLASH;
        } else {
            return maxTimeSplash;
        }
    }

    public long getTimeLoadingAds() {
        return timeLoadingAds;
    }

    public long getTimeOffsetAds() {
        return timeOffsetAds;
    }

    public String getTypeBanner() {
        return typeBanner;
    }

    public boolean isAdsResume() {
        return showAdsResume == 1;
    }

    public boolean isLoadingAds() {
        return showLoadingAds == 1;
    }

    public boolean isOpenAppBeta() {
        // True only for "open" after trimming, in any case: " Open " is true, "openapp" is false.
        if (EmptyUtils.isNotEmpty(typeAdsOpen)) {
            return typeAdsOpen.trim().equalsIgnoreCase("open");
        }
        return false;
    }

    public boolean isShowAdsClose() {
        return showAdsClose == 1;
    }

    public boolean isShowAdsOpen() {
        return showAdsOpen == 1;
    }

    public boolean isShowAdsUpdate() {
        // Both versions are parsed as decimals, so "1.10" reads as 1.1, and app 1.6 against "1.5"
        // gives true. A null or unparsable value such as "1.2.3" throws and returns false.
        try {
            double check = Double.parseDouble(versionEnableShowAds);
            double versionCurent = Double.parseDouble(WorkingApp.getInstance().workingConfig().versionName);
            return versionCurent > check;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
