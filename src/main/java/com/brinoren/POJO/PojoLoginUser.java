/*
 * Holds one user's account and profile details as 33 String fields, and every field has a plain
 * getter and setter with no checks, parsing or defaults. Only the implicit no-argument constructor
 * exists, so every field starts null until its setter or some other writer fills it. Getters
 * return exactly what was stored, so callers must handle null and any text format themselves.
 */
package com.brinoren.POJO;

public class PojoLoginUser {

    /**
     * Held as text, so any test of its value is a string comparison made by the caller.
     */
    private String payment;

    private String user_email;
    private String username;
    private String first_name;

    private String about_me;
    /**
     * A String rather than a number, so callers that need a height value must parse it and handle
     * null or non-numeric text themselves.
     */
    private String height_in_feet;
    private String user_login;
    /**
     * Kept as text; comparing two ids therefore needs equals, not ==.
     */
    private String id;
    private String state;
    /**
     * Text rather than a number, so any comparison or arithmetic on income needs parsing by the
     * caller.
     */
    private String annual_income;
    private String father_occupation;
    private String gotra;
    private String complexion;
    /**
     * The getter and setter repeat this spelling exactly, so renaming it means changing all three
     * together.
     */
    private String aternate_mobile_no;
    /**
     * The only camelCase field; it is stored as whatever text was set, and nothing here parses it
     * or checks it as a date.
     */
    private String dateOfBirth;
    private String marital_status;
    private String identity_proof;
    /**
     * This field and identity_verify are strings, not booleans, so any verified check is a text
     * comparison made by the caller.
     */
    private String mobile_verify;
    private String identity_verify;
    private String phone;
    private String district;
    private String company_name;
    private String name;
    private String designation;
    private String profile_image;

    /**
     * Separate from id; both are plain strings with no link between them enforced here.
     */
    private String user_code;

    private String create_for;

    private String highest_education;
    private String mother_occupation;
    private String employed_in;

    private String gender;


    /**
     * A single String despite the plural name; how several districts are packed into it is left to
     * the code that writes and reads it.
     */
    private String preferred_districts;

    /**
     * Kept as text like the verify fields, so an approval check compares strings.
     */
    private String pic_approve;

    public String getPic_approve() {
        return pic_approve;
    }

    public void setPic_approve(String pic_approve) {
        this.pic_approve = pic_approve;
    }

    public String getIdentity_verify() {
        return identity_verify;
    }

    public void setIdentity_verify(String identity_verify) {
        this.identity_verify = identity_verify;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHighest_education() {
        return highest_education;
    }

    public void setHighest_education(String highest_education) {
        this.highest_education = highest_education;
    }

    public String getPreferred_districts() {
        return preferred_districts;
    }

    public void setPreferred_districts(String preferred_districts) {
        this.preferred_districts = preferred_districts;
    }

    public String getMother_occupation() {
        return mother_occupation;
    }

    public void setMother_occupation(String mother_occupation) {
        this.mother_occupation = mother_occupation;
    }

    public String getEmployed_in() {
        return employed_in;
    }

    public void setEmployed_in(String employed_in) {
        this.employed_in = employed_in;
    }

    public String getAbout_me() {
        return about_me;
    }

    public String getCreate_for() {
        return create_for;
    }

    public void setCreate_for(String create_for) {
        this.create_for = create_for;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public void setAbout_me(String about_me) {
        this.about_me = about_me;
    }

    public String getHeight_in_feet() {
        return height_in_feet;
    }

    public void setHeight_in_feet(String height_in_feet) {
        this.height_in_feet = height_in_feet;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public String getUser_login() {
        return user_login;
    }

    public void setUser_login(String user_login) {
        this.user_login = user_login;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getAnnual_income() {
        return annual_income;
    }

    public void setAnnual_income(String annual_income) {
        this.annual_income = annual_income;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getFather_occupation() {
        return father_occupation;
    }

    public void setFather_occupation(String father_occupation) {
        this.father_occupation = father_occupation;
    }

    public String getGotra() {
        return gotra;
    }

    public void setGotra(String gotra) {
        this.gotra = gotra;
    }

    public String getComplexion() {
        return complexion;
    }

    public void setComplexion(String complexion) {
        this.complexion = complexion;
    }

    public String getAternate_mobile_no() {
        return aternate_mobile_no;
    }

    public void setAternate_mobile_no(String aternate_mobile_no) {
        this.aternate_mobile_no = aternate_mobile_no;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public String getIdentity_proof() {
        return identity_proof;
    }

    public void setIdentity_proof(String identity_proof) {
        this.identity_proof = identity_proof;
    }

    public String getMobile_verify() {
        return mobile_verify;
    }

    public void setMobile_verify(String mobile_verify) {
        this.mobile_verify = mobile_verify;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
