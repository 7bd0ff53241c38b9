/*
 * Carries one pollen reading together with weather and location details. Each constructor fills
 * only the fields its arguments name and leaves the rest at Java defaults (0, 0.0 or null).
 * Readers must therefore know which constructor built an instance; for example, getDay returns
 * null for objects made by the seven-argument constructors. The fields are package-private, so
 * other classes in this package can read them without the getters.
 */
package com.nordania.app.model;

import java.util.Date;

public class Pollen
{
	int regionID;
	double latitude;
	double longitude;
	Date date;
	String intensity;
	int pollen_level;
	int pollen_flower;
	int pollen_tree;	
	int pollen_grass;
	int slot;
	float max_temp;
	float min_temp;
	String type;
	String day;
	String weather_symbol;
	
	
	/**
	 * Set only by the seven-argument constructor whose last parameter is a Date, and by
	 * setForeCastDate.
	 */
	Date  foreCastDate;

	/**
	 * Stores the last argument, named region, into type rather than into a separate field.
	 */
	public Pollen(int pollen_level, int regionID, double latitude, double longitude,String region) {
		
		this.pollen_level = pollen_level;
		this.regionID = regionID;
		this.latitude = latitude;
		this.longitude = longitude;
		this.type=region;
		
	}
	
	



	public Pollen(String day,int pollen_level,String type,float max_temp,float min_temp,String weather_symbol) {

		this.day=day;
		this.pollen_level=pollen_level;
		this.type=type;
		this.max_temp=max_temp;
		this.min_temp=min_temp;
		this.weather_symbol=weather_symbol;
	}


	
	
	

	/**
	 * Same as the constructor above except that weather_symbol stays null.
	 */
	public Pollen(String day,int pollen_level,String type,float max_temp,float min_temp) {

		this.day=day;
		this.pollen_level=pollen_level;
		this.type=type;
		this.max_temp=max_temp;
		this.min_temp=min_temp;
	}

	/**
	 * This constructor and the one further down share their first six parameter types and differ
	 * only in the last. A Date selects this one and sets foreCastDate; an int selects the other
	 * and sets slot. A literal null can only match Date, so it lands here.
	 */
	public Pollen(Date date, String intensity, int pollen_level, int pollen_flower,
			int pollen_tree, int pollen_grass, Date foreCastDate) {
		super();
		this.date = date;
		this.intensity = intensity;
		this.pollen_level = pollen_level;
		this.pollen_flower = pollen_flower;
		this.pollen_tree = pollen_tree;
		this.pollen_grass = pollen_grass;
		this.foreCastDate = foreCastDate;
	}





	public int getRegionID() {
		return regionID;
	}

	public void setRegionID(int regionID) {
		this.regionID = regionID;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getWeather_symbol() {
		return weather_symbol;
	}

	public void setWeather_symbol(String weather_symbol) {
		this.weather_symbol = weather_symbol;
	}

	/**
	 * slot stays 0 in objects from every other constructor unless setSlot is called.
	 */
	public Pollen(Date date, String intensity, int pollen_level,
			int pollen_flower, int pollen_tree, int pollen_grass, int slot) {
		super();
		this.date = date;
		this.intensity = intensity;
		this.pollen_level = pollen_level;
		this.pollen_flower = pollen_flower;
		this.pollen_tree = pollen_tree;
		this.pollen_grass = pollen_grass;
		this.slot = slot;
	}


	public Date getForeCastDate() {
		return foreCastDate;
	}
	public void setForeCastDate(Date foreCastDate) {
		this.foreCastDate = foreCastDate;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public String getIntensity() {
		return intensity;
	}
	public void setIntensity(String intensity) {
		this.intensity = intensity;
	}
	public int getPollen_level() {
		return pollen_level;
	}
	public void setPollen_level(int pollen_level) {
		this.pollen_level = pollen_level;
	}
	public int getPollen_flower() {
		return pollen_flower;
	}
	public void setPollen_flower(int pollen_flower) {
		this.pollen_flower = pollen_flower;
	}


	public int getPollen_grass() {
		return pollen_grass;
	}

	public void setPollen_grass(int pollen_grass) {
		this.pollen_grass = pollen_grass;
	}

	public int getSlot() {
		return slot;
	}

	public void setSlot(int slot) {
		this.slot = slot;
	}

	public int getPollen_tree() {
		return pollen_tree;
	}

	public void setPollen_tree(int pollen_tree) {
		this.pollen_tree = pollen_tree;
	}

	public float getMax_temp() {
		return max_temp;
	}

	public void setMax_temp(float max_temp) {
		this.max_temp = max_temp;
	}

	public float getMin_temp() {
		return min_temp;
	}

	public void setMin_temp(float min_temp) {
		this.min_temp = min_temp;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}
	
	
	
	
}
