/*
 * Drives HomeActivity.resultCallBack with built responses. It pins how current weather slots are
 * placed and when a retry dialog appears. It also checks AppTranslatedName's rules for the banner
 * URL and the click text, using translations set directly on the application.
 */
package com.zenvovan.pharma.prevalinapp;

import static com.zenvovan.pharma.prevalinapp.HomeScreensTest.home;
import static com.zenvovan.pharma.prevalinapp.HomeScreensTest.startMain;
import static com.zenvovan.pharma.prevalinapp.HomeScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Rules under Home's response handling and AppTranslatedName.
 */
public class HomeRulesTest extends AppTestCase {

    @Test
    public void weatherSlotsAreOrderedAndThreeAreNeeded() throws Exception {
        savedUser(3, "Groningen", "NETHERLANDS", "NL");
        HomeActivity home = home(startMain());
        // Kept so that assertSame can show a full response opens no new dialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();

        // Slots arrive as 3, 1, 2 but show as 1, 2, 3 from morning to evening: they are ordered by
        // slot.
        home.resultCallBack(response(3, 1, 2).toString());
        assertEquals("10° / 1°", text(home, R.id.tvMoringTemp));
        assertEquals("20° / 2°", text(home, R.id.tvNoonTemp));
        assertEquals("30° / 3°", text(home, R.id.tvEveningTemp));
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        // The lowest slot goes to morning whatever its number: slot 0 gives 0° / 0°.
        home.resultCallBack(response(2, 0, 1).toString());
        assertEquals("0° / 0°", text(home, R.id.tvMoringTemp));
        assertEquals("10° / 1°", text(home, R.id.tvNoonTemp));
        assertEquals("20° / 2°", text(home, R.id.tvEveningTemp));

        // Two slots are not enough, so the network error dialog opens.
        home.resultCallBack(response(1, 2).toString());
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(AppTranslatedName.network_error, shadowOf(retry).getMessage().toString());
    }

    @Test
    public void bannerUrlGetsASchemeAndClickRangeFallsBackToTheSpacedKey() throws Exception {
        savedUser(3, "Groningen", "NETHERLANDS", "NL");
        HomeActivity home = home(startMain());
        MainApplicationClass app = (MainApplicationClass) home.getApplication();

        app.setTranslations(new JSONObject().put("BANNER_URL", "www.product.example/range")
                .put("CLICK HERE FOR THE FULL PRODUCT LINE", "THE WHOLE RANGE").toString());
        // initFromJson reads the application's translation, so it must follow setTranslations.
        AppTranslatedName.initFromJson(home);
        assertEquals("http://www.product.example/range", AppTranslatedName.banner_url);
        assertEquals("THE WHOLE RANGE", AppTranslatedName.click_range);

        // A URL with https is kept as is, and the underscored key wins when both keys are present.
        app.setTranslations(new JSONObject().put("BANNER_URL", "https://www.product.example/range")
                .put("CLICK_HERE_FOR_THE_FULL_PRODUCT_LINE", "FULL LINE")
                .put("CLICK HERE FOR THE FULL PRODUCT LINE", "THE WHOLE RANGE").toString());
        AppTranslatedName.initFromJson(home);
        assertEquals("https://www.product.example/range", AppTranslatedName.banner_url);
        assertEquals("FULL LINE", AppTranslatedName.click_range);
    }

    /** A pollen/weather response whose current weather comes in the given slots, slot n at n*10° / n°. */
    private static JSONObject response(int... slots) throws Exception {
        // All entries are dated now.
        long day = System.currentTimeMillis();
        JSONArray weather = new JSONArray();
        // Each slot n becomes max n*10 and min n, e.g. response(3, 1, 2) holds three weather
        // entries; both forecast arrays are empty.
        for (int slot : slots) {
            weather.put(new JSONObject().put("day", day).put("max_temp", slot * 10).put("min_temp", slot)
                    .put("type", 1).put("weather_symbol", "a_____").put("slot", slot));
        }
        return new JSONObject()
                .put("pollen_current", new JSONObject().put("day", day).put("pollen_level", 1)
                        .put("pollen_flower", 1).put("pollen_tree", 1).put("pollen_grass", 1))
                .put("weather_current", weather)
                .put("pollen_forecast", new JSONArray())
                .put("weather_forecast", new JSONArray());
    }
}
