/*
 * Pairs an employed_key string with an employed_value string, each behind a plain getter and
 * setter with no checks or defaults.
 */
package com.brinoren.POJO;

public class PojoEmploymentData {

    private String employed_key;
    private String employed_value;

    public String getEmployed_key() {
        return employed_key;
    }

    public void setEmployed_key(String employed_key) {
        this.employed_key = employed_key;
    }

    public String getEmployed_value() {
        return employed_value;
    }

    public void setEmployed_value(String employed_value) {
        this.employed_value = employed_value;
    }

}
