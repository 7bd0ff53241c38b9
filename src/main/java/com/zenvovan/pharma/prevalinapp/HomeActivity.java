/*
 * Home screen that fetches pollen and weather for the region saved in preferences and shows them
 * as colour-coded pollen levels from 0 to 4 and as morning, noon and evening temperatures with
 * weather icons. onCreate loads a symbol-to-drawable-name map from the "json" asset, reads a last
 * known location and calls init, which binds views and starts the fetch through CommonTask. The
 * response comes back to resultCallBack, which parses it into lists and fields and then calls
 * updateUI to draw them. The change-location dialog is static: it writes the chosen region to
 * preferences, starts UpdateUserRegionService and sends RECEIVER_TO_GET_NEW_DATA, which
 * refreshActivityReceiver turns into a new fetch. The static activity, commonInterface,
 * locationManager and criteria fields join these paths, so the static methods only work once
 * onCreate and onResume have run.
 */
package com.zenvovan.pharma.prevalinapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.zenvovan.prevalinapp.database.DataHelp;
import com.nordania.app.adapters.RegionSearch;
import com.nordania.app.model.Country;
import com.nordania.app.model.Pollen;
import com.nordania.app.model.Region;
import com.nordania.app.model.Weather;
import com.nordania.app.utils.CommonInterface;
import com.nordania.app.utils.CommonTask;
import com.nordania.app.utils.PreferencesManager;
import com.nordania.app.utils.NordaniaLocationListener;
import com.nordania.app.utils.ServerConnection;
import com.nordania.app.utils.UpdateUserRegionService;
import com.nordania.app.utils.WebServices;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class implements CommonInterface so that CommonTask can pass the server response back to
 * resultCallBack.
 */
@SuppressLint("NewApi")
public class HomeActivity extends Activity implements CommonInterface,View.OnClickListener {

    private static final String TAG=HomeActivity.class.getSimpleName();
    private CommonInterface commonInterface;
    private DisplayMetrics displaymetrics;
    private int height;
    /**
     * Current readings, cleared and rebuilt on each response. At least one pollen entry and three
     * weather entries are needed to fill the display fields.
     */
    ArrayList<Weather> weather_current;
    ArrayList<Pollen> pollen_current;
    /**
     * The forecast lists are static, so they can be read without an instance; each response
     * replaces their contents.
     */
    public static ArrayList<Pollen> pollen_forecast;
    public static ArrayList<Weather> weather_forecast;
    /**
     * Overall pollen level of the current response, drawn as "level/4" and mapped to a colour in
     * updateUI.
     */
    public static int current_pollen_count;
    private TextView tvPollenCount;
    private TextView tvPollenText;
    private ImageView imgPollenCount;
    private LinearLayout lChangeLinear;
    /**
     * Raw text of the asset map, kept only until it is parsed into jsonObject.
     */
    public static StringBuilder jsonString;

    private TextView tvRead;
    private TextView tvTreeStatus;
    private ImageView imgTree;

    private TextView tvGrassStatus;
    private ImageView imgGrass;

    private TextView tvHerbsStatus;
    private ImageView imgHerbs;

    private TextView tvMorningTemp;
    private ImageView imgMorning;

    private TextView tvNoonTemp;
    private ImageView imgNoon;

    private TextView tvEveningTemp;
    private ImageView imgEvening;

    private TextView tvDate;

    private TextView treeText;
    private TextView grassText;

    private TextView herbsText;

    private TextView tvCountText;
    private TextView tvMrText;
    private TextView tvNnText;
    private TextView tvEvText;
    private ImageView imgAlert;
    Button bArrow;
    private TextView tvCityName;
    private TextView tvClickHere;
    private TextView tvRange;
    /**
     * Set in onResume and used by every static method, the broadcast receiver and
     * getResourceDrawable, so those need at least one resume to have happened.
     */
    public static Activity activity;
    private RelativeLayout relProductLogo;
    Animation shake;
    /**
     * Degree sign placed after each temperature in the weather text.
     */
    char c=0x00B0;
    private PreferencesManager manager;

    /**
     * These defaults are drawn by the updateUI call in onResume until the first response replaces
     * them.
     */
    private int currentGrassCount=0;
    private int currentHerbCount=0;
    private int currentTreeCount=0;

    private int currentMorningMaxTemp=0;
    private int currentMorningMinTemp=0;
    private int currentNoonMaxTemp=0;
    private int currentNoonMinTemp=0;
    private int currentEveMaxTemp=0;
    private int currentEvMinTemp=0;
    /**
     * Weather symbols are keys into jsonObject, not drawable names; getResourceName turns them
     * into names.
     */
    private String currentEvWeatherSymbol="bd____";
    private String currentNoonWeatherSymbol="bd____";
    private String currentMorWeatherSymbol="bd____";

