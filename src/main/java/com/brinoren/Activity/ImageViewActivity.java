/*
 * Shows the picture at the URL passed in the "image" extra. The back button closes the screen.
 */
package com.brinoren.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.brinoren.R;
import com.squareup.picasso.Picasso;

/**
 * Shows one picture, given by its URL in the "image" extra, over the whole screen.
 */
public class ImageViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_image_view);
        ImageView imgView = findViewById(R.id.imgView);
        // Picasso fetches the picture in the background and sets it on imgView when it arrives, so
        // onCreate does not wait for it.
        Picasso.get().load(getIntent().getStringExtra("image")).into(imgView);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish closes only this screen and leaves the one that opened it.
                finish();
            }
        });
    }
}
