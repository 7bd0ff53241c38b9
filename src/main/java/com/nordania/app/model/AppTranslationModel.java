/*
 * Holds one set of display strings, one String per field, each null until assigned. Every field
 * except language_code_id has a getter and setter that only read or write it. Because the fields
 * are also public, callers can bypass the accessors, and both routes touch the same storage. No
 * method checks or changes a value, so whatever is stored is returned as is.
 */
package com.nordania.app.model;

public class AppTranslationModel {

    /**
     * The strings are independent of each other; setting one never changes another.
     */
    public String today;
     public String pollen;
     public String count;

     public String trees;

     public String orange;

     public String grass;

     public String geen;

     public String herbs;
     public String moring;
     public String noon;
     public String evening;

     public String click_here;
     public String click_range;

     public String medical_device;

     public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getPollen() {
        return pollen;
    }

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

    /**
     * Accessor names keep each field's underscores and spelling, such as getClick_here for
     * click_here, so renaming a field means renaming its pair as well.
     */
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

    /**
     * These accessors sit above the fields they use. Java resolves fields anywhere in the class
     * body, so this order has no effect.
     */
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

    public String get_to_work;
     public String weining;
     public String veel;
     /**
      * language_code_id has no accessor pair, so it is read and written only through direct field
      * access.
      */
     public String language_code_id;

 }
