/*
 * Puts the process-wide LoginSession into a known state for gateway tests and opens gateway
 * screens. prepare sets the dssgate.baseUrl system property to the server's base URL, logs the
 * session out, and sets its app id, environment, language, device id and a single context. It then
 * restores an app config with two regions from a Bundle, and calls initDgService last. start
 * builds a Robolectric activity and applies DGTheme before setup runs. resultOf reads the
 * activity's DGResult. layOut and firstChild size the decor view to a fixed 1080x1920 so that
 * lists create their rows.
 */
package com.sysabex.dssgate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.sysabex.dssgate.client.dto.response.ContextUrlAppIdContext;
import com.sysabex.dssgate.client.dto.response.GetAppConfigResponseDto;
import com.sysabex.dssgate.client.model.RegionCode;
import com.sysabex.dssgate.model.DGEnv;
import com.sysabex.dssgate.model.result.DGResult;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import stubs.signin.SignInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Puts the gateway's session into the state the coordinator and dispatcher leave it in, pointed at
 * the local sign-in stand-in, and starts gateway screens.
 */
final class GateTestSession {

    static final int APP_ID = 49842;

    private GateTestSession() {
    }

    static void prepare(SignInServer server) {
        // The same base URL also prefixes the context URL below, so both point at the one server.
        System.setProperty("dssgate.baseUrl", server.getGateBaseUrl());
        Context context = ApplicationProvider.getApplicationContext();
        LoginSession session = LoginSession.getInstance();
        // Starts from a logged-out session, because earlier tests in the process may have left
        // values in this singleton.
        session.logout(context);
        session.setAppId(APP_ID);
        session.setEnv(DGEnv.PROD);
        session.setLanguage("TR");
        session.setAutoLoginOnly(false);
        session.setUniqueId("test-device");
        // The context's app id equals APP_ID and its URL is the server base followed by /dg/web/.
        session.selectContext(Collections.singletonList(
                new ContextUrlAppIdContext(APP_ID, "Music", server.getGateBaseUrl() + "/dg/web/")));

        GetAppConfigResponseDto config = new GetAppConfigResponseDto();
        config.setShowRegion(true);
        // The default region id 1 matches the first entry in the list, the +90 region.
        config.setDefaultRegion(1);
        config.setRegionCodeList(Arrays.asList(region(1, "+90", "TR", "Türkiye", "Turkey"),
                region(2, "+380", "UA", "Україна", "Ukraine")));
        Bundle saved = new Bundle();
        // The config reaches the session only through restoreState, as a Serializable under this
        // key.
        saved.putSerializable("bundle.key.login.app.config", config);
        session.restoreState(saved, context);
        session.initDgService(context);
    }

    static RegionCode region(int id, String code, String iso, String name, String nameEn) {
        RegionCode region = new RegionCode();
        region.setId(id);
        region.setRegionCode(code);
        region.setCountryIsoCode(iso);
        region.setCountryName(name);
        region.setCountryNameEn(nameEn);
        return region;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setClass(ApplicationProvider.getApplicationContext(), type);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // The theme is set on the created instance before setup() drives onCreate, so inflation
        // uses DGTheme.
        controller.get().setTheme(R.style.DGTheme);
        controller.setup();
        return controller.get();
    }

    static DGResult resultOf(Activity activity) {
        // Fails if the activity never set a result intent, or if the bundle.key.item extra is not
        // a DGResult.
        return (DGResult) shadowOf(activity).getResultIntent().getSerializableExtra("bundle.key.item");
    }

    /** Lays the screen out, so lists create their rows. */
    static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force 1080x1920 whatever the content wants, so every run lays out the
        // same.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    static View firstChild(Activity activity, int listId) {
        layOut(activity);
        // The view must be a ViewGroup; getChildAt(0) returns null when the list has no rows.
        return ((ViewGroup) activity.findViewById(listId)).getChildAt(0);
    }
}
