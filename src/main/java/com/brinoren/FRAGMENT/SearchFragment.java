/*
 * Shows a tab layout over a ViewPager whose pages come from AdapterSearch. Any filter the adapter
 * reports is forwarded to the callback set on this fragment, so that callback must be set before a
 * page reports a filter.
 */
package com.brinoren.FRAGMENT;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brinoren.Adapter.AdapterSearch;
import com.brinoren.POJO.PojoUserFilter;
import com.brinoren.R;
import com.brinoren.UTILS.CallbackUserFilter;
import com.google.android.material.tabs.TabLayout;

public class SearchFragment extends Fragment {


    AdapterSearch adapterSearch;
    TabLayout tabLayout;
    ViewPager pager;

    CallbackUserFilter callbackUserFilter;

    public void setCallbackUserFilter(CallbackUserFilter callbackUserFilter) {
        this.callbackUserFilter = callbackUserFilter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        initialization(view);
        callbacks();
        return view;
    }

    private void initialization(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        pager = view.findViewById(R.id.pager);
        // Uses the child fragment manager, since the pages are fragments nested inside this one.
        adapterSearch = new AdapterSearch(getChildFragmentManager());
        pager.setAdapter(adapterSearch);
        tabLayout.setupWithViewPager(pager);
    }

    private void callbacks() {
        adapterSearch.setUserFilter(new CallbackUserFilter() {
            @Override
            public void filter(PojoUserFilter filter) {
                // Relays the filter unchanged. callbackUserFilter is read at call time, so setting
                // it after onCreateView still takes effect.
                callbackUserFilter.filter(filter);
            }
        });
    }
}
