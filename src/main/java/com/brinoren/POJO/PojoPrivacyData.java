/*
 * Holds two strings, privacy_state and privacy_education, each read and written through a plain
 * getter and setter with no checks or defaults.
 */
package com.brinoren.POJO;

public class PojoPrivacyData {

    private String privacy_state;
    private String privacy_education;

    public String getPrivacy_state() {
        return privacy_state;
    }

    public void setPrivacy_state(String privacy_state) {
        this.privacy_state = privacy_state;
    }

    public String getPrivacy_education() {
        return privacy_education;
    }

    public void setPrivacy_education(String privacy_education) {
        this.privacy_education = privacy_education;
    }
}
