/*
 * Picks the first screen. Without saved user info it starts CountrySelectionActivity and finishes,
 * so this activity is never shown. Otherwise it loads the translated labels and hosts Home,
 * Forecast and Settings as tabs, each an activity started from an Intent. A button opens Home's
 * change-location dialog.
 */
package com.zenvovan.pharma.prevalinapp;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;

import com.nordania.app.utils.PreferencesManager;

/**
 * The start: a first-time user goes to country selection; a saved user gets Home, Forecast and
 * Settings as tabs, with Home kept alive beside the others.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!new PreferencesManager(this).isInfoSaved()) {
			startActivity(new Intent(this, CountrySelectionActivity.class));
			// Finishing drops this activity from the back stack; the return skips the tab setup
			// below.
			finish();
			return;
		}
		setContentView(R.layout.main_tabs);
		// Must run before the tabs and the button are built, because their labels read
		// AppTranslatedName's fields.
		AppTranslatedName.initFromJson(this);

		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("home").setIndicator(AppTranslatedName.pollen)
				.setContent(new Intent(this, HomeActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("forecast").setIndicator(AppTranslatedName.forecast)
				.setContent(new Intent(this, ForeCastActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("setting").setIndicator(AppTranslatedName.setting)
				.setContent(new Intent(this, SettingActivity.class)));

		Button bNewLocation = (Button) findViewById(R.id.bNewLocation);
		bNewLocation.setText(AppTranslatedName.enter_new_location);
		bNewLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HomeActivity.showChangeLocation(MainActivity.this);
			}
		});
	}
}
