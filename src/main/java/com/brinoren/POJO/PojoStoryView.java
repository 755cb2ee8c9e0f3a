/*
 * Pairs a status string with a list of PojoStoryViewData entries, and both fields stay null until
 * set. The getter returns the stored list itself, so changes a caller makes to that list show here
 * too.
 */
package com.brinoren.POJO;

import java.util.List;

public class PojoStoryView {

    private String status;
    private List<PojoStoryViewData> success_story_list;

    public List<PojoStoryViewData> getSuccess_story_list() {
        return success_story_list;
    }

    public void setSuccess_story_list(List<PojoStoryViewData> success_story_list) {
        this.success_story_list = success_story_list;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
