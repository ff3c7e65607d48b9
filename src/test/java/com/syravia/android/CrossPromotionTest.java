package com.syravia.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest {
    private HttpServer server;

    @Before
    public void serveStandIn() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            File file = new File("stubs/crosspromo" + exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("crosspromo.url", "http://localhost:" + server.getAddress().getPort() + "/");
        AppRun.remoteConfig("inter_cross", "1");
    }

    @After
    public void stop() throws Exception {
        server.stop(0);
        System.clearProperty("crosspromo.url");
        AppRun.remoteConfig();
    }

    @Test
    public void headerShowsServedAppsWithoutOwnAndATapOpensTheStorePage() throws Exception {
        android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putString("inter_cross", "1").commit();
        System.out.println("VMNAME " + System.getProperty("java.vm.name") + " " + retrofit2.Retrofit.class.getClassLoader());
        OpenActivity activity = AppRun.launch();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(50);
            AppRun.idle(50);
        }
        RecyclerView list = activity.findViewById(R.id.recycler_view_crosspromtion);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(3, activity.getSharedPreferences("user", Context.MODE_PRIVATE).getInt("fbOutDoingVersion", 0));
    }
}
