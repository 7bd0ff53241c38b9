/*
 * Declares the two GET endpoints the Retrofit service implements: the country list decoded by
 * Gson, and a translation fetched as a raw body for a language code query parameter.
 */
package com.zenvovan.pharma.prevalinapp;

import com.nordania.app.model.Country;
import com.squareup.okhttp.ResponseBody;

import java.util.ArrayList;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface ApiInterface {
	
	@GET("/Nordania/allcountrylist")
	Call<ArrayList<Country>> getCountryList();
	
	@GET("/Nordania/translation")
	Call<ResponseBody> getTranslation(@Query("languagecode") String languageCode);
	
}
