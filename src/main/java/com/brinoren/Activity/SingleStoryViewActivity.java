/*
 * Shows one marriage story passed in as JSON under the "user_data" extra. Gson turns it into a
 * PojoStoryViewData, and setData fills the description, couple names, wedding date and photo. It
 * then hides the loading animation that onCreate showed.
 */
package com.brinoren.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.brinoren.POJO.PojoStoryViewData;
import com.brinoren.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

public class SingleStoryViewActivity extends AppCompatActivity {
    TextView txtDesc,txtName,txtDom;
    private PojoStoryViewData data;
    LottieAnimationView lottie_loading;
    ImageView imgMrg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_single_story_view);
        initialization();
        lottie_loading.setVisibility(View.VISIBLE);
        if(getIntent().getExtras()!=null){
            // The extra is a JSON string, not a Parcelable; its fields must match
            // PojoStoryViewData for Gson to fill them.
            data=new Gson().fromJson(getIntent().getExtras().getString("user_data"),PojoStoryViewData.class);
            setData();
        }
        header("Post Marriage Story");
    }

    private void setData() {
        txtDesc.setText(data.getAbout_marriage());
        // Builds "Mr.<groom> & Mrs. <bride>" from the two name fields.
        txtName.setText("Mr."+data.getGrooms_name()+" & Mrs. "+data.getBride_name());
        txtDom.setText(data.getWedding_date());
        // Picasso loads the image URL asynchronously, so the photo may appear after the loader is
        // hidden.
        Picasso.get().load(data.getWedding_img()).into(imgMrg);
        lottie_loading.setVisibility(View.GONE);
    }

    private void initialization() {
        txtDesc=findViewById(R.id.txtDesc);
        txtName=findViewById(R.id.txtName);
        txtDom=findViewById(R.id.txtDom);
        imgMrg=findViewById(R.id.imgMrg);
        lottie_loading=findViewById(R.id.lottie_loading);
    }
    private void header(String title) {
        TextView txtTitle = findViewById(R.id.title);
        txtTitle.setText(title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
