/*
 * Carries ten search values, all strings, from the screen that builds a search to the list screen
 * that pages through its results. Each instance is filled through the ten-argument constructor,
 * and any value can be changed later through its setter. toString renders every field for logging.
 * The user-id search passes empty strings for all values except page, user_id and
 * user_search_code.
 */
package com.brinoren.POJO;

/**
 * No no-argument constructor is declared, so every instance is built through the ten-argument
 * constructor.
 */
public class PojoUserFilter {
    /**
     * Package-private, so classes in com.brinoren.POJO can read and write these fields directly,
     * without the setters.
     */
    String page, user_id, state, user_search_code, age, age2, district, employed, gender, marridStatus;

    @Override
    public String toString() {
        // Wraps each value in single quotes, so an empty string prints as '' and a null as 'null',
        // which keeps the two apart in the log.
        return "PojoUserFilter{" +
                "page='" + page + '\'' +
                ", user_id='" + user_id + '\'' +
                ", state='" + state + '\'' +
                ", user_search_code='" + user_search_code + '\'' +
                ", age='" + age + '\'' +
                ", age2='" + age2 + '\'' +
                ", district='" + district + '\'' +
                ", employed='" + employed + '\'' +
                ", gender='" + gender + '\'' +
                ", marridStatus='" + marridStatus + '\'' +
                '}';
    }

    /**
     * All ten parameters are Strings taken by position, so swapping two of them still compiles.
     * Callers must follow this exact order, as UserIdSearchFragment does when it passes page "1"
     * first.
     */
    public PojoUserFilter(String page, String user_id, String state, String user_search_code, String age, String age2, String district, String employed, String gender, String marridStatus) {
        this.page = page;
        this.user_id = user_id;
        this.state = state;
        this.user_search_code = user_search_code;
        this.age = age;
        this.age2 = age2;
        this.district = district;
        this.employed = employed;
        this.gender = gender;
        this.marridStatus = marridStatus;
    }

    public String getPage() {
        return page;
    }

    /**
     * Setters change the shared object: SearchResultFragment keeps the reference it was given, so
     * a change made after setFilter reaches its later page requests. getPage itself is not read
     * there, since the fragment sends its own page number.
     */
    public void setPage(String page) {
        this.page = page;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUser_search_code() {
        return user_search_code;
    }

    public void setUser_search_code(String user_search_code) {
        this.user_search_code = user_search_code;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAge2() {
        return age2;
    }

    public void setAge2(String age2) {
        this.age2 = age2;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getEmployed() {
        return employed;
    }

    public void setEmployed(String employed) {
        this.employed = employed;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMarridStatus() {
        return marridStatus;
    }

    public void setMarridStatus(String marridStatus) {
        this.marridStatus = marridStatus;
    }
}
