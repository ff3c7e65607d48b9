package com.syravia.android.crosspromotion.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClient
{
    /**
     * Retrofit requires the base URL to end with "/".
     */
    private static final String ROOT_URL = "https://crosspromo.example/";

    /**
     * The system property crosspromo.url points the client at another server, such as the
     * cross-promotion stand-in of stubs/crosspromo; ROOT_URL when it is unset.
     */
    private static String rootUrl() {
        return System.getProperty("crosspromo.url", ROOT_URL);
    }

    /**
     * Builds a new Retrofit and OkHttp client on every call. Callers that fetch repeatedly can
     * keep the returned service.
     */
    public static ApiService getApiService() {
        return RetroClient.getRetrofitInstance().create(ApiService.class);
    }

    private static Retrofit getRetrofitInstance()
    {
        return new Retrofit.Builder()
                .baseUrl(rootUrl())
                .client(okClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static OkHttpClient okClient()
    {
        return new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .build();
    }
}
