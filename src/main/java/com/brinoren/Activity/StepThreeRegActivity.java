/*
 * Runs the third registration step, which collects family and personal details and a profile
 * photo. The Change button checks for camera and storage permission, then offers gallery or
 * camera, and onActivityResult turns the chosen image into a file path and uploads it straight
 * away. uploadFile shares the numImg flag with validate, so the Update button submits nothing
 * until an upload has succeeded. sendData then posts the text fields with the reg_id kept in the
 * "user" preferences, stores the returned user details in DBHelper and moves on to
 * OTPverifyActivity. Both network calls show the Lottie loader while they run and hide it in every
 * callback.
 */
package com.brinoren.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.airbnb.lottie.LottieAnimationView;
import com.brinoren.POJO.PojoLogin;
import com.brinoren.POJO.PojoStatus;
import com.brinoren.R;
import com.brinoren.RETROFIT.ApiClient;
import com.brinoren.RETROFIT.ApiInterface;
import com.brinoren.UTILS.DBHelper;
import com.brinoren.UTILS.UiHelper;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StepThreeRegActivity extends AppCompatActivity {
    /**
     * Request code shared by the gallery and camera launches; onActivityResult ignores any result
     * that carries a different code.
     */
    private static final int IMAGE_PICK_REQUEST = 121;
    AppCompatButton btnChange, btnUpdate;
    EditText edGotra, edFatherOccp, edMotherOccp, edAlMobileNumber, edAboutMe, edPreferreddDis;
    CircleImageView imgProfile;
    LottieAnimationView lottie_loading;
    ApiInterface apiInterface;
    SharedPreferences shdUser;
    /**
     * validate() blocks submission only while this is -1, as it is until a successful photo upload
     * sets it to 1.
     */
    int numImg = -1;
    /**
     * Set in onActivityResult just before uploadFile reads it, so it always points at the image
     * currently being uploaded.
     */
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the entered personal details out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_step_three_reg);
        // Views and the API client must be bound before onClicks attaches listeners that use them.
        initialization();
        onClicks();
        header("Step THREE");
    }

    private void onClicks() {
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permission();
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validate()) {
                    sendData();
                }
            }
        });
    }

    private void header(String title) {
        ((TextView)findViewById(R.id.title)).setText(title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * reg_id falls back to an empty string when the key is missing from "user" preferences; the
     * optional alternate number is sent even when blank.
     */
    private void sendData() {
        lottie_loading.setVisibility(View.VISIBLE);
        apiInterface.model_registerStepThird(shdUser.getString("reg_id",""), edGotra.getText().toString(),
                edFatherOccp.getText().toString(), edMotherOccp.getText().toString(), edAlMobileNumber.getText().toString(),
                edAboutMe.getText().toString(), edPreferreddDis.getText().toString()).enqueue(new Callback<PojoLogin>() {
            @Override
            public void onResponse(Call<PojoLogin> call, Response<PojoLogin> response) {
                lottie_loading.setVisibility(View.GONE);
                if (response.isSuccessful()){
                    if (response.body().getStatus().equals("success")){
                        DBHelper db = new DBHelper(StepThreeRegActivity.this);
                        db.addUser(response.body().getUserdetails());
                        // Stores "4" under "screen" in the same preferences before leaving this
                        // step.
                        shdUser.edit().putString("screen","4").apply();
                        // finish() drops this step from the back stack, so pressing back on the
                        // OTP screen does not return here; the "three" extra tells
                        // OTPverifyActivity which step started it.
                        startActivity(new Intent(StepThreeRegActivity.this, OTPverifyActivity.class).putExtra("screen","three"));
                        finish();
                    } else {
                        // A non-"success" status shows the server's message; a non-2xx response
                        // only hides the loader and shows nothing.
                        UiHelper.showToast(StepThreeRegActivity.this,response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<PojoLogin> call, Throwable t) {
                lottie_loading.setVisibility(View.GONE);
                UiHelper.showToast(StepThreeRegActivity.this, t.getMessage());
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, flagging and focusing that field.
     * The alternate number is optional: "" passes, but any other text must be exactly 10
     * characters long, so "98765" fails and "9876543210" passes.
     */
    private boolean validate() {
        if (numImg == -1){
            Toast.makeText(this, "Upload Photo First", Toast.LENGTH_SHORT).show();
            return false;
        } else  if (edGotra.getText().toString().isEmpty()){
            edGotra.setError("Required"); edGotra.requestFocus(); return false;
        } else if (edFatherOccp.getText().toString().isEmpty()){
            edFatherOccp.setError("Required"); edFatherOccp.requestFocus(); return false;
        } else if (edMotherOccp.getText().toString().isEmpty()){
            edMotherOccp.setError("Required"); edMotherOccp.requestFocus(); return false;
        } else if (edAboutMe.getText().toString().isEmpty()){
            edAboutMe.setError("Required"); edAboutMe.requestFocus(); return false;
        } else if (edPreferreddDis.getText().toString().isEmpty()){
            edPreferreddDis.setError("Required"); edPreferreddDis.requestFocus(); return false;
        } else if (!edAlMobileNumber.getText().toString().isEmpty()){
            if (edAlMobileNumber.getText().toString().length() != 10){
                edAlMobileNumber.setError("Invalid"); edAlMobileNumber.requestFocus(); return false;
            }
        }
        return true;
    }

    private void initialization() {
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        shdUser = getSharedPreferences("user",MODE_PRIVATE);
        imgProfile = findViewById(R.id.imgProfile);
        edGotra = findViewById(R.id.edGotra);
        lottie_loading = findViewById(R.id.lottie_loading);
        btnUpdate = findViewById(R.id.btnUpdate);
        btnChange = findViewById(R.id.btnChange);
        edFatherOccp = findViewById(R.id.edFatherOccp);
        edMotherOccp = findViewById(R.id.edMotherOccp);
        edAlMobileNumber = findViewById(R.id.edAlMobileNumber);
        edAboutMe = findViewById(R.id.edAboutMe);
        edPreferreddDis = findViewById(R.id.edPreferreddDis);
    }

    /**
     * Asks for CAMERA and WRITE_EXTERNAL_STORAGE together. The chooser opens only when both are
     * granted; on denial TedPermission shows its denied message and the listener does nothing
     * more.
     */
    private void permission(){
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                displayChoiceDialog();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
            }
        };
        TedPermission.create()
                .setPermissionListener(permissionListener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }

    private void displayChoiceDialog() {
        final String items[] = {"Gallery", "Camera"};
        // Uses a one-slot array because the anonymous listener below cannot assign to a captured
        // local variable.
        final Intent[] intent = new Intent[1];
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("Select image from");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index into items, so 0 is Gallery and 1 is Camera.
                if (which == 0) {
                    intent[0] = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                } else
                    intent[0] = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Both choices go through a system chooser under the same request code, so one
                // result handler covers both.
                startActivityForResult(Intent.createChooser(intent[0], "Select profile picture"), IMAGE_PICK_REQUEST);
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_PICK_REQUEST) {
            // On cancel or missing data the event is only logged; the preview and numImg keep
            // their previous values.
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri selectedImage = data.getData();
                // A gallery pick returns a content URI, which is previewed, resolved to a path and
                // uploaded.
                if (selectedImage != null) {
                    imgProfile.setImageURI(selectedImage);
                    imagePath = getRealPathFromURI(this,selectedImage);
                    uploadFile(shdUser.getString("reg_id",""));
                } else {
                    // Camera result: only a thumbnail bitmap is returned, so store it to get a path
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    imagePath = getRealPathFromURI(this,getImageUri(this,bitmap));
                    imgProfile.setImageURI(getImageUri(this,bitmap));
                    uploadFile(shdUser.getString("reg_id",""));
                }
            }
            else
                Log.d("==>","Operation canceled!");
        }
    }

    /**
     * Queries the MediaStore DATA column for the URI and reads the first row; the finally block
     * closes the cursor even when the query or a read throws.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * insertImage saves the bitmap into the shared image collection with the title "Title" and
     * returns its content URI as a string, which is parsed here.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Builds a multipart request with the image under the "profile_image" part, named after the
     * file, plus reg_id as a form field. Only a "success" reply sets numImg to 1; any failure
     * leaves it unchanged, so validate keeps blocking submission.
     */
    private void uploadFile(String regId) {
        File file = new File(imagePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("profile_image", file.getName(), requestFile);
        RequestBody reg_id = RequestBody.create(MultipartBody.FORM, regId);
        lottie_loading.setVisibility(View.VISIBLE);
        apiInterface.model_changeProfileImage(reg_id,fileToUpload).enqueue(new Callback<PojoStatus>() {
            @Override
            public void onResponse(Call<PojoStatus> call, Response<PojoStatus> response) {
                lottie_loading.setVisibility(View.GONE);
                if (response.isSuccessful()){
                    if (response.body().getStatus().equals("success")){
                        UiHelper.showToast(StepThreeRegActivity.this,"Uploaded");
                        numImg = 1;
                    } else {
                        UiHelper.showToast(StepThreeRegActivity.this,response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<PojoStatus> call, Throwable t) {
                lottie_loading.setVisibility(View.GONE);
                UiHelper.showToast(StepThreeRegActivity.this, t.getMessage());
            }
        });
    }
}
