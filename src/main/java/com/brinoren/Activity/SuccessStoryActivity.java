/*
 * Collects a success story: five text fields, a wedding date picked from a spinner dialog and a
 * wedding picture from ImagePicker. onCreate sets up the views, then the listeners, then the
 * header. The submit button runs validate, and only if that passes does it call sendData. sendData
 * posts every field as a multipart form part together with the picture file. The screen closes
 * only when the server answers "success"; otherwise the form stays filled so it can be corrected
 * and sent again.
 */
package com.brinoren.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.airbnb.lottie.LottieAnimationView;
import com.brinoren.POJO.PojoStatus;
import com.brinoren.R;
import com.brinoren.RETROFIT.ApiClient;
import com.brinoren.RETROFIT.ApiInterface;
import com.brinoren.UTILS.ImagePicker;
import com.brinoren.UTILS.UiHelper;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a couple's success story: bride and groom names and ids, about the marriage, the wedding
 * date and a wedding picture.
 */
public class SuccessStoryActivity extends AppCompatActivity {
    /**
     * This request code links onActivityResult to the picker that btnChange opened. Results
     * carrying any other code are ignored.
     */
    private static final int IMAGE_PICK_REQUEST = 121;
    EditText edBrideName, edBrideId, edGroomName, edGroomId, edAboutMarriage;
    TextView txtDom;
    ImageView imgMrg;
    AppCompatButton btnChange, btnSubmit;
    LottieAnimationView lottie_loading;
    ApiInterface apiInterface;
    /**
     * The path stays null until a picture is picked, and validate reads null as "no picture yet".
     * A later pick replaces it.
     */
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_success_story);
        initialization();
        // onClicks must run after initialization, because every listener it sets reads fields that
        // initialization fills.
        onClicks();
        header("Success Story");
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

    private void onClicks() {
        txtDom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on today's date, taken from this Calendar.
                final Calendar cldr = Calendar.getInstance();
                DatePickerDialog picker = new DatePickerDialog(SuccessStoryActivity.this, android.R.style.Theme_Holo_Dialog,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // monthOfYear counts from zero, so picking the third month gives
                                // 2, which is written as 3. Month and day are not zero-padded, so
                                // the text reads like year/3/5. This text is what sendData sends
                                // as the date.
                                txtDom.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                            }
                        }, cldr.get(Calendar.YEAR), cldr.get(Calendar.MONTH), cldr.get(Calendar.DAY_OF_MONTH));
                // The latest selectable date is now, so a future wedding date cannot be chosen.
                picker.getDatePicker().setMaxDate(new Date().getTime());
                // The calendar view is hidden and the spinners are shown, so the date is picked by
                // scrolling year, month and day.
                picker.getDatePicker().setCalendarViewShown(false);
                picker.getDatePicker().setSpinnersShown(true);
                picker.show();
            }
        });
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImagePicker.choose(SuccessStoryActivity.this, IMAGE_PICK_REQUEST);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless validate passes. Each failed check shows its own hint
                // instead.
                if (validate()) {
                    sendData();
                }
            }
        });
    }

    /**
     * Every field is needed; the first empty one gets the error and the focus.
     */
    private boolean validate() {
        // The order of this array decides which field is flagged first when several are empty.
        EditText[] fields = {edBrideName, edBrideId, edGroomName, edGroomId, edAboutMarriage};
        for (EditText field : fields) {
            // Only a fully empty text fails this check; text made of spaces passes.
            if (field.getText().toString().isEmpty()) {
                field.setError("Required");
                field.requestFocus();
                return false;
            }
        }
        // A date counts as unchosen while txtDom reads exactly "Select wedding date". onDateSet
        // replaces that text, so any picked date passes.
        if (txtDom.getText().toString().equals("Select wedding date")) {
            Toast.makeText(this, "Select wedding date", Toast.LENGTH_SHORT).show();
            return false;
        } else if (imagePath == null) {
            Toast.makeText(this, "Select wedding picture", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null intent leaves imagePath as it was, so an earlier picture
        // still counts.
        if (requestCode == IMAGE_PICK_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = ImagePicker.uri(this, data);
            imgMrg.setImageURI(uri);
            // The URI is turned into a path because sendData builds a java.io.File from it.
            imagePath = StepThreeRegActivity.getRealPathFromURI(this, uri);
        }
    }

    /**
     * This wraps one string as a form-data body. sendData uses it for each text field.
     */
    private RequestBody part(String value) {
        return RequestBody.create(MultipartBody.FORM, value);
    }

    /**
     * The parts are passed in this order: bride name, bride id, groom name, groom id, about the
     * marriage, the date text as shown, and then the picture. The picture part is named
     * "wedding_img" and has a wildcard media type. validate has already made sure imagePath is not
     * null.
     */
    private void sendData() {
        File file = new File(imagePath);
        MultipartBody.Part picture = MultipartBody.Part.createFormData("wedding_img", file.getName(),
                RequestBody.create(MediaType.parse("*/*"), file));
        lottie_loading.setVisibility(View.VISIBLE);
        apiInterface.model_success_story(part(edBrideName.getText().toString()), part(edBrideId.getText().toString()),
                part(edGroomName.getText().toString()), part(edGroomId.getText().toString()),
                part(edAboutMarriage.getText().toString()), part(txtDom.getText().toString()), picture)
                .enqueue(new Callback<PojoStatus>() {
                    @Override
                    public void onResponse(Call<PojoStatus> call, Response<PojoStatus> response) {
                        lottie_loading.setVisibility(View.GONE);
                        // The server's message is shown as a toast for any successful HTTP reply.
                        // The screen closes only on a "success" status, so other replies leave the
                        // form as it is.
                        if (response.isSuccessful()) {
                            UiHelper.showToast(SuccessStoryActivity.this, response.body().getMessage());
                            if (response.body().getStatus().equals("success")) {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PojoStatus> call, Throwable t) {
                        lottie_loading.setVisibility(View.GONE);
                        // A network failure shows the throwable's message and keeps the form, so
                        // the user can press submit again.
                        UiHelper.showToast(SuccessStoryActivity.this, t.getMessage());
                    }
                });
    }

    private void initialization() {
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        edBrideName = findViewById(R.id.edBrideName);
        edBrideId = findViewById(R.id.edBrideId);
        edGroomName = findViewById(R.id.edGroomName);
        edGroomId = findViewById(R.id.edGroomId);
        edAboutMarriage = findViewById(R.id.edAboutMarriage);
        txtDom = findViewById(R.id.txtDom);
        imgMrg = findViewById(R.id.imgMrg);
        btnChange = findViewById(R.id.btnChange);
        btnSubmit = findViewById(R.id.btnSubmit);
        lottie_loading = findViewById(R.id.lottie_loading);
    }
}
