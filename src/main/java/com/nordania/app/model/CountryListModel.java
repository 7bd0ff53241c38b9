/*
 * Pairs a country id with a name in package-private fields, reached from outside the package only
 * through the accessors.
 */
package com.nordania.app.model;

public class CountryListModel {

    int country_iD;
    String country_name;

    public int getCountry_iD() {
        return country_iD;
    }

    public void setCountry_iD(int country_iD) {
        this.country_iD = country_iD;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }
}
