/*
 * Shows a five-day pollen and weather forecast for the user's saved city, with a tappable product
 * banner above it. onCreate loads a JSON asset that maps weather symbol keys to drawable names,
 * binds the views and sizes the banner strip. Each onResume reloads the banner image and calls
 * updateData. updateData pairs the pollen and weather entries that HomeActivity holds, index by
 * index, into the shared list, then calls updateUI, which copies the first five entries into five
 * fixed slots of day label, temperature text, pollen colour and weather icon.
 */
package com.zenvovan.pharma.prevalinapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.nordania.app.model.Pollen;
import com.nordania.app.model.Weather;
import com.nordania.app.utils.CommonTask;
import com.nordania.app.utils.PreferencesManager;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class ForeCastActivity extends Activity {

	/**
	 * English day names indexed by Date.getDay(), where 0 is Sunday and 6 is Saturday; updateUI
	 * matches these same spellings, ignoring case, to pick the translated label.
	 */
	String[] days_array = { "Sunday", "Monday", "Tuesday", "Wednesday",
			"Thursday", "Friday", "Saturday" };

	// screen side items

	private TextView tvRange, tvClickHere, tvForeCastCity, tvForeCast, tvRead,
			tvDay1, tvDay2, tvDay3, tvDay4, tvDay5;
	private TextView tvTemp1, tvTemp2, tvTemp3, tvTemp4, tvTemp5;
	private ImageView imgWeatherSymbol1, imgWeatherSymbol2, imgWeatherSymbol3,
			imgWeatherSymbol4, imgWeatherSymbol5, imgPollenSymbol1,
			imgPollenSymbol2, imgPollenSymbol3, imgPollenSymbol4,
			imgPollenSymbol5;
	private SimpleDateFormat sdf;

	/**
	 * Unicode degree sign, appended after each temperature.
	 */
	char degreeSign = 0x00B0;

	/**
	 * Weather symbol key to drawable name map; stays null if the asset cannot be read or parsed,
	 * and getResourceName then falls back to its default name.
	 */
	private JSONObject jsonObject;
	private StringBuilder jsonString;
	private PreferencesManager manager;
	/**
	 * Forecast rows for display, cleared and refilled by updateData on every resume so entries do
	 * not pile up.
	 */
	private ArrayList<Pollen> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forecast_activity);
		((MainApplicationClass) getApplication())
				.getTracker(MainApplicationClass.TrackerName.APP_TRACKER);

		// Asset mapping weather symbol keys to drawable names
		BufferedReader jsonReader = null;
		// Any read or parse failure is only printed, so the screen still opens, without the symbol
		// map.
		try {
			jsonString = new StringBuilder();
			jsonReader = new BufferedReader(new InputStreamReader(getAssets()
					.open("json")));
			String line;
			while ((line = jsonReader.readLine()) != null) {
				jsonString.append(line);

			}
			// Lines are joined without separators, which JSON parsing tolerates because newlines
			// are only whitespace there.
			jsonObject = new JSONObject(jsonString.toString());

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				// The reader is closed even after a failure; an error while closing is ignored.
				if (null != jsonReader)
					jsonReader.close();
			} catch (IOException ex) {

			}
		}
		manager = new PreferencesManager(this);
		list = new ArrayList<Pollen>();

		// The leading space in the pattern only pads log output; this formatter is not used for
		// anything on screen.
		sdf = new SimpleDateFormat(" dd MMM yyyy", Locale.getDefault());
		tvRead = (TextView) findViewById(R.id.tvRead);
		tvDay1 = (TextView) findViewById(R.id.tvDay1);
		tvDay2 = (TextView) findViewById(R.id.tvDay2);
		tvDay3 = (TextView) findViewById(R.id.tvDay3);
		tvDay4 = (TextView) findViewById(R.id.tvDay4);
		tvDay5 = (TextView) findViewById(R.id.tvDay5);

		tvTemp1 = (TextView) findViewById(R.id.tvTemp1);
		tvTemp2 = (TextView) findViewById(R.id.tvTemp2);
		tvTemp3 = (TextView) findViewById(R.id.tvTemp3);
		tvTemp4 = (TextView) findViewById(R.id.tvTemp4);
		tvTemp5 = (TextView) findViewById(R.id.tvTemp5);

		imgWeatherSymbol1 = (ImageView) findViewById(R.id.imgWeatherSymbol1);
		imgWeatherSymbol2 = (ImageView) findViewById(R.id.imgWeatherSymbol2);
		imgWeatherSymbol3 = (ImageView) findViewById(R.id.imgWeatherSymbol3);
		imgWeatherSymbol4 = (ImageView) findViewById(R.id.imgWeatherSymbol4);
		imgWeatherSymbol5 = (ImageView) findViewById(R.id.imgWeatherSymbol5);

		imgPollenSymbol1 = (ImageView) findViewById(R.id.imgPollenSymbol1);
		imgPollenSymbol2 = (ImageView) findViewById(R.id.imgPollenSymbol2);
		imgPollenSymbol3 = (ImageView) findViewById(R.id.imgPollenSymbol3);
		imgPollenSymbol4 = (ImageView) findViewById(R.id.imgPollenSymbol4);
		imgPollenSymbol5 = (ImageView) findViewById(R.id.imgPollenSymbol5);

		final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relProductLogo);

		// Product logo image as per desired height
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screenHeight = displaymetrics.heightPixels;
		// The banner strip takes one eighth of the screen height, e.g. 1920 px gives 240 px.
		relativeLayout.getLayoutParams().height = screenHeight / 8;
		tvClickHere = (TextView) findViewById(R.id.tvClickHere);
		tvRange = (TextView) findViewById(R.id.tvRange);
		tvForeCastCity = (TextView) findViewById(R.id.tvForeCastCity);
		tvForeCast = (TextView) findViewById(R.id.tvForeCast);
		// Tapping the banner strip opens the translated banner link through
		// SettingActivity.visitURL.
		relativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String langCode = manager.getSelectedLanguageCode();
				String country = manager.getHomeCountry();
				String URL = "http://www.product.example";
				Log.d("asd", "coutnry " + country + " langCode " + langCode);
				if (country
						.toLowerCase().equals(
								"Netherlands"
										.toLowerCase())) {
					URL = "http://www.product-nl.example";
				} else if (country
						.toLowerCase().equals(
								"SCHWEIZ/SUISSE"
										.toLowerCase())) {
					if (langCode
							.toLowerCase().equals(
									"SW_G"
											.toLowerCase())) {
						URL = "http://www.product.example/ch-de/";
					} else if (langCode
							.toLowerCase().equals(
									"SW_F"
											.toLowerCase())) {
						URL = "http://www.product.example/ch-fr/";
					}
				}
				Log.d("asd", "Final URL " + URL + " bannerURL "
						+ AppTranslatedName.banner_url);

				 SettingActivity.visitURL(ForeCastActivity.this,
						AppTranslatedName.banner_url);

		}			});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Looked up on each resume so the banner picks up the current translated image address.
		ImageView product_logo_image = (ImageView) findViewById(R.id.productLogoImg);
		Picasso.with(ForeCastActivity.this).load(AppTranslatedName.banner_image)
		.into(product_logo_image);
		// Runs after the banner request is queued, so the forecast is rebuilt from HomeActivity's
		// current data each time the screen returns.
		updateData();
	}

	/**
	 * Resolves the key through the JSON map to a drawable name, then to a resource id; if that
	 * name is not a drawable, getIdentifier returns 0 and getDrawable throws
	 * Resources.NotFoundException.
	 */
	private Drawable getResourceDrawable(String key) {
		int resId;
		Resources res = getResources();
		resId = res.getIdentifier(getResourceName(key), "drawable",
				getPackageName());
		return res.getDrawable(resId);
	}

	/**
	 * Returns the drawable name stored under the key, or "bd" when the key is missing, its value
	 * is not a string, or the map is null, since every exception is caught here.
	 */
	private String getResourceName(String key) {
		String name = "bd";
		try {
			name = jsonObject.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}

	/**
	 * Lint's API-level check is suppressed for View.setBackground, which needs API 16.
	 */
	@SuppressLint("NewApi")
	private void updateUI() {

		tvRead.setText(AppTranslatedName.medical_device);
		Spanned s = Html
				.fromHtml("<font color=#295057 >"
						+ AppTranslatedName.click_here + " </font>");
		// toString keeps only the text of the parsed HTML, which is then shown in upper case.
		tvClickHere.setText(s.toString().toUpperCase());

		Spanned s1 = Html
				.fromHtml("<font color=#295057>"
						+ AppTranslatedName.click_range + " </font>");
		tvRange.setText(s1.toString().toUpperCase());

		// City name comes from saved preferences and is shown upper-cased.
		tvForeCastCity.setText(manager.getCityName().toUpperCase());
		tvForeCast.setText(AppTranslatedName.forecast.toUpperCase());

		// Only indexes 0 to 4 have views; further entries are skipped, and with fewer than five
		// entries the remaining slots keep their layout content.
		for (int i = 0; i < list.size(); i++) {
			Pollen pollen = list.get(i);

			// Each slot fills its temperature text, its translated day name, its pollen colour
			// background and its weather icon, all from the same list entry.
			if (i == 0) {

				// Temp
				Spanned text1 = Html.fromHtml(""
						+ (int) pollen.getMax_temp()
						+ degreeSign
						+ "<font color=#86CDE3> / "
						+ (int) pollen.getMin_temp() + degreeSign + "</font>");

				// The int casts truncate toward zero, so max 21.7 and min -3.6 show as "21° /
				// -3°", the min part in the lighter colour; a day name matching none of the seven
				// leaves the day view unchanged.
				tvTemp1.setText(text1);

				// Day
				if(pollen.getDay().equalsIgnoreCase("Monday")){
					tvDay1.setText(AppTranslatedName.monday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Tuesday")){
					tvDay1.setText(AppTranslatedName.tuesday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Wednesday")){
					tvDay1.setText(AppTranslatedName.wednesday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Thursday")){
					tvDay1.setText(AppTranslatedName.thursday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Friday")){
					tvDay1.setText(AppTranslatedName.friday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Saturday")){
					tvDay1.setText(AppTranslatedName.saturday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Sunday")){
					tvDay1.setText(AppTranslatedName.sunday);
				}
				
				// Pollen
				if (pollen.getPollen_level() == 0) {
					// Levels map 0 to green, 1 and 2 to yellow, 3 to orange, 4 to red; any other
					// level leaves the background unchanged.
					imgPollenSymbol1.setBackgroundResource(R.drawable.green);
				} else if (pollen.getPollen_level() == 1) {
					imgPollenSymbol1.setBackgroundResource(R.drawable.yello);
				} else if (pollen.getPollen_level() == 2) {
					imgPollenSymbol1.setBackgroundResource(R.drawable.yello);
				} else if (pollen.getPollen_level() == 3) {
					imgPollenSymbol1.setBackgroundResource(R.drawable.orange);
				} else if (pollen.getPollen_level() == 4) {
					imgPollenSymbol1.setBackgroundResource(R.drawable.red);
				}

				// Weather sign
				imgWeatherSymbol1.setBackground(getResourceDrawable(pollen
						.getWeather_symbol()));

			} else if (i == 1) {

				// Temp
				Spanned text1 = Html.fromHtml(""
						+ (int) pollen.getMax_temp()
						+ degreeSign
						+ "<font color=#86CDE3> / "
						+ (int) pollen.getMin_temp() + degreeSign + "</font>");
				// Second slot, filled the same way as the first.
				tvTemp2.setText(text1);

				// Day
				if(pollen.getDay().equalsIgnoreCase("Monday")){
					tvDay2.setText(AppTranslatedName.monday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Tuesday")){
					tvDay2.setText(AppTranslatedName.tuesday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Wednesday")){
					tvDay2.setText(AppTranslatedName.wednesday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Thursday")){
					tvDay2.setText(AppTranslatedName.thursday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Friday")){
					tvDay2.setText(AppTranslatedName.friday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Saturday")){
					tvDay2.setText(AppTranslatedName.saturday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Sunday")){
					tvDay2.setText(AppTranslatedName.sunday);
				}
				// Pollen
				if (pollen.getPollen_level() == 0) {
					imgPollenSymbol2.setBackgroundResource(R.drawable.green);
				} else if (pollen.getPollen_level() == 1) {
					imgPollenSymbol2.setBackgroundResource(R.drawable.yello);
				} else if (pollen.getPollen_level() == 2) {
					imgPollenSymbol2.setBackgroundResource(R.drawable.yello);
				} else if (pollen.getPollen_level() == 3) {
					imgPollenSymbol2.setBackgroundResource(R.drawable.orange);
				} else if (pollen.getPollen_level() == 4) {
					imgPollenSymbol2.setBackgroundResource(R.drawable.red);
				}

				// Weather sign
				imgWeatherSymbol2.setBackground(getResourceDrawable(pollen
						.getWeather_symbol()));

			} else if (i == 2) {

				// Temp
				Spanned text1 = Html.fromHtml(""
						+ (int) pollen.getMax_temp()
						+ degreeSign
						+ "<font color=#86CDE3> / "
						+ (int) pollen.getMin_temp() + degreeSign + "</font>");
				// Third slot, filled the same way as the first.
				tvTemp3.setText(text1);

				// Day
				if(pollen.getDay().equalsIgnoreCase("Monday")){
					tvDay3.setText(AppTranslatedName.monday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Tuesday")){
					tvDay3.setText(AppTranslatedName.tuesday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Wednesday")){
					tvDay3.setText(AppTranslatedName.wednesday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Thursday")){
					tvDay3.setText(AppTranslatedName.thursday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Friday")){
					tvDay3.setText(AppTranslatedName.friday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Saturday")){
					tvDay3.setText(AppTranslatedName.saturday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Sunday")){
					tvDay3.setText(AppTranslatedName.sunday);
				}
				// Pollen
				if (pollen.getPollen_level() == 0) {
					imgPollenSymbol3.setBackgroundResource(R.drawable.green);
				} else if (pollen.getPollen_level() == 1) {
					imgPollenSymbol3.setBackgroundResource(R.drawable.yello);
				} else if (pollen.getPollen_level() == 2) {
					imgPollenSymbol3.setBackgroundResource(R.drawable.yello);
				} else if (pollen.getPollen_level() == 3) {
					imgPollenSymbol3.setBackgroundResource(R.drawable.orange);
				} else if (pollen.getPollen_level() == 4) {
					imgPollenSymbol3.setBackgroundResource(R.drawable.red);
				}

				// Weather sign
				imgWeatherSymbol3.setBackground(getResourceDrawable(pollen
						.getWeather_symbol()));

			} else if (i == 3) {

				// Temp
				Spanned text1 = Html.fromHtml(""
						+ (int) pollen.getMax_temp()
						+ degreeSign
						+ "<font color=#86CDE3> / "
						+ (int) pollen.getMin_temp() + degreeSign + "</font>");
				// Fourth slot, filled the same way as the first.
				tvTemp4.setText(text1);

				// Day
				if(pollen.getDay().equalsIgnoreCase("Monday")){
					tvDay4.setText(AppTranslatedName.monday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Tuesday")){
					tvDay4.setText(AppTranslatedName.tuesday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Wednesday")){
					tvDay4.setText(AppTranslatedName.wednesday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Thursday")){
					tvDay4.setText(AppTranslatedName.thursday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Friday")){
					tvDay4.setText(AppTranslatedName.friday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Saturday")){
					tvDay4.setText(AppTranslatedName.saturday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Sunday")){
					tvDay4.setText(AppTranslatedName.sunday);
				}
				// Pollen
				if (pollen.getPollen_level() == 0) {
					imgPollenSymbol4.setBackgroundResource(R.drawable.green);
				} else if (pollen.getPollen_level() == 1) {
					imgPollenSymbol4.setBackgroundResource(R.drawable.yello);
				} else if (pollen.getPollen_level() == 2) {
					imgPollenSymbol4.setBackgroundResource(R.drawable.yello);
				} else if (pollen.getPollen_level() == 3) {
					imgPollenSymbol4.setBackgroundResource(R.drawable.orange);
				} else if (pollen.getPollen_level() == 4) {
					imgPollenSymbol4.setBackgroundResource(R.drawable.red);
				}

				// Weather sign
				imgWeatherSymbol4.setBackground(getResourceDrawable(pollen
						.getWeather_symbol()));

			} else if (i == 4) {

				// Temp
				Spanned text1 = Html.fromHtml(""
						+ (int) pollen.getMax_temp()
						+ degreeSign
						+ "<font color=#86CDE3> / "
						+ (int) pollen.getMin_temp() + degreeSign + "</font>");
				// Fifth and last slot, filled the same way as the first.
				tvTemp5.setText(text1);

				// Day
				if(pollen.getDay().equalsIgnoreCase("Monday")){
					tvDay5.setText(AppTranslatedName.monday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Tuesday")){
					tvDay5.setText(AppTranslatedName.tuesday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Wednesday")){
					tvDay5.setText(AppTranslatedName.wednesday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Thursday")){
					tvDay5.setText(AppTranslatedName.thursday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Friday")){
					tvDay5.setText(AppTranslatedName.friday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Saturday")){
					tvDay5.setText(AppTranslatedName.saturday);
				}
				else if(pollen.getDay().equalsIgnoreCase("Sunday")){
					tvDay5.setText(AppTranslatedName.sunday);
				}
				// Pollen
				if (pollen.getPollen_level() == 0) {
					imgPollenSymbol5.setBackgroundResource(R.drawable.green);
				} else if (pollen.getPollen_level() == 1) {
					imgPollenSymbol5.setBackgroundResource(R.drawable.yello);
				} else if (pollen.getPollen_level() == 2) {
					imgPollenSymbol5.setBackgroundResource(R.drawable.yello);
				} else if (pollen.getPollen_level() == 3) {
					imgPollenSymbol5.setBackgroundResource(R.drawable.orange);
				} else if (pollen.getPollen_level() == 4) {
					imgPollenSymbol5.setBackgroundResource(R.drawable.red);
				}

				// Weather sign
				imgWeatherSymbol5.setBackground(getResourceDrawable(pollen
						.getWeather_symbol()));

			}

		}

	}

	private void updateData() {
		list.clear();
		// The loop runs over the weather list's size but also reads the pollen list at each index,
		// so the pollen list must be at least as long.
		for (int i = 0; i < HomeActivity.weather_forecast.size(); i++) {

			Pollen p = HomeActivity.pollen_forecast.get(i);
			Weather w = HomeActivity.weather_forecast.get(i);
			Date forecastDate = p.getForeCastDate();
			// Logging only; it prints the pollen entry's date for both labels.
			CommonTask.printLog("", "pollen Date : "
					+ sdf.format(forecastDate)
					+ "Weather Date: "
					+ sdf.format(p.getForeCastDate()));
			int in_level = p.getPollen_level();
			float max_temp = w.getMax_temp();
			float min_temp = w.getMin_temp();
			// One row takes its day name and pollen level from the pollen entry and its
			// temperatures and symbol from the weather entry, all read back by updateUI.
			Pollen pollen = new Pollen(
					days_array[forecastDate.getDay()], in_level, "",
					max_temp, min_temp, w.getWeather_symbol());
			list.add(pollen);

		}
		// The UI refresh runs only after the whole list is rebuilt.
		updateUI();

	}

	@Override
	protected void onStart() {
		// Paired with reportActivityStop in onStop so Analytics sees when this screen is visible.
		super.onStart();
		// Report the activity start to Analytics
			GoogleAnalytics.getInstance(this).reportActivityStart(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stop the analytics tracking
			GoogleAnalytics.getInstance(this).reportActivityStop(this);

	}

}
