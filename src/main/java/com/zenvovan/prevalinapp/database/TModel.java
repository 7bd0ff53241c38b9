/*
 * Holds a full set of text values for one language, one String field per value, plus an int id and
 * a lang_id. Every field is public and also has a getter and setter that store and return the
 * value unchanged, so direct field access and the accessors read and write the same state.
 */
package com.zenvovan.prevalinapp.database;

public class TModel {
	/**
	 * The only numeric field; it defaults to 0 until set.
	 */
	public int id;
	/**
	 * Held as text, unlike id, so the two are not interchangeable without conversion.
	 */
	public String lang_id;
	/**
	 * Stored as text like the other values, not as a number; any arithmetic needs parsing first.
	 */
	public String count;
	public String pollen;
	public String trees;
	public String orange;
	public String grass;
	public String geen;
	public String herbs;
	public String moring;
	public String noon;
	public String evening;
	public String veel;
	/**
	 * Until a setter or direct assignment runs, each String field is null, and the getters then
	 * return null.
	 */
	public String today;
	public String forecast;
	/**
	 * Seven fields, one per weekday name, each set and read separately.
	 */
	public String monday;
	public String tuesday;
	public String wednesday;
	public String thursday;
	public String friday;
	public String saturday;
	public String sunday;
	/**
	 * The fields from here down are accessed the same way as those above; nothing ties any of them
	 * to a stored row.
	 */
	public String city_hint;
	public String set_current_location;
	public String confirm;
	public String no_city_found;
	public String enter_city_name;
	public String check_internet_connection;
	public String ok;
	public String retry;
	public String network_error;
	public String try_again;
	public String warning;
	public String change_home_country;
	public String enter_new_location;
	public String error;
	public String notification;
	public String setting;
	public String rights_reserved;
	public String disclaimer;
	public String geoLoaction;
	
	/**
	 * These fields, like the rest, are plain public Strings with no default text.
	 */
	public String click_here;
	public String click_range;
	public String medical_device;
	public String get_to_work;
	public String weining;
	public String data_provided;
	public String reset_default;
	
