/*
 * Lets the stored member pick a picture of their identity proof and uploads it as soon as it is
 * chosen, with no separate submit step. The change button starts ImagePicker with
 * IMAGE_PICK_REQUEST. onActivityResult matches that code, shows the picture, turns its URI into a
 * file path and calls uploadFile. uploadFile posts the file together with the member id as a
 * multipart form. On a "success" status the screen opens PendingVerificationActivity and closes
 * itself.
 */
package com.brinoren.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.airbnb.lottie.LottieAnimationView;
import com.brinoren.POJO.PojoStatus;
import com.brinoren.R;
import com.brinoren.RETROFIT.ApiClient;
import com.brinoren.RETROFIT.ApiInterface;
import com.brinoren.UTILS.DBHelper;
import com.brinoren.UTILS.ImagePicker;
import com.brinoren.UTILS.UiHelper;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads a picture of the stored member's identity proof. Once the server has it, the member
 * waits on PendingVerificationActivity.
 */
public class DocsUploadActivity extends AppCompatActivity {
    /**
     * This request code links onActivityResult back to the picker that btnChange opened. A result
     * with another code, a cancelled pick or a null intent is ignored.
     */
    private static final int IMAGE_PICK_REQUEST = 121;
    ImageView imgProof;
    AppCompatButton btnChange;
    LottieAnimationView lottie_loading;
    ApiInterface apiInterface;
    DBHelper dbHelper;
    /**
     * This is the file-system path of the chosen picture. onActivityResult sets it just before
     * uploadFile reads it.
     */
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_docs_upload);
        // initialization has to run first, because the click listener and uploadFile use the
        // views, apiInterface and dbHelper that it sets.
        initialization();
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImagePicker.choose(DocsUploadActivity.this, IMAGE_PICK_REQUEST);
            }
        });
        header("ID PROOF");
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_PICK_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = ImagePicker.uri(this, data);
            imgProof.setImageURI(uri);
            // The URI is turned into a path with StepThreeRegActivity's helper, because uploadFile
            // builds a java.io.File from a path.
            imagePath = StepThreeRegActivity.getRealPathFromURI(this, uri);
            uploadFile();
        }
    }

    private void uploadFile() {
        File file = new File(imagePath);
        // The file is sent with a wildcard media type, not a picture type, under the form name
        // "identity_proof" and the file's own name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("identity_proof", file.getName(), requestFile);
        // The member id goes as a plain form field beside the file part.
        RequestBody user_id = RequestBody.create(MultipartBody.FORM, dbHelper.getUserDetails().getId());
        lottie_loading.setVisibility(View.VISIBLE);
        apiInterface.model_identityPics(user_id, fileToUpload).enqueue(new Callback<PojoStatus>() {
            @Override
            public void onResponse(Call<PojoStatus> call, Response<PojoStatus> response) {
                lottie_loading.setVisibility(View.GONE);
                // For any successful HTTP reply the server's message is shown as a toast, whatever
                // the status. Only a "success" status moves on.
                if (response.isSuccessful()) {
                    UiHelper.showToast(DocsUploadActivity.this, response.body().getMessage());
                    if (response.body().getStatus().equals("success")) {
                        startActivity(new Intent(DocsUploadActivity.this, PendingVerificationActivity.class));
                        // finish removes the upload screen, so going back from the pending screen
                        // does not return here.
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<PojoStatus> call, Throwable t) {
                lottie_loading.setVisibility(View.GONE);
                // A network failure shows the throwable's message, and the member can pick again
                // to retry.
                UiHelper.showToast(DocsUploadActivity.this, t.getMessage());
            }
        });
    }

    private void initialization() {
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        dbHelper = new DBHelper(this);
        imgProof = findViewById(R.id.imgProof);
        btnChange = findViewById(R.id.btnChange);
        lottie_loading = findViewById(R.id.lottie_loading);
    }
}
