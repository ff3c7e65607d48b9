/*
 * Plain data holder for one app entry: package name, icon URL, display name and a category count.
 * Each is read and written through a matching getter and setter with no checks.
 */
package com.syravia.android.utils;

public class LaunchDataModel {
    private String app_pakage;
    private String icon_url;
    private String app_name;
    private int categoryCount;

    public String getApp_name() {
        return app_name;
    }

    public String getApp_pakage() {
        return app_pakage;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public int getCategoryCount() {
        return categoryCount;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_pakage(String app_pakage) {
        this.app_pakage = app_pakage;
    }

    public void setCategoryCount(int categoryCount) {
        this.categoryCount = categoryCount;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
}
