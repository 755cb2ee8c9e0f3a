/*
 * Signs a user in. The login button checks that both fields are filled, sends the credentials, and
 * routes by account state. A reply with status "success" stores the returned user locally. A
 * deactivated account stops there with the server's message; a verified identity marks the session
 * as logged in and opens the home screen; otherwise a verification lookup sends the user to
 * document upload or to pending verification. The screen also links to the password-reset and
 * terms pages, and signup requires the terms box to be checked.
 */
package com.brinoren.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brinoren.POJO.PojoIdentity;
import com.brinoren.POJO.PojoLogin;
import com.brinoren.R;
import com.brinoren.RETROFIT.ApiClient;
import com.brinoren.RETROFIT.ApiInterface;
import com.brinoren.UTILS.DBHelper;
import com.brinoren.UTILS.UiHelper;
import com.kusu.library.LoadingButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    EditText edEmail, edPassword;
    TextView txtForgotPassword;
    LoadingButton btnLogin;
    TextView btnSignup, txtTerms;
    ApiInterface apiInterface;
    DBHelper dbHelper;
    SharedPreferences shdUser;
    CheckBox cbTerms;
    Spanned policy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // never Taken A Screenshot
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.temp_login);

        initialization();
        // Replaces the text that initialization set on txtTerms with the linked terms sentence.
        customTextView(txtTerms);
        // Sets the rating flag in the "user" preferences each time this screen is created.
        shdUser.edit().putBoolean("rating",true).apply();
        onclick();


    }

    /**
     * Checks only that each field is non-empty, email first, so at most one field shows an error
     * per tap.
     */
    private boolean validateData() {
        if (edEmail.getText().toString().isEmpty()) {
            edEmail.setError("Invalid");
            return false;
        }  else if (edPassword.getText().toString().isEmpty()) {
            edPassword.setError("Invalid");
            return false;
        }

        return true;
    }


    private void forgotPassword() {
        sendToBroweser("https://matrimony.example/password-reset");
    }


    private void sendToBroweser(String the_url)
    {
        Intent the_intent = new Intent(Intent.ACTION_VIEW);
        the_intent.setData(Uri.parse(the_url));
        startActivity(the_intent);
    }

    /**
     * True only for non-empty text that matches the platform's EMAIL_ADDRESS pattern.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Both callbacks hide the spinner started here before doing any routing.
     */
    private void getData() {
        btnLogin.showLoading();
        apiInterface.model_login(edEmail.getText().toString(), edPassword.getText().toString())
                .enqueue(new Callback<PojoLogin>() {
                    @Override
                    public void onResponse(Call<PojoLogin> call, Response<PojoLogin> response) {
                        btnLogin.hideLoading();
                        if (response.isSuccessful())
                        {
                            if (response.body().getStatus().equals("success"))
                            {

                                // The user is stored before the deactivation check, so a
                                // deactivated account's details are still saved locally, though
                                // the login flag stays unset.
                                dbHelper.addUser(response.body().getUserdetails());

                                if (response.body().getUser_status().equals("deactive"))
                                {
                                    UiHelper.showToast(LoginActivity.this,response.body().getMessage());
                                    //stop proceeding
                                }
                                else
                                {
                                    if (response.body().getUserdetails().getIdentity_proof().equals("verified"))
                                    {
                                        // The login flag and user id go into the "user"
                                        // preferences that HomeActivity's logout paths reset.
                                        // finishAffinity then drops this screen so Back doesn't
                                        // return to it.
                                        shdUser.edit().putBoolean("login", true).apply();
                                        shdUser.edit().putString("user_id", response.body().getUserdetails().getId()).apply();
                                        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                                        finishAffinity();
                                    }
                                    else {
                                        // The identity is not yet verified, so the verification
                                        // lookup decides the next screen.
                                        checkUser(response.body().getUserdetails().getId());
                                    }

                                }
                            }
                            else {
                                // A non-success status shows the server's message and keeps the
                                // user on this screen.
                                UiHelper.showToast(LoginActivity.this,response.body().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PojoLogin> call, Throwable t) {
                        btnLogin.hideLoading();
                        UiHelper.showToast(LoginActivity.this, t.getMessage());
                    }
                });
    }

    /**
     * Routes by the identity-proof state: "not_uploaded" opens document upload and "pending" opens
     * the pending screen, and each of these finishes this one. Any other value leaves the user
     * here with the spinner hidden.
     */
    private void checkUser(String id) {
        btnLogin.showLoading();
        apiInterface.model_verify(id)
                .enqueue(new Callback<PojoIdentity>() {
                    @Override
                    public void onResponse(Call<PojoIdentity> call, Response<PojoIdentity> response) {
                        btnLogin.hideLoading();
                        if (response.isSuccessful()) {
                            if (response.body().getUser_identity_proof().getIdentity_proof().equals("not_uploaded")) {
                                startActivity(new Intent(LoginActivity.this, DocsUploadActivity.class));
                                finish();
                            } else if (response.body().getUser_identity_proof().getIdentity_proof().equals("pending")) {
                                startActivity(new Intent(LoginActivity.this, PendingVerificationActivity.class));
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PojoIdentity> call, Throwable t) {
                        btnLogin.hideLoading();
                        Toast.makeText(LoginActivity.this, "Throwable " + t.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });

    }

    private void onclick() {


        txtForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotPassword();
            }
        });

        // validateData gates the request, so empty fields never reach the server.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateData()) {
                    btnLogin.showLoading();
                    getData();

                }

            }
        });
        // Signup needs the terms box checked; otherwise only a toast appears.
        btnSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbTerms.isChecked())
                    startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                else {
                    Toast.makeText(LoginActivity.this, "Please accept terms & condition", Toast.LENGTH_SHORT).show();
                }

            }
        });



    }


    /**
     * Builds the sentence piece by piece and spans each piece just after appending it, measuring
     * from the end. After "Terms of services" (17 characters), the link covers the last 17. " and"
     * (4) is colored black, and " Privacy Policy" (15, leading space included) becomes the second
     * link. LinkMovementMethod is what lets the ClickableSpans receive taps.
     */
    private void customTextView(TextView view) {
        SpannableStringBuilder spanTxt = new SpannableStringBuilder(
                "By clicking this button you accept Wedding Match ");
        spanTxt.append("Terms of services");
        spanTxt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                sendToBroweser("https://matrimony.example/terms-and-conditions/");
            }
        }, spanTxt.length() - "Terms of services".length(), spanTxt.length(), 0);
        spanTxt.append(" and");
        spanTxt.setSpan(new ForegroundColorSpan(Color.BLACK), spanTxt.length() - " and".length(), spanTxt.length(), 0);
        spanTxt.append(" Privacy Policy");
        spanTxt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                sendToBroweser("https://matrimony.example/privacy-policy/");

            }
        }, spanTxt.length() - " Privacy Policy".length(), spanTxt.length(), 0);

        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(spanTxt, TextView.BufferType.SPANNABLE);

    }

    /**
     * Runs before customTextView and onclick, which rely on the views, preferences and API client
     * set up here.
     */
    private void initialization() {
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        shdUser = getSharedPreferences("user", MODE_PRIVATE);
        txtTerms = findViewById(R.id.txtTerms);
        edEmail = findViewById(R.id.edEmail);
        edPassword = findViewById(R.id.edPassword);
        txtForgotPassword = findViewById(R.id.txtForgotPassword);
        btnLogin = findViewById(R.id.btnLogin);
        btnSignup = findViewById(R.id.btnSignup);
        txtTerms.setText(policy);
        cbTerms = findViewById(R.id.cbTerms);
        txtTerms.setMovementMethod(LinkMovementMethod.getInstance());

        policy = Html.fromHtml(getString(R.string.agree_terms_privacy));
        dbHelper = new DBHelper(this);
    }
}
