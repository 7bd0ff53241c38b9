/*
 * Base URLs for the country, translation, user-info and pollen services. ServerConnection appends
 * query parameters directly to these, so the trailing "?" or "=" must stay.
 */
package com.nordania.app.utils;

public class WebServices {

    public static String GET_COUNTRY_LIST = "http://service.example/Nordania/countries";
    public static String GET_COUNTRY_CODE = "http://service.example/Nordania/countrybycode?countrycode=";
    public static String GET_TRANSLATION = "http://service.example/Nordania/translation?languagecode=";
    public static String GET_COUNTRY = "http://service.example/Nordania/countries";
    public static String USER_INFO = "http://service.example/Nordania/userinfo?";
    public static String Pollen_WEATHER = "http://service.example/Nordania/update?";
    public static String POLLEN_FORECAST_ON_MAP = "http://service.example/Nordania/countrywiseupdate?";
}
