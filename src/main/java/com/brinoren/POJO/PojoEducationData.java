/*
 * Holds an education key and value pair plus an isSelected flag, each behind a plain getter and
 * setter.
 */
package com.brinoren.POJO;

public class PojoEducationData {

    private String education_key;
    private String education_value;
    /**
     * Starts false for each new instance and changes only through setSelected.
     */
    private boolean isSelected = false;

    public String getEducation_key() {
        return education_key;
    }

    public void setEducation_key(String education_key) {
        this.education_key = education_key;
    }

    public String getEducation_value() {
        return education_value;
    }

    public void setEducation_value(String education_value) {
        this.education_value = education_value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
