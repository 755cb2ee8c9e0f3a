/*
 * A reply with the marital status choices under marital_status, alongside status and message.
 */
package com.brinoren.POJO;

import java.util.List;

public class PojoMarital extends PojoStatus {
    private List<PojoMaritalData> marital_status;

    public List<PojoMaritalData> getMarital_status() {
        return marital_status;
    }
}
