/*
 * Carries one listed app's name, package and icon URL as a Gson bean whose fields map to the JSON
 * keys app_name, app_package and icon_url, with accessors that pass values through unchanged.
 */
package com.syravia.android.crosspromotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppsList {
    @Expose
    @SerializedName("app_name")
    private String appName;

    @Expose
    @SerializedName("app_package")
    private String appPackage;

    @Expose
    @SerializedName("icon_url")
    private String iconUrl;

    /**
     * Gson can instantiate through this no-argument constructor, so fields without a matching JSON
     * key stay null.
     */
    public AppsList() {

    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

}
