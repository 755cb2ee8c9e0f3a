/*
 * Runs the second registration step, which collects education, employment sector, annual income,
 * company and designation. setupSpinner fills the income list locally and starts two asynchronous
 * requests that fill the education and employment spinners from the server. Their selection
 * listeners store the server's value for the chosen row, not the upper-cased label shown, or ""
 * when the placeholder is chosen. Register checks that an education is chosen, then sendData posts
 * everything with the stored reg_id and, on success, opens StepThreeRegActivity.
 */
package com.brinoren.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.airbnb.lottie.LottieAnimationView;
import com.brinoren.POJO.PojoEducation;
import com.brinoren.POJO.PojoEducationData;
import com.brinoren.POJO.PojoEmployment;
import com.brinoren.POJO.PojoEmploymentData;
import com.brinoren.POJO.PojoStatus;
import com.brinoren.R;
import com.brinoren.RETROFIT.ApiClient;
import com.brinoren.RETROFIT.ApiInterface;
import com.brinoren.UTILS.UiHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StepTwoRegActivity extends AppCompatActivity {
    Spinner spnEducation, spnEmployed, spnIncome;
    EditText edCompanyName, edDesignation;
    AppCompatButton btnRegister;
    /**
     * These hold the current spinner choices, with "" meaning the placeholder row is selected, and
     * sendData sends them unchanged.
     */
    String stEducation = "", stEmployed = "", stIncome = "", stCompanyName = "";
    ApiInterface apiInterface;
    SharedPreferences shdUser;
    LottieAnimationView lottie_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_step_two_reg);
        // initialization must come first because onClicks and setupSpinner use the views and
        // apiInterface it binds.
        initialization();
        onClicks();
        setupSpinner();
        header("Step TWO");
    }

    private void onClicks(){
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validate()){
                    sendData();
                }
            }
        });

    }

    private void header(String title) {
        ((TextView)findViewById(R.id.title)).setText(title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Income and employment may still be "" here because validate checks only education; company
     * and designation are read straight from their text fields.
     */
    private void sendData() {
        lottie_loading.setVisibility(View.VISIBLE);
        apiInterface.model_registerStepTwo(shdUser.getString("reg_id",""),stEducation,stEmployed,edCompanyName.getText().toString(),
                stIncome,edDesignation.getText().toString()).enqueue(new Callback<PojoStatus>() {
            @Override
            public void onResponse(Call<PojoStatus> call, Response<PojoStatus> response) {
                lottie_loading.setVisibility(View.GONE);
                if (response.isSuccessful()){
                    if (response.body().getStatus().equals("success")){
                        // Finishing means that pressing back on step three skips this screen.
                        startActivity(new Intent(StepTwoRegActivity.this, StepThreeRegActivity.class));
                        finish();
                    } else {
                        // A non-"success" status shows the server message; a non-2xx response only
                        // hides the loader.
                        UiHelper.showToast(StepTwoRegActivity.this,response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<PojoStatus> call, Throwable t) {
                lottie_loading.setVisibility(View.GONE);
                UiHelper.showToast(StepTwoRegActivity.this,t.getMessage());
            }
        });
    }

    private void initialization() {
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        shdUser = getSharedPreferences("user",MODE_PRIVATE);
        edDesignation = findViewById(R.id.edDesignation);
        lottie_loading = findViewById(R.id.lottie_loading);
        btnRegister = findViewById(R.id.btnRegister);
        edCompanyName = findViewById(R.id.edCompanyName);
        spnEducation = findViewById(R.id.spnEducation);
        spnEmployed = findViewById(R.id.spnEmployed);
        spnIncome = findViewById(R.id.spnIncome);
    }

    /**
     * Education is the only required field; stEducation stays "" until a real row is picked,
     * including when the education list never loads.
     */
    private boolean validate() {
        if (stEducation.isEmpty()){
            Toast.makeText(this, "Select Education", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Both server fetches start before the income adapter is built and return later, so the income
     * spinner is usable first.
     */
    private void setupSpinner() {
        getEducation();
        getEmployedIn();
        // For income the displayed text is itself the value sent, so each position maps directly
        // onto this list; for example, position 3 stores "2-3-lakh" and position 0, the
        // placeholder, stores "".
        List<String> data = new ArrayList<>();
        data.add("Select Annual Income");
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
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnIncome.setAdapter(dataAdapter);
        spnIncome.setSelection(0);
        spnIncome.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    stIncome = data.get(i);
                } else stIncome = "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Shows each entry's education_key in upper case but stores its education_value. If the reply
     * is not "success", no adapter or listener is set, so the spinner stays empty and validate
     * keeps blocking.
     */
    private void getEducation() {
        apiInterface.model_selectEdu("").enqueue(new Callback<PojoEducation>() {
            @Override
            public void onResponse(Call<PojoEducation> call, Response<PojoEducation> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                        List<String> data = new ArrayList<>();
                        data.add("Select Education");
                        for (int i = 0; i < response.body().getSelect_education().size(); i++) {
                            // Row i + 1 in the spinner corresponds to entry i of the server list,
                            // because the placeholder sits at row 0.
                            data.add(response.body().getSelect_education().get(i).getEducation_key().toUpperCase());
                        }
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StepTwoRegActivity.this, android.R.layout.simple_spinner_item, data);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnEducation.setAdapter(dataAdapter);
                        spnEducation.setSelection(0);
                        spnEducation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // position 0 is the placeholder entry, so list items are offset by one
                                if (i > 0) {
                                    // For example, choosing spinner row 2 stores the
                                    // education_value of server entry 1.
                                    stEducation = response.body().getSelect_education().get(i - 1).getEducation_value();
                                } else stEducation = "";
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                }
            }
            @Override
            public void onFailure(Call<PojoEducation> call, Throwable t) {
                UiHelper.showToast(StepTwoRegActivity.this,t.getMessage());
            }
        });
    }

    /**
     * Works like getEducation for the employment list, showing employed_key in upper case and
     * storing employed_value. Here the success and status checks are merged into one condition,
     * and on failure stEmployed stays "", which sendData still accepts.
     */
    private void getEmployedIn() {
        apiInterface.model_selectEmployed("").enqueue(new Callback<PojoEmployment>() {
            @Override
            public void onResponse(Call<PojoEmployment> call, Response<PojoEmployment> response) {
                if (response.isSuccessful() && response.body().getStatus().equals("success")) {
                    List<String> data = new ArrayList<>();
                    data.add("Select Employed In");
                    for (int i = 0; i < response.body().getSelect_employed().size(); i++) {
                        // Locale.ROOT keeps the upper-casing the same whatever the device language
                        // is.
                        data.add(response.body().getSelect_employed().get(i).getEmployed_key().toUpperCase(Locale.ROOT));
                    }
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(StepTwoRegActivity.this, android.R.layout.simple_spinner_item, data);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnEmployed.setAdapter(dataAdapter);
                    spnEmployed.setSelection(0);
                    spnEmployed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // position 0 is the placeholder entry, so list items are offset by one
                            if (i > 0) {
                                stEmployed = response.body().getSelect_employed().get(i - 1).getEmployed_value();
                            } else stEmployed = "";
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<PojoEmployment> call, Throwable t) {
                UiHelper.showToast(StepTwoRegActivity.this,t.getMessage());
            }
        });
    }
}
