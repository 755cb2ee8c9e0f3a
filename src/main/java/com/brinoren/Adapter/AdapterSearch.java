/*
 * Supplies a three-page tab pager for searching users: position 0 builds a quick search fragment,
 * position 1 an ID search fragment and any other position an advanced search fragment, and
 * getPageTitle labels each page to match. Every fragment gets its own CallbackUserFilter, which
 * only forwards the PojoUserFilter it produces to the one listener held in userFilter. The host
 * therefore sees a single filter stream whichever tab produced it. The forwarders read userFilter
 * when they fire, not when the page is built, so setUserFilter only has to run before a search is
 * submitted.
 */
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

    public AdapterSearch(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * The pager calls this whenever it needs a page, so each call creates a fresh fragment and
     * forwarder. Positions above 1 fall through to the advanced search, which is reached only as
     * position 2 because getCount returns 3.
     */
    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        if(i == 0)
        {
            QuickSearchFragment quickSearchFragment = new QuickSearchFragment();
            quickSearchFragment.setCallbackUserFilter(new CallbackUserFilter() {
                @Override
                public void filter(PojoUserFilter filteredData)
                {
                    userFilter.filter(filteredData);
                }
            });
            fragment = quickSearchFragment;
        }
        else if(i == 1)
        {
            UserIdSearchFragment userIdSearchFragment = new UserIdSearchFragment();
            userIdSearchFragment.setUserFilter(new CallbackUserFilter() {
                @Override
                public void filter(PojoUserFilter filteredData)
                {
                    userFilter.filter(filteredData);
                }
            });
            fragment = userIdSearchFragment;
        }
        else
        {
            AdvanceSearchFragment advanceSearchFragment = new AdvanceSearchFragment();
            advanceSearchFragment.setCallbackUserFilter(new CallbackUserFilter() {
                @Override
                public void filter(PojoUserFilter filteredData)
                {
                    userFilter.filter(filteredData);
                }
            });
            fragment = advanceSearchFragment;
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

    /**
     * This is the target shared by all three forwarders. It stays null until setUserFilter is
     * called.
     */
    CallbackUserFilter userFilter;

    public void setUserFilter(CallbackUserFilter userFilter)
    {
        this.userFilter = userFilter;
    }
}