    DataHelp dh=null;
    /**
     * Symbol-to-drawable-name map from the asset. It stays null if the asset can't be read or
     * parsed, and getResourceName then uses its fallback name.
     */
    private JSONObject jsonObject;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_lay);
        // Registered here and unregistered in onDestroy, so fetches the dialogs trigger are
        // handled for the activity's whole lifetime.
        registerReceiver(refreshActivityReceiver, new IntentFilter(RECEIVER_TO_GET_NEW_DATA));

        MainApplicationClass mainApplicationClass = (MainApplicationClass)getApplication();
        // Called for its side effect of creating the tracker; the returned value is not kept.
        mainApplicationClass.getTracker(MainApplicationClass.TrackerName.APP_TRACKER);
        manager=new PreferencesManager(this);

        // The lists must exist before init, because init may start a fetch whose callback clears
        // them.
        pollen_current=new ArrayList<Pollen>();
        pollen_forecast=new ArrayList<Pollen>();

        weather_current=new ArrayList<Weather>();
        weather_forecast=new ArrayList<Weather>();

        // Asset mapping weather symbols to drawable names
        BufferedReader in= null;
        try {
            jsonString = new StringBuilder();

            in = new BufferedReader(new InputStreamReader(getAssets().open("json")));
            String line;

            // readLine drops the line breaks, so the lines are joined with nothing between them,
            // which JSON parsing accepts.
            while ((line = in.readLine()) != null)
                jsonString.append(line);

             jsonObject=new JSONObject(jsonString.toString());

        } catch (Exception e) { } finally{
            // The reader is closed whether or not reading succeeded. Errors from reading, parsing
            // and closing are all swallowed.
            if (in!=null) try { in.close(); } catch (IOException e) { }
        }


        // Coarse accuracy at low power. The criteria are static because the dialog's location
        // button reuses them.
        criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        listener = new NordaniaLocationListener();

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // With enabledOnly set to true, getBestProvider returns null when no matching provider is
        // enabled; the network provider's last fix is then tried instead. Either call may give a
        // null location.
        String provider = locationManager.getBestProvider(criteria, true);
        if(provider!=null){
            current_location=locationManager.getLastKnownLocation(provider);
        }else{
            current_location=locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        // Views must be bound before updateUI in onResume touches them, so init runs at the end of
        // onCreate.
        init();

    }

    private void init(){
        tvRead = (TextView) findViewById(R.id.tvRead);
        treeText=(TextView)findViewById(R.id.treeText);
        grassText=(TextView)findViewById(R.id.grassText);
        herbsText=(TextView)findViewById(R.id.herbText);

        // Labels are set here from the current translations and set again in updateUI after
        // initFromJson reloads them.
        treeText.setText(AppTranslatedName.trees.toUpperCase());
        grassText.setText(AppTranslatedName.grass.toUpperCase());
        herbsText.setText(AppTranslatedName.herbs.toUpperCase());


        bArrow=(Button)findViewById(R.id.bArrow);
        tvMrText=(TextView)findViewById(R.id.tvMrText);
        tvCountText=(TextView)findViewById(R.id.t2);
        tvNnText=(TextView)findViewById(R.id.tvNnText);
        tvEvText=(TextView)findViewById(R.id.tvEvText);

        displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Screen height in pixels, used only to size the logo banner.
        height = displaymetrics.heightPixels;

        lChangeLinear=(LinearLayout)findViewById(R.id.lChange);
        tvDate=(TextView)findViewById(R.id.tvDate);
        tvPollenCount=(TextView)findViewById(R.id.tvPollenCount);
        imgPollenCount=(ImageView)findViewById(R.id.imgPollenStatus);
        tvPollenText=(TextView)findViewById(R.id.tvPollenText);



        tvTreeStatus=(TextView)findViewById(R.id.tvTreeStatus);
        imgTree=(ImageView)findViewById(R.id.imgTreeCount);


        tvGrassStatus=(TextView)findViewById(R.id.tvGrassStatus);
        imgGrass=(ImageView)findViewById(R.id.imgGrassCount);

        tvHerbsStatus=(TextView)findViewById(R.id.tvHerbsStatus);
        imgHerbs=(ImageView)findViewById(R.id.imgHerbsCount);



        tvMorningTemp=(TextView)findViewById(R.id.tvMoringTemp);
        imgMorning=(ImageView)findViewById(R.id.imgMoring);

        tvNoonTemp=(TextView)findViewById(R.id.tvNoonTemp);
        imgNoon=(ImageView)findViewById(R.id.imgNoon);

        tvEveningTemp=(TextView)findViewById(R.id.tvEveningTemp);
        imgEvening=(ImageView)findViewById(R.id.imgEvening);

        imgAlert=(ImageView)findViewById(R.id.imgAlert);
        shake= AnimationUtils.loadAnimation(this, R.anim.rotator);
        tvCityName=(TextView)findViewById(R.id.tvCityName);
        tvClickHere=(TextView)findViewById(R.id.tvClickHere);
        tvRange=(TextView)findViewById(R.id.tvRange);
        relProductLogo = (RelativeLayout)findViewById(R.id.relProductLogo);
        CommonTask.printLog("", "HT -- > "+relProductLogo.getLayoutParams().height);
        // The banner gets one eighth of the screen height, for example 240 px on a 1920 px
        // display.
        relProductLogo.getLayoutParams().height = height/8;
        relProductLogo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String languageStr;
                String countryStr;

                // Home country and language code come from preferences and choose a URL variant
                // below.
                languageStr= manager.getSelectedLanguageCode();
                countryStr= manager.getHomeCountry();
                String URL = "http://www.product.example";
                Log.d("asd", "coutnry " + countryStr + " langCode " + languageStr);

                // Both sides are lowercased before comparing, so case doesn't matter. For the
                // Swiss entry the language code picks the German or the French path, and any other
                // code keeps the default.
                if (TextUtils.equals(countryStr.toLowerCase(), "Netherlands".toLowerCase())){
                    URL = "http://www.product-nl.example";
                }else if(TextUtils.equals(countryStr.toLowerCase(), "SCHWEIZ/SUISSE".toLowerCase())){
                    if(TextUtils.equals(languageStr.toLowerCase(), "SW_G".toLowerCase())){
                        URL = "http://www.product.example/ch-de/";
                    }else if(TextUtils.equals(languageStr.toLowerCase(), "SW_F".toLowerCase())){
                        URL = "http://www.product.example/ch-fr/";
                    }
                }

                Log.d("asd", "Final URL " + URL + " banner url " + AppTranslatedName.banner_url);

                // The page opened is AppTranslatedName.banner_url, passed through the static
                // activity.
                SettingActivity.visitURL(activity, AppTranslatedName.banner_url);


            }
        });

        // The fetch runs only when a connection is reported; otherwise the user gets the
        // translated no-connection alert and no request is made.
        if(ServerConnection.isConnectingToInternet(this)) {
            Log.d("qwe", "manager.getRegionID() " + manager.getRegionID());

            // The region id is read from preferences at call time, and the result arrives
            // asynchronously in resultCallBack.
            new CommonTask(this, this).execute("2",
                    WebServices.Pollen_WEATHER, manager.getRegionID());
        }else{
            CommonTask.alertUser(this, AppTranslatedName.check_internet_connection);
        }
    }

    /**
     * Fetches the country list first and opens the dialog only on success; a failure falls through
     * to the helper's default handling.
     */
    public static void showChangeLocation(Context context){
        Api.getCountryList(context, new Api.OnResponseListenerHelper(){
            @Override
            public void onSuccess_CountryList(ArrayList<Country> arrayList) {
                showChangeLocationDialog(arrayList);
            }

            @Override
            public void onFailure(Throwable throwable, int resCode) {
                super.onFailure(throwable, resCode);
            }
        });
    }

    /**
     * Builds the location dialog on the static activity, so it must be called after onResume has
     * set that field.
     */
    public static void showChangeLocationDialog(final ArrayList<Country> countries) {
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.change_location_dialog);
            final AutoCompleteTextView tvAutoText;
            tvAutoText = (AutoCompleteTextView) dialog.findViewById(R.id.tvAutoText);
            tvAutoText.setHint(AppTranslatedName.city_hint.toUpperCase());
            tvAutoText.setHintTextColor(Color.parseColor("#cccccc"));

            final Button bChangeLocation = (Button) dialog.findViewById(R.id.bChangeLocation);
            bChangeLocation.setText(AppTranslatedName.set_current_location.toUpperCase());

            ImageView closeDialog=(ImageView) dialog.findViewById(R.id.imgCross);
            closeDialog.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });

            final PreferencesManager manager=new PreferencesManager(activity);
            final ArrayList<Region> regions = new ArrayList<Region>();
            // Flattens countries into one region list and copies each country's name onto its
            // regions. For example, countries with 3 and 2 regions give 5 entries.
            for(Country c: countries){
                for(Region r: c.region) {
                    r.country_Name = c.country_name;
                    regions.add(r);
                }
            }

            // The "set current location" button picks a region automatically, saves it, then
            // starts the region update and the refresh.
            bChangeLocation.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // A null provider means none is enabled, and the capital region is used
                    // instead of a nearest-region search.
                    String provider = locationManager.getBestProvider(criteria, true);
                    Region r=null;
                    if(provider!=null){
                        // The nearest-region search runs only when onCreate found a location. It
                        // then replaces that location with a fresh last known fix from the chosen
                        // provider.
                        if(current_location!=null){
                            current_location=locationManager.getLastKnownLocation(provider);
                            r = SettingActivity.getNearestRegion(regions,current_location);
                            // setNewData must run before the intent below is built, because the
                            // extras read the region id back from preferences.
                            SettingActivity.setNewData(r,manager);
                        }else{
                            r = CountrySelectionActivity.getCapitalRegion(regions);
                            SettingActivity.setNewData(r,manager);
                        }
                    }else{
                        r = CountrySelectionActivity.getCapitalRegion(regions);
                        SettingActivity.setNewData(r,manager);
                    }

                    CommonTask.printLog("", "Starting Service..");
                    // The service gets the user, region, push id and language, all read from
                    // preferences after the new region was saved.
                    activity.startService(new Intent(activity,UpdateUserRegionService.class)
                            .putExtra("userid",manager.getUserID())
                            .putExtra("regionid",manager.getRegionID())
                            .putExtra("gcmID",manager.getGcmId())
                            .putExtra("langid",manager.getLanguageID()));
                    // refreshActivityReceiver catches this action and fetches data for the new
                    // region id.
                    activity.sendBroadcast(new Intent(HomeActivity.RECEIVER_TO_GET_NEW_DATA));

                    dialog.dismiss();

                }
            });


            // The autocomplete suggests from the flattened regions, which carry their country
            // names.
            final RegionSearch arrayAdapter = new RegionSearch(activity, R.layout.country_item, regions);
            tvAutoText.setAdapter(arrayAdapter);
            tvAutoText.setOnItemSelectedListener(new OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                    CommonTask.printLog("", "Selected position : "+arg2);
                    // The position is stored in a static field and is only written to the log on
                    // confirm.
                    selectedPosition=arg2;
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });


            Button bConfirm=(Button)dialog.findViewById(R.id.button1);
            bConfirm.setText(AppTranslatedName.confirm.toUpperCase());

            // The confirm button accepts typed text only if it equals a region name, ignoring
            // case. For example, "oslo" matches "Oslo".
            bConfirm.setOnClickListener(new OnClickListener() {
                private boolean isFound;

                @Override
                public void onClick(View v) {
                    // Empty input skips the search and shows the enter-city alert.
                    if (tvAutoText.getText().toString().length() > 0) {

                        cityText = tvAutoText.getText().toString();
                        CommonTask.printLog("", "Selected City - >" + cityText);
                        for (int i = 0; i < regions.size(); i++) {
                            // Each item examined is stored in the static region field, so after
                            // break it holds the matching region.
                            region = arrayAdapter.getItem(i);
                            if (cityText.equalsIgnoreCase(region.getRegion_name())) {
                                isFound = true;
                                break;
                            }
                        }
                        if (isFound == true) {
                            CommonTask.printLog("", "Selected position : " + selectedPosition);
                            CommonTask.printLog("", "-->" + region.getRegion_name());
                            // Ids and coordinates are stored as strings by concatenating them with
                            // "".
                            PreferencesManager manager = new PreferencesManager(activity);
                            manager.setCountryID("" + region.getCountry_id());
                            manager.setRegionID("" + region.getRegion_id());
                            manager.setLat("" + region.getLatitude());
                            manager.setLongi("" + region.getLongitude());

                            // The event records the old city name, so it must be built before
                            // setCityName overwrites that name.
                            AnalyticsEvent cityChangeEvent = MainApplicationClass.analytics.getEventClient().createEvent("CityChanged");
                            cityChangeEvent.addAttribute("oldCityName",manager.getCityName());
                            cityChangeEvent.addAttribute("newCityName",region.getRegion_name());
                            MainApplicationClass.analytics.getEventClient().recordEvent(cityChangeEvent);
                            // The event is recorded and then submitted right away instead of
                            // waiting for a batch.
                            MainApplicationClass.analytics.getEventClient().submitEvents();
                            manager.setCityName(region.getRegion_name());
                            // Starts the same service and broadcast as the location button, after
                            // the new region id has been saved.
                            activity.startService(new Intent(activity,UpdateUserRegionService.class)
                                    .putExtra("userid",manager.getUserID())
                                    .putExtra("regionid",manager.getRegionID())
                                    .putExtra("gcmID",manager.getGcmId())
                                    .putExtra("langid",manager.getLanguageID()));

                            activity.sendBroadcast(new Intent(HomeActivity.RECEIVER_TO_GET_NEW_DATA));


                            dialog.dismiss();
                        } else
                            alertUser(activity.getString(R.string.no_city_found));
                    } else
                        alertUser(activity.getString(R.string.enter_city_name));
                }
            });



            if(dialog!=null)
                dialog.show();
        }catch(Exception e){e.printStackTrace();}
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reassigned on every resume, so the static helpers and the receiver always use the
        // instance in the foreground.
        activity=HomeActivity.this;
        commonInterface=this;


        ImageView iv = (ImageView)findViewById(R.id.productLogoImg);
        Log.d("asd", "onStart " + AppTranslatedName.banner_image + " " + iv);
        // The banner image loads asynchronously from AppTranslatedName.banner_image into the logo
        // view.
        Picasso.with(this).load(AppTranslatedName.banner_image).into(iv);

        CommonTask.printLog("", "Home On Resume");

        // Draws the values already held: the field defaults before the first response, or the last
        // parsed response after it.
        updateUI();




    }



    /**
     * Uses the static activity as the dialog context. The dialog can be cancelled, and OK only
     * dismisses it.
     */
    public static void alertUser(String msg){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                activity);
        alertDialogBuilder.setTitle(AppTranslatedName.warning);
        alertDialogBuilder
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(AppTranslatedName.ok,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Cannot be cancelled, so the user must press Retry. Retry repeats the same fetch if online,
     * or shows the no-connection alert, and dismisses the dialog either way.
     */
    public void retryAlertUser(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(AppTranslatedName.error);
        alertDialogBuilder
                .setMessage(AppTranslatedName.network_error)
                .setCancelable(false)
                .setPositiveButton(AppTranslatedName.retry,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        if(ServerConnection.isConnectingToInternet(activity)) {
                            Log.e("qwe","Calling API "+manager.getRegionID());
                            new CommonTask(commonInterface, activity).execute("2", WebServices.Pollen_WEATHER,
                                    manager.getRegionID());
                        }else{
                            CommonTask.alertUser(activity,AppTranslatedName.check_internet_connection);
                        }
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    @Override
    public void resultCallBack(String result) {
        // A null result is ignored. "TimeOut", in any case, opens the retry dialog instead of
        // parsing.
        if(result!=null){
            if(result.equalsIgnoreCase("TimeOut")){
                retryAlertUser();
            }else {
                Log.e(TAG, result);
                try {
                    // All four lists are emptied before parsing, so one response never mixes with
                    // an earlier one.
                    pollen_current.clear();
                    weather_current.clear();
                    pollen_forecast.clear();
                    weather_forecast.clear();
                    // Hidden here; updateUI shows it again for levels 3 and 4.
                    imgAlert.setVisibility(View.INVISIBLE);

                    JSONObject object = new JSONObject(result);

                    JSONObject pollCurrent = object.getJSONObject(getString(R.string.pollen_current));
                    // Has its own try: a bad current-pollen block only leaves pollen_current
                    // empty, but get(0) below then throws and leads to the retry dialog.
                    try {
                        // The day arrives as a string holding a number, which is parsed to a long
                        // and then turned into a date.
                        Date date = CommonTask.getDate1(Long.parseLong(pollCurrent.getString(getString(R.string.day))));
                        int pollen_level = pollCurrent.getInt(getString(R.string.pollen_level));
                        int pollen_flower = pollCurrent.getInt(getString(R.string.pollen_flower));
                        int pollen_trees = pollCurrent.getInt(getString(R.string.pollen_tree));
                        int pollen_grass = pollCurrent.getInt(getString(R.string.pollen_grass));
                        pollen_current.add(new Pollen(date, "", pollen_level, pollen_flower, pollen_trees, pollen_grass, null));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JSONArray weather_current_array = object.getJSONArray(getString(R.string.weather_current));
                    for (int i = 0; i < weather_current_array.length(); i++) {
                        // Current entries are parsed with isforecast false, so each one carries a
                        // slot used by the sort below.
                        weather_current.add(getWeatherObjectFromJson(weather_current_array.getJSONObject(i), false));
                    }
                    Collections.sort(weather_current, new Comparator<Weather>() {
                        @Override
                        public int compare(Weather weather, Weather t1) {
                            // Entries sort by ascending slot, e.g. slots 3,1,2 become 1,2,3.
                            // Indexes 0, 1 and 2 below are then read as morning, noon and
                            // evening.
                            return Integer.compare(weather.getSlot(), t1.getSlot());
                        }
                    });

                    // Forecast pollen is sorted by ascending date. For example, days 12, 10 and 11
                    // become 10, 11, 12.
                    JSONArray pollen_forecast_array = object.getJSONArray(getString(R.string.pollen_forecast));
                    for (int i = 0; i < pollen_forecast_array.length(); i++) {
                        pollen_forecast.add(getPollenObjectFromJson(pollen_forecast_array.getJSONObject(i), true));
                    }
                    Collections.sort(pollen_forecast, new Comparator<Pollen>() {
                        @Override
                        public int compare(Pollen pollen, Pollen t1) {
                            // A null entry from a failed parse makes getDate throw here, and the
                            // outer catch shows the retry dialog.
                            return Long.compare(pollen.getDate().getTime(), t1.getDate().getTime());
                        }
                    });

                    // Weather forecast entries are stored in response order and not sorted.
                    JSONArray weather_forecast_array = object.getJSONArray(getString(R.string.weather_forecast));
                    for (int i = 0; i < weather_forecast_array.length(); i++) {
                        weather_forecast.add(getWeatherObjectFromJson(weather_forecast_array.getJSONObject(i), true));
                    }

                    // Needs at least one current pollen entry; with none, get(0) throws and the
                    // retry dialog appears.
                    Pollen p = pollen_current.get(0);
                    current_pollen_count = p.getPollen_level();
                    currentGrassCount = p.getPollen_grass();
                    // Herb level comes from the flower field of the response.
                    currentHerbCount = p.getPollen_flower();
                    currentTreeCount = p.getPollen_tree();

                    // Needs three sorted entries. With only two, the morning and noon fields are
                    // set, get(2) throws, and updateUI at 592 is skipped.
                    Weather morningWeather = weather_current.get(0);
                    // The temperatures were read with getInt, so casting the float back to int
                    // loses nothing.
                    currentMorningMaxTemp = (int)morningWeather.getMax_temp();
                    currentMorningMinTemp = (int)morningWeather.getMin_temp();
                    currentMorWeatherSymbol = morningWeather.getWeather_symbol();

                    Weather noonWeather = weather_current.get(1);
                    currentNoonWeatherSymbol = noonWeather.getWeather_symbol();
                    currentNoonMaxTemp = (int)noonWeather.getMax_temp();
                    currentNoonMinTemp = (int)noonWeather.getMin_temp();


                    Weather eveWeather = weather_current.get(2);
                    currentEveMaxTemp = (int)eveWeather.getMax_temp();
                    currentEvMinTemp = (int)eveWeather.getMin_temp();
                    currentEvWeatherSymbol = eveWeather.getWeather_symbol();

                    // Drawing happens once, after every field has been set from this response.
                    updateUI();
                }catch(Exception e){
                    e.printStackTrace();
                    // Any parsing failure in this block offers a retry of the same request.
                    retryAlertUser();
                }
            }

        }
    }


    /**
     * Triggered by the change-location dialogs. It fetches again with the region id now in
     * preferences and uses the static activity and commonInterface set in onResume.
     */
    BroadcastReceiver refreshActivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ServerConnection.isConnectingToInternet(activity)) {
                new CommonTask(commonInterface,activity).execute("2",
                        WebServices.Pollen_WEATHER,manager.getRegionID());
            } else {
                CommonTask.alertUser(activity, AppTranslatedName.check_internet_connection);
            }
        }
    };

    /**
     * Redraws all labels and values from the fields. Any exception stops the rest of the drawing,
     * so the views drawn after the failing step keep their old state.
     */
    private void updateUI(){
        try {

            // Translations are reloaded first, so the labels below follow a language change.
            AppTranslatedName.initFromJson(this);

            tvRead.setText(AppTranslatedName.medical_device);
            treeText.setText(AppTranslatedName.trees.toUpperCase());
            grassText.setText(AppTranslatedName.grass.toUpperCase());
            herbsText.setText(AppTranslatedName.herbs.toUpperCase());
            tvCountText.setText(AppTranslatedName.count.toUpperCase());
            tvMrText.setText(AppTranslatedName.moring.toUpperCase());
            tvNnText.setText(AppTranslatedName.noon.toUpperCase());
            tvEvText.setText(AppTranslatedName.evening.toUpperCase());
            tvDate.setText(AppTranslatedName.today.toUpperCase());
            tvCityName.setText(""+manager.getCityName()!=null?manager.getCityName().toUpperCase():"");

            // toString drops the font span from Html.fromHtml, so only the plain translated text
            // is uppercased and set.
            Spanned clickHere= Html.fromHtml("<font color=#295057 >" + AppTranslatedName.click_here +
                    " </font>");
            tvClickHere.setText(clickHere.toString().toUpperCase());

            Spanned anyRange=Html.fromHtml("<font color=#295057>" + AppTranslatedName.click_range +
                    " </font>");
            tvRange.setText(anyRange.toString().toUpperCase());



            // Shown as level over four. For example, level 3 gives "3/4".
            tvPollenCount.setText(current_pollen_count+"/4");

            // On API 16 and later the band gets a flat colour; on older versions it gets a
            // gradient drawable.
            boolean isJellyBean =false;
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
                isJellyBean=true;


            // Levels map to colours: 0 green, 1 and 2 yellow, 3 orange, 4 red. A value outside 0
            // to 4 leaves the previous styling as it was.
            if(current_pollen_count==0){
                // Levels 0 to 2 stop and hide the shaking alert icon.
                imgAlert.clearAnimation();
                imgAlert.setVisibility(View.INVISIBLE);
                bArrow.setBackgroundResource(R.drawable.green_arrow);
                if(isJellyBean)
                lChangeLinear.setBackgroundColor(Color.parseColor("#6DC522"));
                else
                    lChangeLinear.setBackgroundResource(R.drawable.gd_green);

                imgPollenCount.setBackgroundResource(R.drawable.green);
                tvPollenText.setText(AppTranslatedName.geen);

            }else if(current_pollen_count==1){
                imgAlert.clearAnimation();
                bArrow.setBackgroundResource(R.drawable.yellow_arrow);
                imgAlert.setVisibility(View.INVISIBLE);
                if(isJellyBean)
                lChangeLinear.setBackgroundColor(Color.parseColor("#E9C120"));
                else
                    lChangeLinear.setBackgroundResource(R.drawable.gd_yellow);

                imgPollenCount.setBackgroundResource(R.drawable.yello);
                tvPollenText.setText(AppTranslatedName.weining);
            }else if(current_pollen_count==2){
                imgAlert.clearAnimation();
                imgAlert.setVisibility(View.INVISIBLE);
                bArrow.setBackgroundResource(R.drawable.yellow_arrow);
                if(isJellyBean)
                lChangeLinear.setBackgroundColor(Color.parseColor("#E9C120"));
                else
                    lChangeLinear.setBackgroundResource(R.drawable.gd_yellow);

                imgPollenCount.setBackgroundResource(R.drawable.yello);
                tvPollenText.setText(AppTranslatedName.weining);
            }else if(current_pollen_count==3){
                // Levels 3 and 4 show the alert icon and start the rotator animation.
                bArrow.setBackgroundResource(R.drawable.orange_arrow);
                imgAlert.setVisibility(View.VISIBLE);
                imgAlert.startAnimation(shake);
                if(isJellyBean)
                lChangeLinear.setBackgroundColor(Color.parseColor("#F07F21"));
                else
                    lChangeLinear.setBackgroundResource(R.drawable.gd_orange);

                imgPollenCount.setBackgroundResource(R.drawable.orange);
                tvPollenText.setText(AppTranslatedName.orange);
            }else if(current_pollen_count==4){
                bArrow.setBackgroundResource(R.drawable.red_arrow);
                imgAlert.setVisibility(View.VISIBLE);
                imgAlert.startAnimation(shake);
                if(isJellyBean)
                lChangeLinear.setBackgroundColor(Color.parseColor("#DA5A0D"));
                else
                    lChangeLinear.setBackgroundResource(R.drawable.gd_red);

                imgPollenCount.setBackgroundResource(R.drawable.red);
                tvPollenText.setText(AppTranslatedName.veel);
            }

         /*...........update trees , grass , herbs status ........................*/


            if(currentGrassCount==0){
                // Grass uses the same mapping: 0 green, 1 and 2 yellow, 3 orange, 4 red. Other
                // values keep the previous icon and text.
                imgGrass.setImageResource(R.drawable.green);
                tvGrassStatus.setText(AppTranslatedName.geen);
            }else if(currentGrassCount==1){
                imgGrass.setImageResource(R.drawable.yello);
                tvGrassStatus.setText(AppTranslatedName.weining);
            }else if(currentGrassCount==2){
                imgGrass.setImageResource(R.drawable.yello);
                tvGrassStatus.setText(AppTranslatedName.weining);
            }else if(currentGrassCount==3){
                imgGrass.setImageResource(R.drawable.orange);
                tvGrassStatus.setText(AppTranslatedName.orange);
            }else if(currentGrassCount==4){
                imgGrass.setImageResource(R.drawable.red);
                tvGrassStatus.setText(AppTranslatedName.veel);
            }

            if(currentHerbCount==0){
                // Herbs are drawn from currentHerbCount, which holds the flower value, using the
                // same mapping.
                imgHerbs.setImageResource(R.drawable.green);
                tvHerbsStatus.setText(AppTranslatedName.geen);
            }else if(currentHerbCount==1){
                imgHerbs.setImageResource(R.drawable.yello);
                tvHerbsStatus.setText(AppTranslatedName.weining);
            }else if(currentHerbCount==2){
                imgHerbs.setImageResource(R.drawable.yello);
                tvHerbsStatus.setText(AppTranslatedName.weining);
            }else if(currentHerbCount==3){
                imgHerbs.setImageResource(R.drawable.orange);
                tvHerbsStatus.setText(AppTranslatedName.orange);
            }else if(currentHerbCount==4){
                imgHerbs.setImageResource(R.drawable.red);
                tvHerbsStatus.setText(AppTranslatedName.veel);
            }

            if(currentTreeCount==0){
                // Trees use the same level mapping as grass and herbs.
                imgTree.setImageResource(R.drawable.green);
                tvTreeStatus.setText(AppTranslatedName.geen);
            }else if(currentTreeCount==1){
                imgTree.setImageResource(R.drawable.yello);
                tvTreeStatus.setText(AppTranslatedName.weining);
            }else if(currentTreeCount==2){
                imgTree.setImageResource(R.drawable.yello);
                tvTreeStatus.setText(AppTranslatedName.weining);
            }else if(currentTreeCount==3){
                imgTree.setImageResource(R.drawable.orange);
                tvTreeStatus.setText(AppTranslatedName.orange);
            }else if(currentTreeCount==4){
                imgTree.setImageResource(R.drawable.red);
                tvTreeStatus.setText(AppTranslatedName.veel);
                imgTree.setImageResource(R.drawable.red);
                tvTreeStatus.setText(AppTranslatedName.veel);
            }


          /*......................update header city name and date ......................*/

            tvCityName.setText(manager.getCityName().toUpperCase());
            // The date header always shows the translated "today" label, not a formatted date.
            tvDate.setText(AppTranslatedName.today.toUpperCase());

           /*............... update weather temp of evening, noon, moring ...................*/

            Spanned texts = Html.fromHtml("" + currentEveMaxTemp + c + "<font color=#207F95> / " + currentEvMinTemp + c + "</font>");
            // The maximum is drawn in the default colour and the minimum, after a slash, in a blue
            // span. For example, 18 and 9 give "18° / 9°".
            tvEveningTemp.setText(texts);

            // Evening is drawn first, so a failed icon lookup here also skips noon and morning
            // through the catch.
            imgEvening.setBackground(getResourceDrawable(currentEvWeatherSymbol));

            Spanned textN = Html.fromHtml(""+currentNoonMaxTemp+c +"<font color=#207F95> / "+currentNoonMinTemp+c+"</font>");
            tvNoonTemp.setText(textN);

            imgNoon.setBackground(getResourceDrawable(currentNoonWeatherSymbol));


            Spanned textM = Html.fromHtml(""+currentMorningMaxTemp+c +"<font color=#207F95> / "+currentMorningMinTemp+c+"</font>");
            tvMorningTemp.setText(textM);

            imgMorning.setBackground(getResourceDrawable(currentMorWeatherSymbol));


        }catch(Exception e){e.printStackTrace();}
    }


    /**
     * Forecast entries keep only the level and the forecast date, with 0 for flower, tree and
     * grass. Current entries carry all three categories. Any parse error returns null.
     */
    private Pollen getPollenObjectFromJson(JSONObject in,boolean isforecast){
        Pollen p = null;
        try {
            Date date = CommonTask.getDate1(Long.parseLong(in.getString(getString(R.string.day))));
            int pollen_level=in.getInt(getString(R.string.pollen_level));
            if (isforecast){
                // The forecast date is read as a string and parsed to a long, like the day.
                Date f_date = CommonTask.getDate1(Long.parseLong(in.getString(getString(R.string.forecast_date))));
                p = new Pollen(date, "", pollen_level, 0, 0, 0, f_date);
            }else{
                int pollen_flower=in.getInt(getString(R.string.pollen_flower));
                int pollen_trees=in.getInt(getString(R.string.pollen_tree));
                int pollen_grass=in.getInt(getString(R.string.pollen_grass));
                p=new Pollen(date, "", pollen_level, pollen_flower, pollen_trees, pollen_grass,null);
            }
        }catch(Exception e){e.printStackTrace();}
        return p;
    }

    /**
     * Uses getDate2, not getDate1. Temperatures are read as ints and widened to float. Any parse
     * error returns null.
     */
    private Weather getWeatherObjectFromJson(JSONObject in,boolean isforecast){
        Weather w = null;
        try {
            Date date = CommonTask.getDate2(Long.parseLong(in.getString(getString(R.string.day))));
            float max_temp=in.getInt(getString(R.string.max_temp));
            float min_temp=in.getInt(getString(R.string.min_temp));
            // The value is thrown away, but a missing or non-integer type field still throws, so
            // the entry becomes null.
            in.getInt(getString(R.string.type));
            String weather_symbol=in.getString(getString(R.string.weather_symbol));
            if (isforecast){
                // Unlike the pollen parser, the forecast date here is read directly as a long.
                Date f_date = CommonTask.getDate2(in.getLong(getString(R.string.forecast_date)));
                w = new Weather(date,max_temp,min_temp,f_date,weather_symbol);
            }else{
                // The slot sets the order in resultCallBack, where indexes 0 to 2 become morning,
                // noon and evening.
                int slot=in.getInt(getString(R.string.slot));
                w=new Weather(date, max_temp, min_temp, slot, weather_symbol);
            }
        }catch(Exception e){e.printStackTrace();}
        return w;
    }


    /**
     * These are static so that the static location dialog can reuse the criteria, the manager and
     * the location found in onCreate.
     */
    private static Criteria criteria;
    private static Location current_location;
    private NordaniaLocationListener listener;
    protected static LocationManager locationManager;

    private class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location loc) {
            String.format(
                    "New Location \n Longitude: %1$s \n Latitude: %2$s",
                    loc.getLongitude(), loc.getLatitude()
            );

        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status,
                                    Bundle extras) {

        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Shared with the confirm listener in the static dialog. region holds the last item examined
     * by its search.
     */
    static String cityText;
    static Region region;

    static int selectedPosition;



    /**
     * The drawable is looked up by name at runtime. If the mapped name has no drawable,
     * getIdentifier returns 0 and getDrawable throws. updateUI's catch then stops the rest of that
     * render.
     */
    private Drawable getResourceDrawable(String symbol) {
        Resources resources = activity.getResources();
        // Maps the weather symbol to a drawable name through the asset map, then finds that
        // drawable's id in this package.
        int rId = resources.getIdentifier(getResourceName(symbol), "drawable", activity.getPackageName());
        return resources.getDrawable(rId);
    }

    /**
     * A missing key, or a null map when the asset failed to load, throws and is caught, and the
     * name "bd" is returned instead.
     */
    private String getResourceName(String symbol){
        String imageName;
        try{
            imageName=jsonObject.getString(symbol);
        }catch (Exception e){
            e.printStackTrace();
            imageName="bd";
        }
        return imageName;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is set when the object is created, so this runs unregisterReceiver to match
        // the registerReceiver call in onCreate.
        if (refreshActivityReceiver != null) {
            unregisterReceiver(refreshActivityReceiver);
        }
    }

    /**
     * Intent action shared by the filter in onCreate and the broadcasts sent from the dialogs.
     */
    public static final String RECEIVER_TO_GET_NEW_DATA = "com.zenvovan.pharma.prevalinapp.REFRESH_ACTIVITY";


    @Override
    protected void onStart() {
        super.onStart();
        // Start and stop reporting are paired in onStart and onStop, so analytics sees when the
        // screen is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
