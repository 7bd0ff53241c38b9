/*
 * Lets the user pick a home country and a language, then saves the country, language, region and
 * coordinates through PreferencesManager and sends a user-info request before opening
 * MainActivity. onCreate registers a receiver for the push-ID broadcast and starts location
 * updates, and init fills the country spinner from a country-list API call whose results are also
 * written to the database. Picking a country loads that country's languages from the database into
 * the language spinner, and picking a language fetches its translation. Submit chooses the region
 * nearest the last known location, or the capital when there is no fix, then sends the user-info
 * request at once or after push registration, whose broadcast sends it. CommonTask responses come
 * back through resultCallBack, which uses the shared operationCode field to decide how to parse
 * them.
 */
package com.zenvovan.pharma.prevalinapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.zenvovan.prevalinapp.database.CountryListDatabaseModel;
import com.zenvovan.prevalinapp.database.DataHelp;
import com.zenvovan.prevalinapp.database.DatabaseHelp;
import com.zenvovan.prevalinapp.database.DatabaseHelper;
import com.zenvovan.prevalinapp.database.TModel;
import com.nordania.app.adapters.CountrySearch;
import com.nordania.app.adapters.LanguageAdapter;
import com.nordania.app.model.Country;
import com.nordania.app.model.Language;
import com.nordania.app.model.Region;
import com.nordania.app.utils.CommonInterface;
import com.nordania.app.utils.CommonTask;
import com.nordania.app.utils.NordaniaLocationListener;
import com.nordania.app.utils.PreferencesManager;
import com.nordania.app.utils.ServerConnection;
import com.nordania.app.utils.WebServices;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements CommonInterface so CommonTask can hand responses to resultCallBack; its own
 * onItemSelected serves the language spinner, while the country spinner uses an anonymous listener
 * set in init.
 */
