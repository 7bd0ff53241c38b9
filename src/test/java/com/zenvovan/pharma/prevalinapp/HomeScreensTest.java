/*
 * Starts MainActivity as a returning user and checks the screens it hosts against the backend. It
 * covers Home's pollen and weather values, the change-location dialog and the region service it
 * starts, the Forecast tab's five days and the product banner. Static helpers build the app, wait
 * for Home's first response and read views; HomeRulesTest reuses them.
 */
package com.zenvovan.pharma.prevalinapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordania.app.utils.PreferencesManager;
import com.nordania.app.utils.UpdateUserRegionService;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Home, change location, Forecast and the product banner, from MainActivity against the backend.
 */
public class HomeScreensTest extends AppTestCase {

    @Test
    public void homeShowsTheRegionsResponseAndRetriesOnNoContent() {
        savedUser(1, "Amsterdam", "NETHERLANDS", "NL");
        // Translated before startMain, since MainActivity loads the labels in onCreate.
        translate("NL");
        HomeActivity home = home(startMain());

        // Expected values for region 1 under the NL texts.
        assertEquals("3/4", text(home, R.id.tvPollenCount));
        assertEquals(Color.parseColor("#F07F21"),
                ((ColorDrawable) home.findViewById(R.id.lChange).getBackground()).getColor());
        assertEquals(R.drawable.orange, resId(home.findViewById(R.id.imgPollenStatus).getBackground()));
        assertEquals("ENIGE POLLEN", text(home, R.id.tvPollenText));
        assertEquals(R.drawable.red, resId(image(home, R.id.imgTreeCount).getDrawable()));
        assertEquals("VEEL POLLEN", text(home, R.id.tvTreeStatus));
        assertEquals(R.drawable.yello, resId(image(home, R.id.imgGrassCount).getDrawable()));
        assertEquals("WEINIG POLLEN", text(home, R.id.tvHerbsStatus));
        assertEquals("BOMEN", text(home, R.id.treeText));
        assertEquals("AMSTERDAM", text(home, R.id.tvCityName));
        assertEquals("14° / 8°", text(home, R.id.tvMoringTemp));
        assertEquals("18° / 11°", text(home, R.id.tvNoonTemp));
        assertEquals("15° / 10°", text(home, R.id.tvEveningTemp));
        assertEquals(R.drawable.partly_cloudy, resId(image(home, R.id.imgMoring).getBackground()));
        assertEquals(R.drawable.sun, resId(image(home, R.id.imgNoon).getBackground()));
        assertEquals(R.drawable.cloudy, resId(image(home, R.id.imgEvening).getBackground()));

        // An unknown region id: the backend answers "No content".
        new PreferencesManager(home).setRegionID("99");
        // The broadcast makes Home fetch again with the new region id.
        home.sendBroadcast(new Intent(HomeActivity.RECEIVER_TO_GET_NEW_DATA));
        // ProgressDialog is an AlertDialog, so the wait ends once a different alert replaces the
        // loading one.
        idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        // The title and message come from the NL translation.
        assertEquals("Fout!", shadowOf(retry).getTitle().toString());
        assertEquals("Netwerkfout", shadowOf(retry).getMessage().toString());
    }

    @Test
    public void changeLocationSavesTheRegionAndRefetches() {
        PreferencesManager prefs = savedUser(1, "Amsterdam", "NETHERLANDS", "NL");
        // These ids are expected back below as the region service's extras.
        prefs.setLanguageID("1");
        prefs.setGcmId("push-1");
        MainActivity main = startMain();
        HomeActivity home = home(main);

        main.findViewById(R.id.bNewLocation).performClick();
        // Waits until the latest dialog is the change-location one, with its text field.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvAutoText) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty name and an unknown one each raise an alert; rotterdam in lower case still
        // finds Rotterdam, region 2.
        assertEquals(home.getString(R.string.enter_city_name), confirm(dialog, ""));
        assertEquals(home.getString(R.string.no_city_found), confirm(dialog, "Atlantis"));
        confirm(dialog, "rotterdam");

        assertEquals("2", prefs.getRegionID());
        // The stored city takes the region's spelling, not the typed one.
        assertEquals("Rotterdam", prefs.getCityName());
        // Saving the region starts UpdateUserRegionService with the user, region, push and
        // language ids.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateUserRegionService.class.getName(), service.getComponent().getClassName());
        assertEquals("1", service.getStringExtra("userid"));
        assertEquals("2", service.getStringExtra("regionid"));
        assertEquals("push-1", service.getStringExtra("gcmID"));
        assertEquals("1", service.getStringExtra("langid"));
        // Home fetches again for region 2, and the city shows in upper case.
        idleUntil(() -> "2/4".equals(text(home, R.id.tvPollenCount)));
        assertEquals("ROTTERDAM", text(home, R.id.tvCityName));
    }

