/*
 * Gson model of the cross-promotion JSON: a name, the list of promoted apps and a photo version
 * number.
 */
package com.syravia.android.crosspromotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.bramerel.sharekit.AppsList;

import java.util.List;

public class CrossPromotionList
{

    @SerializedName("item_name")
    @Expose
    private String itemName;

    /**
     * Stays null when the JSON has no item_array key, so callers must check it before iterating.
     */
    @SerializedName("item_array")
    @Expose
    private List<AppsList> itemArray = null;

    /**
     * Filled from the JSON key version_photo_outdg and read through getPhotoVersion; a missing key
     * leaves it 0.
     */
    @SerializedName("version_photo_outdg")
    @Expose
    private int version_photo_outg;


    public List<AppsList> getItemArray() {
        return itemArray;
    }

    public String getItemName() {
        return itemName;
    }

    public int getPhotoVersion()
    {
        return version_photo_outg;
    }

    public void setItemArray(List<AppsList> itemArray) {
        this.itemArray = itemArray;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setVersion_photo_outg(int version_photo_outg) {
        this.version_photo_outg = version_photo_outg;
    }
}
