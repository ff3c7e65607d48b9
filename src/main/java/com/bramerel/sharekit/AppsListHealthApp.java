/*
 * Holds one app entry as a plain Gson-mapped bean, read from or written to JSON objects keyed
 * app_name, app_package and icon_url, with getters and setters that neither check nor change
 * values.
 */
package com.bramerel.sharekit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppsListHealthApp {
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
     * Gson can use this empty constructor when deserializing, so any key missing from the JSON
     * leaves its field null.
     */
    public AppsListHealthApp() {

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
