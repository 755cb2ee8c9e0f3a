/*
 * Pairs a status_value string with a keyy string, each behind a plain getter and setter with no
 * checks.
 */
package com.brinoren.POJO;

public class PojoMaritalData {

    private String status_value;
    private String keyy;

    public String getStatus_value() {
        return status_value;
    }

    public void setStatus_value(String status_value) {
        this.status_value = status_value;
    }

    public String getKeyy() {
        return keyy;
    }

    public void setKeyy(String keyy) {
        this.keyy = keyy;
    }

}
