/*
 * Wraps one identity_proof string behind a plain getter and setter.
 */
package com.brinoren.POJO;

public class PojoIdentityData {

    private String identity_proof;

    public String getIdentity_proof() {
        return identity_proof;
    }

    public void setIdentity_proof(String identity_proof) {
        this.identity_proof = identity_proof;
    }

}
