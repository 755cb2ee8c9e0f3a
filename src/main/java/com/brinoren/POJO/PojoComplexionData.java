/*
 * Holds a complexion_key string and a complexion_value string, each read and written through a
 * plain getter and setter with no checks or defaults.
 */
package com.brinoren.POJO;

public class PojoComplexionData {

    private String complexion_key;
    private String complexion_value;

    public String getComplexion_key() {
        return complexion_key;
    }

    public void setComplexion_key(String complexion_key) {
        this.complexion_key = complexion_key;
    }

    public String getComplexion_value() {
        return complexion_value;
    }

    public void setComplexion_value(String complexion_value) {
        this.complexion_value = complexion_value;
    }

}
