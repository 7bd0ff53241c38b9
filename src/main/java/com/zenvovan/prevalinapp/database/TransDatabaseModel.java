/*
 * Holds three text values, a language id, today and POLAN, each public and also reachable through
 * a getter and setter that store and return it unchanged.
 */
package com.zenvovan.prevalinapp.database;

public class TransDatabaseModel {

	public String lang_ID;
	public String today;
	public String POLAN;
	public String getLang_ID() {
		return lang_ID;
	}
	public void setLang_ID(String lang_ID) {
		this.lang_ID = lang_ID;
	}
	public String getToday() {
		return today;
	}
	public void setToday(String today) {
		this.today = today;
	}
	public String getPOLAN() {
		return POLAN;
	}
	public void setPOLAN(String pOLAN) {
		POLAN = pOLAN;
	}
	
	
}