	/**
	 * Getters return the field as stored, with no fallback text for null.
	 */
	public String getPollen() {
		return pollen;
	}
	/**
	 * Setters accept any value, null or empty included, with no trimming or check.
	 */
	public void setPollen(String pollen) {
		this.pollen = pollen;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getTrees() {
		return trees;
	}
	public void setTrees(String trees) {
		this.trees = trees;
	}
	public String getOrange() {
		return orange;
	}
	public void setOrange(String orange) {
		this.orange = orange;
	}
	public String getGrass() {
		return grass;
	}
	public void setGrass(String grass) {
		this.grass = grass;
	}
	public String getGeen() {
		return geen;
	}
	public void setGeen(String geen) {
		this.geen = geen;
	}
	public String getHerbs() {
		return herbs;
	}
	public void setHerbs(String herbs) {
		this.herbs = herbs;
	}
	public String getMoring() {
		return moring;
	}
	public void setMoring(String moring) {
		this.moring = moring;
	}
	public String getNoon() {
		return noon;
	}
	public void setNoon(String noon) {
		this.noon = noon;
	}
	public String getEvening() {
		return evening;
	}
	public void setEvening(String evening) {
		this.evening = evening;
	}
	public String getClick_here() {
		return click_here;
	}
	public void setClick_here(String click_here) {
		this.click_here = click_here;
	}
	public String getClick_range() {
		return click_range;
	}
	public void setClick_range(String click_range) {
		this.click_range = click_range;
	}
	public String getMedical_device() {
		return medical_device;
	}
	public void setMedical_device(String medical_device) {
		this.medical_device = medical_device;
	}
	public String getGet_to_work() {
		return get_to_work;
	}
	public void setGet_to_work(String get_to_work) {
		this.get_to_work = get_to_work;
	}
	public String getWeining() {
		return weining;
	}
	public void setWeining(String weining) {
		this.weining = weining;
	}
	public String getVeel() {
		return veel;
	}
	public void setVeel(String veel) {
		this.veel = veel;
	}
	/**
	 * id is the only accessor pair using int; setting it does not change lang_id.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * lang_id is kept apart from id; nothing in this class keeps the two consistent.
	 */
	public String getLang_id() {
		return lang_id;
	}
	public void setLang_id(String lang_id) {
		this.lang_id = lang_id;
	}
	public String getToday() {
		return today;
	}
	public void setToday(String today) {
		this.today = today;
	}
	public String getForecast() {
		return forecast;
	}
	public void setForecast(String forecast) {
		this.forecast = forecast;
	}
	/**
	 * The weekday accessors come in the same Monday to Sunday order as the fields.
	 */
	public String getMonday() {
		return monday;
	}
	public void setMonday(String monday) {
		this.monday = monday;
	}
	public String getTuesday() {
		return tuesday;
	}
	public void setTuesday(String tuesday) {
		this.tuesday = tuesday;
	}
	public String getWednesday() {
		return wednesday;
	}
	public void setWednesday(String wednesday) {
		this.wednesday = wednesday;
	}
	public String getThursday() {
		return thursday;
	}
	public void setThursday(String thursday) {
		this.thursday = thursday;
	}
	public String getFriday() {
		return friday;
	}
	public void setFriday(String friday) {
		this.friday = friday;
	}
	public String getSaturday() {
		return saturday;
	}
	public void setSaturday(String saturday) {
		this.saturday = saturday;
	}
	public String getSunday() {
		return sunday;
	}
	public void setSunday(String sunday) {
		this.sunday = sunday;
	}
	public String getCity_hint() {
		return city_hint;
	}
	public void setCity_hint(String city_hint) {
		this.city_hint = city_hint;
	}
	public String getSet_current_location() {
		return set_current_location;
	}
	public void setSet_current_location(String set_current_location) {
		this.set_current_location = set_current_location;
	}
	public String getConfirm() {
		return confirm;
	}
	public void setConfirm(String confirm) {
		this.confirm = confirm;
	}
	public String getNo_city_found() {
		return no_city_found;
	}
	public void setNo_city_found(String no_city_found) {
		this.no_city_found = no_city_found;
	}
	public String getEnter_city_name() {
		return enter_city_name;
	}
	public void setEnter_city_name(String enter_city_name) {
		this.enter_city_name = enter_city_name;
	}
	public String getCheck_internet_connection() {
		return check_internet_connection;
	}
	public void setCheck_internet_connection(String check_internet_connection) {
		this.check_internet_connection = check_internet_connection;
	}
	public String getOk() {
		return ok;
	}
	public void setOk(String ok) {
		this.ok = ok;
	}
	public String getRetry() {
		return retry;
	}
	public void setRetry(String retry) {
		this.retry = retry;
	}
	public String getNetwork_error() {
		return network_error;
	}
	public void setNetwork_error(String network_error) {
		this.network_error = network_error;
	}
	public String getTry_again() {
		return try_again;
	}
	public void setTry_again(String try_again) {
		this.try_again = try_again;
	}
	public String getWarning() {
		return warning;
	}
	public void setWarning(String warning) {
		this.warning = warning;
	}
	public String getChange_home_country() {
		return change_home_country;
	}
	public void setChange_home_country(String change_home_country) {
		this.change_home_country = change_home_country;
	}
	public String getEnter_new_location() {
		return enter_new_location;
	}
	public void setEnter_new_location(String enter_new_location) {
		this.enter_new_location = enter_new_location;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public String getDisclaimer() {
		return disclaimer;
	}
	public void setDisclaimer(String disclaimer) {
		this.disclaimer = disclaimer;
	}
	public String getRights_reserved() {
		return rights_reserved;
	}
	public void setRights_reserved(String rights_reserved) {
		this.rights_reserved = rights_reserved;
	}
	public String getSetting() {
		return setting;
	}
	public void setSetting(String setting) {
		this.setting = setting;
	}
	public String getNotification() {
		return notification;
	}
	public void setNotification(String notification) {
		this.notification = notification;
	}
	/**
	 * The accessor name follows the field name geoLoaction exactly, so code built on these names
	 * must use that spelling.
	 */
	public String getGeoLoaction() {
		return geoLoaction;
	}
	public void setGeoLoaction(String geoLoaction) {
		this.geoLoaction = geoLoaction;
	}
	public String getData_provided() {
		return data_provided;
	}
	public void setData_provided(String data_provided) {
		this.data_provided = data_provided;
	}
	/**
	 * The last accessor pair; like the rest it only copies the reference in and out.
	 */
	public String getReset_default() {
		return reset_default;
	}
	public void setReset_default(String reset_default) {
		this.reset_default = reset_default;
	}
}
