/*
 * Fills the first screen's cross-promotion grid with other apps, either fetched from a server or
 * rebuilt from a cached JSON copy. crossPromotion() is the entry point: it looks up the hosting
 * OpenActivity's views and sizes the collapsing toolbar by connectivity and the "inter_cross"
 * setting. It then creates a three-column grid and compares two stored version numbers to choose
 * between LoadCross() and getSavedCrossPrmtList(). A fetch caches the list as JSON in the "user"
 * preferences, and a failed fetch falls back to that cache. Both paths drop this app's own package
 * before building FirstScreenCrossPromoAdapter.
 */
package com.syravia.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bramerel.sharekit.AppsList;
import com.syravia.android.OpenActivity;
import com.syravia.android.R;
import com.syravia.android.adapters.FirstScreenCrossPromoAdapter;
import com.syravia.android.crosspromotion.CrossPromotionList;
import com.syravia.android.crosspromotion.api.RetroClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CrossPromotion {
    /**
     * Must be an OpenActivity, because crossPromotion() casts it to look up views.
     */
    private Context context;
    public Toolbar toolbar;
    public TextView cross_promo_heading;
    public DisplayMetrics display;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appBarLayout;
    /**
     * Last value read from the "fbOutDoingVersion" preference; it is compared against both the
     * server's version and the stored one.
     */
    public int fbphotoVersion;
    private List<AppsList> appsLists;
    private RecyclerView recycler_view_crosspromtionl;
    /**
     * Created in crossPromotion() before either load path runs, since both install it on the
     * RecyclerView.
     */
    private RecyclerView.LayoutManager layoutManager;
    private View toolbarView;



    public CrossPromotion(Context context) {
        this.context = context;

    }


    /**
     * Asynchronous: enqueue returns at once and a callback runs later, using the view fields that
     * crossPromotion() set.
     */
    private void LoadCross() {
        RetroClient.getApiService().getMyJSON().enqueue(new Callback<CrossPromotionList>() {
            @Override
            public void onResponse(@NonNull Call<CrossPromotionList> call, @NonNull Response<CrossPromotionList> response) {
                // A non-2xx response does nothing here: the list keeps the visibility
                // crossPromotion() gave it and the cache is not read.
                if (response.isSuccessful()) {
                    Log.e("Success", "Success");

                    int photoVersion = response.body().getPhotoVersion();

                    appsLists = response.body().getItemArray();

                    Gson gson = new Gson();
                    // The full list is serialized before this app's entry is removed below, so the
                    // cached copy still holds it and getSavedCrossPrmtList() filters it again.
                    String outDoingJson = gson.toJson(appsLists);

                    SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("json_string", outDoingJson);
                    fbphotoVersion = sp.getInt("fbOutDoingVersion", 0);
                    // Example: fbOutDoingVersion 2 and server photoVersion 1 writes
                    // server_version_photo 2, so the next crossPromotion() reads the cache. With
                    // fbOutDoingVersion 0 and photoVersion 3 nothing is written,
                    // server_version_photo stays 0, and the next call fetches again.
                    if (photoVersion <= fbphotoVersion) {
                        editor.putInt("server_version_photo", fbphotoVersion);
                    }
                    editor.apply();

                    recycler_view_crosspromtionl.setVisibility(View.VISIBLE);

                    try {
                        // Works on appsLists in place; an entry with a null package throws, and
                        // the catch leaves the list visible without an adapter.
                        ReomveExistingAppsListPkgName(appsLists);

                        FirstScreenCrossPromoAdapter adapter = new FirstScreenCrossPromoAdapter(context, appsLists);
                        recycler_view_crosspromtionl.setAdapter(adapter);
                        recycler_view_crosspromtionl.setLayoutManager(layoutManager);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public void onFailure(@NonNull Call<CrossPromotionList> call, @NonNull Throwable t) {
                // Any network or conversion failure falls back to the cached JSON.
                getSavedCrossPrmtList();
                Log.d("FAiledToLoadCrossPro", "onFailure: "+t.getMessage());

            }
        });
    }

    /**
     * Removes every entry whose package equals this app's own, ignoring case, directly from the
     * caller's list.
     */
    private void ReomveExistingAppsListPkgName(List<AppsList> appsLists) {
        for (int i = 0; i < appsLists.size(); i++) {
            if (appsLists.get(i).getAppPackage().equalsIgnoreCase(context.getPackageName())) {
                appsLists.remove(i);
                // The next entry has moved into this index, so it is checked too.
                i--;
            }
        }
    }

    /**
     * Rebuilds the list from the cached JSON. When there is nothing to show, it hides the promo
     * and turns the collapsing toolbar into a full-screen header that cannot be dragged.
     */
    private void getSavedCrossPrmtList() {
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sp.getString("json_string", "");

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // "inter_cross" lives in the default preferences, not in the "user" file that holds the
        // cache, and reads as "0" when missing.
        String cross = sharedPreferences.getString("inter_cross","0");
       Log.d("SHARE_PHOTOcr", "onCreate: "+cross);
        try {
                          // Only "0" matters: it forces the empty branch even when a cache exists,
                          // while any other value keeps the cached JSON.
                          switch (cross) {
                case "0":
                    json = "";
                    break;
                default: {
                    break;
                }
            }

            // Also taken when no JSON was ever cached, since the default read above is the empty
            // string.
            if (json.isEmpty()) {
                cross_promo_heading .setVisibility(View.GONE);
                recycler_view_crosspromtionl.setVisibility(View.GONE);

                ViewGroup.LayoutParams layoutParams = collapsingToolbarLayout.getLayoutParams();
                // Full screen height in pixels, so the header fills the screen while the list is
                // hidden.
                layoutParams.height =   context.getResources().getDisplayMetrics().heightPixels;
                collapsingToolbarLayout.setLayoutParams(layoutParams);
                collapsingToolbarLayout.setTitleEnabled(false);

                final CoordinatorLayout.LayoutParams layoutParams1 = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                // Casts the behavior already on the app bar's layout params; any exception here
                // reaches the outer catch and is only logged.
                final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams1.getBehavior();

                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return false;
                    }
                });
            }
            else {
                // The TypeToken keeps the generic element type, so Gson builds AppsList objects
                // rather than maps.
                appsLists = gson.fromJson(json, new TypeToken<List<AppsList>>() {
                }.getType());


                try {
                    ReomveExistingAppsListPkgName(appsLists);

                    FirstScreenCrossPromoAdapter adapter = new FirstScreenCrossPromoAdapter(context, appsLists);
                    recycler_view_crosspromtionl.setAdapter(adapter);
                    recycler_view_crosspromtionl.setLayoutManager(layoutManager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("getSavedCrossPrmtList", "getSavedCrossPrmtList: "+e.getMessage());
        }
    }

    // Cross Promotin ..
    public void crossPromotion() {
        // Each lookup casts the context, so any other Context type throws ClassCastException here.
        appBarLayout = ((OpenActivity) context).findViewById(R.id.appBarLayout);


        collapsingToolbarLayout = ((OpenActivity) context).findViewById(R.id.collapsingLayout);
        cross_promo_heading =  ((OpenActivity) context).findViewById(R.id.trMorerelative);
        toolbar = ((OpenActivity) context).findViewById(R.id.toolbar);

        display = new DisplayMetrics();
        ((OpenActivity) context).getWindowManager().getDefaultDisplay().getMetrics(display);

        recycler_view_crosspromtionl = ((OpenActivity) context).findViewById(R.id.recycler_view_crosspromtion);

        // Connected: the layout is left as is unless "inter_cross" is "0", which hides the list
        // and locks the header at full height. Offline: the list is shown under a shorter header.
        if (((OpenActivity) context).isConnectedToInternet()) {
            collapsingToolbarLayout.setTitleEnabled(false);

            SharedPreferences sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(context);
            String cros =  sharedPreferences.getString("inter_cross","0");

            switch (cros){
                case "0":recycler_view_crosspromtionl.setVisibility(View.GONE);

                    ViewGroup.LayoutParams layoutParams = collapsingToolbarLayout.getLayoutParams();
                    layoutParams.height =   context.getResources().getDisplayMetrics().heightPixels;
                    collapsingToolbarLayout.setLayoutParams(layoutParams);
                    collapsingToolbarLayout.setTitleEnabled(false);


                    final CoordinatorLayout.LayoutParams layoutParams1 = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                    // A fresh Behavior replaces any existing one, so the drag callback below
                    // attaches to a known instance.
                    final AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
                    layoutParams1.setBehavior(behavior);
// set a drag callback to disable dragging for AppBarLayout
                    AppBarLayout.Behavior behaviors = (AppBarLayout.Behavior) layoutParams1.getBehavior();

                    behaviors.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                            return false;
                        }
                    });

                    break;
            }
        } else {
            recycler_view_crosspromtionl.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = collapsingToolbarLayout.getLayoutParams();
            // Screen height divided by 1.7, truncated: on a 1920-pixel screen 1920 / 1.7 = 1129.4,
            // giving 1129.
            layoutParams.height = (int) (context.getResources().getDisplayMetrics().heightPixels / 1.7f);
            collapsingToolbarLayout.setLayoutParams(layoutParams);
            collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);

        }
        layoutManager = new GridLayoutManager(context, 3);

        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);

        int serVersion = sp.getInt("server_version_photo", 0);

        fbphotoVersion = sp.getInt("fbOutDoingVersion", 0);
        // Fetches when nothing has been stored yet (0) or the stored server version is below
        // fbOutDoingVersion, and otherwise uses the cache. Example: a stored 0 always fetches,
        // while stored 3 with fbOutDoingVersion 3 uses the cache.
        if (serVersion == 0 || serVersion < fbphotoVersion) {
            LoadCross();
        } else {
            getSavedCrossPrmtList();
        }


    }

}
