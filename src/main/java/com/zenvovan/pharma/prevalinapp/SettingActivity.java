/*
 * Settings screen that lets the user pick a country and language and switch notifications and
 * geolocation, and stores the resulting home country, region, coordinates and language in
 * preferences. Country data arrives on two paths started from onCreate: an Api call made in init,
 * whose callback also saves countries and languages to the database, and a CommonTask request
 * answered in resultCallBack. Both paths fill the shared region list and the name-keyed maps.
 * Choosing a country loads its languages from the database. Choosing a language fetches
 * translations, relabels the screen and picks a region, either the one nearest the last known
 * location or the country's capital. The toggles and the reset button write their flags straight
 * to preferences.
 */
package com.zenvovan.pharma.prevalinapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.zenvovan.prevalinapp.database.CountryListDatabaseModel;
import com.zenvovan.prevalinapp.database.DatabaseHelper;
import com.nordania.app.adapters.CountryAdapter;
import com.nordania.app.adapters.LanguageAdapter;
import com.nordania.app.model.Country;
import com.nordania.app.model.Language;
import com.nordania.app.model.Region;
import com.nordania.app.utils.CommonInterface;
import com.nordania.app.utils.CommonTask;
import com.nordania.app.utils.PreferencesManager;
import com.nordania.app.utils.NordaniaLocationListener;
import com.nordania.app.utils.ServerConnection;
import com.nordania.app.utils.WebServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class SettingActivity extends Activity implements OnClickListener,CommonInterface {
	/**
	 * Every region of every loaded country, appended to by both loading paths; the geolocation
	 * toggle searches it as a whole.
	 */
	private ArrayList<Region> regionList;
	private ToggleButton toggleButton1,toggleButton2;
	private int height;
	LocationManager locationManager;
	private int width;
	Spinner countrySpinner, languageSpinner;
	private List<String> country_list = null;
	private TextView tvSetting, tvNoti,tvGeo, tvdataProvided, tvCopyRights, tvCopyRights1;
	private DisplayMetrics displaymetrics;
	private CountryAdapter countryAdapter;
	private List<Country> countries;
	private String[] country_array;
	/**
	 * Country name to that country's languages; setLanguages reads the entry for the first country
	 * in the adapter.
	 */
	private HashMap<String, ArrayList<Language>> hashMap;
	private List<Language> languageList;
	private ImageView imgMeteoVista,imgMeteovistaLogo;
	public CommonInterface commonInterface;
	public Activity activity;
	Criteria criteria;
	LanguageAdapter languageAdapter;
	/**
	 * Last known fix, shared with the geolocation toggle and LanguageSelected; null means no fix
	 * was available, and then the capital region is used.
	 */
	static Location current_location;
	private NordaniaLocationListener listener;
	private Button bReset;
	/**
	 * Static so that the static setNewData can read the city name stored before it overwrites it;
	 * set in onCreate.
	 */
	static PreferencesManager manager;
	DatabaseHelper db=null;
	
	/**
	 * Countries from the Api callback, in the same order as country_list after its placeholder, so
	 * spinner position p maps to index p - 1.
	 */
	private ArrayList<Country> mCountries = null;
	private Country mSelectedCountry = null;
	private ArrayList<Language> mLanguages = null;
	private Language mSelectedLanguage = null;
	private ArrayAdapter<String> adapter_state = null;
	/**
	 * Country name to its regions, filled only by the Api callback; LanguageSelected looks up the
	 * selected country here.
	 */
	private HashMap<String, ArrayList<Region>> regionMap = null;
	private String[] state = { "Nederlands", "DENMARK", "FINLAND", "NORWAY",
			"SWEDEN" };
	private DatabaseHelper mDBHelper = null;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so these two
		// calls must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.setting_activity);
		
		((MainApplicationClass) getApplication()).getTracker(MainApplicationClass.TrackerName.APP_TRACKER);
		
		mDBHelper = DatabaseHelper.getInstance(SettingActivity.this);
		
		commonInterface = this;
		activity = this;
		manager = new PreferencesManager(this);
		hashMap = new HashMap<String, ArrayList<Language>>();
		countries = new ArrayList<Country>();
		// Dummy Row
		countries.add(new Country(0, "SELECT COUNTRY", null, null));
		languageList = new ArrayList<Language>();
		languageList
				.add(new Language(0, "SELECT LANGUAGE", false, null));
		regionList = new ArrayList<Region>();
		regionMap = new HashMap<String, ArrayList<Region>>();
		languageAdapter = new LanguageAdapter(SettingActivity.this,
				R.layout.language_item, languageList);
		countryAdapter = new CountryAdapter(SettingActivity.this,
				R.layout.country_item, countries);

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		listener = new NordaniaLocationListener();

		// Medium accuracy at low power; getBestProvider with true considers only enabled providers
		// and returns null when none matches.
		criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_MEDIUM);
		criteria.setPowerRequirement(Criteria.POWER_LOW);

		String provider = locationManager.getBestProvider(criteria, true);
		if (provider != null)
			current_location = locationManager.getLastKnownLocation(provider);
		else
			current_location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		// init must run before the request below, because resultCallBack fills adapters and the
		// language spinner that init creates.
		init();

		// Offline at start, the country request is never sent, and only the Api call in init can
		// still fill the lists.
		if (ServerConnection.isConnectingToInternet(this)) {
			new CommonTask(commonInterface, activity).execute("0",
					WebServices.GET_COUNTRY);
		} else {
			CommonTask.alertUser(SettingActivity.this,
					AppTranslatedName.check_internet_connection);
		}
	}

	/**
	 * Makes region the current location: writes its country id, region id and coordinates as
	 * strings, then logs a CityChanged analytics event before storing the new city name.
	 */
	public static void setNewData(Region region, PreferencesManager preferencesManager) {
		preferencesManager.setCountryID("" + region.getCountry_id());
		preferencesManager.setRegionID("" + region.getRegion_id());
		preferencesManager.setLat("" + region.getLatitude());
		preferencesManager.setLongi("" + region.getLongitude());

		// the old city name is taken from the activity's own preferences
		AnalyticsEvent cityChangeEvent = MainApplicationClass.analytics.getEventClient()
				.createEvent("CityChanged");
		// The old name is read before setCityName below, so the event carries the previous city;
		// the read is skipped until onCreate has set manager.
		if(manager!=null)
			cityChangeEvent.addAttribute("oldCityName", manager.getCityName());
		cityChangeEvent.addAttribute("newCityName", region.getRegion_name());
		// Record the event.
		MainApplicationClass.analytics.getEventClient().recordEvent(cityChangeEvent);
		//Submit all events. Non-blocking as this is done on background thread.
		MainApplicationClass.analytics.getEventClient().submitEvents();
		preferencesManager.setCityName(region.getRegion_name());
	}

	private void init() {
		try {
			imgMeteovistaLogo=(ImageView)findViewById(R.id.imgMeteoVista);
			imgMeteovistaLogo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.weeronline.nl/")));
				}
			});
			
			displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			height = displaymetrics.heightPixels;
			width = displaymetrics.widthPixels;
			RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relBottom);
			// The bottom bar takes an eighth of the screen height, e.g. 240 px on a 1920 px tall
			// display.
			relativeLayout.getLayoutParams().height = height / 8;

			toggleButton1 = (ToggleButton) findViewById(R.id.toggle1);
			toggleButton2 = (ToggleButton) findViewById(R.id.toggle2);
			// Toggles are sized from the screen width, e.g. 270 by 120 px on a 1080 px wide
			// display.
			toggleButton1.getLayoutParams().width = width / 4;
			toggleButton1.getLayoutParams().height = width / 9;
			toggleButton2.getLayoutParams().width = width / 4;
			toggleButton2.getLayoutParams().height = width / 9;
			
			// The stored flags set both the checked state and the on/off drawable, so the buttons
			// open as they were left.
			if (manager.isNotification()) {
				toggleButton1.setBackgroundResource(R.drawable.on);
				toggleButton1.setChecked(true);
			} else {
				toggleButton1.setBackgroundResource(R.drawable.off);
				toggleButton1.setChecked(false);
			}
			if(manager.isGeoLoaction()){
				toggleButton2.setBackgroundResource(R.drawable.on);
				toggleButton2.setChecked(true);
			}else{
				toggleButton2.setBackgroundResource(R.drawable.off);
				toggleButton2.setChecked(false);
			}
			toggleButton1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					CommonTask.printLog("", "Before" + manager.isNotification());
					// The click has already flipped the checked state, so isChecked here is the
					// new value to store.
					manager.setNotification(toggleButton1.isChecked());
					CommonTask.printLog("", "Afetr" + manager.isNotification());
					if (toggleButton1.isChecked()) {
						toggleButton1.setBackgroundResource(R.drawable.on);
					} else {
						toggleButton1.setBackgroundResource(R.drawable.off);
					}

				}
			});

			toggleButton2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The flag is stored before the lookup, so it stays on even when no region is
					// found.
					manager.setGeoLoaction(toggleButton2.isChecked());
					
					if (toggleButton2.isChecked()) {
						toggleButton2.setBackgroundResource(R.drawable.on);
						// Enabling geolocation picks the nearest region across all loaded
						// countries, or a capital region when no provider is enabled. Without a
						// fix or a loaded region, the saved region stays.
						String provider = locationManager.getBestProvider(criteria, true);
						if (provider != null) {
							current_location = locationManager.getLastKnownLocation(provider);
							// find nearest region according to curent location
							if (current_location != null && regionList.size() > 0) {
								Region region = getNearestRegion(regionList,current_location);
								setNewData(region, manager);
							}
						}
						else{
							current_location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
							// The capital is chosen from every loaded region, and a null result
							// leaves the saved region unchanged.
							Region region = CountrySelectionActivity.getCapitalRegion(regionList);
							if (region != null)
								setNewData(region, manager);
						}
						
					} else {
						toggleButton2.setBackgroundResource(R.drawable.off);
					}
				}
			});
			imgMeteoVista = (ImageView) findViewById(R.id.imgMeteoVista);
			tvdataProvided = (TextView) findViewById(R.id.tvDataProvided);
			Html.fromHtml("<p><u>METEOVISTA</u></p>");
			tvdataProvided.setText(AppTranslatedName.data_provided+" ");
			imgMeteoVista.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://www.weeronline.nl/")));
				}
			});
			tvCopyRights = (TextView) findViewById(R.id.tvCopyRight);
			tvCopyRights1 = (TextView) findViewById(R.id.tvCopyRight1);
			String udata = AppTranslatedName.disclaimer;
			SpannableString content = new SpannableString(udata);
			// The underline spans the whole disclaimer text, from 0 to its length.
			content.setSpan(new UnderlineSpan(), 0, udata.length(), 0);
			
			tvCopyRights1.setText("\u00A9 ACME LABS "+AppTranslatedName.rights_reserved+" ");
			tvCopyRights.setText(content);

			tvSetting = (TextView) findViewById(R.id.tvSett);
			tvSetting.setText(AppTranslatedName.setting.toUpperCase());
			
			tvNoti = (TextView) findViewById(R.id.tvNoti);
			tvNoti.setText(AppTranslatedName.notification.toUpperCase());
			
			tvGeo=(TextView)findViewById(R.id.tvGeo);
			tvGeo.setText(AppTranslatedName.geoLoaction.toUpperCase());
			tvCopyRights.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					visitURL(SettingActivity.this,
							"http://www.product-site.example/wettelijke-vermeldingen");
				}
			});
			bReset = (Button) findViewById(R.id.bReset);
			bReset.setOnClickListener(this);
			country_list = new ArrayList<String>();
			country_list.add("SELECT COUNTRY");

			// The callback rebuilds the country names behind the spinner and saves each country
			// and its languages to the database, which the country listener later reads from.
			Api.getCountryList(this, new Api.OnResponseListenerHelper() {
				public void onSuccess_CountryList(ArrayList<Country> mCountries) {
					
					SettingActivity.this.mCountries = mCountries;
					
					//Setting data to spinner.
					country_list.clear();
					// The placeholder is put back first so that index 0 stays the prompt and index
					// p still matches mCountries at p - 1.
					country_list.add("SELECT COUNTRY");
										
					for(Country country: mCountries) 
					{
						mDBHelper.createOrUpdateCountry(country);
						mDBHelper.createOrUpdateLanguages(country);
						
						country_list.add(country.getCountry_name());
						hashMap.put(country.getCountry_name(), country.language);
						regionMap.put(country.getCountry_name(),country.getRegion());
						regionList.addAll(country.getRegion());
						
					}
					
					// Refreshes the country spinner with the rebuilt list.
					adapter_state.notifyDataSetChanged();
				}
				
				public void onFailure(Throwable t, int statusCode) {
					super.onFailure(t, statusCode);
					// On failure the lists keep whatever they held before, at the least the
					// placeholder.
					CommonTask.alertUser(SettingActivity.this, AppTranslatedName.check_internet_connection);		
				}
			});

			countrySpinner = (Spinner) findViewById(R.id.spinner1);
			adapter_state = new ArrayAdapter<String>(SettingActivity.this,
					R.layout.country_items, country_list);
			adapter_state.setDropDownViewResource(R.layout.country_items);
			countrySpinner.setAdapter(adapter_state);
			
			languageSpinner = (Spinner) findViewById(R.id.spinner2);
			languageSpinner.setAdapter(languageAdapter);
			
			countrySpinner.setOnItemSelectedListener(new OnItemSelectedListener() 
			{
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
				{
					// Position 0 is the placeholder and is ignored; e.g. position 3 selects
					// mCountries.get(2).
					if(position>0) 
					{	
						mSelectedCountry =  mCountries.get(position-1);
						String selCountry=mSelectedCountry.country_name;
						// Languages come from the database rows saved by the Api callback, keyed
						// by country name, not from the hashMap.
						mLanguages = mDBHelper.getLanguages(mSelectedCountry.country_name);
						
						languageList.clear();
						// The language list is reset to its placeholder plus the country's
						// languages, so stale entries from the last country go away.
						languageList.add(new Language(0, "Select Language", false, null));
						if (mLanguages != null)
							languageList.addAll(mLanguages);
						languageAdapter.notifyDataSetChanged();
																
						// With exactly one language there is nothing to choose, so it is applied
						// right away.
						if(mLanguages!=null && mLanguages.size() == 1) {
							LanguageSelected(mLanguages.get(0));
						}
						// nothing to look up for the placeholder entry
						if(selCountry.equalsIgnoreCase("SELECT COUNTRY"))
							
						{

						}
						else
						{
								// find the country code of selected country through database
								if (ServerConnection.isConnectingToInternet(SettingActivity.this)) 
								{
									db = DatabaseHelper.getInstance(getApplicationContext());
									CountryListDatabaseModel cmodel = db.getCountryCode(selCountry);
									if (cmodel != null)
										cmodel.getCountry_code();
								} 
								else 
								{
									CommonTask.alertUser(SettingActivity.this, AppTranslatedName.check_internet_connection);		
								}
						}
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			// code for currently selected language in spinner
			final String language_get = manager.getLanguage();
			CommonTask.printLog("", "Prev language : " + language_get);
			// Posted so the selection runs after the spinner has been laid out with its adapter;
			// getIndex falls back to 0, the placeholder, when the stored name is not found.
			languageSpinner.post(new Runnable() {
				@Override
				public void run() {
					languageSpinner.setSelection(getIndex(language_get));
				}
			});
			languageSpinner
					.setOnItemSelectedListener(new OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> arg0,View arg1, int position, long arg3) {
							// Skips the placeholder at position 0 and an empty adapter.
							if (position > 0
									&& languageAdapter.getCount() != 0) 
							{
								LanguageSelected(languageAdapter.getItem(position));
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Applies a chosen language and, when a country is selected, moves the home country and region
	 * to it. The translation fetch runs asynchronously, while the language preferences and the
	 * region below are written at once, before any translation arrives.
	 */
	public void LanguageSelected(final Language language)
	{
		mSelectedLanguage = language;
		
		if (ServerConnection.isConnectingToInternet(this)) 
		{
			Api.getTranslation(this, mSelectedLanguage.language_code, new Api.OnResponseListenerHelper() {
				public void onSuccess_Translation(String mTrans) 
				{
					// On success the translation is cached in the database under the language
					// code, made the app's active text, and the labels are redrawn.
					mDBHelper.insertLanguageData(language.language_code, mTrans);
					manager.setSelectedLanguage(language.language_code);
					
					((MainApplicationClass)getApplication()).setTranslations(mTrans);
					AppTranslatedName.initFromJson(SettingActivity.this);
					
					refreshUI();
				}
				public void onFailure(Throwable t, int statusCode) {
					CommonTask.alertUser(SettingActivity.this, AppTranslatedName.check_internet_connection);		
				}
			});
		}
		else 
		{
			CommonTask.alertUser(this, AppTranslatedName.check_internet_connection);		
		}
			
		// These writes happen even offline or when the fetch fails, so the stored language can
		// differ from the texts shown.
		int languageID = mSelectedLanguage.language_id;
		manager.setLanguage(mSelectedLanguage.language_name);
		manager.setLanguageID("" + languageID);	

		if (mSelectedCountry != null) 
		{
			AnalyticsEvent countryChangedEvent = MainApplicationClass.analytics.getEventClient()
					.createEvent("CountryChanged");
			// The old home country is read before setHomeCountry below, so the event reports the
			// change.
			countryChangedEvent.addAttribute("oldCountryName", manager.getHomeCountry());
			countryChangedEvent.addAttribute("newCountryName", mSelectedCountry.getCountry_name());
			// Record the event.
			MainApplicationClass.analytics.getEventClient().recordEvent(countryChangedEvent);
			//Submit all events.
			MainApplicationClass.analytics.getEventClient().submitEvents();
			
			String key = mSelectedCountry.getCountry_name();
			Region region; 
			// Without a fix the country's capital is used; with one, the region in that country
			// closest to the fix.
			if (current_location == null) 
			{
				CommonTask.printLog("", "Locatin is null");
				region = CountrySelectionActivity.getCapitalRegion(regionMap.get(key));
			} 
			else 
			{
				CommonTask.printLog("", "Locatin is NOT null");
				// find nearest region according to curent location
				region=getNearestRegion(regionMap.get(key), current_location);
			}
			// A country without a capital has no region to use without a fix.
			if (region == null) {
				// Returns before any country or region preference is written, but the language
				// preferences above are already saved.
				CommonTask.alertUser(this, AppTranslatedName.no_city_found);
				return;
			}
			
			manager.setLat("" + region.getLatitude());
			manager.setLongi("" + region.getLongitude());
			manager.setHomeCountry(key);
			CommonTask.printLog("", "Lat" + Double.parseDouble(manager.getLat()));
			CommonTask.printLog("", "Lng"+ Double.parseDouble(manager.getLongi()));
			int countryID = mSelectedCountry.getCountry_id();
			
			manager.setCountryID("" + countryID);
			manager.setRegionID("" + region.getRegion_id());
			AnalyticsEvent cityChangeEvent = MainApplicationClass.analytics.getEventClient()
					.createEvent("CityChanged");				
			// The old city name is read before setCityName at the end, as in setNewData.
			cityChangeEvent.addAttribute("oldCityName", manager.getCityName());
			cityChangeEvent.addAttribute("newCityName", region.getRegion_name());
			// Record the event.
			MainApplicationClass.analytics.getEventClient().recordEvent(cityChangeEvent);
			//Submit all events. Non-blocking as this is done on background thread.
			MainApplicationClass.analytics.getEventClient().submitEvents();
			manager.setCityName(region.getRegion_name());
		}
	}
	
	/**
	 * Redraws every label from AppTranslatedName after a new translation has been loaded.
	 */
	private void refreshUI()
	{
		tvSetting.setText(AppTranslatedName.setting.toUpperCase());
		tvNoti.setText(AppTranslatedName.notification.toUpperCase());
		tvGeo.setText(AppTranslatedName.geoLoaction.toUpperCase());
		bReset.setText(AppTranslatedName.reset_default.toUpperCase());
		tvdataProvided.setText(AppTranslatedName.data_provided+" ");
		tvCopyRights1.setText("\u00A9 ACME LABS "+AppTranslatedName.rights_reserved+" ");
		String udata = AppTranslatedName.disclaimer;
		SpannableString content = new SpannableString(udata);
		content.setSpan(new UnderlineSpan(), 0, udata.length(), 0);
		tvCopyRights.setText(content);
	}

	public static void visitURL(Context mContext, String URL) {
		// With no app able to open the URL, startActivity throws ActivityNotFoundException.
		mContext.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(URL)));
	}

	/**
	 * JSON key names come from string resources, so the server field names live in resources; any
	 * missing or mistyped field throws JSONException out to the caller.
	 */
	public static Region getRegionObjectFromJson(JSONObject pObject, Context mContext)
										throws JSONException {
		int id = pObject.getInt(mContext.getString(R.string.region_id));
		String name = pObject.getString(mContext.getString(R.string.region_name));
		double latitude = pObject.getDouble(mContext.getString(R.string.latitude));
		double longitude = pObject.getDouble(mContext.getString(R.string.longitude));
		boolean is_region_capital = pObject.getBoolean(mContext.getString(R.string.is_region_capital));
		int countryID = pObject.getInt(mContext.getString(R.string.country_id));
		return new Region(id, name, latitude, longitude, is_region_capital,
				countryID,"");
	}

	/**
	 * Reads id, name and the national flag; the fourth Language field is left null.
	 */
	public static Language getLanguageObjectFromJson(JSONObject pObject,Context mContext) throws JSONException {
		int id = pObject.getInt(mContext.getString(R.string.language_id));
		String name = pObject.getString(mContext.getString(R.string.language_name));
		boolean isNational = pObject.getBoolean(mContext.getString(R.string.language_is_national));
		return new Language(id, name, isNational, null);
	}

	/**
	 * Changes the resource locale for this process and relabels the screen with the current
	 * AppTranslatedName texts.
	 */
	public void setLocale(String lang) {
		CommonTask.printLog("", "Changing Language");

		Locale myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
		changeTextAsPerLanguage();
	}

	/**
	 * Stores each region's distance to the fix in that Region object itself, then sorts a copy of
	 * the list by that distance and returns the first. E.g. distances 12.5, 3.0 and 7.2 return the
	 * region at 3.0. With an empty list get(0) throws, which is why the geolocation toggle checks
	 * the size first.
	 */
	public static Region getNearestRegion(ArrayList<Region> regionList,	Location current_location) {
		ArrayList<Region> sortedRegions = new ArrayList<Region>();
		if (regionList.size() > 0) {
			for (int i = 0; i < regionList.size(); i++) {
				Region r = regionList.get(i);
				double minimum_distance = CommonTask.distance(r.getLatitude(),
						r.getLongitude(), current_location.getLatitude(),
						current_location.getLongitude());
				r.setMinimum_distance(minimum_distance);
				sortedRegions.add(r);
			}
		}

		// Ties return 0, and Collections.sort is stable, so of equally distant regions the one
		// listed first wins.
		Collections.sort(sortedRegions, new Comparator<Region>() {
			@Override
			public int compare(Region c1, Region c2) {
				if (c1.getMinimum_distance() == c2.getMinimum_distance()) {
					return 0;
				}
				return Double.compare(c1.getMinimum_distance(),
						c2.getMinimum_distance());
			}
		});

		return sortedRegions.get(0);
	}

	private void changeTextAsPerLanguage() {
		tvGeo.setText(AppTranslatedName.geoLoaction.toUpperCase());
		String udata = AppTranslatedName.disclaimer;
		SpannableString content = new SpannableString(udata);
		content.setSpan(new UnderlineSpan(), 0, udata.length(), 0);
		tvCopyRights1.setText("\u00A9 ACME LABS "+AppTranslatedName.rights_reserved+" ");
		tvCopyRights.setText(content);
		Html.fromHtml("<p><u>METEOVISTA</u></p>");
		// Unlike refreshUI, this upper-cases the data-provided label and adds no trailing space.
		tvdataProvided.setText(AppTranslatedName.data_provided.toUpperCase());
		tvSetting.setText(AppTranslatedName.setting.toUpperCase());
		tvNoti.setText(AppTranslatedName.notification.toUpperCase());
		tvGeo.setText(AppTranslatedName.geoLoaction.toUpperCase());
		bReset.setText(AppTranslatedName.reset_default.toUpperCase());
	}

	/**
	 * Only logs; the activity takes no other action of its own on a configuration change.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		CommonTask.printLog("", "On Configuration Change Called");
	}

	/**
	 * Returns the last index whose language name equals myString, or 0, the placeholder, when none
	 * does; e.g. items placeholder, A, B with myString B gives 2.
	 */
	private int getIndex(String myString) {
		int index = 0;
		for (int i = 0; i < languageAdapter.getCount(); i++) {
			if (languageAdapter.getItem(i).language_name.equals(myString)) {
				index = i;
			}
		}
		CommonTask.printLog("", "" + index);
		return index;
	}

	@Override
	public void onClick(View v) {
		toggleButton1.setBackgroundResource(R.drawable.on);
		toggleButton2.setBackgroundResource(R.drawable.on);
		toggleButton1.setChecked(true);
		toggleButton2.setChecked(true);
		manager.setGeoLoaction(true);
		manager.setNotification(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Removes any updates registered for this listener when the screen stops.
		locationManager.removeUpdates(listener);
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	/**
	 * "TimeOut", or a result that does not parse, opens the retry dialog; any other result is read
	 * as a JSON array of countries, each with language and region arrays.
	 */
	@Override
	public void resultCallBack(String result) {
		try {
			if (result.equalsIgnoreCase("TimeOut"))
				retryAlertUser();
			else if (result != null) {

				// The raw response is stored before parsing, so it is kept even if parsing fails
				// later.
				manager.setCountryList(result);
				JSONArray array = new JSONArray(result);
				country_array = new String[array.length()];
				// Clearing also drops the placeholder row, so item 0 afterwards is the first
				// country from the response.
				countries.clear();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					// country_array keeps the names in response order, parallel to countries.
					country_array[i] = jObject.getString(getString(R.string.country_name));
					int country_id = jObject.getInt(getString(R.string.country_id));
					String country_name = jObject.getString(getString(R.string.country_name));
					ArrayList<Language> languages = new ArrayList<Language>();
					ArrayList<Region> regions = new ArrayList<Region>();
					JSONArray languageArray = jObject.getJSONArray(getString(R.string.language));
					int j = 0;
					while (j < languageArray.length()) {
						languages.add(getLanguageObjectFromJson(
								languageArray.getJSONObject(j), SettingActivity.this));
						j++;
					}
					JSONArray regionArray = jObject.getJSONArray(getString(R.string.region));
					j = 0;
					while (j < regionArray.length()) {
						Region r = getRegionObjectFromJson(regionArray.getJSONObject(j), SettingActivity.this);
						// Each region is tagged with its country name and also appended to the
						// shared regionList.
						r.setCountry_Name(country_name);
						regions.add(r);
						regionList.add(r);
						j++;
					}
					Country country = new Country(country_id, country_name,	languages, regions);
					countries.add(country);
					hashMap.put(country_name, languages);
				}
				countryAdapter.notifyDataSetChanged();
				// Fills the language spinner from the first country's languages.
				setLanguages();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse error, and a null result as well, since equalsIgnoreCase is called on it
			// inside the try, ends here and opens the retry dialog.
			retryAlertUser();
		}

	}

	/**
	 * Shows a dialog that cannot be cancelled, whose only button re-sends the country request; its
	 * answer comes back through resultCallBack, so each failure opens the dialog again.
	 */
	public void retryAlertUser() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				SettingActivity.this);
		alertDialogBuilder.setTitle(AppTranslatedName.error);
		// set dialog message
		alertDialogBuilder.setMessage(AppTranslatedName.network_error)
				.setCancelable(false)
				.setPositiveButton(AppTranslatedName.retry,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								new CommonTask(commonInterface, activity)
										.execute("0", WebServices.GET_COUNTRY);
								dialog.dismiss();
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	/**
	 * Adds the first country's languages to the language adapter, then, after layout, selects the
	 * stored language by name.
	 */
	private void setLanguages() {
		ArrayList<Language> arrayList = hashMap.get(countryAdapter.getItem(0)
				.getCountry_name());
		// A first country with no languages entry leaves the adapter unchanged.
		if (arrayList != null) {
			languageAdapter.addAll(arrayList);
			languageAdapter.notifyDataSetChanged();
		}
		final String language_get = manager.getLanguage();
		languageSpinner.post(new Runnable() {
			@Override
			public void run() {
				languageSpinner.setSelection(getIndex(language_get));
			}
		});
	}
}
