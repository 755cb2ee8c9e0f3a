/*
 * Shows and edits the signed-in user's profile. On create it fetches the account from the server,
 * stores it through DBHelper and fills the views from that local record. Option lists for state,
 * employment, education, marital status and complexion load through separate server calls, while
 * the height and income lists are built locally. Each spinner puts the user's stored value at
 * index 0, and the st* fields start as those stored values, so fields the user leaves alone are
 * resent unchanged. Picking a state loads that state's districts and resets the district to a
 * placeholder that blocks Update until a district is chosen; Update sends everything in one call
 * when the mobile number is unchanged and otherwise opens the OTP screen first. Changing the photo
 * asks for camera and storage permission, takes a gallery or camera image, resolves it to a file
 * path and uploads it at once.
 */
package com.brinoren.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.airbnb.lottie.LottieAnimationView;
import com.brinoren.POJO.PojoCity;
import com.brinoren.POJO.PojoComplexion;
import com.brinoren.POJO.PojoEducation;
import com.brinoren.POJO.PojoEmployment;
import com.brinoren.POJO.PojoLogin;
import com.brinoren.POJO.PojoLoginUser;
import com.brinoren.POJO.PojoMarital;
import com.brinoren.POJO.PojoState;
import com.brinoren.POJO.PojoStatus;
import com.brinoren.R;
import com.brinoren.RETROFIT.ApiClient;
import com.brinoren.RETROFIT.ApiInterface;
import com.brinoren.UTILS.DBHelper;
import com.brinoren.UTILS.UiHelper;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds both the views and the st* selection strings that the update request reads; Retrofit
 * delivers the enqueued callbacks on the main thread, so the callbacks below can write these
 * fields and touch the views directly.
 */
public class ProfileActivity extends AppCompatActivity {

    CircleImageView imgProfile;
    AppCompatButton btnChange, btnUpdate;
    TextView txtUserID, txtName, txtEmail, txtDob;
    EditText edAboutMe, edPreferreddDis, edMobileNumber, edAlMobileNumber,
            edDesignation, edGotra, edFatherOccp, edMotherOccp, edCompanyName;
    Spinner spnState, spnDistrict, spnMartialStatus, spnHeight,
            spnComplexion, spnEducation, spnEmployed, spnIncome;

