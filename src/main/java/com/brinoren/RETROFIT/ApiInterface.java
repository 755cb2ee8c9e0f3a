/*
 * Declares the app's HTTP calls to its server as a Retrofit interface. Each method posts to a path
 * relative to the base URL of the Retrofit instance that creates it. It sends its arguments either
 * as url-encoded form fields or as multipart parts, and returns a Call whose body is converted to
 * the named Pojo type. Nothing is sent until the caller runs execute or enqueue on that Call.
 * Besides register, three step calls take a register_id. Login, account detail, step three and
 * profile update all answer with PojoLogin, so a change to that type touches all four.
 */
package com.brinoren.RETROFIT;

import com.brinoren.POJO.PojoAllUser;
import com.brinoren.POJO.PojoCity;
import com.brinoren.POJO.PojoComplexion;
import com.brinoren.POJO.PojoContactUs;
import com.brinoren.POJO.PojoEducation;
import com.brinoren.POJO.PojoEmployment;
import com.brinoren.POJO.PojoIdentity;
import com.brinoren.POJO.PojoLogin;
import com.brinoren.POJO.PojoMarital;
import com.brinoren.POJO.PojoMemberShip;
import com.brinoren.POJO.PojoPrivacy;
import com.brinoren.POJO.PojoRegOne;
import com.brinoren.POJO.PojoState;
import com.brinoren.POJO.PojoStatus;
import com.brinoren.POJO.PojoStoryView;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit builds the implementation at runtime from these annotations. A FormUrlEncoded method
 * needs at least one Field parameter and a Multipart method at least one Part, or building that
 * call fails.
 */
public interface ApiInterface {

    @FormUrlEncoded
    @POST("login")
    Call<PojoLogin> model_login(@Field("email") String email,
                                @Field("password") String password);

    /**
     * The wire name is the string in each Field annotation, not the Java parameter name: createfor
     * goes out as create_for. Renaming parameters changes nothing, while editing the strings
     * changes what the server receives.
     */
    @FormUrlEncoded
    @POST("register")
    Call<PojoRegOne> model_register(@Field("email") String email,
                                    @Field("create_for") String createfor,
                                    @Field("name") String name,
                                    @Field("gender") String gender,
                                    @Field("dob") String dob,
                                    @Field("mobile_number") String mobile_number,
                                    @Field("password") String password);

    @FormUrlEncoded
    @POST("forget-password")
    Call<PojoStatus> model_forgetPassword(@Field("email") String email);

    /**
     * Every filter is passed as a string. Retrofit skips a Field whose value is null, so passing
     * null leaves that filter out of the form instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("get-filter")
    Call<PojoAllUser> model_home(@Field("page") String page,
                                 @Field("user_id") String user_id,
                                 @Field("state") String state,
                                 @Field("user_search_code") String user_search_code,
                                 @Field("age") String age,
                                 @Field("age2") String age2,
                                 @Field("district") String district,
                                 @Field("employed") String employed,
                                 @Field("gender") String gender,
                                 @Field("marridStatus") String marridStatus);

    /**
     * The state list and the city list each send one state field and differ only in path and
     * response type.
     */
    @FormUrlEncoded
    @POST("get-state-list")
    Call<PojoState> model_getStateList(@Field("state") String state);

    @FormUrlEncoded
    @POST("get-city-list")
    Call<PojoCity> model_getCityList(@Field("state") String state);

    /**
     * The marital status and complexion lookups are keyed by email, while the education and
     * employment lookups below are keyed by register_id.
     */
    @FormUrlEncoded
    @POST("marital-status")
    Call<PojoMarital> model_marital(@Field("email") String email);

    @FormUrlEncoded
    @POST("complexion")
    Call<PojoComplexion> model_complexion(@Field("email") String email);

    @FormUrlEncoded
    @POST("education")
    Call<PojoEducation> model_selectEdu(@Field("register_id") String register_id);

    @FormUrlEncoded
    @POST("select-employed")
    Call<PojoEmployment> model_selectEmployed(@Field("register_id") String register_id);

    @FormUrlEncoded
    @POST("success-stories-view")
    Call<PojoStoryView> model_story_view(@Field("email") String email);

    /**
     * Returns PojoLogin, the same type as login, so account details parse into the same fields.
     */
    @FormUrlEncoded
    @POST("get-acount-detail")
    Call<PojoLogin> model_acc_Detail(@Field("user_id") String user_id);

