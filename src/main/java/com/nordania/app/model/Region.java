/*
 * Describes a region of a country by id, name, coordinates, capital flag and owning country id.
 * All three constructors set these six values and differ only in the extra they set: none,
 * country_Name, or minimum_distance. An extra that is not set stays null or 0.0.
 */
package com.nordania.app.model;

public class Region 
{

	public int region_id;
	public String region_name;
	public double latitude;
	public double longitude;
	public boolean is_region_capital;
	public int country_id;

	/**
	 * Only the seven-argument constructor that takes a double, or setMinimum_distance, gives this
	 * a value. Otherwise it reads 0.0, which cannot be told apart from a real zero.
	 */
	public double minimum_distance;
	public String country_Name;



	public Region(int region_id, String region_name, double latitude,
				  double longitude, boolean is_region_capital, int country_id) {
		super();
		this.region_id = region_id;
		this.region_name = region_name;
		this.latitude = latitude;
		this.longitude = longitude;
		this.is_region_capital = is_region_capital;
		this.country_id = country_id;
	}

	/**
	 * The two seven-argument constructors are chosen by the type of the last argument. A String
	 * sets country_Name and a double sets minimum_distance. An int literal there widens to double
	 * and picks the latter.
	 */
	public Region(int region_id, String region_name, double latitude,
				  double longitude, boolean is_region_capital, int country_id,String countryName) {
		super();
		this.region_id = region_id;
		this.region_name = region_name;
		this.latitude = latitude;
		this.longitude = longitude;
		this.is_region_capital = is_region_capital;
		this.country_id = country_id;
		this.country_Name=countryName;
	}




	public Region(int region_id, String region_name, double latitude,
				  double longitude, boolean is_region_capital, int country_id,
				  double minimum_distance) {
		super();
		this.region_id = region_id;
		this.region_name = region_name;
		this.latitude = latitude;
		this.longitude = longitude;
		this.is_region_capital = is_region_capital;
		this.country_id = country_id;
		this.minimum_distance = minimum_distance;


	}

	public String getCountry_Name() {
		return country_Name;
	}

	public void setCountry_Name(String country_Name) {
		this.country_Name = country_Name;
	}

	public double getMinimum_distance() {
		return minimum_distance;
	}

	public void setMinimum_distance(double minimum_distance) {
		this.minimum_distance = minimum_distance;
	}

	public int getRegion_id() {
		return region_id;
	}

	public void setRegion_id(int region_id) {
		this.region_id = region_id;
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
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

	public boolean isIs_region_capital() {
		return is_region_capital;
	}

	public void setIs_region_capital(boolean is_region_capital) {
		this.is_region_capital = is_region_capital;
	}

	public int getCountry_id() {
		return country_id;
	}

	public void setCountry_id(int country_id) {
		this.country_id = country_id;
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder=new StringBuilder();

		// Labels follow values with no separator, so name A, latitude 1.5 and longitude 2.0 give a
		// newline then "region_name Alatitude 1.5longitude 2.0". The leading newline puts each
		// region on its own line inside Country.toString.
		stringBuilder.append("\nregion_name "+region_name+"latitude "+latitude+"longitude "+longitude);

		return stringBuilder.toString();
	}

	
}