    @Test
    public void forecastShowsFiveTranslatedDays() {
        savedUser(4, "Bern", "SCHWEIZ/SUISSE", "SW_G");
        translate("SW_G");
        Activity forecast = forecast(startMain());

        // SW_G day names, Sunday first; region 4's forecast temperatures and pollen levels.
        String[] days = {"SO", "MO", "DI", "MI", "DO", "FR", "SA"};
        String[] temps = {"23° / 12°", "21° / 11°", "18° / 10°", "15° / 9°", "17° / 9°"};
        int[] colours = {R.drawable.red, R.drawable.orange, R.drawable.orange, R.drawable.yello, R.drawable.yello};
        int[] dayIds = {R.id.tvDay1, R.id.tvDay2, R.id.tvDay3, R.id.tvDay4, R.id.tvDay5};
        int[] tempIds = {R.id.tvTemp1, R.id.tvTemp2, R.id.tvTemp3, R.id.tvTemp4, R.id.tvTemp5};
        int[] pollenIds = {R.id.imgPollenSymbol1, R.id.imgPollenSymbol2, R.id.imgPollenSymbol3,
                R.id.imgPollenSymbol4, R.id.imgPollenSymbol5};
        for (int i = 0; i < 5; i++) {
            // DayOfWeek runs from Monday 1 to Sunday 7, so % 7 maps Sunday to 0, matching days.
            // The forecast starts tomorrow, e.g. on a Saturday the first cell is SO.
            int weekday = LocalDate.now().plusDays(i + 1).getDayOfWeek().getValue() % 7;
            assertEquals(days[weekday], text(forecast, dayIds[i]));
            assertEquals(temps[i], text(forecast, tempIds[i]));
            // Pollen levels are checked by the background's resource id.
            assertEquals(colours[i], resId(forecast.findViewById(pollenIds[i]).getBackground()));
        }
        assertEquals("VORHERSAGE", text(forecast, R.id.tvForeCast));
    }

    @Test
    public void bannerLoadsAndOpensTheTranslatedUrl() {
        savedUser(1, "Amsterdam", "NETHERLANDS", "NL");
        translate("NL");
        MainActivity main = startMain();
        assertBanner(home(main));
        assertBanner(forecast(main));
    }

    private static void assertBanner(Activity screen) {
        // Used for both Home and Forecast, which share the banner view ids.
        ImageView logo = image(screen, R.id.productLogoImg);
        // The layout's own logo shows until Picasso sets the backend's 320x60 banner.
        idleUntil(() -> logo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 320);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Cleared so that the next started activity is the one this click starts.
        app.clearNextStartedActivities();
        screen.findViewById(R.id.relProductLogo).performClick();
        Intent view = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The banner target is the backend base URL plus /product.
        assertEquals(backend.baseUrl() + "/product", view.getData().toString());
    }

    /** Fetches a translation through the app's Api and applies it, as a language pick does. */
    static void translate(String code) {
        MainApplicationClass app = (MainApplicationClass) RuntimeEnvironment.getApplication();
        // An array, because the anonymous listener can only change a final variable through it.
        boolean[] done = {false};
        // Only success is handled; if it never comes, idleUntil fails after its 15 s deadline.
        Api.getTranslation(app, code, new Api.OnResponseListenerHelper() {
            @Override
            public void onSuccess_Translation(String translation) {
                app.setTranslations(translation);
                done[0] = true;
            }
        });
        idleUntil(() -> done[0]);
    }

    static MainActivity startMain() {
        // setup runs create, start and resume, so the tabs and Home exist on return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Home once its first response has been shown. */
    static HomeActivity home(MainActivity main) {
        // home is the tab tag MainActivity gave Home, which LocalActivityManager uses as the id.
        HomeActivity home = (HomeActivity) main.getLocalActivityManager().getActivity("home");
        assertNotNull(home);
        // Home's static weather_forecast reaching five entries marks its first response as shown.
        idleUntil(() -> HomeActivity.weather_forecast.size() == 5);
        return home;
    }

    static Activity forecast(MainActivity main) {
        // Home's response is awaited first, then the second tab, Forecast, is selected; its
        // activity is created on selection, hence the wait.
        home(main);
        main.getTabHost().setCurrentTab(1);
        idleUntil(() -> main.getLocalActivityManager().getActivity("forecast") != null);
        return main.getLocalActivityManager().getActivity("forecast");
    }

    /** Types a name into the change-location field, confirms and gives the latest alert's message. */
    private static String confirm(Dialog dialog, String name) {
        ((TextView) dialog.findViewById(R.id.tvAutoText)).setText(name);
        dialog.findViewById(R.id.button1).performClick();
        // A condition that is always true runs the main looper once.
        idleUntil(() -> true);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Null only if no alert has appeared yet; otherwise the message of whichever alert is
        // latest.
        return alert == null ? null : shadowOf(alert).getMessage().toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static ImageView image(Activity screen, int id) {
        return (ImageView) screen.findViewById(id);
    }

    static int resId(Drawable drawable) {
        // Compares drawables by the resource they were loaded from.
        return shadowOf(drawable).getCreatedFromResId();
    }
}
