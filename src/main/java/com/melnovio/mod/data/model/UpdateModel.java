/*
 * Holds the update notice fields that Gson fills from the JSON keys named in the annotations, and
 * decides whether the notice applies to the running build by comparing version strings as numbers.
 */
package com.melnovio.mod.data.model;

import com.google.gson.annotations.SerializedName;
import com.melnovio.mod.WorkingApp;

public class UpdateModel {
    @SerializedName("update_status")
    public int updateStatus;
    @SerializedName("update_title")
    public String updateTitle;
    @SerializedName("update_message")
    public String updateMessage;
    @SerializedName("update_url")
    public String updateUrl;
    @SerializedName("max_version_show")
    public String maxVersionShow;

    public boolean isShowUpdateApp() {
        try {
            // Both strings are parsed as doubles, so "1.10" reads as 1.1 and ranks below "1.9"; a
            // null or a value such as "1.2.3" throws, and the method returns false.
            if (Double.parseDouble(maxVersionShow) >= Double
                    .parseDouble(WorkingApp.getInstance().workingConfig().versionName)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
