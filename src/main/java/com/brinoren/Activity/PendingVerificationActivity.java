/*
 * Shown while uploaded documents wait for verification. On creation it sets the "screen" step in
 * the "user" preferences to "0" and the "rating" flag to false. Its header back button opens
 * LoginActivity and closes the task's other activities.
 */
package com.brinoren.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brinoren.R;

public class PendingVerificationActivity extends AppCompatActivity {
    SharedPreferences shdUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_pending_verification);
        header("DOC VERIFICATION");
        shdUser=getSharedPreferences("user", Context.MODE_PRIVATE);
        // Each value is written with its own editor and applied asynchronously. Neither write
        // waits for the other.
        shdUser.edit().putString("screen", "0").apply();
        shdUser.edit().putBoolean("rating",false).apply();
    }
    private void header(String title) {
        TextView pTitle = findViewById(R.id.title);
        pTitle.setText(title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the header button goes to login. The system back key is not overridden
                // here, so it just finishes this activity.
                Intent intent=new Intent(PendingVerificationActivity.this,LoginActivity.class);
                startActivity(intent);
                finishAffinity();
            }
        });
    }
}
