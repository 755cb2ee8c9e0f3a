package com.brinoren.POJO;

/**
 * Reply to contact-us: the contact details ContactUsActivity shows.
 */
public class PojoContactUs extends PojoStatus {
    private String email;
    private String phone;
    private String address;

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
