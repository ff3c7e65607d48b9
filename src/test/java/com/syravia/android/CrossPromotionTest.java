/*
 * Runs the cross-promotion header on the home screen against a local HTTP server that serves files
 * from stubs/crosspromo by request path and counts how many requests arrive. Setup points the app
 * at that server through the crosspromo.url system property and turns inter_cross on in both
 * remote config and the default preferences; teardown stops the server, clears the property and
 * resets remote config. The tests differ in the cached list and versions written to the user
 * preferences before launch, and check whether the list is fetched again and how many items the
 * adapter shows.
 */
package com.syravia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import host.AppHost;

/** The cross-promotion header, against the server stand-in of stubs/crosspromo. */
@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest {
    private HttpServer server;
    /**
     * Incremented on the server's handler thread and read on the test thread, hence volatile.
     */
    private volatile int requests;

    @Before
    public void serveStandIn() throws Exception {
        // Port 0 lets the system choose a free port, which is read back to build the URL.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            requests++;
            File file = new File("stubs/crosspromo" + exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // A missing file answers 404 with a length of -1, meaning no body follows; an existing
            // but empty file gets 200, also with -1.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("crosspromo.url", "http://localhost:" + server.getAddress().getPort() + "/");
        AppRun.remoteConfig("inter_cross", "1", "loadingad", "20000", "launchad", "1", "rateus_interval", "3");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("inter_cross", "1").commit();
    }

    @After
    public void stop() throws Exception {
        server.stop(0);
        System.clearProperty("crosspromo.url");
        AppRun.remoteConfig();
    }

    /**
     * Waits until the adapter is set and a nonzero fbOutDoingVersion has been stored, so each test
     * checks the list only after it has been built.
     */
    private static RecyclerView awaitList(OpenActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view_crosspromtion);
        AppHost.runUntil(() -> list.getAdapter() != null
                && activity.getSharedPreferences("user", Context.MODE_PRIVATE).getInt("fbOutDoingVersion", 0) != 0);
        AppRun.idle(100);
        return list;
    }

    @Test
    public void headerShowsTheServedAppsButThisOneAndATapOpensTheStorePage() throws Exception {
        OpenActivity activity = AppRun.launch();
        RecyclerView list = awaitList(activity);
        SharedPreferences user = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        assertEquals(3, user.getInt("fbOutDoingVersion", 0));
        assertTrue(user.getString("json_string", "").contains("com.example.photonotes"));

        // Three served apps fill one row of the three-column grid, and the first item's title and
        // store Uri come from the served data.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Photo Notes", ((TextView) list.getChildAt(0).findViewById(R.id.tvCrossPromoFirst)).getText().toString());
        list.getChildAt(0).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.photonotes",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void anUpToDateCacheIsShownWithoutAskingTheServer() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putInt("server_version_photo", 3).putInt("fbOutDoingVersion", 3)
                .putString("json_string", "[{\"app_name\":\"PicFrames\",\"app_package\":\"com.syravia.android\"},"
                        + "{\"app_name\":\"Cached\",\"app_package\":\"com.example.cached\"}]").commit();
        OpenActivity activity = AppRun.launch();
        RecyclerView list = awaitList(activity);
        // Exactly one request must arrive; the 200 ms sleep gives a second one time to show up
        // before the count is checked. Of the two cached entries, the one with this app's own
        // package is not shown, leaving one item.
        AppHost.runUntil(() -> requests == 1);
        Thread.sleep(200);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, requests);
    }

    @Test
    public void aNewerServedVersionFetchesTheListAgain() throws Exception {
        // Only server_version_photo differs from the cache test, 2 instead of 3, and that is
        // enough for the list to be fetched again and the cached entry replaced.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putInt("server_version_photo", 2).putInt("fbOutDoingVersion", 3)
                .putString("json_string", "[{\"app_name\":\"Cached\",\"app_package\":\"com.example.cached\"}]").commit();
        OpenActivity activity = AppRun.launch();
        RecyclerView list = awaitList(activity);
        assertEquals(3, list.getAdapter().getItemCount());
        assertFalse(activity.getSharedPreferences("user", Context.MODE_PRIVATE).getString("json_string", "").contains("Cached"));
    }
}