    SharedPreferences shdUser;
    ApiInterface apiInterface;
    /**
     * Values sent by sendDataToServer for the spinner, date and gender fields. They start empty,
     * getData sets them from the local record, and spinner listeners, the date picker and the
     * gender radio group overwrite them when the user changes a choice. stStateID and stCityID
     * hold the strings shown in the state and district spinners.
     */
    String stStateID="", stCityID="", stMartial="", stHeight="",
            stComplexion="", stIncome="", stEducation="",
            stEmployed="", stDob="", stGender="";
    LottieAnimationView lottie_loading;
    DBHelper dbHelper;
    RadioGroup rgGender;
    RadioButton rbMale, rbFemale;
    DatePickerDialog picker;
    private String id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays
        // while the profile is on screen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_profile);
        // initialization must run first, because every later step uses the views and the dbHelper
        // and apiInterface it assigns. setData and spinnerSetup both start asynchronous calls, so
        // the form is filled when responses arrive, not when onCreate returns.
        initialization();
        onCLicks();
        setData();
        spinnerSetup();
        //  --------  SETUP TOOLBAR  --------
        header("Edit Profile");
    }

    //  --------  TOOLBAR SETUP  --------
    private void header(String str) {
        // Sets the toolbar title and makes its back view behave like the system back key.
        TextView title = findViewById(R.id.title);
        title.setText(str);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refills the mobile field from the local record whenever the activity returns to the
        // front, for example after coming back from the OTP screen, so the field shows whatever
        // number the local record then holds.
        edMobileNumber.setText(dbHelper.getUserDetails().getPhone());
    }

    private void sendDataToServer() {
        // Sends the whole profile in one request whose arguments are positional, so their order
        // must match the ApiInterface method. Id, name and email come from the local record
        // because this screen does not edit them, and the empty string fills a slot the form has
        // no field for. Spinner, date and gender values come from the st* fields, the rest
        // straight from the EditTexts.
        apiInterface.model_update_profile(dbHelper.getUserDetails().getId(),
                dbHelper.getUserDetails().getName(), dbHelper.getUserDetails().getUser_email(),
                stGender, stDob, edMobileNumber.getText().toString(), "", stStateID, stCityID,
                stMartial, stHeight, stComplexion, stEducation, stEmployed,
                edCompanyName.getText().toString(), stIncome, edDesignation.getText().toString(),
                edGotra.getText().toString(), edFatherOccp.getText().toString(), edMotherOccp.getText().toString(),
                edAlMobileNumber.getText().toString(), edAboutMe.getText().toString(), edPreferreddDis.getText().toString())
                .enqueue(new Callback<PojoLogin>() {
                    @Override
                    public void onResponse(Call<PojoLogin> call, Response<PojoLogin> response) {
                        if (response.isSuccessful()) {
                            // On a success status it refetches the account so the local record
                            // matches the server, then closes the screen. Any other status shows
                            // the server's message and keeps the form open, and a non-2xx reply
                            // shows nothing.
                            if (response.body().getStatus().equals("success")) {
                                setData();
                                Toast.makeText(ProfileActivity.this, "Profile Updated", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(ProfileActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PojoLogin> call, Throwable t) {
                        Toast.makeText(ProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Fills every view and most st* fields from the record DBHelper holds, so it has to run after
     * setData has stored the fresh account. It also keeps the user id in id.
     */
    private void getData() {
        PojoLoginUser pojoLoginUser = dbHelper.getUserDetails();
        id = pojoLoginUser.getId();
        Picasso.get().load(pojoLoginUser.getProfile_image()).into(imgProfile);
        txtUserID.setText(pojoLoginUser.getUsername().toUpperCase());
        txtName.setText(pojoLoginUser.getName());
        txtEmail.setText(pojoLoginUser.getUser_email());
        txtDob.setText(pojoLoginUser.getDateOfBirth());
        edMobileNumber.setText(pojoLoginUser.getPhone());
        edAlMobileNumber.setText(pojoLoginUser.getAternate_mobile_no());
        edDesignation.setText(pojoLoginUser.getDesignation());
        edGotra.setText(pojoLoginUser.getGotra());
        edFatherOccp.setText(pojoLoginUser.getFather_occupation());
        edMotherOccp.setText(pojoLoginUser.getMother_occupation());
        edAboutMe.setText(pojoLoginUser.getAbout_me());
        edPreferreddDis.setText(pojoLoginUser.getPreferred_districts());
        edCompanyName.setText(pojoLoginUser.getCompany_name());

        // Seeding the st* fields with stored values means that pressing Update without touching a
        // spinner resends what the account already holds.
        stStateID = dbHelper.getUserDetails().getState();
        stCityID = dbHelper.getUserDetails().getDistrict();
        stMartial = dbHelper.getUserDetails().getMarital_status();
        stComplexion =dbHelper.getUserDetails().getComplexion();
        stIncome = dbHelper.getUserDetails().getAnnual_income();
        stEducation = dbHelper.getUserDetails().getHighest_education();
        stEmployed = dbHelper.getUserDetails().getEmployed_in();
        stDob = dbHelper.getUserDetails().getDateOfBirth();

        // Until a state is picked, the district spinner holds only the stored district and no
        // district list is fetched. stCityID therefore equals the placeholder only after getCity
        // has run.
        List listD = new ArrayList();
        listD.add(dbHelper.getUserDetails().getDistrict());
        ArrayAdapter ad = new ArrayAdapter(this, android.R.layout.simple_spinner_item, listD);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnDistrict.setAdapter(ad);
        spnDistrict.setSelection(0);

        // Any gender other than "Male", in any letter case and including an empty string, checks
        // Female and sends "Female".
        if (pojoLoginUser.getGender().equalsIgnoreCase("Male")){
            rbMale.setChecked(true);
            stGender = "Male";
        } else {
            rbFemale.setChecked(true);
            stGender = "Female";
        }


    }

    /**
     * Starts the five list requests, which may finish in any order and each install their own
     * spinner, and then builds the height and income lists locally.
     */
    private void spinnerSetup() {
        getStateList();
        getEmployedIn();
        getEducation();
        getMaritalStatus();
        getComplexion();


        //------- SETUP HEIGHT SPINNER  -------

        final List dataHeight = new ArrayList();
        // Index 0 of the list repeats the stored height, so the initial selection shows what the
        // account already has; if that value also appears among the fixed options, it shows twice.
        dataHeight.add(dbHelper.getUserDetails().getHeight_in_feet());
        stHeight = dbHelper.getUserDetails().getHeight_in_feet();


        dataHeight.add("less than 4'5");
        dataHeight.add("4'5");
        dataHeight.add("4'6");
        dataHeight.add("4'7");
        dataHeight.add("4'8");
        dataHeight.add("4'9");
        dataHeight.add("4'10");
        dataHeight.add("4'11");
        dataHeight.add("5");
        dataHeight.add("5'1");
        dataHeight.add("5'2");
        dataHeight.add("5'3");
        dataHeight.add("5'4");
        dataHeight.add("5'5");
        dataHeight.add("5'6");
        dataHeight.add("5'7");
        dataHeight.add("5'8");
        dataHeight.add("5'9");
        dataHeight.add("5'10");
        dataHeight.add("5'11");
        dataHeight.add("6");
        dataHeight.add("6'1");
        dataHeight.add("6'2");
        dataHeight.add("6'3");
        dataHeight.add("6'4");
        dataHeight.add("6'5");
        dataHeight.add("More thab 6'5");


        ArrayAdapter adHeight = new ArrayAdapter(this, android.R.layout.simple_spinner_item, dataHeight);
        adHeight.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnHeight.setAdapter(adHeight);
        spnHeight.setSelection(0);

        spnHeight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Height accepts every index, including 0, which simply restores the stored value
                // set just above.
                stHeight = (String) dataHeight.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //------- HEIGHT SPINNER END  -------

        //------- SETUP INCOME SPINNER  -------

        final List data = new ArrayList();
        // As with height, the stored income comes first, ahead of the fixed lakh ranges.
        data.add(dbHelper.getUserDetails().getAnnual_income());
        data.add("0-1-lakh");
        data.add("1-2-lakh");
        data.add("2-3-lakh");
        data.add("3-4-lakh");
        data.add("4-5-lakh");
        data.add("5-6-lakh");
        data.add("6-7-lakh");
        data.add("7-8-lakh");
        data.add("8-9-lakh");
        data.add("9-10-lakh");
        data.add("10-11-lakh");
        data.add("11-12-lakh");
        data.add("12-13-lakh");
        data.add("13-14-lakh");
        data.add("14-15-lakh");
        data.add("15-16-lakh");
        data.add("16-17-lakh");
        data.add("17-18-lakh");
        data.add("18-19-lakh");
        data.add("19-20-lakh");
        data.add("20-21-lakh");
        data.add("21-22-lakh");
        data.add("22-23-lakh");
        data.add("23-24-lakh");
        data.add("24-25-lakh");
        data.add("25-30-lakh");

        ArrayAdapter adIncome = new ArrayAdapter(this, android.R.layout.simple_spinner_item, data);
        adIncome.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnIncome.setAdapter(adIncome);
        spnIncome.setSelection(0);

        spnIncome.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 is the stored income; skipping it leaves stIncome as getData set it.
                if (position > 0) {
                    stIncome = (String) data.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //------- INCOME SPINNER END  -------

    }

    private void getComplexion() {
        // Complexion options come from the server. The spinner and its listener are installed only
        // on a success status, so on failure or any other status the spinner keeps its earlier
        // adapter and stComplexion keeps its stored value.
        apiInterface.model_complexion("").enqueue(new Callback<PojoComplexion>() {
            @Override
            public void onResponse(Call<PojoComplexion> call, Response<PojoComplexion> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                        final List dataComplexion = new ArrayList();
                        // The stored complexion goes first, so the initial selection 0 shows the
                        // current value, followed by every server value in response order.
                        dataComplexion.add(dbHelper.getUserDetails().getComplexion());
                        for (int i=0; i< response.body().getSelect_complexion().size(); i++) {
                            dataComplexion.add(response.body().getSelect_complexion().get(i).getComplexion_value());
                        }

                        ArrayAdapter adComplexion = new ArrayAdapter(ProfileActivity.this, android.R.layout.simple_spinner_item, dataComplexion);
                        adComplexion.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnComplexion.setAdapter(adComplexion);
                        spnComplexion.setSelection(0);

                        spnComplexion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Any index, including 0 (the stored value), overwrites
                                // stComplexion.
                                stComplexion = (String) dataComplexion.get(position);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    }
                }
            }

            @Override
            public void onFailure(Call<PojoComplexion> call, Throwable t) {

            }
        });
    }

    private void getMaritalStatus() {
        // Same pattern as complexion: the stored marital status at index 0, then the server's
        // list. Nothing changes on failure.
        apiInterface.model_marital("").enqueue(new Callback<PojoMarital>() {
            @Override
            public void onResponse(Call<PojoMarital> call, Response<PojoMarital> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                        final List dataMartial = new ArrayList();
                        dataMartial.add(dbHelper.getUserDetails().getMarital_status());
                        for (int i=0; i< response.body().getMarital_status().size(); i++) {
                            dataMartial.add(response.body().getMarital_status().get(i).getStatus_value());
                        }

                        ArrayAdapter adMartial = new ArrayAdapter(ProfileActivity.this, android.R.layout.simple_spinner_item, dataMartial);
                        adMartial.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnMartialStatus.setAdapter(adMartial);
                        spnMartialStatus.setSelection(0);

                        spnMartialStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Every index, 0 included, writes stMartial, so picking row 0
                                // resends the stored status.
                                stMartial = (String) dataMartial.get(position);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });



                    }
                }
            }

            @Override
            public void onFailure(Call<PojoMarital> call, Throwable t) {

            }
        });
    }

    private void getEducation() {
        // Education options load the same way, with the stored highest education at index 0.
        apiInterface.model_selectEdu("").enqueue(new Callback<PojoEducation>() {
            @Override
            public void onResponse(Call<PojoEducation> call, Response<PojoEducation> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                        final List data = new ArrayList();
                        data.add(dbHelper.getUserDetails().getHighest_education());
                        for (int i=0; i< response.body().getSelect_education().size(); i++) {
                            data.add(response.body().getSelect_education().get(i).getEducation_value());
                        }

                        ArrayAdapter adEducation = new ArrayAdapter(ProfileActivity.this, android.R.layout.simple_spinner_item, data);
                        adEducation.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnEducation.setAdapter(adEducation);
                        spnEducation.setSelection(0);

                        spnEducation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Row 0 is skipped, so stEducation changes only when a server
                                // option is picked.
                                if (position > 0) {
                                    stEducation = (String) data.get(position);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });


                    }
                }
            }

            @Override
            public void onFailure(Call<PojoEducation> call, Throwable t) {

            }
        });
    }

    private void getEmployedIn() {
        apiInterface.model_selectEmployed("").enqueue(new Callback<PojoEmployment>() {
            @Override
            public void onResponse(Call<PojoEmployment> call, Response<PojoEmployment> response) {
                // The && evaluates the status only for a 2xx response, folding the two checks the
                // other loaders nest into one condition.
                if (response.isSuccessful() && response.body().getStatus().equals("success")) {
                    final List data = new ArrayList();
                    data.add(dbHelper.getUserDetails().getEmployed_in());
                    for (int i=0; i< response.body().getSelect_employed().size(); i++) {
                        data.add(response.body().getSelect_employed().get(i).getEmployed_value());
                    }

                    ArrayAdapter adEmployed = new ArrayAdapter(ProfileActivity.this, android.R.layout.simple_spinner_item, data);
                    adEmployed.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnEmployed.setAdapter(adEmployed);
                    spnEmployed.setSelection(0);

                    spnEmployed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position > 0) {
                                // As with education, index 0 leaves the stored employment value in
                                // place.
                                stEmployed = (String) data.get(position);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                }
            }

            @Override
            public void onFailure(Call<PojoEmployment> call, Throwable t) {

            }
        });
    }

    private void getStateList() {
        // Loads the state names. The stored state is placed first so the current state shows
        // before the user picks one.
        apiInterface.model_getStateList("").enqueue(new Callback<PojoState>() {
            @Override
            public void onResponse(Call<PojoState> call, Response<PojoState> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                        final List data = new ArrayList();
                        data.add(dbHelper.getUserDetails().getState());
                        for (int i = 0; i < response.body().getState_list().size(); i++) {
                            data.add(response.body().getState_list().get(i).getName());
                        }

                        ArrayAdapter ad = new ArrayAdapter(ProfileActivity.this, android.R.layout.simple_spinner_item, data);
                        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnState.setAdapter(ad);
                        spnState.setSelection(0);
                        // Sets stStateID back to the stored state once the list is shown, so the
                        // value sent stays the stored one until the user picks another row.
                        stStateID = dbHelper.getUserDetails().getState();
                        spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Position 0 is the stored state, so only a pick below it reloads
                                // districts. For example, choosing the third server state
                                // (position 3) stores data.get(3) and sends that string to
                                // getCity.
                                if (position > 0) {
                                    stStateID = (String) data.get(position);
                                    getCity();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    }
                }
            }

            @Override
            public void onFailure(Call<PojoState> call, Throwable t) {

            }
        });
    }

    /**
     * Replaces the district spinner at once with a one-item placeholder list and sets stCityID to
     * that placeholder, so the previous state's district can't be sent. The city request then
     * appends the names to the same list, keeping the placeholder at index 0.
     */
    private void getCity() {
        final List data = new ArrayList();
        data.add("Select District/जिला");
        stCityID = (String) data.get(0);
        ArrayAdapter ad = new ArrayAdapter(this, android.R.layout.simple_spinner_item, data);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnDistrict.setAdapter(ad);
        spnDistrict.setSelection(0);

        // Requests districts for whatever stStateID holds at call time, which is the state name
        // just picked.
        apiInterface.model_getCityList(stStateID).enqueue(new Callback<PojoCity>() {
            @Override
            public void onResponse(Call<PojoCity> call, Response<PojoCity> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                        for (int i = 0; i < response.body().getCity_list().size(); i++) {
                            data.add(response.body().getCity_list().get(i).getName());
                        }

                        // Rebuilds the adapter over the list, which now holds the placeholder plus
                        // the cities. Selection stays at index 0, so stCityID is still the
                        // placeholder.
                        ArrayAdapter ad = new ArrayAdapter(ProfileActivity.this, android.R.layout.simple_spinner_item, data);
                        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnDistrict.setAdapter(ad);

                        spnDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Index 0 is the placeholder, which stCityID holds from above
                                // until a district is picked, so Update refuses until then.
                                if (position > 0) {
                                    stCityID = (String) data.get(position);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    }
                }
            }

            @Override
            public void onFailure(Call<PojoCity> call, Throwable t) {

            }
        });

    }

    /**
     * Fetches the account from the server, saves it locally, and then refreshes the views. The
     * loader is hidden on both success and failure. On failure the views are not filled from this
     * call, and the failure's message is shown.
     */
    private void setData() {
        // Shows the loader before the request; both callbacks hide it again.
        lottie_loading.setVisibility(View.VISIBLE);
        apiInterface.model_acc_Detail(dbHelper.getUserDetails().getId())
                .enqueue(new Callback<PojoLogin>() {
                    @Override
                    public void onResponse(Call<PojoLogin> call, Response<PojoLogin> response) {
                        lottie_loading.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            if (response.body().getStatus().equals("success")) {
                                // The record is saved first because getData reads from dbHelper,
                                // not from this response.
                                dbHelper.addUser(response.body().getUserdetails());
                                Picasso.get().load(response.body().getUserdetails().getProfile_image()).into(imgProfile);
                                getData();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PojoLogin> call, Throwable t) {
                        lottie_loading.setVisibility(View.GONE);
                        UiHelper.showToast(ProfileActivity.this, t.getMessage());
                    }
                });
    }

    private void onCLicks() {

        txtDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calender class's instance and get current date , month and year from calender
                final Calendar c = Calendar.getInstance();
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                int mMonth = c.get(Calendar.MONTH); // current month
                int mYear = c.get(Calendar.YEAR); // current year
                // date picker dialog
                picker = new DatePickerDialog(ProfileActivity.this, android.R.style.Theme_Holo_Dialog,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Calendar months are 0-based, hence the +1, and nothing is
                                // zero-padded. For example, 5 March 1995 becomes "1995/3/5", which
                                // stDob then holds.
                                txtDob.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                                stDob = txtDob.getText().toString();
                            }
                        }, mYear, mMonth, mDay);
                // Caps the picker at the current moment so no future birth date can be picked. The
                // picker opens on today's date, not on the stored birth date.
                picker.getDatePicker().setMaxDate(new Date().getTime());
                picker.getDatePicker().setCalendarViewShown(false);
                picker.getDatePicker().setSpinnersShown(true);
                picker.show();
            }
        });

        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permission();
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares against the exact placeholder text getCity puts at index 0, so the two
                // strings must stay identical.
                if (stCityID.equals("Select District/जिला")) {
                    Toast.makeText(ProfileActivity.this, "Select District", Toast.LENGTH_SHORT).show();
                } else {
                    // An unchanged number updates at once. A changed one opens OTP verification
                    // with screen "edit" and the new number, and nothing is sent from here in that
                    // case.
                    if (dbHelper.getUserDetails().getPhone().equals(edMobileNumber.getText().toString())){
                        sendDataToServer();
                    } else {
                        startActivity(new Intent(ProfileActivity.this, OTPverifyActivity.class).putExtra("screen", "edit").putExtra("mobile", edMobileNumber.getText().toString()));
                    }
                }
            }
        });

        rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two buttons leave stGender unchanged; clearing the group
                // reports -1, which matches no case.
                switch (checkedId){
                    case R.id.rbFemale:
                        stGender = "Female";
                        break;

                    case R.id.rbMale:
                        stGender = "Male";
                        break;
                }
            }
        });
    }

    //  --------  IMAGE CHANGE  --------
    private void permission() {
        // Only a grant continues to the source dialog; a denial does nothing here beyond the
        // denied message set below.
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                displayChoiceDialog();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
            }
        };

        // CAMERA and WRITE_EXTERNAL_STORAGE are requested together, even for a gallery pick,
        // because the user chooses the source only after the grant.
        TedPermission.create()
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\n" +
                        "Please turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();

    }

    private void displayChoiceDialog() {
        final String str[]= {"Gallery", "Camera"};
        final AlertDialog.Builder coustomizedbuilder = new AlertDialog.Builder(this);
        coustomizedbuilder.setIcon(R.mipmap.ic_launcher);
        coustomizedbuilder.setTitle("Select image from");
        coustomizedbuilder.setItems(str, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                Intent intent;

                // Item 0 is Gallery and item 1 Camera, matching the order of str; reordering str
                // would swap the intents.
                if (item == 0) {
                    intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                } else {
                    // Without EXTRA_OUTPUT the camera app returns only a small bitmap in the
                    // result extras under "data", which onActivityResult reads.
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                }
                // Both intents go through a chooser and share one request code, so
                // onActivityResult tells them apart only by whether the result carries a URI.
                ProfileActivity.this.startActivityForResult(Intent.createChooser(intent, "Select profile picture"), IMAGE_PICK_REQUEST);
            }
        }).show();
    }

    /**
     * Request code matched in onActivityResult; it needs only to differ from any other request
     * this activity starts.
     */
    private static final int IMAGE_PICK_REQUEST = 121;

    /**
     * File path of the picked or captured image. onActivityResult sets it and uploadFile reads it,
     * so it must be set before uploadFile runs.
     */
    private String imagePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == IMAGE_PICK_REQUEST) {

            Uri uri;
            if (resultCode == RESULT_OK && data != null) {

                // A gallery pick returns its content URI here; a camera capture returns none,
                // which is how the else branch recognises it.
                uri = data.getData();

                if (uri != null) {
                    imagePath = getRealPathFromURI(this, uri); // Get path from uri.
                    uploadFile(dbHelper.getUserDetails().getId());
                } else {
                    //for taking image from camera.
                    Bitmap bitmap = (Bitmap) (data.getExtras().get("data"));
                    uri = getImageUri(this, bitmap);
                    imagePath = getRealPathFromURI(this, uri);
                    uploadFile(dbHelper.getUserDetails().getId());
                }

                // set profile picture in ImageView
                imgProfile.setImageURI(uri);

            } else {
                //setup failed massage
                Log.d("==>", "Operation canceled!");
            }
        }
    }

    /**
     * Queries the content resolver for the MediaStore DATA column of the URI and returns the first
     * row's value as a path. The finally block closes the cursor whether the lookup returns or
     * throws, and getColumnIndexOrThrow throws IllegalArgumentException when the column is absent.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Saves the bitmap as a new MediaStore image titled "Profile_image.jpeg" and returns the
     * content URI parsed from the string that insertImage gives back.
     */
    public Uri getImageUri(Context mContext, Bitmap inImage) {
        ByteArrayOutputStream bytes;
        bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        String path = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), inImage, "Profile_image.jpeg", null);
        return Uri.parse(path);
    }

    /**
     * Builds a multipart request with the image file under the form field "profile_image", using
     * the file's own name, and the user id as a plain form part. OkHttp reads the file from
     * imagePath when the request is written.
     */
    private void uploadFile(String user_id) {
        File file = new File(imagePath);
        RequestBody reqFile = RequestBody.create(MediaType.parse("*/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("profile_image", file.getName(), reqFile);

        RequestBody userId = RequestBody.create(MultipartBody.FORM, user_id);

        // The loader shows during the upload and both callbacks hide it. Success and non-success
        // statuses both show the server's message, and a non-2xx reply only hides the loader.
        lottie_loading.setVisibility(View.VISIBLE);
        apiInterface.model_changeProfileImage2(userId, body).enqueue(new Callback<PojoStatus>() {
            @Override
            public void onResponse(Call<PojoStatus> call, Response<PojoStatus> response) {
                lottie_loading.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                        UiHelper.showToast(ProfileActivity.this, response.body().getMessage());

                    } else {
                        UiHelper.showToast(ProfileActivity.this, response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<PojoStatus> call, Throwable t) {
                lottie_loading.setVisibility(View.GONE);
                UiHelper.showToast(ProfileActivity.this, t.getMessage());
            }
        });

    }

    /**
     * Must run after setContentView, since each findViewById here resolves against that layout. It
     * also creates the DBHelper and the Retrofit service that every network method in this screen
     * shares.
     */
    private void initialization() {
        dbHelper = new DBHelper(this);
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        shdUser = getSharedPreferences("user", Context.MODE_PRIVATE);
        lottie_loading = findViewById(R.id.lottie_loading);

        imgProfile = findViewById(R.id.imgProfile);
        btnChange = findViewById(R.id.btnChange);
        btnUpdate = findViewById(R.id.btnUpdate);

        txtUserID = findViewById(R.id.txtUserID);
        txtName = findViewById(R.id.txtName);
        txtEmail = findViewById(R.id.txtEmail);

        rgGender = findViewById(R.id.rgGender);
        rbMale = findViewById(R.id.rbMale);
        rbFemale = findViewById(R.id.rbFemale);

        txtDob = findViewById(R.id.txtDob);
        edMobileNumber = findViewById(R.id.edMobileNumber);
        edCompanyName = findViewById(R.id.edCompanyName);
        edAlMobileNumber = findViewById(R.id.edAlMobileNumber);
        edDesignation = findViewById(R.id.edDesignation);
        edGotra = findViewById(R.id.edGotra);
        edFatherOccp = findViewById(R.id.edFatherOccp);
        edMotherOccp = findViewById(R.id.edMotherOccp);
        edAboutMe = findViewById(R.id.edAboutMe);
        edPreferreddDis = findViewById(R.id.edPreferreddDis);

        spnState = findViewById(R.id.spnState);
        spnDistrict = findViewById(R.id.spnDistrict);
        spnMartialStatus = findViewById(R.id.spnMartialStatus);
        spnHeight = findViewById(R.id.spnHeight);
        spnComplexion = findViewById(R.id.spnComplexion);
        spnEducation = findViewById(R.id.spnEducation);
        spnEmployed = findViewById(R.id.spnEmployed);
        spnIncome = findViewById(R.id.spnIncome);
    }
}
