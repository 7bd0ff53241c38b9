package com.zenvovan.pharma.prevalinapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Spinner;

import com.google.android.gcm.GCMRegistrar;
import com.google.gson.JsonObject;
import com.nordania.app.model.Language;
import com.nordania.app.model.Region;
import com.nordania.app.utils.PreferencesManager;
import com.nordania.app.utils.WebServices;
import com.zenvovan.prevalinapp.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** The start and country selection, run from MainActivity against the backend. */
public class StartAndCountrySelectionTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app as a new user and opens the country selection MainActivity asks for. */
    private CountrySelectionActivity countryScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CountrySelectionActivity.class.getName(), next.getComponent().getClassName());
        CountrySelectionActivity screen = Robolectric.buildActivity(CountrySelectionActivity.class, next)
                .setup().get();
        idleUntil(() -> screen.country_selection.getCount() > 1);
        return screen;
    }

    private static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            Object item = spinner.getItemAtPosition(i);
            items.add(item instanceof Language ? ((Language) item).language_name : (String) item);
        }
        return items;
    }

    private static Spinner languages(CountrySelectionActivity screen) {
        return (Spinner) screen.findViewById(R.id.language_spinner);
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        idleUntil(() -> spinner.getSelectedItemPosition() == position);
    }

    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void newUserGetsCountrySelectionAndSavedUserGetsTheThreeTabs() {
        countryScreen();

        savedUser(1, "Amsterdam", "NETHERLANDS", "NL");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3, main.getTabHost().getTabWidget().getTabCount());
        assertTrue(main.getLocalActivityManager().getActivity("home") instanceof HomeActivity);
        assertSame(main.getLocalActivityManager().getActivity("home"), HomeActivity.activity);
        main.getTabHost().setCurrentTab(1);
        idleUntil(() -> main.getLocalActivityManager().getActivity("forecast") instanceof ForeCastActivity);
        main.getTabHost().setCurrentTab(2);
        idleUntil(() -> main.getLocalActivityManager().getActivity("setting") instanceof SettingActivity);
    }

    @Test
    public void countryListFillsTheSpinnerAndIsStored() {
        CountrySelectionActivity screen = countryScreen();

        assertEquals(Arrays.asList("SELECT COUNTRY", "NETHERLANDS", "SCHWEIZ/SUISSE"), items(screen.country_selection));
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        assertEquals(Arrays.asList("NETHERLANDS", "SCHWEIZ/SUISSE"), db.getAllCountryList());
        List<String> codes = new ArrayList<>();
        for (Language language : db.getLanguages("SCHWEIZ/SUISSE")) {
            codes.add(language.language_code);
        }
        assertEquals(Arrays.asList("SW_G", "SW_F"), codes);
    }

    @Test
    public void pickingACountryFillsTheLanguagesFromTheDatabase() {
        CountrySelectionActivity screen = countryScreen();

        select(screen.country_selection, 2);

        assertEquals(Arrays.asList("Select Language", "Deutsch", "Français"), items(languages(screen)));
    }

    @Test
    public void pickingALanguageFetchesAndCachesItsTranslation() throws Exception {
        CountrySelectionActivity screen = countryScreen();
        select(screen.country_selection, 2);

        select(languages(screen), 2);

        DatabaseHelper db = DatabaseHelper.getInstance(app);
        idleUntil(() -> db.getLanguageData("SW_F") != null);
        assertEquals("CONFIRMER", new JSONObject(db.getLanguageData("SW_F")).getString("CONFIRM"));
        assertEquals(db.getLanguageData("SW_F"), screen.mSelectedTranslation);
    }

    @Test
    public void languagesPickedInARowKeepTheirOwnTranslationsAndLeaveNoDialog() throws Exception {
        CountrySelectionActivity screen = countryScreen();
        select(screen.country_selection, 2);

        screen.selectLanguage((Language) languages(screen).getItemAtPosition(2));
        screen.selectLanguage((Language) languages(screen).getItemAtPosition(1));

        DatabaseHelper db = DatabaseHelper.getInstance(app);
        idleUntil(() -> db.getLanguageData("SW_F") != null && db.getLanguageData("SW_G") != null);
        assertEquals("CONFIRMER", new JSONObject(db.getLanguageData("SW_F")).getString("CONFIRM"));
        assertEquals(db.getLanguageData("SW_G"), screen.mSelectedTranslation);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void confirmAsksForACountryThenForALanguage() {
        CountrySelectionActivity screen = countryScreen();

        screen.findViewById(R.id.bSubmit).performClick();
        assertEquals("Please select your Country !", alertMessage());

        select(screen.country_selection, 1);
        screen.findViewById(R.id.bSubmit).performClick();
        assertEquals("Please select your Language !", alertMessage());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void confirmWithoutAFixRegistersAPushIdSavesTheUserAndTheCapital() {
        PreferencesManager manager = confirmNetherlands();

        assertEquals("1", manager.getRegionID());
        assertEquals("Amsterdam", manager.getCityName());
    }

    @Test
    public void confirmWithAFixSavesTheNearestRegion() {
        Location nearRotterdam = new Location("gps");
        nearRotterdam.setLatitude(51.95);
        nearRotterdam.setLongitude(4.45);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation("gps", nearRotterdam);

        PreferencesManager manager = confirmNetherlands();

        assertEquals("2", manager.getRegionID());
        assertEquals("Rotterdam", manager.getCityName());
    }

    @Test
    public void confirmWithoutAFixForACountryWithoutACapitalSaysNoCityFound() {
        CountrySelectionActivity screen = countryScreen();
        for (Region region : screen.mCountries.get(0).getRegion()) {
            region.setIs_region_capital(false);
        }

        pickNetherlands(screen).findViewById(R.id.bSubmit).performClick();

        assertEquals(AppTranslatedName.no_city_found, alertMessage());
        assertFalse(new PreferencesManager(app).isInfoSaved());
    }

    @Test
    public void retryAfterAFailedUserInfoRequestSendsItAgain() throws Exception {
        String userInfo = WebServices.USER_INFO;
        WebServices.USER_INFO = closedAddress() + "/Nordania/userinfo?";
        submitNetherlands();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Error!".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));

        WebServices.USER_INFO = userInfo;
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new PreferencesManager(app).isInfoSaved());
    }

    private static CountrySelectionActivity pickNetherlands(CountrySelectionActivity screen) {
        select(screen.country_selection, 1);
        select(languages(screen), 1);
        idleUntil(() -> screen.mSelectedTranslation != null);
        return screen;
    }

    /** Picks NETHERLANDS and Nederlands, confirms and plays the GCM registration the app starts. */
    private void submitNetherlands() {
        pickNetherlands(countryScreen()).findViewById(R.id.bSubmit).performClick();

        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
        Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 1);
    }

    /** Confirms NETHERLANDS and checks the user the backend got and the start of MainActivity. */
    private PreferencesManager confirmNetherlands() {
        submitNetherlands();
        ShadowApplication shadowApp = shadowOf(app);
        idleUntil(() -> shadowApp.peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        PreferencesManager manager = new PreferencesManager(app);
        assertTrue(manager.isInfoSaved());
        assertEquals("NL", manager.getSelectedLanguageCode());
        String pushId = GCMRegistrar.getRegistrationId(app);
        assertEquals(pushId, manager.getGcmId());
        JsonObject user = backend.user(Integer.parseInt(manager.getUserID()));
        assertNotNull(user);
        assertEquals(pushId, user.get("d_id").getAsString());
        assertEquals(manager.getRegionID(), user.get("regionid").getAsString());
        return manager;
    }
}
