/*
 * Collects the sign-up details for a new profile, checks them locally, and sends them to the
 * server to create the account. onCreate finds the views, wires the listeners, and fills the
 * "create for" spinner. The spinner, radio group and date dialog write their choices into the
 * string fields. On the register tap, verify() reads those fields and the text boxes. sendData()
 * then posts everything through Retrofit and, on success, keeps the returned id and mobile number
 * in the "user" preferences before opening StepOneRegActivity.
 */
package com.brinoren.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.airbnb.lottie.LottieAnimationView;
import com.brinoren.POJO.PojoRegOne;
import com.brinoren.R;
import com.brinoren.RETROFIT.ApiClient;
import com.brinoren.RETROFIT.ApiInterface;
import com.brinoren.UTILS.UiHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity {
    Spinner spnProfile;
    /**
     * Relation chosen in the spinner, English half only; empty while the "Select" placeholder is
     * chosen.
     */
    String stCreateFor = "";
    EditText edName, edMobileNumber, edEmail, edPassword;
    RadioGroup rgGender;
    RadioButton rbMale, rbFemale;
    TextView txtDob, txtAge;
    /**
     * stGender is set from the radio group and stDob from the date dialog; stEmail is filled only
     * in sendData.
     */
    String stGender = "", stDob = "", stEmail = "";
    private int year, month, day;
    DatePickerDialog picker;
    AppCompatButton btnRegister;
    LottieAnimationView lottie_loading;
    ApiInterface apiInterface;
    SharedPreferences shdUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this window and hides its content
        // in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_register);
        // initialization must run first, because onClick() and the listeners below attach to the
        // views it looks up.
        initialization();
        onClick();
        List<String> data = new ArrayList<>();
        data.add("Select");
        data.add("Self/स्वयं");
        data.add("Daughter/बेटी");
        data.add("Son/बेटा");
        data.add("Brother/भाई");
        data.add("Sister/बहन");
        data.add("Relative/रिश्तेदार");
        // Each entry pairs an English and a Hindi label split by "/"; position 0 is the
        // placeholder.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnProfile.setAdapter(adapter);
        spnProfile.setSelection(0);
        spnProfile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                // Position 0 clears the choice so verify() rejects it; other rows keep the text
                // before "/", e.g. "Daughter/बेटी" gives "Daughter".
                if (position > 0) {
                    stCreateFor = data.get(position).split("/")[0];
                } else stCreateFor = "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // IDs other than the two buttons leave stGender unchanged, so it stays empty until
                // one is checked.
                switch (checkedId) {
                    case R.id.rbFemale:
                        stGender = "female";
                        break;
                    case R.id.rbMale:
                        stGender = "male";
                        break;
                }
            }
        });
        header("Register");
    }

    /**
     * Sets the toolbar title and makes its back view behave like the system back key.
     */
    private void header(String title) {
        TextView txtTitle = findViewById(R.id.title);
        txtTitle.setText(title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing a toast and
     * usually focusing that field. It returns true only when every check passes, and only then
     * does the register tap call sendData().
     */
    private boolean verify() {
        if (stCreateFor.isEmpty() || stCreateFor.equals("Select")) {
            UiHelper.showToast(RegisterActivity.this, "Please Select create for");
            return false;
        } else if (edName.getText().toString().isEmpty()) {
            UiHelper.showToast(RegisterActivity.this, "Please enter name");
            edName.requestFocus();
            return false;
        } else if (stGender.isEmpty()) {
            UiHelper.showToast(RegisterActivity.this, "Please Select Gender");
            return false;
        } else if (txtDob.getText().toString().equals("Select date of birth")) {
            UiHelper.showToast(RegisterActivity.this, "Select date of birth");
            return false;
        } else if (txtAge.getText().toString().isEmpty()) {
            UiHelper.showToast(RegisterActivity.this, "Please enter age");
            return false;
        } else if (edMobileNumber.getText().toString().isEmpty() || edMobileNumber.getText().toString().length() != 10) {
            edMobileNumber.setError("Invalid");
            UiHelper.showToast(RegisterActivity.this, "Please enter number");
            edMobileNumber.requestFocus();
            return false;
        } else if (edEmail.getText().toString().isEmpty() || !isValidEmail(edEmail.getText().toString())) {
            UiHelper.showToast(RegisterActivity.this, "Please enter email");
            edEmail.setError("Invalid");
            edEmail.requestFocus();
            return false;
        } else if (edPassword.getText().toString().isEmpty()) {
            UiHelper.showToast(RegisterActivity.this, "Please enter password");
            edPassword.setError("Invalid");
            edPassword.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns false for null or empty input; otherwise the whole string must match the platform
     * EMAIL_ADDRESS pattern.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    private void onClick() {
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (verify()) {
                    sendData();
                }
            }
        });
        txtDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cldr holds the moment the dialog opened; it gives the dialog's starting date and
                // is read again in onDateSet as "today" for the age.
                final Calendar cldr = Calendar.getInstance();
                day = cldr.get(Calendar.DAY_OF_MONTH);
                month = cldr.get(Calendar.MONTH);
                year = cldr.get(Calendar.YEAR);
                picker = new DatePickerDialog(RegisterActivity.this, android.R.style.Theme_Holo_Dialog,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Calendar months are zero-based, hence the +1, and parts are not
                                // zero-padded: picking 5 March gives monthOfYear 2 and a text
                                // ending "/3/5".
                                txtDob.setText(year + "/" + (monthOfYear+1) + "/" + dayOfMonth);
                                // One year less while this year's birthday is still to come.
                                boolean before = cldr.get(Calendar.MONTH) < monthOfYear || (cldr.get(Calendar.MONTH) == monthOfYear && cldr.get(Calendar.DAY_OF_MONTH) < dayOfMonth);
                                // Example: a birth year 30 years back with a birth month still
                                // ahead this year sets before to true, so the age shown is 29.
                                txtAge.setText(""+(cldr.get(Calendar.YEAR)-year-(before ? 1 : 0)));
                                stDob = txtDob.getText().toString();
                            }
                        }, year, month, day);
                // The upper limit is now, so no future birth date can be picked.
                picker.getDatePicker().setMaxDate(new Date().getTime());
                picker.getDatePicker().setCalendarViewShown(false);
                picker.getDatePicker().setSpinnersShown(true);
                picker.show();
            }
        });
    }

    /**
     * Upper-cases the first letter of email, relation and gender, e.g. "female" becomes "Female",
     * shows the loader, and posts the form. The gender and relation fields are overwritten with
     * the capitalised values.
     */
    private void sendData() {
        stEmail = edEmail.getText().toString();
        if (edEmail.getText().toString().length() > 0) {
            stEmail = stEmail.substring(0, 1).toUpperCase() + stEmail.substring(1);
        }
        if (stCreateFor.length() > 0) {
            stCreateFor = stCreateFor.substring(0, 1).toUpperCase() + stCreateFor.substring(1);
        }
        if (stGender.length() > 0) {
            stGender = stGender.substring(0, 1).toUpperCase() + stGender.substring(1);
        }
        lottie_loading.setVisibility(View.VISIBLE);
        apiInterface.model_register(stEmail, stCreateFor, edName.getText().toString(),
                stGender, stDob, edMobileNumber.getText().toString(), edPassword.getText().toString()).enqueue(new Callback<PojoRegOne>() {
            @Override
            public void onResponse(Call<PojoRegOne> call, Response<PojoRegOne> response) {
                lottie_loading.setVisibility(View.GONE);
                // Only an HTTP success with body status "success" stores the data and moves on;
                // any other status shows the server's message in a toast.
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                        // The register id and mobile number saved here in the "user" preferences
                        // are the values later steps can read.
                        shdUser.edit().putString("reg_id", response.body().getRegister_id()).apply();
                        shdUser.edit().putString("mobile", edMobileNumber.getText().toString()).apply();
                        startActivity(new Intent(RegisterActivity.this, StepOneRegActivity.class));
                        // finish() removes this screen, so back from the next step does not return
                        // to the filled form.
                        finish();
                    } else {
                        UiHelper.showToast(RegisterActivity.this, response.body().getMessage());
                    }
                } else {
                    UiHelper.showToast(RegisterActivity.this, response.message());
                }
            }

            @Override
            public void onFailure(Call<PojoRegOne> call, Throwable t) {
                // Network or parsing failure: hide the loader and show the exception message.
                lottie_loading.setVisibility(View.GONE);
                UiHelper.showToast(RegisterActivity.this, t.getMessage());
            }
        });
    }

    private void initialization() {
        // The "user" preferences file is private to the app.
        shdUser = getSharedPreferences("user", MODE_PRIVATE);
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        btnRegister = findViewById(R.id.btnRegister);
        spnProfile = findViewById(R.id.spnProfile);
        lottie_loading = findViewById(R.id.lottie_loading);
        edName = findViewById(R.id.edName);
        txtDob = findViewById(R.id.txtDob);
        txtAge = findViewById(R.id.txtAge);
        edMobileNumber = findViewById(R.id.edMobileNumber);
        edEmail = findViewById(R.id.edEmail);
        edPassword = findViewById(R.id.edPassword);
        rgGender = findViewById(R.id.rgGender);
        rbMale = findViewById(R.id.rbMale);
        rbFemale = findViewById(R.id.rbFemale);
    }
}
