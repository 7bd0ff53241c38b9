/*
 * Wraps the app's default SharedPreferences with typed getters and setters for user, region,
 * language, location and notification settings. Every setter writes through the one editor made in
 * the constructor and commits at once, on the calling thread. Getters always read back from
 * preferences, so values set through one instance are visible to others. Missing strings read as
 * null and missing booleans as false. Most keys come from string resources resolved through the
 * stored context. deviceID, gcmID and mSelectedLanguageCode use literal keys, so those names must
 * not change without migrating stored data.
 */
package com.nordania.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenvovan.pharma.prevalinapp.R;

public class PreferencesManager {

    /**
     * The stored context is used on every access to turn resource ids into key strings, so it must
     * stay valid for this object's lifetime.
     */
    Context mContext;
    /**
     * These fields record the last value passed to a setter on this instance; the getters ignore
     * them and read preferences instead.
     */
    String language;
    boolean isInfoSaved;
    String languageID;
    String countryID;
    String countryList;
    String userID;
    String regionID;
    String local_language;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    String homeCountry;
    String deviceID;
    String cityName;

    /**
     * Caches the selected language code. A cached non-null value is returned without reading
     * preferences again.
     */
    public String mSelectedLanguageCode = null;




    String lat;
    String longi;
    String gcmId;
    boolean notification;
    boolean geoLoaction;

    public boolean isNotification() {
        // Reads false when the notification flag has never been stored.
        return getBooleanValue(mContext.getString(R.string.isNotification));
    }

    public void setNotification(boolean notification) {
        this.setBooleanValue(mContext.getString(R.string.isNotification), notification);
    }


    public String getHomeCountry() {
        return getStringValue(mContext.getString(R.string.home_contry));
    }

    public void setHomeCountry(String homeCountry) {
        this.homeCountry = homeCountry;
        this.setStringValue(mContext.getString(R.string.home_contry), homeCountry);
    }

    public boolean isGeoLoaction() {
        return getBooleanValue(mContext.getString(R.string.isGeoLocation));

    }

    public void setGeoLoaction(boolean geoLoaction) {
        this.setBooleanValue(mContext.getString(R.string.isGeoLocation), geoLoaction);
    }

    /**
     * A single editor is reused, and each put is followed by its own commit.
     */
    public PreferencesManager(Context context) {
        this.mContext = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
    }

    /**
     * Returns null for a missing key, which callers must handle.
     */
    private String getStringValue(String propertyName) {
        return preferences.getString(propertyName, null);

    }

    private void setStringValue(String propertyName, String propertyValue) {
        editor.putString(propertyName, propertyValue);
        // commit writes synchronously and its boolean result is ignored, so a failed write goes
        // unreported.
        editor.commit();
    }

    private void setBooleanValue(String propertyName, boolean propertyValue) {
        editor.putBoolean(propertyName, propertyValue);
        editor.commit();
    }

    public String getUserID() {
        return getStringValue(mContext.getString(R.string.user_id));
    }

    public void setUserID(String userID) {
        this.userID = userID;
        this.setStringValue(mContext.getString(R.string.user_id), userID);
    }

    private boolean getBooleanValue(String propertyName) {
        return preferences.getBoolean(propertyName, false);

    }


    public String getLanguage() {
        return getStringValue(mContext.getString(R.string.language));
    }

    public void setLanguage(String language) {
        this.language = language;
        this.setStringValue(mContext.getString(R.string.language), language);
    }

    public String getLanguageID() {
        return getStringValue(mContext.getString(R.string.language_id));
    }

    public void setLanguageID(String languageID) {
        this.languageID = languageID;
        this.setStringValue(mContext.getString(R.string.language_id), languageID);
    }

    public String getCountryID() {
        return getStringValue(mContext.getString(R.string.country_id));
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
        this.setStringValue(mContext.getString(R.string.country_id), countryID);
    }

    public boolean isInfoSaved() {
        return getBooleanValue(mContext.getString(R.string.isInfoSaved));
    }

    public void setInfoSaved(boolean isInfoSaved) {
        this.isInfoSaved = isInfoSaved;
        this.setBooleanValue(mContext.getString(R.string.isInfoSaved), isInfoSaved);
    }

    public String getCountryList() {
        return getStringValue(mContext.getString(R.string.country_list));
    }

    public void setCountryList(String countryList) {
        this.countryList = countryList;
        this.setStringValue(mContext.getString(R.string.country_list), countryList);
    }

    public String getRegionID() {
        return getStringValue(mContext.getString(R.string.region_id));
    }

    public void setRegionID(String regionID) {
        this.regionID = regionID;
        this.setStringValue(mContext.getString(R.string.region_id), regionID);
    }

    public String getLocal_language() {
        return getStringValue(mContext.getString(R.string.locale_language));
    }

    public void setLocal_language(String local_language) {
        this.local_language = local_language;
        this.setStringValue(mContext.getString(R.string.locale_language), local_language);
    }


    public String getCityName() {
        return getStringValue(mContext.getString(R.string.city_name));
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
        this.setStringValue(mContext.getString(R.string.city_name), cityName);
    }

    public String getLat() {
        return getStringValue(mContext.getString(R.string.latitude));
    }

    public void setLat(String lat) {
        this.lat = lat;
        this.setStringValue(mContext.getString(R.string.latitude), lat);
    }

    public String getLongi() {
        return getStringValue(mContext.getString(R.string.longitude));
    }

    public void setLongi(String longi) {
        this.longi = longi;
        this.setStringValue(mContext.getString(R.string.longitude), longi);
    }

    public String getDeviceID() {
        // Uses the literal key "deviceID", not a resource string.
        return getStringValue("deviceID");
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
        this.setStringValue("deviceID", deviceID);
    }

    public String getGcmId() {
        return getStringValue("gcmID");
    }

    public void setGcmId(String gcmId) {
        this.gcmId = gcmId;
        this.setStringValue("gcmID", gcmId);
    }

    /**
     * Save the language with the code
     *
     * @param languageCode
     */
    public void setSelectedLanguage(String languageCode) {
        mSelectedLanguageCode = languageCode;
        this.setStringValue("mSelectedLanguageCode", mSelectedLanguageCode);
    }

    /**
     * Once a non-null code is cached, changes written by another instance are not seen here. A
     * stored null is not cached, so each call reads preferences again until a code exists.
     */
    public String getSelectedLanguageCode() {
        if (mSelectedLanguageCode != null) {
            return mSelectedLanguageCode;
        } else {
            mSelectedLanguageCode = getStringValue("mSelectedLanguageCode");
            return mSelectedLanguageCode;
        }
    }
}
