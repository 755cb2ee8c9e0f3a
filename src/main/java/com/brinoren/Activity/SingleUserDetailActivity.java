/*
 * Shows another member's full profile, passed in as JSON under the "visitor_data" extra, and
 * limits what a non-paying viewer can see. A payment status of "success" in the local DBHelper
 * record marks the viewer as paid. For a paid viewer, setData shows the clear photo and contact
 * fields and hides the upgrade card. Otherwise it blurs the name, email, both phone numbers and
 * the photo, and shows a card that leads to MembershipActivity. The paid flag also decides whether
 * tapping the photo opens it full screen.
 */
package com.brinoren.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BlurMaskFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.brinoren.POJO.PojoAllUserData;
import com.brinoren.R;
import com.brinoren.RETROFIT.ApiClient;
import com.brinoren.RETROFIT.ApiInterface;
import com.brinoren.UTILS.DBHelper;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class SingleUserDetailActivity extends AppCompatActivity {
    LottieAnimationView lottie_loading;
    TextView txtName, txtUserID, txtAboutMe, txtPrefDistrict;
    TextView txtMobileNumber, txtAlMobileNumber, txtEmail;
    TextView txtGender, txtDob, txtStateName, txtDistrict;
    TextView txtHeight, txtMartialStatus, txtComplexion;
    TextView txtEducation, txtEmployee, txtCompanyName, txtMotherOccp;
    TextView txtAnualIncome, txtDesignation, txtFatherOccup;
    TextView txtGotra;
    ImageView imgProfile, back;
    PojoAllUserData user;
    DBHelper dbHelper;
    ApiInterface apiInterface;
    SharedPreferences shdUser;
    /**
     * True only when the viewer's stored payment status equals "success"; it is read once in
     * onCreate.
     */
    boolean isPaid=false;
    CardView crdUpgradeMembership;
    /**
     * URL of the profile photo, taken in setData and passed to the full-screen viewer.
     */
    private String img = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_sinle_user_detail);
        initialization();
        lottie_loading.setVisibility(View.VISIBLE);
        // Must come after initialization, which creates dbHelper.
        isPaid=dbHelper.getUserDetails().getPayment().equals("success");
        if (getIntent().getExtras() != null) {
            // Gson maps the JSON extra onto PojoAllUserData; setData then reads user.
            user = new Gson().fromJson(getIntent().getExtras().getString("visitor_data"), PojoAllUserData.class);
        }
        setData();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        onClick();
    }

    private void onClick() {
        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unpaid viewers get no reaction at all; paid viewers with no photo URL get a
                // toast instead of the viewer.
                if(isPaid) {
                    if (user.getProfile_image() != null && !user.getProfile_image().isEmpty()) {
                        startActivity(new Intent(SingleUserDetailActivity.this, ImageViewActivity.class)
                                .putExtra("image", img));
                    } else {
                        Toast.makeText(SingleUserDetailActivity.this, "No Profile picture found", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        crdUpgradeMembership.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SingleUserDetailActivity.this,MembershipActivity.class));
            }
        });
    }

    /**
     * Fills every text view from user, then applies the paid or unpaid display. It hides the
     * loader at the end whichever branch ran.
     */
    private void setData() {
        txtGender.setText(user.getGender());
        txtDob.setText(user.getDateOfBirth());
        img = user.getProfile_image();
        txtName.setText(user.getName());
        txtUserID.setText("USER ID :- " + user.getUsername());
        txtAboutMe.setText(user.getAbout_me());
        txtPrefDistrict.setText(user.getPreferred_districts());
        txtMobileNumber.setText(user.getPhone());
        txtAlMobileNumber.setText(user.getAternate_mobile_no());
        txtEmail.setText(user.getUser_email());
        txtStateName.setText(user.getState());
        txtDistrict.setText(user.getDistrict());
        txtHeight.setText(user.getHeight_in_feet());
        txtMartialStatus.setText(user.getMarital_status());
        txtComplexion.setText(user.getComplexion());
        txtEducation.setText(user.getHighest_education());
        txtEmployee.setText(user.getEmployed_in());
        txtCompanyName.setText(user.getCompany_name());
        txtAnualIncome.setText(user.getAnnual_income());
        txtDesignation.setText(user.getDesignation());
        txtFatherOccup.setText(user.getFather_occupation());
        txtMotherOccp.setText(user.getMother_occupation());
        txtGotra.setText(user.getGotra());
        if (isPaid) {
            // A null or empty photo URL falls back to the app logo drawable.
            if(user.getProfile_image() != null && !user.getProfile_image().equals("")) {
                Picasso.get().load(user.getProfile_image()).into(imgProfile);
            }else {
                imgProfile.setImageDrawable(getResources().getDrawable(R.drawable.logo));
            }
            crdUpgradeMembership.setVisibility(View.GONE);
        } else {
            crdUpgradeMembership.setVisibility(View.VISIBLE);
            // Mask filters such as BlurMaskFilter are not drawn under hardware acceleration, so
            // each blurred view is first switched to a software layer.
            txtName.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // The blur radius scales with the text: a 48 px text size gives a radius of 16 px.
            txtName.getPaint().setMaskFilter(new BlurMaskFilter(txtName.getTextSize() / 3, BlurMaskFilter.Blur.NORMAL));
            txtEmail.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            txtEmail.getPaint().setMaskFilter(new BlurMaskFilter(txtEmail.getTextSize() / 3, BlurMaskFilter.Blur.NORMAL));
            txtMobileNumber.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            txtMobileNumber.getPaint().setMaskFilter(new BlurMaskFilter(txtMobileNumber.getTextSize() / 3, BlurMaskFilter.Blur.NORMAL));
            txtAlMobileNumber.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            txtAlMobileNumber.getPaint().setMaskFilter(new BlurMaskFilter(txtAlMobileNumber.getTextSize() / 3, BlurMaskFilter.Blur.NORMAL));
            if(user.getProfile_image() != null && !user.getProfile_image().isEmpty()) {
                // BlurTransformation blurs the downloaded bitmap with radius 25 and sampling 1
                // before Picasso shows it.
                Picasso.get().load(user.getProfile_image())
                        .transform(new BlurTransformation(this, 25, 1))
                        .into(imgProfile);
            }else {
                imgProfile.setImageDrawable(getResources().getDrawable(R.drawable.logo));
            }
        }
        lottie_loading.setVisibility(View.GONE);
    }

    private void initialization() {
        dbHelper=new DBHelper(this);
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        shdUser = getSharedPreferences("user", MODE_PRIVATE);
        back = findViewById(R.id.back);
        lottie_loading = findViewById(R.id.lottie_loading);
        imgProfile = findViewById(R.id.imgProfile);
        txtName = findViewById(R.id.txtName);
        txtUserID = findViewById(R.id.txtUserID);
        txtAboutMe = findViewById(R.id.txtAboutMe);
        txtPrefDistrict = findViewById(R.id.txtPrefDistrict);
        txtMobileNumber = findViewById(R.id.txtMobileNumber);
        crdUpgradeMembership = findViewById(R.id.crdUpgradeMembership);
        txtAlMobileNumber = findViewById(R.id.txtAlMobileNumber);
        txtEmail = findViewById(R.id.txtEmail);
        txtGender = findViewById(R.id.txtGender);
        txtDob = findViewById(R.id.txtDob);
        txtStateName = findViewById(R.id.txtStateName);
        txtDistrict = findViewById(R.id.txtDistrict);
        txtHeight = findViewById(R.id.txtHeight);
        txtMartialStatus = findViewById(R.id.txtMartialStatus);
        txtComplexion = findViewById(R.id.txtComplexion);
        txtEducation = findViewById(R.id.txtEducation);
        txtEmployee = findViewById(R.id.txtEmployee);
        txtCompanyName = findViewById(R.id.txtCompanyName);
        txtAnualIncome = findViewById(R.id.txtAnualIncome);
        txtDesignation = findViewById(R.id.txtDesignation);
        txtFatherOccup = findViewById(R.id.txtFatherOccup);
        txtMotherOccp = findViewById(R.id.txtMotherOccp);
        txtGotra = findViewById(R.id.txtGotra);
    }
}
