/*
 * Fetches the site's contact details for the stored member and fills three text views with the
 * email, phone number and address. onCreate finds the views and calls getData. getData shows the
 * loading animation and queues the request, and its callback hides the animation whatever the
 * outcome. The three fields are written only when the reply reports "success", so on any other
 * outcome they keep their layout text.
 */
package com.brinoren.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.brinoren.POJO.PojoContactUs;
import com.brinoren.R;
import com.brinoren.RETROFIT.ApiClient;
import com.brinoren.RETROFIT.ApiInterface;
import com.brinoren.UTILS.DBHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the contact details contact-us returns.
 */
public class ContactUsActivity extends AppCompatActivity {
    TextView txtEmail, txtMobileNumber, txtAddress;
    LottieAnimationView lottie_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this screen out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_contact_us);
        txtEmail = findViewById(R.id.txtEmail);
        txtMobileNumber = findViewById(R.id.txtMobileNumber);
        txtAddress = findViewById(R.id.txtAddress);
        lottie_loading = findViewById(R.id.lottie_loading);
        // The views are looked up before this call because the request's callback writes into
        // them.
        getData();
        header("Contact Us");
    }

    private void header(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * The request is sent with the member id from DBHelper. ApiClient posts callbacks to the main
     * looper, so onResponse can set the text views directly.
     */
    private void getData() {
        lottie_loading.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        apiInterface.model_contact(new DBHelper(this).getUserDetails().getId()).enqueue(new Callback<PojoContactUs>() {
            @Override
            public void onResponse(Call<PojoContactUs> call, Response<PojoContactUs> response) {
                lottie_loading.setVisibility(View.GONE);
                // The three fields are filled together; if any of them is missing from the reply,
                // its view gets null text rather than keeping the old one.
                if (response.isSuccessful() && response.body().getStatus().equals("success")) {
                    txtEmail.setText(response.body().getEmail());
                    txtMobileNumber.setText(response.body().getPhone());
                    txtAddress.setText(response.body().getAddress());
                }
            }

            @Override
            public void onFailure(Call<PojoContactUs> call, Throwable t) {
                // On a network failure nothing is shown apart from the animation disappearing.
                lottie_loading.setVisibility(View.GONE);
            }
        });
    }
}
