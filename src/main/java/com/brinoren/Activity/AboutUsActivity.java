/*
 * Loads the about text for the stored member from the server and shows it in one text view, under
 * a header with a back button. onCreate finds the views and then calls getData, which shows the
 * loading animation while the request runs. The callback hides the animation in every case and
 * fills the text only when the reply's status is "success".
 */
package com.brinoren.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.brinoren.POJO.PojoStatus;
import com.brinoren.R;
import com.brinoren.RETROFIT.ApiClient;
import com.brinoren.RETROFIT.ApiInterface;
import com.brinoren.UTILS.DBHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the site's about text, which the server sends as the message of about-us.
 */
public class AboutUsActivity extends AppCompatActivity {
    TextView txtDetails;
    LottieAnimationView lottie_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_about_us);
        txtDetails = findViewById(R.id.txtDetails);
        lottie_loading = findViewById(R.id.lottie_loading);
        // getData has to come after the findViewById calls, because it shows lottie_loading at
        // once and its callback writes into txtDetails.
        getData();
        header("About Us");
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
     * The member id is read from the local DBHelper store. The callback runs on the main thread,
     * because ApiClient posts callbacks to the main looper, so it can set views directly.
     */
    private void getData() {
        lottie_loading.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        apiInterface.model_about(new DBHelper(this).getUserDetails().getId()).enqueue(new Callback<PojoStatus>() {
            @Override
            public void onResponse(Call<PojoStatus> call, Response<PojoStatus> response) {
                lottie_loading.setVisibility(View.GONE);
                // An HTTP error or any status other than "success" leaves the text view as it was,
                // and no message is shown.
                if (response.isSuccessful() && response.body().getStatus().equals("success")) {
                    txtDetails.setText(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<PojoStatus> call, Throwable t) {
                // A network failure only hides the animation; the user is told nothing.
                lottie_loading.setVisibility(View.GONE);
            }
        });
    }
}
