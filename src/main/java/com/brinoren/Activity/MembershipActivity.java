/*
 * Shows the signed-in user's membership offer and lets an unpaid user start activation. On
 * creation it binds the views, then asks the server for the membership details of the user id
 * stored in DBHelper. When the reply status is "success" it fills in the amount and the content
 * text. The activate button is hidden when payment_status is "Paid" and shown otherwise, and
 * tapping it opens DialogueMembership with a fee message and the amount. The loading animation is
 * shown before the request and hidden on every response or failure.
 */
package com.brinoren.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.airbnb.lottie.LottieAnimationView;
import com.brinoren.DIALOGE.DialogueMembership;
import com.brinoren.POJO.PojoMemberShip;
import com.brinoren.R;
import com.brinoren.RETROFIT.ApiClient;
import com.brinoren.RETROFIT.ApiInterface;
import com.brinoren.UTILS.DBHelper;
import com.brinoren.UTILS.UiHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MembershipActivity extends AppCompatActivity {

    TextView txtDetails,txtAmount;
    AppCompatButton btnActivate;
    DBHelper dbHelper;
    ApiInterface apiInterface;
    LottieAnimationView lottie_loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and blanks this window in the recent-apps preview. It is
        // set before setContentView, so the content never appears without it.
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_membership);
        // Must run before getData, which uses apiInterface, dbHelper and the views bound here.
        initialization();
        getData();
        header("Membership");

    }

    private void header(String title) {
        TextView pTitle = findViewById(R.id.title);
        pTitle.setText(title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void getData() {
        lottie_loading.setVisibility(View.VISIBLE);
        // The request carries the id of the user stored locally by DBHelper.
        Call<PojoMemberShip> call=apiInterface.model_membership(dbHelper.getUserDetails().getId());
        call.enqueue(new Callback<PojoMemberShip>() {
            @Override
            public void onResponse(Call<PojoMemberShip> call, Response<PojoMemberShip> response) {
// The loader is hidden before any status check, so it disappears even when the HTTP code is not
// successful, a case that shows nothing.
lottie_loading.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                    // The amount is appended as the server sent it. For example, an amount of
                    // "500" gives "One time only :- ₹500".
                    txtAmount.setText("One time only :- ₹"+response.body().getMembershipdetails().getAmmount());
                    txtDetails.setText(response.body().getMembershipdetails().getContents());
                        // The match is exact and case-sensitive, so any other value, such as
                        // "paid", leaves the button visible.
                        if (response.body().getMembershipdetails().getPayment_status().equals("Paid")){
                            btnActivate.setVisibility(View.GONE);
                        }else {
                            btnActivate.setVisibility(View.VISIBLE);
                        }
                        // The listener is attached even when the button is hidden. It reads the
                        // amount from the response captured by this callback.
                        btnActivate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The message is rebuilt on each tap. For example, an amount of
                                // 500 gives the line "Membership Fee - 500-/INR".
                                String detailsMsg = "Upgrade Membership to view complete details of All Profiles.\n" +
                                        "(सभी वर/वधू का सम्पूर्ण बॉयोडाटा देखने के लिए भुगतान करें)\n" +
                                        "Membership Fee - " + response.body().getMembershipdetails().getAmmount() + "-/INR\n" +
                                        "Validity - Unlimited Profiles Till Marriage.\n" +
                                        "(सदस्यता भुगतान वर/वधू की शादी होने तक मान्य रहेगा।\n" +
                                        "सदस्यता लेने के बाद आप अनलिमिटेड सभी वर/वधू का प्रोफाइल देख पाओगे।  )\n" +
                                        "Note:- Membership fee is not Refundable.";
                                DialogueMembership dialogueMembership=new DialogueMembership();
                                dialogueMembership.setData(detailsMsg,response.body().getMembershipdetails().getAmmount());
                                dialogueMembership.show(getSupportFragmentManager(),"");
                            }
                        });
                    } else {
                        // For a status other than "success", only the server's message is shown
                        // and the views keep their layout text.
                        UiHelper.showToast(MembershipActivity.this, response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<PojoMemberShip> call, Throwable t) {
                // A network failure only hides the loader and shows no message.
                lottie_loading.setVisibility(View.GONE);

            }
        });
    }

    private void initialization() {
        // Retrofit builds the ApiInterface implementation from the shared client.
        apiInterface= ApiClient.getRetrofit().create(ApiInterface.class);
        dbHelper=new DBHelper(this);
        txtDetails=findViewById(R.id.txtDetails);
        txtAmount=findViewById(R.id.txtAmount);
        btnActivate=findViewById(R.id.btnActivate);
        lottie_loading=findViewById(R.id.lottie_loading);

    }
}
