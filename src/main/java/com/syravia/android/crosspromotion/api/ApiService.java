/*
 * Retrofit endpoints, resolved against the client's base URL, that fetch the cross-promotion app
 * list and the version numbers as JSON.
 */
package com.syravia.android.crosspromotion.api;

import com.syravia.android.crosspromotion.CrossPromotionList;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiService
{

    @GET("mobilestores/https/cross_promo_sampleapps/cross_promo_samplephoto_apps.json")
    Call<CrossPromotionList> getMyJSON();

    @GET("mobilestores/https/cross_promo_photoapps/verison.json")
    Call<VersionList> getVersion();
}
