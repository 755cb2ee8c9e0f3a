/*
 * Fetches the list of success stories and shows them in a vertical RecyclerView through
 * AdapterStoryView. initialization attaches the adapter while it is still empty. getData then
 * requests the list, and on a "success" reply it hands the entries to the adapter and tells the
 * adapter to redraw. Until that reply arrives, or if it fails, the list stays empty and the
 * loading animation is the only sign of activity.
 */
package com.brinoren.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.brinoren.Adapter.AdapterStoryView;
import com.brinoren.POJO.PojoStoryView;
import com.brinoren.R;
import com.brinoren.RETROFIT.ApiClient;
import com.brinoren.RETROFIT.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the success stories from the server; each one's "read more" opens SingleStoryViewActivity.
 */
public class ViewStoriesActivity extends AppCompatActivity {
    /**
     * The list view that shows the stories. initialization gives it a vertical
     * LinearLayoutManager.
     */
    RecyclerView recy;
    LottieAnimationView lottie_loading;
    /**
     * A single adapter instance is reused: getData puts the server's entries into it rather than
     * making a new adapter.
     */
    AdapterStoryView adapterStoryView;
    ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_view_stories);
        initialization();
        // initialization must run first, because getData's callback writes into adapterStoryView
        // and uses apiInterface.
        getData();
        header("Success Stories");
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

    private void getData() {
        lottie_loading.setVisibility(View.VISIBLE);
        apiInterface.model_story_view("").enqueue(new Callback<PojoStoryView>() {
            @Override
            public void onResponse(Call<PojoStoryView> call, Response<PojoStoryView> response) {
                lottie_loading.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body().getStatus().equals("success")) {
                    // setData alone does not redraw the list; notifyDataSetChanged makes the
                    // RecyclerView bind the new entries.
                    adapterStoryView.setData(response.body().getSuccess_story_list());
                    adapterStoryView.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<PojoStoryView> call, Throwable t) {
                // A network failure leaves the list empty and shows no message.
                lottie_loading.setVisibility(View.GONE);
            }
        });
    }

    private void initialization() {
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        lottie_loading = findViewById(R.id.lottie_loading);
        recy = findViewById(R.id.recy);
        // The adapter is attached before any data exists, so the RecyclerView has an adapter from
        // the start and stays blank until getData fills it.
        adapterStoryView = new AdapterStoryView();
        recy.setLayoutManager(new LinearLayoutManager(this));
        recy.setAdapter(adapterStoryView);
    }
}
