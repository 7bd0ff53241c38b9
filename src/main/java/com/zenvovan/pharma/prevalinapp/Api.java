/*
 * Wraps a lazily built Retrofit service in two static calls, one for the country list and one for
 * a translation text. Each call shows a non-cancelable progress dialog titled from
 * AppTranslatedName, enqueues its request, and in either callback first dismisses the dialog and
 * then reports to the OnResponseListener, if one was given. A response without a body becomes
 * onFailure with a null throwable and the HTTP status. A transport failure becomes onFailure with
 * the throwable and -1.
 */
package com.zenvovan.pharma.prevalinapp;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nordania.app.model.Country;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class Api {
	
	/**
	 * Created on first use and then reused, so BASE_URL is read only once; assigning BASE_URL
	 * after the first request has no effect on this service.
	 */
	private static ApiInterface mService;
	/**
	 * The backend's address; the paths in ApiInterface resolve from its host root.
	 */
	public static String BASE_URL = "https://backend.example/";
	
	private static ApiInterface getService() {
		
		if (mService == null) {
			// Date fields are read and written with milliseconds and a numeric zone offset, such
			// as +0100.
			Gson gson = new GsonBuilder()
				.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
				.create();
		
			Retrofit retrofit = new Retrofit.Builder()
			    .baseUrl(BASE_URL)
			    .addConverterFactory(GsonConverterFactory.create(gson))
			    .build();
			
			mService = retrofit.create(ApiInterface.class);
		}
		
		return mService;
	}


	public interface OnResponseListener {
		void onSuccess_CountryList(ArrayList<Country> serviceList);
		void onSuccess_Translation(String translation);
		void onFailure(Throwable t, int errorCode);
	}
	
	/**
	 * Empty implementations, so a caller can subclass and override only the callbacks for the call
	 * it makes.
	 */
	public static class OnResponseListenerHelper implements OnResponseListener {

		@Override
		public void onSuccess_CountryList(ArrayList<Country> serviceList) {
		}

		@Override
		public void onSuccess_Translation(String translation) {
		}

		@Override
		public void onFailure(Throwable t, int errorCode) {
		}
	}
	

    public static void getCountryList(Context context, final OnResponseListener listener) {
    	Call<ArrayList<Country>> call = getService().getCountryList();
    	
    	// Non-cancelable, so it stays up until one of the two callbacks dismisses it.
    	final ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setTitle(AppTranslatedName.pleaseWait);
        mProgressDialog.setMessage(AppTranslatedName.loading);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        
    	call.enqueue(new Callback<ArrayList<Country>>() {

			@Override
			public void onResponse(Response<ArrayList<Country>> response, Retrofit retrofit) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				
				ArrayList<Country> resObject = response.body();
				// A non-2xx status leaves the body null in Retrofit, so, for example, a 404 is
				// reported as onFailure(null, 404).
				if (resObject != null) {
					for (Country serviceItem : resObject) {
					}
					if (listener != null) {
						listener.onSuccess_CountryList(resObject);
					}
				} else if (listener != null) {
	            	listener.onFailure(null, response.code());
				}
			}

			@Override
			public void onFailure(Throwable t) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				if (listener != null) {
					// -1 marks that there is no HTTP status, since the request failed before a
					// response arrived.
					listener.onFailure(t, -1);
				}
			}

		});
    }
    

    /**
     * Sends the language as the languagecode query parameter and passes the raw body text, not
     * parsed JSON, to onSuccess_Translation.
     */
    public static void getTranslation(Context context, String language, final OnResponseListener listener) {
    	Call<ResponseBody> call = getService().getTranslation(language);
    	
    	final ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setTitle(AppTranslatedName.pleaseWait);
        mProgressDialog.setMessage(AppTranslatedName.loading);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        call.enqueue(new Callback<ResponseBody>() {

			@Override
			public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				
				String resObject = null;
				try {
					// error responses carry no body
					if (response.body() != null) {
						resObject = response.body().string();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				if (resObject != null) {
					if (listener != null) {
						listener.onSuccess_Translation(resObject);
					}
				} else if (listener != null) {
	            	listener.onFailure(null, response.code());
				}
			}

			@Override
			public void onFailure(Throwable t) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				if (listener != null) {
					listener.onFailure(t, -1);
				}
			}

		});
    }

}
