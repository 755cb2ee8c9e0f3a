/*
 * Shows a full-screen splash that blocks screenshots, then decides which screen to open. It first
 * asks the server for the stored user's identity-proof status, and opens document upload or
 * pending verification when that status calls for it. Every other outcome ends in
 * checkUserDetails: a failed request, a non-2xx reply, another proof status or an exception. That
 * method waits two seconds and routes by the login flag and the saved registration step in the
 * "user" preferences. initialization must run before either path, since both read dbHelper and
 * shdUser.
 */
package com.brinoren.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.brinoren.POJO.PojoIdentity;
import com.brinoren.R;
import com.brinoren.RETROFIT.ApiClient;
import com.brinoren.RETROFIT.ApiInterface;
import com.brinoren.UTILS.DBHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    DBHelper dbHelper;
    SharedPreferences shdUser;

    String screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android throws
        // if a window feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_SECURE stops screenshots and keeps the window off non-secure displays. This second
        // setFlags call leaves the full-screen flag set, because it only changes the bits named in
        // its mask.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_splash);

        // Runs before checkUser, which reads both the database helper and the preferences.
        initialization();

            // Only exceptions thrown while building and enqueuing the request land in this catch,
            // for example while reading the stored user's id. The network result itself arrives
            // later, in the callback.
            try {
                checkUser();
            }catch (Exception e){
                checkUserDetails();
            }


    }


    private void initialization() {

        dbHelper = new DBHelper(SplashActivity.this);
        shdUser = getSharedPreferences("user", Context.MODE_PRIVATE);

    }


    private void checkUser() {
        ApiInterface apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        Call<PojoIdentity> call = apiInterface.model_verify(dbHelper.getUserDetails().getId());
        // Retrofit on Android delivers onResponse and onFailure on the main thread, so these
        // callbacks can start activities directly.
        call.enqueue(new Callback<PojoIdentity>() {
            @Override
            public void onResponse(Call<PojoIdentity> call, Response<PojoIdentity> response) {
                if (response.isSuccessful()) {
                        // A saved step of "4" goes straight to OTP verification without looking at
                        // the proof status in the body.
                        if (shdUser.getString("screen", "0").equals("4")) {
                            startActivity(new Intent(SplashActivity.this, OTPverifyActivity.class));
                            finish();

                        } else {

                            try {
                                // "not_uploaded" and "pending" navigate from here; any other proof
                                // status falls back to the preference-based routing. A null body
                                // or proof throws into the catch, which stores the returned user
                                // details, if any, and falls back the same way.
                                if (response.body().getUser_identity_proof().getIdentity_proof().equals("not_uploaded")) {
                                    startActivity(new Intent(SplashActivity.this, DocsUploadActivity.class));
                                    finish();
                                } else if (response.body().getUser_identity_proof().getIdentity_proof().equals("pending")) {
                                    startActivity(new Intent(SplashActivity.this, PendingVerificationActivity.class));
                                    finish();
                                } else {
                                    checkUserDetails();
                                }

                            } catch (Exception e) {
                                // Only this path writes the response's user record to the local
                                // database; the branches above that navigate do not store it.
                                if (response.body() != null) dbHelper.addUser(response.body().getUserdetails());
                                checkUserDetails();
                            }
                        }

                    }else {
                        // Non-2xx replies skip the proof check and route by the saved preferences
                        // instead.
                        checkUserDetails();
                }
            }

            @Override
            public void onFailure(Call<PojoIdentity> call, Throwable t) {
                // Network or conversion failures still let the app open, using only locally stored
                // state.
                checkUserDetails();

            }
        });

    }

    private void checkUserDetails() {


        screen = shdUser.getString("screen", "0");//Check Screen
        // The runnable runs on this thread's looper two seconds later, and the splash stays
        // visible in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shdUser.getBoolean("login", false)) {
                    // if user is already logged in

                    startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                    // finishAffinity closes the splash and the activities beneath it in this task,
                    // so pressing back on the next screen does not return here.
                    finishAffinity();

                } else {

                    // Screen values "1" to "5" resume the matching registration step. Anything
                    // else opens login, including the default "0" when nothing was saved. For
                    // example, a saved "3" opens step three.
                    switch (shdUser.getString("screen", "0")) {
                        case "1":
                            startActivity(new Intent(SplashActivity.this, StepOneRegActivity.class));
                            break;
                        case "2":
                            startActivity(new Intent(SplashActivity.this, StepTwoRegActivity.class));
                            break;
                        case "3":
                            startActivity(new Intent(SplashActivity.this, StepThreeRegActivity.class));
                            break;
                        case "4":
                            startActivity(new Intent(SplashActivity.this, OTPverifyActivity.class));
                            break;
                        case "5":
                            startActivity(new Intent(SplashActivity.this, DocsUploadActivity.class));
                            break;
                        default:
                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            break;
                    }

                    finishAffinity();

                }
            }
        }, 2000);
    }
}
