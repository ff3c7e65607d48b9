package com.bramerel.sharekit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppsList {

    @SerializedName("app_name")
    @Expose
    private String appName;
    @SerializedName("app_package")
    @Expose
    private String appPackage;
    @SerializedName("icon_url")
    @Expose
    private String iconUrl;

    /**
     * @return the appName
     */
    public String getAppName() {
        return appName;
    }


    /**
     * @return the appPackage
     */
    public String getAppPackage() {
        return appPackage;
    }

    /**
     * @return the iconUrl
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * @param appName the appName to set
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }


    /**
     * @param appPackage the appPackage to set
     */
    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    /**
     * @param iconUrl the iconUrl to set
     */
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
