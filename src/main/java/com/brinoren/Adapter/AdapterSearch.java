package com.brinoren.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brinoren.FRAGMENT.AdvanceSearchFragment;
import com.brinoren.FRAGMENT.QuickSearchFragment;
import com.brinoren.FRAGMENT.UserIdSearchFragment;
import com.brinoren.POJO.PojoUserFilter;
import com.brinoren.UTILS.CallbackUserFilter;

/*
This adapter having work about set fragment at screen top
*/

public class AdapterSearch extends FragmentStatePagerAdapter {

    public AdapterSearch(FragmentManager frgmn) {
        super(frgmn);
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        if(i == 0)
        {
            QuickSearchFragment fragment3 = new QuickSearchFragment();
            fragment3.setCallbackUserFilter(new CallbackUserFilter() {
                @Override
                public void filter(PojoUserFilter filteredData)
                {
                    userFilter.filter(filteredData);
                }
            });
            fragment = fragment3;
        }
        else if(i == 1)
        {
            UserIdSearchFragment fragment2 = new UserIdSearchFragment();
            fragment2.setUserFilter(new CallbackUserFilter() {
                @Override
                public void filter(PojoUserFilter filteredData)
                {
                    userFilter.filter(filteredData);
                }
            });
            fragment = fragment2;
        }
        else
        {
            AdvanceSearchFragment fragment1 = new AdvanceSearchFragment();
            fragment1.setCallbackUserFilter(new CallbackUserFilter() {
                @Override
                public void filter(PojoUserFilter filteredData)
                {
                    userFilter.filter(filteredData);
                }
            });
            fragment = fragment1;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        String title = "";
        if(position == 0)
        {
            title = "QUICK";
        }
        else if(position == 1)
        {
            title = "ID-NUMBER";
        }
        else
        {
            title = "ADVANCE";
        }
        return title;
    }

    CallbackUserFilter userFilter;

    public void setUserFilter(CallbackUserFilter userFilter)
    {
        this.userFilter = userFilter;
    }
}
