/*
 * Gson model of the version JSON, holding five version numbers, each filled from its own key and
 * exposed through a getter and a setter.
 */
package com.syravia.android.crosspromotion.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionList {

    /**
     * The fields are boxed Integer, so a key missing from the JSON leaves null rather than 0, and
     * unboxing such a value into an int throws a NullPointerException.
     */
    @SerializedName("photo_version")
    @Expose
    private Integer photoVersion;

    @SerializedName("video_version")
    @Expose
    private Integer videoVersion;

    @SerializedName("healthw_version")
    @Expose
    private Integer healthwVersion;

    @SerializedName("healthm_version")
    @Expose
    private Integer healthmVersion;

    /**
     * Filled from the key outdoingpht_version and read through getOutDoingPhtVersion.
     */
    @SerializedName("outdoingpht_version")
    @Expose
    private Integer outdoingpht_version;

    public Integer getPhotoVersion() {
        return photoVersion;
    }

    public Integer getVideoVersion() {
        return videoVersion;
    }

    public Integer getHealthwVersion() {
        return healthwVersion;
    }

    public Integer getHealthmVersion() {
        return healthmVersion;
    }

    public Integer getOutDoingPhtVersion()
    {
        return outdoingpht_version;
    }

    public void setPhotoVersion(Integer photoVersion) {
        this.photoVersion = photoVersion;
    }

    public void setVideoVersion(Integer videoVersion) {
        this.videoVersion = videoVersion;
    }

    public void setHealthwVersion(Integer healthwVersion) {
        this.healthwVersion = healthwVersion;
    }

    public void setHealthmVersion(Integer healthmVersion) {
        this.healthmVersion = healthmVersion;
    }

    public void setOutdoingpht_version(Integer outdoingpht_version)
    {
        this.outdoingpht_version = outdoingpht_version;
    }
}
