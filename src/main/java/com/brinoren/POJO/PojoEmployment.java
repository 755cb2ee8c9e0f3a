/*
 * A reply with the employment choices under select_employed, alongside status and message.
 */
package com.brinoren.POJO;

import java.util.List;

public class PojoEmployment extends PojoStatus {
    private List<PojoEmploymentData> select_employed;

    public List<PojoEmploymentData> getSelect_employed() {
        return select_employed;
    }
}
