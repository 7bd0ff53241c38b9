/*
 * Holds one country record as an int id, a name and a code, each reachable as a public field and
 * through a getter and setter pair, with no checks on the values set.
 */
package com.zenvovan.prevalinapp.database;

public class CountryListDatabaseModel {

    public int country_iD;
    public void setCountry_iD(int country_iD){
        this.country_iD = country_iD;
    }
    public int getCountry_iD(){
        return country_iD;
    }
    public String country_name;
    public void setCountry_name(String country_name){
        this.country_name = country_name;
    }
    public String getCountry_name(){
        return country_name;
    }
    public String country_code;
    public String getCountry_code(){return country_code;}
    public void setCountry_code(String country_code){this.country_code = country_code;}
}
