/*
 * A reply with the complexion choices under select_complexion, alongside status and message.
 */
package com.brinoren.POJO;

import java.util.List;

public class PojoComplexion extends PojoStatus {
    private List<PojoComplexionData> select_complexion;

    public List<PojoComplexionData> getSelect_complexion() {
        return select_complexion;
    }
}
