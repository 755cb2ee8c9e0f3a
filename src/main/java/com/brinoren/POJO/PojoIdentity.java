package com.brinoren.POJO;

/**
 * Reply to verify-user-identity. user_identity_proof is absent once the proof is verified, and
 * only userdetails comes back.
 */
public class PojoIdentity {
    private PojoIdentityData user_identity_proof;
    private PojoLoginUser userdetails;

    public PojoIdentityData getUser_identity_proof() {
        return user_identity_proof;
    }

    public PojoLoginUser getUserdetails() {
        return userdetails;
    }
}
