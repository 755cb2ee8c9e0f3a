/*
 * Hosts the search form and its results as two fragments that take turns in the R.id.containing
 * container. When the form reports a filter, a new result fragment is built with that filter and
 * shown, and currentFrag becomes 1. Back, from either the toolbar or the system, returns from
 * results to a fresh form while currentFrag is 1, and otherwise leaves the activity.
 */
package com.brinoren.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.brinoren.FRAGMENT.SearchFragment;
import com.brinoren.FRAGMENT.SearchResultFragment;
import com.brinoren.POJO.PojoUserFilter;
import com.brinoren.R;
import com.brinoren.UTILS.CallbackUserFilter;

public class SearchActivity extends AppCompatActivity {
    SearchFragment searchFragment;
    SearchResultFragment resultFragment;
    /**
     * 0 while the search form is shown, 1 while results are shown; onBackPressed branches on it.
     */
    int currentFrag = 0;
    LottieAnimationView lottie_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_search);
        header("Search");
        initiailization();
        callBack();
        replaceFragments(searchFragment);
    }

    /**
     * Registers the form's filter callback on whatever searchFragment currently holds, so it must
     * be called again whenever that field gets a new instance.
     */
    private void callBack() {
        searchFragment.setCallbackUserFilter(new CallbackUserFilter() {
            @Override
            public void filter(PojoUserFilter pojoUserFilter) {
                resultFragment = new SearchResultFragment();
                resultFragment.setFilter(pojoUserFilter);
                replaceFragments(resultFragment);
                currentFrag = 1;
            }
        });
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

    /**
     * The fragments are only created here; nothing is shown until onCreate calls replaceFragments.
     */
    private void initiailization() {
        searchFragment = new SearchFragment();
        resultFragment = new SearchResultFragment();
        lottie_loading = findViewById(R.id.lottie_loading);
    }

    /**
     * Swaps fragments without adding to the back stack, so back navigation between form and
     * results relies on onBackPressed below.
     */
    public void replaceFragments(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.containing, fragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        if (currentFrag == 1) {
            currentFrag = 0;
            // A new form instance has no callback yet, hence callBack() before it is shown again.
            searchFragment = new SearchFragment();
            callBack();
            replaceFragments(searchFragment);
        } else {
            super.onBackPressed();
        }
    }
}
