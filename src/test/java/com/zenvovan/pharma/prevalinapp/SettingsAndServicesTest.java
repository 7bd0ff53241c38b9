package com.zenvovan.pharma.prevalinapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zenvovan.pharma.prevalinapp.HomeScreensTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.View;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.gson.JsonObject;
import com.nordania.app.utils.PreferencesManager;
import com.nordania.app.utils.ServerConnection;
import com.nordania.app.utils.UpdateUserRegionService;
import com.nordania.app.utils.WebServices;

import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class SettingsAndServicesTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The Settings tab of a saved user whose Dutch translation is cached. */
    @Test
    public void settingsTabChangesPreferencesLanguageAndRegion() throws Exception {
        PreferencesManager prefs = savedUser(1, "Amsterdam", "NETHERLANDS", "NL");
        HomeScreensTest.translate("NL");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTab(2);
        idleUntil(() -> main.getLocalActivityManager().getActivity("setting") != null);
        SettingActivity settings = (SettingActivity) main.getLocalActivityManager().getActivity("setting");
        idleUntil(() -> settings.countrySpinner.getCount() == 3 && settings.languageAdapter.getCount() > 1);
        assertEquals("INSTELLINGEN", text(settings, R.id.tvSett));
        assertEquals("MELDINGEN", text(settings, R.id.tvNoti));
        assertEquals("GEOLOCATIE", text(settings, R.id.tvGeo));

        View notification = settings.findViewById(R.id.toggle1);
        View geolocation = settings.findViewById(R.id.toggle2);
        notification.performClick();
        assertFalse(prefs.isNotification());
        assertEquals(R.drawable.off, look(notification));
        geolocation.performClick();
        assertFalse(prefs.isGeoLoaction());
        assertEquals(R.drawable.off, look(geolocation));
        geolocation.performClick();
        assertEquals("1", prefs.getRegionID());
        geolocation.performClick();
        // Each context has its own LocationManager under Robolectric: the fix goes to the screen's.
        Location groningen = new Location("gps");
        groningen.setLatitude(53.2194);
        groningen.setLongitude(6.5665);
        shadowOf(settings.locationManager).setLastKnownLocation("gps", groningen);
        geolocation.performClick();
        assertTrue(prefs.isGeoLoaction());
        assertEquals(R.drawable.on, look(geolocation));
        assertEquals("3", prefs.getRegionID());
        assertEquals("Groningen", prefs.getCityName());
        settings.findViewById(R.id.bReset).performClick();
        assertTrue(prefs.isNotification() && prefs.isGeoLoaction());
        assertEquals(R.drawable.on, look(notification));
        assertEquals(R.drawable.on, look(geolocation));

        settings.countrySpinner.setSelection(2);
        idleUntil(() -> settings.languageAdapter.getCount() == 3);
        assertEquals("Français", settings.languageAdapter.getItem(2).language_name);
        settings.languageSpinner.setSelection(2);
        idleUntil(() -> text(settings, R.id.tvSett).equals("PARAMÈTRES"));
        assertEquals("ALERTES", text(settings, R.id.tvNoti));
        assertEquals("Avertissement", text(settings, R.id.tvCopyRight));
        assertEquals("SW_F", new PreferencesManager(app).getSelectedLanguageCode());
        assertEquals("Français", prefs.getLanguage());
        assertEquals("3", prefs.getLanguageID());
        assertEquals("SCHWEIZ/SUISSE", prefs.getHomeCountry());
        assertEquals("2", prefs.getCountryID());
        assertEquals("5", prefs.getRegionID());
        assertEquals("Zürich", prefs.getCityName());

        settings.findViewById(R.id.tvCopyRight).performClick();
        assertViewOpened("http://www.product-site.example/wettelijke-vermeldingen");
        settings.findViewById(R.id.imgMeteoVista).performClick();
        assertViewOpened("http://www.weeronline.nl/");
    }

    /** A pushed message becomes a notification that opens MainActivity, only with notifications on. */
    @Test
    public void pushMessageBecomesNotificationOnlyWhenOn() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PreferencesManager prefs = savedUser(1, "Amsterdam", "NETHERLANDS", "NL");
        prefs.setNotification(false);
        push("Pollen alert off");
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        prefs.setNotification(true);
        push("Lots of grass pollen today");
        Notification shown = shadowOf(notifications).getNotification(989);
        assertEquals("Lots of grass pollen today", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    /** The service sends the user's new region and language to the backend. */
    @Test
    public void updateUserRegionServiceUpdatesBackendUser() throws Exception {
        String reply = ServerConnection.Request("1", WebServices.USER_INFO, "1", "1", UUID.randomUUID().toString(), "push-1");
        int userId = new JSONObject(reply).getInt("user_id");

        Intent intent = new Intent(app, UpdateUserRegionService.class).putExtra("userid", "" + userId)
                .putExtra("regionid", "6").putExtra("langid", "3").putExtra("gcmID", "push-2");
        run(Robolectric.buildService(UpdateUserRegionService.class, intent));
        idleUntil(() -> "6".equals(backend.user(userId).get("regionid").getAsString()));
        JsonObject user = backend.user(userId);
        assertEquals("3", user.get("language_id").getAsString());
        assertEquals("push-2", user.get("gcm_id").getAsString());
    }

    private void push(String message) {
        Intent intent = new Intent(GCMBaseIntentService.ACTION_RECEIVE).putExtra("message", message);
        Service service = run(Robolectric.buildService(GCMIntentService.class, intent));
        idleUntil(() -> shadowOf(service).isStoppedBySelf());
    }

    private static Service run(ServiceController<? extends Service> controller) {
        return controller.create().startCommand(0, 1).get();
    }

    private static int look(View toggle) {
        return HomeScreensTest.resId(toggle.getBackground());
    }

    private void assertViewOpened(String url) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
