package com.zenvovan.pharma.prevalinapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.nordania.app.model.Country;
import com.nordania.app.model.Language;
import com.nordania.app.model.Region;
import com.nordania.app.utils.CommonTask;
import com.zenvovan.prevalinapp.database.CountryListDatabaseModel;
import com.zenvovan.prevalinapp.database.DataHelp;
import com.zenvovan.prevalinapp.database.DatabaseHelp;
import com.zenvovan.prevalinapp.database.DatabaseHelper;
import com.zenvovan.prevalinapp.database.TModel;
import com.zenvovan.prevalinapp.database.TransDatabaseModel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Region choices, CommonTask.distance and the database helpers' storage rules. */
public class RegionAndStorageRulesTest extends AppTestCase {

    private static final Region AMSTERDAM = new Region(1, "Amsterdam", 52.3676, 4.9041, true, 1);
    private static final Region ROTTERDAM = new Region(2, "Rotterdam", 51.9244, 4.4777, false, 1);
    private static final Region GRONINGEN = new Region(3, "Groningen", 53.2194, 6.5665, false, 1);

    @Test
    public void capitalIsTheFlaggedRegionOrNull() {
        assertEquals(AMSTERDAM, CountrySelectionActivity.getCapitalRegion(
                new ArrayList<>(Arrays.asList(ROTTERDAM, AMSTERDAM, GRONINGEN))));
        assertNull(CountrySelectionActivity.getCapitalRegion(
                new ArrayList<>(Arrays.asList(ROTTERDAM, GRONINGEN))));
    }

    @Test
    public void nearestRegionIsTheClosestToTheFix() {
        Location nearGroningen = new Location("gps");
        nearGroningen.setLatitude(53.1);
        nearGroningen.setLongitude(6.4);

        assertEquals(GRONINGEN, SettingActivity.getNearestRegion(
                new ArrayList<>(Arrays.asList(AMSTERDAM, ROTTERDAM, GRONINGEN)), nearGroningen));
    }

    @Test
    public void distanceIsInKilometres() {
        assertEquals(111.19, CommonTask.distance(52, 5, 53, 5), 0.01);
        // One degree of longitude at 60 degrees north is half as long.
        assertEquals(55.60, CommonTask.distance(60, 5, 60, 6), 0.01);
        // Rounding takes the cosine sum for a point to itself just above one here.
        assertEquals(0, CommonTask.distance(30.34, 5, 30.34, 5), 0);
    }

    @Test
    public void oneRowPerCountryNameAndPerCountryLanguagePair() {
        DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        Language french = new Language(3, "Français", true, "FR");
        Country swiss = country("SCHWEIZ/SUISSE", "CH", french, new Language(2, "Deutsch", true, "DE"));
        Country belgium = country("BELGIQUE", "BE", french);

        for (int i = 0; i < 2; i++) {
            for (Country country : Arrays.asList(swiss, belgium)) {
                db.createOrUpdateCountry(country);
                db.createOrUpdateLanguages(country);
            }
        }

        assertEquals(Arrays.asList("SCHWEIZ/SUISSE", "BELGIQUE"), db.getAllCountryList());
        assertEquals(2, db.getLanguages("SCHWEIZ/SUISSE").size());
        assertEquals(1, db.getLanguages("BELGIQUE").size());
    }

    @Test
    public void firstTranslationForACodeIsKeptAndAnUnknownCodeGivesNull() {
        DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());

        db.insertLanguageData("NL", "{\"CONFIRM\":\"BEVESTIGEN\"}");
        db.insertLanguageData("NL", "{\"CONFIRM\":\"OK\"}");

        assertEquals("{\"CONFIRM\":\"BEVESTIGEN\"}", db.getLanguageData("NL"));
        assertNull(db.getLanguageData("XX"));
    }

    @Test
    public void countryRowsByIdAndNameAndMissingKeysGiveNull() {
        DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(db.isEmpty());
        assertNull(db.getCountryCode("NEDERLAND"));
        assertNull(db.getCountry(31));
        assertNull(db.getLanguages("NEDERLAND"));

        CountryListDatabaseModel dutch = new CountryListDatabaseModel();
        dutch.setCountry_iD(31);
        dutch.setCountry_name("NEDERLAND");
        dutch.setCountry_code("NL");
        db.addCountryDetail(dutch);
        assertFalse(db.isEmpty());
        dutch.setCountry_code("NLD");
        assertEquals(1, db.updateEntry(dutch));
        assertEquals("NLD", db.getCountryCode("NEDERLAND").country_code);
        db.deleteEntry(31);
        assertTrue(db.isEmpty());
    }

    @Test
    public void translationTablesSurviveAnUpgradeAndChangeRowsById() {
        DataHelp strings = new DataHelp(RuntimeEnvironment.getApplication());
        strings.onUpgrade(strings.getWritableDatabase(), 1, 2);
        assertTrue(strings.isEmpty());
        assertNull(strings.getTranslation("NL"));
        TModel dutch = new TModel();
        dutch.id = 7;
        dutch.lang_id = "NL";
        strings.addTranslationDetail(dutch);
        assertFalse(strings.isEmpty());
        dutch.today = "VANDAAG";
        assertEquals(1, strings.updateEntry(dutch));
        assertEquals("VANDAAG", strings.getTranslation("NL").today);
        strings.deleteEntry(7);
        assertTrue(strings.isEmpty());

        DatabaseHelp today = new DatabaseHelp(RuntimeEnvironment.getApplication());
        today.onUpgrade(today.getWritableDatabase(), 1, 2);
        assertTrue(today.isEmpty());
        assertNull(today.getTranslationByID("NL"));
        TransDatabaseModel row = new TransDatabaseModel();
        row.lang_ID = "NL";
        row.today = "VANDAAG";
        today.addTranslationDetail(row);
        assertFalse(today.isEmpty());
        assertEquals("VANDAAG", today.getTranslationByID("NL").today);
    }

    private static Country country(String name, String code, Language... languages) {
        Country country = new Country(0, name, code);
        country.setLanguages(new ArrayList<>(Arrays.asList(languages)));
        return country;
    }
}