    /**
     * From here on, the lookups are keyed by user_id rather than by email or register_id.
     */
    @FormUrlEncoded
    @POST("membership-plan")
    Call<PojoMemberShip> model_membership(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("verify-user-identity")
    Call<PojoIdentity> model_verify(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("get-privacy-setting")
    Call<PojoPrivacy> model_get_privacy(@Field("user_id") String user_id);

    /**
     * Sends both privacy values in one request; a null value is omitted from the form.
     */
    @FormUrlEncoded
    @POST("upload-privacy-setting")
    Call<PojoStatus> model_upload_privacy(@Field("user_id") String user_id,
                                          @Field("privacy_state") String privacy_state,
                                          @Field("privacy_education") String privacy_education);

    /**
     * Each register-step call carries the register_id plus part of the profile, using the same
     * field names that update-profile sends.
     */
    @FormUrlEncoded
    @POST("register-step-one")
    Call<PojoStatus> model_registerStepOne(@Field("register_id") String register_id,
                                           @Field("state") String state,
                                           @Field("district") String district,
                                           @Field("marital_status") String marital_status,
                                           @Field("height") String height,
                                           @Field("complexion") String complexion);

    @FormUrlEncoded
    @POST("register-step-two")
    Call<PojoStatus> model_registerStepTwo(@Field("register_id") String register_id,
                                           @Field("education") String education,
                                           @Field("employed") String employed,
                                           @Field("company_name") String company_name,
                                           @Field("income") String income,
                                           @Field("designation") String designation);

    /**
     * Unlike steps one and two, step three answers with PojoLogin rather than a bare status.
     */
    @FormUrlEncoded
    @POST("register-step-third")
    Call<PojoLogin> model_registerStepThird(@Field("register_id") String register_id,
                                            @Field("gotra") String gotra,
                                            @Field("father_occupation") String father_occupation,
                                            @Field("mother_occupation") String mother_occupation,
                                            @Field("alternate_number") String alternate_number,
                                            @Field("about_me") String about_me,
                                            @Field("preferred_districts") String preferred_districts);

    /**
     * send-otp and verify-otp share user_id and mobile_no; verify-otp also sends otp_code.
     */
    @FormUrlEncoded
    @POST("send-otp")
    Call<PojoStatus> model_SendOtp(@Field("user_id") String user_id,
                                   @Field("mobile_no") String mobile_no);

    /**
     * In this multipart call, user_id travels as a RequestBody part. The file is a
     * MultipartBody.Part with no name in its annotation, because that Part already carries its own
     * form-data name and file name.
     */
    @Multipart
    @POST("upload-marriage-pic")
    Call<PojoStatus> model_marriagePics(@Part("user_id") RequestBody user_id,
                                        @Part MultipartBody.Part file);

    @Multipart
    @POST("upload-identity")
    Call<PojoStatus> model_identityPics(@Part("user_id") RequestBody user_id,
                                        @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("about-us")
    Call<PojoStatus> model_about(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("contact-us")
    Call<PojoContactUs> model_contact(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("verify-otp")
    Call<PojoStatus> model_VerifyOtp(@Field("user_id") String user_id,
                                     @Field("otp_code") String otp_code,
                                     @Field("mobile_no") String mobile_no);

    /**
     * Posts to the same path as model_changeProfileImage2; the two differ only in naming the id
     * part register_id or user_id.
     */
    @Multipart
    @POST("change-profile-image")
    Call<PojoStatus> model_changeProfileImage(@Part("register_id") RequestBody register_id,
                                              @Part MultipartBody.Part file);


    @Multipart
    @POST("change-profile-image")
    Call<PojoStatus> model_changeProfileImage2(@Part("user_id") RequestBody user_id,
                                               @Part MultipartBody.Part file);

    /**
     * Every text value is sent as a RequestBody part. The Java parameter groom_id goes out under
     * the part name grooms_id.
     */
    @Multipart
    @POST("success-stories-add")
    Call<PojoStatus> model_success_story(@Part("bride_name") RequestBody bride_name,
                                         @Part("bride_id") RequestBody bride_id,
                                         @Part("grooms_name") RequestBody grooms_name,
                                         @Part("grooms_id") RequestBody groom_id,
                                         @Part("about_marriage") RequestBody about_marriage,
                                         @Part("wedding_date") RequestBody wedding_date,
                                         @Part MultipartBody.Part file);

    /**
     * Sends the whole profile in one form, with the same field names as register and the step
     * calls; Retrofit leaves null values out of the form.
     */
    @FormUrlEncoded
    @POST("update-profile")
    Call<PojoLogin> model_update_profile(@Field("user_id") String user_id,
                                         @Field("name") String name,
                                         @Field("email") String email,
                                         @Field("gender") String gender,
                                         @Field("dob") String dob,
                                         @Field("mobile_number") String mobile_number,
                                         @Field("password") String password,
                                         @Field("state") String state,
                                         @Field("district") String district,
                                         @Field("marital_status") String marital_status,
                                         @Field("height") String height,
                                         @Field("complexion") String complexion,
                                         @Field("education") String education,
                                         @Field("employed") String employed,
                                         @Field("company_name") String company_name,
                                         @Field("income") String income,
                                         @Field("designation") String designation,
                                         @Field("gotra") String gotra,
                                         @Field("father_occupation") String father_occupation,
                                         @Field("mother_occupation") String mother_occupation,
                                         @Field("alternate_number") String alternate_number,
                                         @Field("about_me") String about_me,
                                         @Field("preferred_districts") String preferred_districts);
}
