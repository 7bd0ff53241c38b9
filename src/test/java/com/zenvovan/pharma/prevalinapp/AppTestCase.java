/*
 * Base for the Robolectric tests. It installs the host shadows and, before each test, points every
 * backend URL the app reads at one shared backend on 127.0.0.1. It also clears the singletons that
 * hold an earlier test's application. Its helpers let tests wait on the main looper, get an
 * address nothing answers on, and store a returning user's preferences.
 */
package com.zenvovan.pharma.prevalinapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nordania.app.utils.PreferencesManager;
import com.nordania.app.utils.WebServices;
import com.squareup.picasso.Picasso;
import com.zenvovan.prevalinapp.database.DatabaseHelper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/**
 * Runs the app in Robolectric against the backend stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostShadows.TabHostShadow.class, HostShadows.TabSpecShadow.class,
        HostShadows.TabActivityShadow.class, HostShadows.ActivityGroupShadow.class,
        HostShadows.ParentActivityShadow.class, HostShadows.SandboxAuthorityShadow.class})
public abstract class AppTestCase {

    // Static, so one backend serves every test in the process; it is started on first use and then
    // kept.
    static Backend backend;

    @Before
    public void pointAtBackend() throws Exception {
        if (backend == null) {
            backend = Backend.start(0);
        }
        // Applied before every test, so URLs changed by one test do not carry into the next.
        pointAt(backend.baseUrl());
        // Singletons of an earlier test hold that test's application.
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "sInstance", null);
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
    }

    /** The backend settings: WebServices and the Retrofit base URL. */
    static void pointAt(String base) {
        WebServices.GET_COUNTRY_LIST = base + "/Nordania/countries";
        WebServices.GET_COUNTRY_CODE = base + "/Nordania/countrybycode?countrycode=";
        WebServices.GET_TRANSLATION = base + "/Nordania/translation?languagecode=";
        WebServices.GET_COUNTRY = base + "/Nordania/countries";
        WebServices.USER_INFO = base + "/Nordania/userinfo?";
        WebServices.Pollen_WEATHER = base + "/Nordania/update?";
        WebServices.POLLEN_FORECAST_ON_MAP = base + "/Nordania/countrywiseupdate?";
        Api.BASE_URL = base + "/";
        // mService is cleared together with BASE_URL, so nothing built from an earlier base
        // remains.
        ReflectionHelpers.setStaticField(Api.class, "mService", null);
    }

    /** The address of a port on 127.0.0.1 that nothing listens on. */
    static String closedAddress() throws Exception {
        // Port 0 asks the system for a free port. The socket closes when try exits, so the port is
        // free but nothing listens, and a connect to it is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** Runs the main looper until the condition holds: AsyncTask and Retrofit answer there. */
    static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // Each pass runs every task queued on the main looper and then checks; the 20 ms sleep
            // lets background threads post more work.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition met on the last pass
            // still passes.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A user who confirmed country selection before, in the given region. */
    static PreferencesManager savedUser(int regionId, String city, String country, String languageCode) {
        // Writes the application's real preferences, so MainActivity sees isInfoSaved as true and
        // skips country selection.
        PreferencesManager manager = new PreferencesManager(RuntimeEnvironment.getApplication());
        manager.setInfoSaved(true);
        manager.setNotification(true);
        manager.setGeoLoaction(true);
        manager.setRegionID("" + regionId);
        manager.setCityName(city);
        manager.setHomeCountry(country);
        manager.setSelectedLanguage(languageCode);
        manager.setUserID("1");
        return manager;
    }
}
