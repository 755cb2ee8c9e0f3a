/*
 * Holds one success story entry as eight strings: its id, the groom's and bride's ids and names,
 * text about the marriage, a wedding date and a wedding image value, each behind a plain getter
 * and setter.
 */
package com.brinoren.POJO;

public class PojoStoryViewData {

    /**
     * Every field starts null, since only the implicit constructor exists and nothing sets
     * defaults.
     */
    private String id;
    private String grooms_id;
    private String bride_id;
    private String about_marriage;
    private String bride_name;
    private String grooms_name;
    /**
     * Stored as whatever text was set; nothing here parses or checks it as a date.
     */
    private String wedding_date;
    private String wedding_img;

    public String getGrooms_name() {
        return grooms_name;
    }

    public void setGrooms_name(String grooms_name) {
        this.grooms_name = grooms_name;
    }

    public String getWedding_date() {
        return wedding_date;
    }

    public void setWedding_date(String wedding_date) {
        this.wedding_date = wedding_date;
    }

    public String getBride_id() {
        return bride_id;
    }

    public void setBride_id(String bride_id) {
        this.bride_id = bride_id;
    }

    public String getBride_name() {
        return bride_name;
    }

    public void setBride_name(String bride_name) {
        this.bride_name = bride_name;
    }

    public String getGrooms_id() {
        return grooms_id;
    }

    public void setGrooms_id(String grooms_id) {
        this.grooms_id = grooms_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAbout_marriage() {
        return about_marriage;
    }

    public void setAbout_marriage(String about_marriage) {
        this.about_marriage = about_marriage;
    }

    public String getWedding_img() {
        return wedding_img;
    }

    public void setWedding_img(String wedding_img) {
        this.wedding_img = wedding_img;
    }
}
