/*
 * A reply with the education choices under select_education, alongside status and message.
 */
package com.brinoren.POJO;

import java.util.List;

public class PojoEducation extends PojoStatus {
    private List<PojoEducationData> select_education;

    public List<PojoEducationData> getSelect_education() {
        return select_education;
    }
}