public class CountrySelectionActivity extends Activity implements
		CommonInterface, View.OnClickListener, android.widget.AdapterView.OnItemSelectedListener {

    /**
     * Action the gcmReceiver filters on; an intent with this action carries the push registration
     * ID under the key held in the gcm_id string resource.
     */
    public static String GET_GCM_ID_ACTION_FROM_SERVICE = "com.nordania.app.GET_GCM_ID";
	private static final String TAG = CountrySelectionActivity.class.getSimpleName();
	private Button bSubmit;
	private CountrySearch country_search_adapter;
	/**
	 * Filled only when resultCallBack parses a case 1 response; it is separate from mCountries,
	 * which backs the country spinner.
	 */
	private ArrayList<Country> countries;
	/**
	 * Region lists keyed by the country name shown in the spinner; submit reads the selected
	 * country's entry to choose a region.
	 */
	private HashMap<String, ArrayList<Region>> regionMap;

	Spinner country_selection;
	private LanguageAdapter languageAdapter;

	private List<Language> languageList;

	/**
	 * Set on submit from the selected language row and sent as a string in every user-info
	 * request, including those from gcmReceiver and the retry dialog.
	 */
	private int languageID;

	private PreferencesManager manager;
	private PendingIntent pendingIntent;
	private Criteria criteria;
	int position;
	LocationManager locationManager;

	NordaniaLocationListener listener; // LocationListener
	/**
	 * Last known fix read in onCreate; a null value makes submit fall back to the country's
	 * capital region.
	 */
	Location current_location;

	public String device_id;
	/**
	 * Set on submit before any user-info request, because gcmReceiver and the retry dialog read it
	 * later when they resend the request.
	 */
	private int current_region_id;
	private String pushRegId;
	public CommonInterface commonInterface;
	public Activity activity;
	/**
	 * Selects the branch of resultCallBack that parses the next response: 1 country details, 2
	 * user-info reply, 3 country list, 4 translation. Because there is one field, a response is
	 * parsed by whichever code was set last.
	 */
	int operationCode;
	private Spinner language_selection;
	/**
	 * Language lists keyed by country name, filled by the country-list success callback and by
	 * case 1 of resultCallBack.
	 */
	private HashMap<String, ArrayList<Language>> hashMap;
	DatabaseHelp dh = null;

	String filename = "";
	String selCountry = "";
	private List<String> country_list = null;
	DatabaseHelper db = null;
	ArrayAdapter<String> adapter_country = null;
	ProgressDialog pdia = null;
	String selected_country_code = null;
	String selected_lang_code = null;
	/**
	 * Latest country-list response; spinner row p above 0 maps to mCountries.get(p - 1) because
	 * row 0 is the placeholder.
	 */
	ArrayList<Country> mCountries = null;
	ArrayList<Language> mLanguages = null;
	/**
	 * Null while the placeholder row is selected; submit refuses to continue in that case.
	 */
	Language mSelectedLanguage = null;
	/**
	 * Translation JSON for the currently selected language, filled asynchronously; submit passes
	 * it to the application as it stands, null if the fetch has not succeeded.
	 */
	String mSelectedTranslation = null;
	/**
	 * Null while no real country is selected; submit checks this before anything else.
	 */
	Country mSelectedCountry = null;
	DatabaseHelper mDBHelper = null;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.country_selection_layout);

		// Shared helper used by the callbacks below to cache countries, languages and
		// translations.
		mDBHelper = DatabaseHelper.getInstance(CountrySelectionActivity.this);

        // Registered here and unregistered only in onDestroy, so the push-ID broadcast is still
        // received while the activity is stopped.
        registerReceiver(gcmReceiver, new IntentFilter(GET_GCM_ID_ACTION_FROM_SERVICE));

        // Tracker Enabled
        MainApplicationClass application = (MainApplicationClass) getApplication();
        application.getTracker(MainApplicationClass.TrackerName.APP_TRACKER);

        // Kept so the anonymous receiver and dialog listeners can pass this activity to CommonTask
        // as both callback and context.
        commonInterface = this;
		activity = this;

		// ANDROID_ID is stored in preferences and sent as the last argument of each user-info
		// request.
		device_id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        manager = new PreferencesManager(this);
        manager.setDeviceID(device_id);

        listener = new NordaniaLocationListener();
		locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);

		Intent intent = new Intent(
				RECEIVER_ACTION);
		// Request code 5142 with FLAG_UPDATE_CURRENT means a later getBroadcast call with the same
		// action and code updates the extras of the existing PendingIntent.
		pendingIntent = PendingIntent.getBroadcast(this, 5142, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// Coarse accuracy and low power tell getBestProvider to favour a cheap provider over a
		// precise one.
		criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		// Passing true limits the choice to enabled providers, so the result is null when none
		// matches.
		String provider = locationManager.getBestProvider(criteria, true);
		/*
		 * This call requests location update. Parameters provider = It is a
		 * string of a location provider. you can use getBestProvider method to
		 * find the best provider. minTime = To save power consumption, one can
		 * set the minimum time interval at which the app gets the location
		 * information. minDistance = To save power consumption, one can set the
		 * minimum distance change at which a location update should be posted.
		 * listener = it is a instance LocationListener.
		 */
		if (provider != null) {
			// Updates every 500 ms with no minimum distance go to the listener until onStop
			// removes them; the field is filled now from the cached fix because updates do not
			// write to it.
			locationManager.requestLocationUpdates(provider, 500, 0, listener);
			current_location = locationManager.getLastKnownLocation(provider);
		} else {
			// Without a matching enabled provider, the network provider's cached fix is used,
			// which may be null.
			current_location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}

		// Builds both spinners and starts the country-list fetch.
		init();
	}

	/**
	 * Returns a cached fix, trying the network provider first and GPS only when the network gave
	 * none; each provider it tries also gets updates registered to the listener. Returns null when
	 * both providers are disabled, neither has a cached fix, or an exception is caught.
	 */
	public Location getLocation() {
		Location location = null;
		try {
			locationManager = (LocationManager) this
					.getSystemService(LOCATION_SERVICE);

			// getting GPS status
			boolean isGPSEnabled = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);

			// getting network status
			boolean isNetworkEnabled = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			// With both providers off it only logs, and null is returned.
			if (!isGPSEnabled && !isNetworkEnabled) {
				CommonTask.printLog("", "NO providers available");
			} else {
				// First get location from Network Provider
				if (isNetworkEnabled) {
					// Minimum interval of 10 ms and minimum distance of 500 m between updates.
					locationManager.requestLocationUpdates(
							LocationManager.NETWORK_PROVIDER, 10, 500, listener);
					Log.d("Network", "Network Enabled");
					if (locationManager != null) {
						location = locationManager
								.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
						if (location != null) {
							CommonTask.printLog("",
									"Location Found...... By Network");
						}
					}
				}
				// if GPS Enabled get lat/long using GPS Services
				if (isGPSEnabled) {
					// GPS is asked only when the network provider produced no cached location.
					if (location == null) {
						locationManager.requestLocationUpdates(
								LocationManager.GPS_PROVIDER, 10, 500, listener);
						Log.d("GPS", "GPS Enabled");
						if (locationManager != null) {
							location = locationManager
									.getLastKnownLocation(LocationManager.GPS_PROVIDER);
							if (location != null) {
								CommonTask.printLog("",
										"Location Found...... By GPS");
							}
						}
					}
				}
			}

		} catch (Exception e) {
			// Any exception, such as a SecurityException when location permission is missing, is
			// logged and null is returned.
			e.printStackTrace();
		}
		return location;
	}

	/**
	 * Sets up the country spinner, requests the country list, then sets up the submit button, the
	 * language spinner and the lookup maps.
	 */
	private void init() {
		country_selection=(Spinner)findViewById(R.id.country_selection);
		country_list=new ArrayList<>();
		// Row 0 is a placeholder, so spinner position p above 0 maps to mCountries index p - 1.
		country_list.add("SELECT COUNTRY");
		adapter_country = new ArrayAdapter<>(CountrySelectionActivity.this,
				R.layout.country_items, country_list);
		adapter_country
				.setDropDownViewResource(R.layout.country_items);
		country_selection.setAdapter(adapter_country);

		// Offline, the user gets an alert and the spinner keeps only the placeholder.
		if (ServerConnection.isConnectingToInternet(this)) {
			Api.getCountryList(this, new Api.OnResponseListenerHelper() {
				@Override
				public void onSuccess_CountryList(ArrayList<Country> response) {
					// Kept so the country listener can index the selected row into it.
					mCountries = response;
					// Clearing and re-adding the placeholder keeps spinner rows aligned with
					// mCountries if this callback runs again.
					country_list.clear();
					country_list.add("SELECT COUNTRY");
					for(Country country : response){

						// Each country and its languages go to the database; the country listener
						// reads languages back by name through getLanguages.
						mDBHelper.createOrUpdateCountry(country);
						mDBHelper.createOrUpdateLanguages(country);

						country_list.add(country.getCountry_name());
						// Both maps are keyed by the same name the spinner shows; the regionMap
						// entry is what submit uses to pick a region.
						hashMap.put(country.getCountry_name(), country.language);
						regionMap.put(country.getCountry_name(), country.getRegion());
					}
					// The adapter was built over country_list, so changing that list and notifying
					// refreshes the spinner.
					adapter_country.notifyDataSetChanged();
				}

				@Override
				public void onFailure(Throwable throwable, int statusCode) {
					// On failure the spinner keeps the placeholder and the user sees the
					// translated connection message.
					super.onFailure(throwable, statusCode);
					//Unable to connect
					CommonTask.alertUser(CountrySelectionActivity.this, ((MainApplicationClass) getApplication()).getTranslatedString("UNABLE_TO_CONNECT_PLEASE_TRY_AGAIN"));
				}
			});

		} else {
			//Unable to connect
			CommonTask.alertUser(this, ((MainApplicationClass) getApplication()).getTranslatedString("UNABLE_TO_CONNECT_PLEASE_TRY_AGAIN"));
		}

        country_selection.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                // The placeholder row clears the selection so submit asks for a country; for
                // example picking row 3 selects mCountries.get(2).
                if (position==-1 || position==0){
                    mSelectedCountry = null;
                }else {
                    mSelectedCountry = mCountries.get(position - 1);
                    selCountry = mCountries.get(position-1).country_name;

                    // Guards against a country entry whose name equals the placeholder text.
                    if (selCountry.equalsIgnoreCase("SELECT COUNTRY")){
                        mSelectedCountry = null;
                    }else {
                        // Languages come from the database by country name, as stored when the
                        // country list arrived.
                        mLanguages = mDBHelper.getLanguages(selCountry);

                        // Only a non-empty list replaces the entries, so a country with no stored
                        // languages leaves the previous country's languages in place.
                        if (mLanguages != null && mLanguages.size() > 0){
                            languageList.clear();
                            // The placeholder is re-added at row 0 so selectLanguage treats that
                            // row as no selection.
                            languageList.add(new Language(0, "Select Language", false, null));
                            languageList.addAll(mLanguages);
                        }

                        languageAdapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

		bSubmit = (Button) findViewById(R.id.bSubmit);
		// The button label comes from the application's current translations.
		bSubmit.setText(((MainApplicationClass) getApplication()).getTranslatedString(R.string.confirm));
		bSubmit.setOnClickListener(this);
		language_selection = (Spinner) findViewById(R.id.language_spinner);
		languageList = new ArrayList<Language>();
		languageList.add(new Language(0, "Select Language", false, null));
		languageAdapter = new LanguageAdapter(this, R.layout.language_items,
				languageList);
		language_selection.setAdapter(languageAdapter);
		// This activity's own onItemSelected handles language picks.
		language_selection.setOnItemSelectedListener(this);
		// These maps and the countries list are created here, after the country-list request is
		// started.
		hashMap = new HashMap<String, ArrayList<Language>>();
		regionMap = new HashMap<String, ArrayList<Region>>();
		countries = new ArrayList<Country>();
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Passes the language at the selected row to selectLanguage; row 0 holds the placeholder.
		Language language = languageAdapter.getItem(arg2);

		selectLanguage(language);
    }

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * Records the picked language and fetches its translation JSON. The response is always stored
	 * in the database under the language code, and kept for submit only if that language is still
	 * selected.
	 */
	public void selectLanguage(final Language pLanguage) {
		// Only a different language drops the translation held for the previous one.
		if (pLanguage != mSelectedLanguage)
			mSelectedTranslation = null;
		mSelectedLanguage = pLanguage;

		// The placeholder is recognised by its name, matching the text put at row 0 in init and in
		// the country listener.
		if (TextUtils.equals(mSelectedLanguage.language_name, "Select Language")) {
			mSelectedLanguage = null;
		} else {
            // translation_json starts as null, so the request below is made for each real
            // selection.
            String translation_json = null;

            if (translation_json == null) {
				if (ServerConnection.isConnectingToInternet(this)) {
					// The response arrives later; by then the user may have picked another
					// language, which the check inside the callback handles.
					Api.getTranslation(this, mSelectedLanguage.language_code, new Api.OnResponseListenerHelper() {
						@Override
						public void onSuccess_Translation(String response) {
							// Only the language still selected keeps its translation for submit.
							if (pLanguage == mSelectedLanguage)
								mSelectedTranslation = response;
							// Cached under the language code whether or not this language is still
							// selected.
							mDBHelper.insertLanguageData(pLanguage.language_code, response);
						}

						@Override
						public void onFailure(Throwable throwable, int statusCode) {
							// On failure mSelectedTranslation stays null, so a submit without
							// another pick passes null to setTranslations.
							CommonTask.alertUser(CountrySelectionActivity.this, ((MainApplicationClass) getApplication()).getTranslatedString("UNABLE_TO_CONNECT_PLEASE_TRY_AGAIN"));
						}
					});

				}else{
					CommonTask.alertUser(this, ((MainApplicationClass) getApplication()).getTranslatedString("UNABLE_TO_CONNECT_PLEASE_TRY_AGAIN"));
				}
			} else {
                manager.setSelectedLanguage(mSelectedLanguage.language_code);
                ((MainApplicationClass) getApplication()).setTranslations(translation_json);
                bSubmit.setText(((MainApplicationClass) getApplication()).getTranslatedString(R.string.confirm));
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void resultCallBack(String result) {
		try {
            // A timeout reply, in any letter case, goes straight to the retry dialog without
            // parsing.
            if (result.equalsIgnoreCase("TimeOut")) {

					retryAlertUser();

			} else {
				if (result != null) {

					switch (operationCode) {
					case 1:
						// Result of Country Code
						Log.e(TAG, result);
						ArrayList<Language> languages = new ArrayList<Language>();
						ArrayList<Region> regions = new ArrayList<Region>();

						JSONObject jObject = new JSONObject(result);

						// JSON keys come from string resources, so their values must match the
						// server's field names.
						int country_id = jObject.getInt(getString(R.string.country_id));
						// Names are upper-cased, as in case 3, so map keys match across both
						// parsers.
						String countryName = jObject.getString(getString(R.string.country_name)).toUpperCase();
						CommonTask.printLog("", countryName);

						JSONArray languageArray = jObject.getJSONArray(getString(R.string.language));
						for (int j = 0; j < languageArray.length(); j++) {
							JSONObject languageObject = languageArray.getJSONObject(j);

							int id = languageObject.getInt(getString(R.string.language_id));
							String name = languageObject.getString(getString(R.string.language_name));
							boolean isNational = languageObject.getBoolean(getString(R.string.language_is_national));
							String language_code = languageObject.getString(getString(R.string.language_code));

							Language language = new Language(id, name,isNational, language_code);
							languages.add(language);
						}
						JSONArray regionArray = jObject.getJSONArray(getString(R.string.region));
						for (int k = 0; k < regionArray.length(); k++) {

							JSONObject regionObject = regionArray.getJSONObject(k);

							int id = regionObject.getInt(getString(R.string.region_id));
							String name = regionObject.getString(getString(R.string.region_name));
							double latitude = regionObject.getDouble(getString(R.string.latitude));
							double longitude = regionObject.getDouble(getString(R.string.longitude));
							boolean is_region_capital = regionObject.getBoolean(getString(R.string.is_region_capital));
							int countryID = regionObject.getInt(getString(R.string.country_id));

							Region region = new Region(id, name, latitude,longitude, is_region_capital,countryID);
							regions.add(region);
						}
						// The built country is appended to countries and its languages and regions
						// are put in the maps under the upper-cased name.
						Country country = new Country(country_id, countryName,languages, regions);
						countries.add(country);
						hashMap.put(countryName, languages);
						regionMap.put(countryName, regions);
						CommonTask.printLog("","Region HashMap size - >"+ regionMap.size());
						CommonTask.printLog("","Language HashMap size - >"+ hashMap.size());
						// A new search adapter is built over the whole countries list each time a
						// case 1 response arrives.
						country_search_adapter = new CountrySearch(this,R.layout.country_item, countries);

						// The language adapter is reset to the placeholder followed by the
						// languages of the country at the position field.
						languageAdapter.clear();
						languageAdapter.add(new Language(0, "Select Language", false, null));
						String key = country_search_adapter.getItem(position).getCountry_name();

						// The name is trimmed before the lookup, so stray spaces around it still
						// find the map entry.
						ArrayList<Language> arrayList = hashMap.get(key.trim());
						languageAdapter.addAll(arrayList);
						languageAdapter.notifyDataSetChanged();

						break;

					case 2:
						CommonTask.printLog("", "-->" + result);
						// Any body containing Server error or No content leads to the retry dialog
						// instead of parsing.
						if (result.equalsIgnoreCase("Server error")
								|| result.contains("Server error")||result.contains("No content")||result.equalsIgnoreCase("No content")) {
							retryAlertUser();
						} else {
						   try{
                            JSONObject jsonObject = new JSONObject(result);
                            CommonTask.printLog("", "USERid:" + result);
                            // The returned user_id is saved as a string.
                            manager.setUserID(jsonObject.getInt("user_id") + "");
                            CommonTask.printLog(CountrySelectionActivity.TAG, "position :" + position);
                            // The language code of the spinner's current row is saved as the local
                            // language.
                            Language lg=languageAdapter.getItem(language_selection.getSelectedItemPosition());
                            String selectedlanguage= lg.language_name;
                            if(selectedlanguage!=null){
								String lang = lg.language_code;

                                manager.setLocal_language(lang);
                            }
                            // After a successful reply these three preference flags are all set to
                            // true.
                            manager.setInfoSaved(true);
                            manager.setNotification(true);
                            manager.setGeoLoaction(true);

                            }catch(Exception e){
							  // Parse failures here are only logged; the activity still opens
							  // MainActivity because that code is outside this try.
							  e.printStackTrace();
						   }
							Intent intent = new Intent(CountrySelectionActivity.this,
									MainActivity.class);
							startActivity(intent);
							// finish removes this screen so back navigation does not return to it.
							finish();

						}
						break;

                    case 3:
                        // Result of Country List
                        Log.e(TAG, result);

                        // The list is a JSON array of objects with country_id, country_name and
                        // country_code; country_id is read as a string and parsed, so a missing id
                        // gives an empty string, a NumberFormatException and the retry dialog.
                        JSONArray jsonMainNode = new JSONArray(result);
                        int lengthJsonArr = jsonMainNode.length();
                        for (int i = 0; i < lengthJsonArr; i++)
                        {
                            JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

                            int id = Integer.parseInt(jsonChildNode.optString("country_id"));
                            String country_name = jsonChildNode.optString("country_name").toUpperCase();
                            String country_code = jsonChildNode.optString("country_code");

                            CountryListDatabaseModel datamodel = new CountryListDatabaseModel();
                            datamodel.setCountry_iD(id);
                            datamodel.setCountry_name(country_name);
                            datamodel.setCountry_code(country_code);
                            db = DatabaseHelper.getInstance(getApplicationContext());
                            // Checking duplication in Database
                            if (db.count() == 0) {
                                db.addCountryDetail(datamodel);
                            } else {
                                // get all countries from db
                                List<String> list = db.getAllCountryList();
                                // A country counts as stored when any stored name contains its
                                // name as a substring, so an exact match or a longer stored name
                                // both skip the insert.
                                boolean isNewCountry = true;
                                for (String storedName : list) {

                                    if (storedName.contains(country_name)) {
                                        isNewCountry = false;
                                    }
                                }

                                if (isNewCountry) {
                                    db.addCountryDetail(datamodel);
                                }

                            }
                        }

                        db = DatabaseHelper.getInstance(getApplicationContext());
                        // get all countries from db
                        List<String> list = db.getAllCountryList();

                        // The spinner list is rebuilt from the database with the placeholder
                        // first.
                        country_list.clear();
                        country_list.add("SELECT COUNTRY");
                        country_list.addAll(list);

                        break;

					case 4:
						// Result of Country Wise Language
						Log.e(TAG, result);
						// The response text is not parsed; the translation comes from the
						// TRANSLATION.json asset, and every key below must exist there or
						// getString throws and the retry dialog opens.
						String tresult = convertJsonToStringFromAssetFolder(
								"TRANSLATION.json", getApplicationContext());
						 JSONObject obj = new JSONObject(tresult);
						DataHelp dh= new DataHelp(getApplicationContext());
						TModel t=new TModel();
						// selected_lang_code is set on submit, so it is null if this runs before
						// any submit.
						t.lang_id=selected_lang_code;
						t.today = obj.getString("today");
						t.pollen = obj.getString("pollen");
						t.count = obj.getString("count");
						t.trees = obj.getString("trees");
						t.orange = obj.getString("orange");
						t.grass = obj.getString("grass");
						t.geen = obj.getString("geen");
						t.herbs = obj.getString("herbs");
						t.moring = obj.getString("moring");
						t.noon = obj.getString("noon");
						t.evening = obj.getString("evening");
						t.click_here = obj.getString("click_here");
						t.click_range = obj.getString("click_range");
						t.medical_device = obj.getString("medical_device");
						t.get_to_work = obj.getString("get_to_work");
						t.weining = obj.getString("weining");
						t.veel = obj.getString("veel");
						t.forecast = obj.getString("forecast");
						t.monday = obj.getString("monday");
						t.tuesday = obj.getString("tuesday");
						t.wednesday = obj.getString("wednesday");
						t.thursday = obj.getString("thursday");
						t.friday = obj.getString("friday");
						t.saturday = obj.getString("saturday");
						t.sunday = obj.getString("sunday");
						t.city_hint = obj.getString("city_hint");
						t.set_current_location = obj.getString("set_current_location");
						t.confirm = obj.getString("confirm");
						t.no_city_found = obj.getString("no_city_found");
						t.enter_city_name = obj.getString("enter_city_name");
						t.check_internet_connection = obj.getString("check_internet_connection");
						t.ok = obj.getString("ok");
						t.retry = obj.getString("retry");
						t.network_error = obj.getString("network_error");
						t.try_again = obj.getString("try_again");
						t.warning = obj.getString("warning");
						t.change_home_country = obj.getString("change_home_country");
						t.enter_new_location = obj.getString("enter_new_location");
						t.error = obj.getString("error");
						t.disclaimer = obj.getString("disclaimer");
						t.rights_reserved = obj.getString("rights_reserved");
						t.setting = obj.getString("setting");
						t.notification = obj.getString("notification");
						t.geoLoaction = obj.getString("geoLoaction");
						t.data_provided = obj.getString("data_provided");
						t.reset_default = obj.getString("reset_default");

						// All fields are stored together as one translation row.
						dh.addTranslationDetail(t);
						break;


						}
				}
			}
		} catch (Exception e) {
			// The retry dialog resends the user-info request whatever operation failed.
			e.printStackTrace();
			retryAlertUser();
		}
	}
	//Reading Json from Asset Folder
	public static String convertJsonToStringFromAssetFolder(String assetName,
			Context context) throws IOException {
		// Reads the whole asset into a buffer sized by available() with a single read, then
		// decodes it with the platform default charset, UTF-8 on Android. An IOException from open
		// or read goes to the caller.
		AssetManager assetManager = context.getAssets();
		InputStream inputStream = assetManager.open(assetName);
		int size = inputStream.available();
		byte[] buffer = new byte[size];
		inputStream.read(buffer);
		inputStream.close();
		// Convert the buffer to Json String.
		return new String(buffer);

	}

	/**
	 * Stores each region's distance from current_location on the region itself, sorts by it
	 * ascending and returns the first. For distances 12.0, 3.5 and 7.0 it returns the 3.5 region.
	 * current_location must be non-null, and an empty list makes get(0) throw
	 * IndexOutOfBoundsException.
	 */
	private Region getNearestRegion(ArrayList<Region> regionList) {
		ArrayList<Region> sortedRegions = new ArrayList<Region>();
		if (regionList.size() > 0) {
			for (int i = 0; i < regionList.size(); i++) {
				Region r = regionList.get(i);
				double minimum_distance = CommonTask.distance(
						r.getLatitude(), r.getLongitude(),
						current_location.getLatitude(),
						current_location.getLongitude());
				r.setMinimum_distance(minimum_distance);
				sortedRegions.add(r);
			}
		}

		// Collections.sort is stable, so regions at equal distance keep their list order.
		Collections.sort(sortedRegions, new Comparator<Region>() {
			public int compare(Region o1, Region o2) {

				return o1.getMinimum_distance() == o2.getMinimum_distance() ? 0
						: Double.compare(o1.getMinimum_distance(),
								o2.getMinimum_distance());
			}

		});

		return sortedRegions.get(0);
	}

	/**
	 * Returns the first region flagged as capital, or null when none is flagged or the list is
	 * empty.
	 */
	public static Region getCapitalRegion(ArrayList<Region> regionList) {
		Region region = null;

		for (int i = 0; i < regionList.size(); i++) {
			region = regionList.get(i);
			if(region.isIs_region_capital()){
				return region;
			}
		}

		return null;
	}
	@Override
	public void onClick(View v) {
		// Nothing is saved or sent while offline.
		if (!ServerConnection.isConnectingToInternet(this)) {
			//Unable to connect
			CommonTask.alertUser(this, ((MainApplicationClass) getApplication()).getTranslatedString("UNABLE_TO_CONNECT_PLEASE_TRY_AGAIN"));
		} else {
			CommonTask.printLog("", "-->" + languageAdapter.getItem(language_selection.getSelectedItemPosition()));

			// Country is checked before language, so with neither picked only the country message
			// shows.
			if (mSelectedCountry == null) {
				CommonTask.alertUser(this,"Please select your Country !");
				return;
			} else if (mSelectedLanguage == null) {
				CommonTask.alertUser(this,"Please select your Language !");
				return;
			} else {
				Log.e(TAG, "Language Selected");
				// Translations are set on the application before AppTranslatedName.initFromJson
				// runs.
				manager.setSelectedLanguage(mSelectedLanguage.language_code);
				((MainApplicationClass) getApplication()).setTranslations(mSelectedTranslation);
				AppTranslatedName.initFromJson(this);

				//on Sumbit Country Change Event
				AnalyticsEvent countryChangedEvent = MainApplicationClass.analytics.getEventClient().createEvent("CountryChanged");
				countryChangedEvent.addAttribute("oldCountryName", manager.getHomeCountry());
				countryChangedEvent.addAttribute("newCountryName", mSelectedCountry.getCountry_name());
				MainApplicationClass.analytics.getEventClient().recordEvent(countryChangedEvent);
				MainApplicationClass.analytics.getEventClient().submitEvents();

				// The language saved here comes from the spinner's current row, not from
				// mSelectedLanguage.
				Language lg = languageAdapter.getItem(language_selection.getSelectedItemPosition());
				languageID = lg.language_id;
				selected_lang_code = lg.language_code;

				manager.setLanguage(lg.language_name);

				CommonTask.printLog(TAG, "Selected Position:" + languageID);
				manager.setLanguageID(languageID + "");

                String key = mSelectedCountry.getCountry_name();

                Region region=null;
				// With no fix the capital is used; with a fix, the region nearest to it.
				if (current_location == null) {
					CommonTask.printLog("", "Locatin is null");

					region = getCapitalRegion(regionMap.get(key));
				} else {
					CommonTask.printLog("", "Locatin is NOT null");

					region = getNearestRegion(regionMap.get(key));
				}
				// A country without a capital has no region to use without a fix.
				if (region == null) {
					CommonTask.alertUser(this, AppTranslatedName.no_city_found);
					return;
				}
				// Set before any request, because gcmReceiver and the retry dialog send this field
				// later.
				current_region_id = region.getRegion_id();

				// Coordinates are saved as strings; they are read back and parsed here only for
				// logging.
				manager.setLat(region.getLatitude() + "");
				manager.setLongi(region.getLongitude() + "");
				manager.setHomeCountry(key);
				CommonTask.printLog("", "Lat" + Double.parseDouble(manager.getLat()));

				CommonTask.printLog("", "Lng" + Double.parseDouble(manager.getLongi()));

                int countryID = mSelectedCountry.getCountry_id();
                CommonTask.printLog(TAG, "Country ID:" + countryID);
                manager.setCountryID(countryID + "");

				manager.setRegionID(region.getRegion_id() + "");
				AnalyticsEvent cityChangeEvent = MainApplicationClass.analytics.getEventClient().createEvent("CityChanged");
				// The old city name is read before setCityName overwrites it.
				cityChangeEvent.addAttribute("oldCityName", manager.getCityName());
				cityChangeEvent.addAttribute("newCityName", region.getRegion_name());
				MainApplicationClass.analytics.getEventClient().recordEvent(cityChangeEvent);
				MainApplicationClass.analytics.getEventClient().submitEvents();
				manager.setCityName(region.getRegion_name());
				pushRegId = GCMRegistrar.getRegistrationId(this);
				CommonTask.printLog(TAG, "LanguageID:" + languageID);
				CommonTask.printLog("", "GCM : " + pushRegId);
				// An empty registration ID means the device is not registered yet: a blocking
				// progress dialog is shown and registration starts, and gcmReceiver sends the
				// user-info request when the ID is broadcast.
				if (pushRegId.equals("")) {
					MainApplicationClass.progressDialog = new ProgressDialog(
							this);
					MainApplicationClass.progressDialog
							.setTitle(getString(R.string.please_wait));
					MainApplicationClass.progressDialog
							.setMessage(getString(R.string.loading));
					MainApplicationClass.progressDialog.setCancelable(false);
					MainApplicationClass.progressDialog.show();
					CommonTask.printLog("", "No Push ID found so register...");
					GCMRegistrar.register(this, GOOGLE_SENDER_ID);
				} else {
					CommonTask.printLog("", "Already Registered to GCM");
					CommonTask.printLog("", "GCM : " + pushRegId);
					manager.setGcmId(pushRegId);
					// Set before execute so resultCallBack parses the user-info reply; the
					// arguments are the request type, endpoint, language id, region id, push id
					// and device id, in the same order gcmReceiver and the retry dialog use.
					operationCode = 2;
					new CommonTask(this,
							this).execute("1", WebServices.USER_INFO,
							languageID + "", current_region_id + "",
							pushRegId, device_id);
				}
			}
        }
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		CommonTask.printLog("", "Country On STop");
		// Removes the updates registered for this listener in onCreate or getLocation.
		locationManager.removeUpdates(listener);
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        if (gcmReceiver != null) {
            unregisterReceiver(gcmReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * On the push-ID broadcast it saves the ID through a new PreferencesManager and sends the
     * user-info request with operationCode 2, using languageID and current_region_id set on
     * submit.
     */
    BroadcastReceiver gcmReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
        CommonTask.printLog("", "BroadCast Received with GCMID");
        CommonTask.printLog("", "GCM : " + pushRegId);
        // Only the push-ID action is handled; other actions are ignored.
        if (intent.getAction().equals(GET_GCM_ID_ACTION_FROM_SERVICE)) {
            operationCode = 2;
            pushRegId = intent.getStringExtra(activity
									.getString(R.string.gcm_id));
						PreferencesManager manager = new PreferencesManager(
								context);
						manager.setGcmId(pushRegId);

						new CommonTask(commonInterface, activity).execute("1",
								WebServices.USER_INFO, languageID + "",
								current_region_id + "", intent
										.getStringExtra(activity
												.getString(R.string.gcm_id)),
								device_id);
        }
    }
    };

    /**
     * Shows a non-cancelable error dialog whose single Retry button resends the user-info request,
     * so Retry is the only way to close it.
     */
    public void retryAlertUser() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Error!");
		alertDialogBuilder
				.setMessage(((MainApplicationClass) getApplication()).getTranslatedString("NETWORK_ERROR"))
				.setCancelable(false)
				.setPositiveButton(((MainApplicationClass) getApplication()).getTranslatedString("Retry"),
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int id) {

								// Resends the user info request; operationCode is left unchanged,
								// so the retried response is parsed by whichever case was last set.
								new CommonTask(commonInterface, activity)
										.execute(
												"1",WebServices.USER_INFO, languageID + "",
												current_region_id + "", pushRegId, device_id);
								dialog.dismiss();

							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}


	/**
	 * Shows a non-cancelable error dialog; Retry sets operationCode to 3 and requests the country
	 * list again, Cancel closes the activity.
	 */
	public void retryAlertUser_CountryList() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Error!");
		alertDialogBuilder
				.setMessage("Network error.")
				.setCancelable(false)
				.setPositiveButton("Retry",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int id) {
								// Set before execute so the country-list response is parsed by
								// case 3.
								operationCode = 3;

								new CommonTask(commonInterface, activity)
										.execute(
												"0",WebServices.GET_COUNTRY_LIST
														);
								dialog.dismiss();

							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int id) {
								dialog.dismiss();
								// Closing the dialog alone would leave the user without a country
								// list, so the activity is finished.
								finish();

							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

}
