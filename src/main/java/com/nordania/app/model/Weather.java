/*
 * Holds one weather entry: a date, a temperature range and a symbol, plus either a slot or a
 * forecast date, depending on the constructor used.
 */
package com.nordania.app.model;

import java.util.Date;

public class Weather 
{

	/**
	 * The fields are package-private, so classes in this package can read them directly.
	 */
	Date date;
	float max_temp;
	float min_temp;
	int slot;
	String weather_symbol;
	Date foreCastDate;
	
	public Weather(Date date, float max_temp, float min_temp, int slot,String weather_symbol) {
		super();
		this.date = date;
		this.max_temp = max_temp;
		this.min_temp = min_temp;
		this.slot = slot;
		this.weather_symbol=weather_symbol;
	}
	
	/**
	 * Differs from the constructor above only in its fourth parameter. A Date sets foreCastDate
	 * and leaves slot 0, while an int sets slot and leaves foreCastDate null.
	 */
	public Weather(Date date, float max_temp, float min_temp, Date  foreCastDate,String weather_symbol) {
		super();
		this.date = date;
		this.max_temp = max_temp;
		this.min_temp = min_temp;
		this.foreCastDate = foreCastDate;
		this.weather_symbol=weather_symbol;
	}
	
	public String getWeather_symbol() {
		return weather_symbol;
	}
	public void setWeather_symbol(String weather_symbol) {
		this.weather_symbol = weather_symbol;
	}

	public Date getDate() {
		return date;
	}

	public Date getForeCastDate() {
		return foreCastDate;
	}
	public void setForeCastDate(Date foreCastDate) {
		this.foreCastDate = foreCastDate;
	}
	public void setDate(Date date) {
		this.date = date;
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

	public int getSlot() {
		return slot;
	}

	public void setSlot(int slot) {
		this.slot = slot;
	}
	
	
	
}
