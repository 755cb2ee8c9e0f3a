/*
 * Verifies a phone number with a four-digit code in one of two modes, chosen by the "screen"
 * extra. In "edit" mode it checks a number passed in by the caller and returns to that caller. In
 * any other mode it uses the phone stored for the user, and on success it stores step "5" in the
 * "user" preferences and moves to DocsUploadActivity. A code is requested when the screen opens,
 * on resend, and after a new number is entered in DialogueNumber. Every request sends the stored
 * user id with the current mobile field.
 */
package com.brinoren.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.airbnb.lottie.LottieAnimationView;
import com.brinoren.DIALOGE.DialogueNumber;
import com.brinoren.POJO.PojoStatus;
import com.brinoren.R;
import com.brinoren.RETROFIT.ApiClient;
import com.brinoren.RETROFIT.ApiInterface;
import com.brinoren.UTILS.DBHelper;
import com.brinoren.UTILS.SingleCallback;
import com.brinoren.UTILS.UiHelper;
import com.chaos.view.PinView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPverifyActivity extends AppCompatActivity {
    TextView txtHeading,txtResendNo;
    LottieAnimationView lottie_loading;
    PinView pinView;
    AppCompatButton btnVerify,btnChangeNo;
    ApiInterface apiInterface;
    DBHelper dbHelper;
    /**
     * screen starts as "", so a launch without extras takes the non-edit path in every mode check.
     */
    String mobile,screen="";
    SharedPreferences shdUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_otpverify);
        initialization();
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            screen=bundle.getString("screen");
            mobile=bundle.getString("mobile");
        }
        // Outside edit mode, any mobile passed in is replaced by the phone stored in the local
        // database.
        if (!screen.equals("edit")){
            mobile=dbHelper.getUserDetails().getPhone();
        }
            txtHeading.setText(getString(R.string.verify_code) + mobile);

        // A code is sent as soon as the screen opens, before the user taps anything.
        sendOtp(dbHelper);
        onClicks();
        header("Verify");
    }

    private void onClicks() {
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a code that passes the length check reaches the server.
                if (validate()){
                    verifyOtp(dbHelper);
                }
            }
        });
        txtResendNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOtp(dbHelper);
            }
        });
        btnChangeNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogueNumber dialogueNumber=new DialogueNumber();
                dialogueNumber.setCallback(new SingleCallback() {
                    @Override
                    public void callback(String number, boolean check) {
                        // An empty number is ignored and the dialog stays open. Otherwise the
                        // heading, the mobile field and a new code request all switch to the new
                        // number.
                        if (!number.isEmpty()) {
                            txtHeading.setText(getString(R.string.verify_code) + number);
                            // mobile is updated before sendOtp, so the new code goes to this
                            // number, and a later verifyOtp checks against it too.
                            mobile=number;
                            dialogueNumber.dismiss();
                            sendOtp(dbHelper);
                        }
                    }
                });
                dialogueNumber.show(getSupportFragmentManager(),"");
            }
        });
    }

    private boolean validate() {
        // The code must be exactly four characters long. For example, "123" marks the pin field as
        // "Invalid" and stops verification.
        if (pinView.getText().toString().length()!=4){
            pinView.requestFocus();
            pinView.setError("Invalid");
            return false;
        }
        return true;
    }


    private void header(String title) {
        TextView pTitle = findViewById(R.id.title);
        pTitle.setText(title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode returns to the caller. Otherwise the stored step is reset and the task
                // is cleared back to login.
                if (screen.equals("edit")){
                    onBackPressed();
                }else {
                    // The step "0" is written before LoginActivity starts. finishAffinity then
                    // closes this activity and those below it in the task.
                    shdUser.edit().putString("screen", "0").apply();                    Intent intent=new Intent(OTPverifyActivity.this,LoginActivity.class);
                    startActivity(intent);
                    finishAffinity();
                }
            }
        });
    }

    private void sendOtp(DBHelper dbHelper) {
        lottie_loading.setVisibility(View.VISIBLE);
        // The server gets the stored user id and the current mobile, which may differ from the
        // stored phone.
        Call<PojoStatus> call=apiInterface.model_SendOtp(dbHelper.getUserDetails().getId(),mobile);
        call.enqueue(new Callback<PojoStatus>() {
            @Override
            public void onResponse(Call<PojoStatus> call, Response<PojoStatus> response) {
                lottie_loading.setVisibility(View.GONE);
                if (response.isSuccessful()){
                    // Only a "success" status shows the server message. Other statuses just hide
                    // the loader, and a failed call shows its message.
                    if (response.body().getStatus().equals("success")){
                        Toast.makeText(OTPverifyActivity.this, ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<PojoStatus> call, Throwable t) {
                lottie_loading.setVisibility(View.GONE);
                UiHelper.showToast(OTPverifyActivity.this, t.getMessage());
            }
        });
    }
    private void verifyOtp(DBHelper dbHelper) {
        lottie_loading.setVisibility(View.VISIBLE);
        // The entered code is sent with the same mobile that the last code request used.
        Call<PojoStatus> call=apiInterface.model_VerifyOtp(dbHelper.getUserDetails().getId(),pinView.getText().toString(),mobile);
        call.enqueue(new Callback<PojoStatus>() {
            @Override
            public void onResponse(Call<PojoStatus> call, Response<PojoStatus> response) {
lottie_loading.setVisibility(View.GONE);
                if (response.isSuccessful()){
if (response.body().getStatus().equals("success")){

// In edit mode the screen confirms with "Updated" and closes, returning to the caller.
if (screen.equals("edit")){
    Toast.makeText(OTPverifyActivity.this, "Updated", Toast.LENGTH_SHORT).show();
    finish();
}else {
    // Step "5" is stored before the document upload screen opens.
    shdUser.edit().putString("screen", "5").apply();
    Intent intent=new Intent(OTPverifyActivity.this, DocsUploadActivity.class);
    startActivity(intent);
    finish();
}
    // finish() does not end this callback, so the verified number is saved locally in both modes
    // after the navigation calls.
    dbHelper.setPhone(mobile);
}else {
    // On a rejected code the screen stays open, marks the pin field and shows the server's
    // message.
    pinView.requestFocus();
    pinView.setError("Invalid");
    UiHelper.showToast(OTPverifyActivity.this,response.body().getMessage());
}

                }
            }

            @Override
            public void onFailure(Call<PojoStatus> call, Throwable t) {
// Network failures are logged and shown as a toast; the pin field is left as entered.
Log.d("onResponse", "onResponse: "+t.getMessage());
lottie_loading.setVisibility(View.GONE);
UiHelper.showToast(OTPverifyActivity.this, t.getMessage());
            }
        });

    }

    private void initialization() {
        apiInterface= ApiClient.getRetrofit().create(ApiInterface.class);
        dbHelper=new DBHelper(this);
        // The "user" preferences hold the "screen" step that this screen and the others write.
        shdUser=getSharedPreferences("user", Context.MODE_PRIVATE);
        txtHeading=findViewById(R.id.txtHeading);
        lottie_loading=findViewById(R.id.lottie_loading);
        pinView=findViewById(R.id.pinView);
        btnVerify=findViewById(R.id.btnVerify);
        txtResendNo=findViewById(R.id.txtResendNo);
        btnChangeNo=findViewById(R.id.btnChangeNo);
    }
    /**
     * Handles the system back key the same way as the header's back button. In edit mode the
     * header's call lands here and simply finishes.
     */
    @Override
    public void onBackPressed() {
        if (screen.equals("edit")){
            finish();
        }else { shdUser.edit().putString("screen", "0").apply();            Intent intent=new Intent(OTPverifyActivity.this,LoginActivity.class);
            startActivity(intent);
            finishAffinity();
        }
    }
}
