/*
 * Describes a country by id, name and code, with optional lists of its Language and Region
 * entries, and renders the whole tree as text. The two constructors that set fields fill different
 * subsets: one leaves both lists null, the other leaves country_code null.
 */
package com.nordania.app.model;

import java.util.ArrayList;

public class Country 
{
	
	
	public int country_id;
	public String country_name;
	public String country_code;
	
	public ArrayList<Language> language;
	public ArrayList<Region> region;
	
	public Country(){
		
	}
		
	public Country(int country_id, String country_name,String country_code) {
		super();
		this.country_id = country_id;
		this.country_name = country_name;
		this.country_code = country_code;
	}

	public Country(int country_id, String country_name,
			ArrayList<Language> language, ArrayList<Region> region) {
		super();
		this.country_id = country_id;
		this.country_name = country_name;
		this.language = language;
		this.region = region;
	}

	public int getCountry_id() {
		return country_id;
	}


	public void setCountry_id(int country_id) {
		this.country_id = country_id;
	}


	/**
	 * Returns and stores the list reference itself, so a change made through either side shows in
	 * the other.
	 */
	public ArrayList<Language> getLanguages() {
		return language;
	}
	
	
	public void setLanguages(ArrayList<Language> language) {
		this.language = language;
	}
	
	
	public ArrayList<Region> getRegion() {
		return region;
	}
	public void setRegion(ArrayList<Region> region) {
		this.region = region;
	}

	public String getCountry_name() {
		return country_name;
	}


	public void setCountry_name(String country_name) {
		this.country_name = country_name;
	}
	
	public String getCountry_code() {
		return country_code;
	}


	public void setCountry_code(String country_code) {
		this.country_code = country_code;
	}

	
	
	/**
	 * Writes the name and code header, then appends each language's and each region's own text in
	 * list order. A null list is skipped, and an empty one adds nothing.
	 */
	@Override
	public String toString() {
		
		StringBuilder stringBuilder=new StringBuilder();
		
		stringBuilder.append("CountryName "+country_name+" CountryCode "+country_code+"\n");
		if(language!=null)
		for(Language lang:language)
		{
			stringBuilder.append(lang.toString());
		}
		// Inside the loop body the variable region hides the field, but the iterated expression
		// still names the field list.
		if(region!=null)
			for(Region region:region)
			{
				stringBuilder.append(region.toString());
			}
		return stringBuilder.toString();
	}

}
