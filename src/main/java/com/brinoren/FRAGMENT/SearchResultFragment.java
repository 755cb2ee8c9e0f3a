/*
 * Shows the users that match a PojoUserFilter in a vertical RecyclerView, loading them page by
 * page from the model_home call. onCreateView inflates the layout and sets up the Retrofit service
 * and adapter in initialization. It then requests the first page and attaches the scroll listener,
 * whose loadMoreItems advances the page field and calls getData for the next page. The Retrofit
 * callback replaces the list on the first page, appends on later ones, and updates the isLoading
 * and isLastPage flags that the listener reads back. setFilter must be called before the view is
 * created, because getData uses the filter at once.
 */
package com.brinoren.FRAGMENT;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.brinoren.Adapter.AdapterUserPagi;
import com.brinoren.POJO.PojoAllUser;
import com.brinoren.POJO.PojoUserFilter;
import com.brinoren.R;
import com.brinoren.RETROFIT.ApiClient;
import com.brinoren.RETROFIT.ApiInterface;
import com.brinoren.UTILS.PaginationScrollListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultFragment extends Fragment {

    /**
     * Saved in onAttach and used to build the layout manager, so initialization relies on onAttach
     * having run before onCreateView.
     */
    Context context;
    ApiInterface apiInterface;
    RecyclerView recy;
    LinearLayoutManager linearLayoutManager;
    /**
     * Set only through setFilter; onCreateView copies this reference into pojoUserFilter, and
     * scroll-driven requests use that copy.
     */
    PojoUserFilter filter;
    AdapterUserPagi adapterUserPagi;
    LottieAnimationView lottie_loading, lottie_no_data;
    PojoUserFilter pojoUserFilter;
    //pagination variable
    private static final int PAGE_START = 1;
    /**
     * Set true in loadMoreItems before each request. It is cleared by a first-page response, by a
     * later page that is not the last one, or by a failure. The scroll listener reads it through
     * isLoading().
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Page number that ends paging: when an appended later page equals it, isLastPage becomes
     * true. With 4, pages 2 and 3 clear isLoading, while page 4 sets isLastPage instead.
     */
    private int TOTAL_PAGES = 4;
    /**
     * Last page whose rows reached the adapter: it is set to the callback's page on appends and
     * reset to PAGE_START on a first-page load.
     */
    private int currentPage = PAGE_START;
    private static final int COUNT = 1;

    /**
     * Must run before onCreateView. The fragment keeps this same object, so later changes to it
     * reach every later page request.
     */
    public void setFilter(PojoUserFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        initialization(view);
        pojoUserFilter = filter;
        // Loads page 1 with the copied filter; paging is wired only afterwards, in setPagination.
        getData(PAGE_START, pojoUserFilter);
        setPagination();
        return view;
    }

    private void initialization(View view) {
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        recy = view.findViewById(R.id.recy);
        lottie_loading = view.findViewById(R.id.lottie_loading);
        lottie_no_data = view.findViewById(R.id.lottie_no_data);
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        adapterUserPagi = new AdapterUserPagi();
        recy.setLayoutManager(linearLayoutManager);
        recy.setHasFixedSize(true);
        recy.setAdapter(adapterUserPagi);
    }


    /**
     * Request counter for scrolling: loadMoreItems increments it, onFailure steps it back, and a
     * first-page success resets it. getData's parameter of the same name hides it, so inside
     * getData and its callback plain page is the argument, and this field is reached as
     * SearchResultFragment.this.page.
     */
    int page = PAGE_START;

    //function for api calling
    private void getData(int page, PojoUserFilter filter) {
        lottie_loading.setVisibility(View.VISIBLE);
        // toString lists every filter value; a null filter throws here, before any request is
        // sent.
        Log.d("userFilter", "getData: " + filter.toString());
        // The page argument is sent as a decimal string, and the filter's own page value is not
        // read here. The other nine arguments come from the filter in this order.
        apiInterface.model_home(String.valueOf(page), filter.getUser_id(), filter.getState(),
                filter.getUser_search_code(), filter.getAge(), filter.getAge2(),
                filter.getDistrict(), filter.getEmployed(), filter.getGender(),
                filter.getMarridStatus()).enqueue(new Callback<PojoAllUser>() {
            @Override
            public void onResponse(Call<PojoAllUser> call, Response<PojoAllUser> response) {
                // Hidden for every response, successful or not, before any status check.
                lottie_loading.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // Only an exact, case-sensitive "success" status updates the list; any other
                    // status goes to the no-data branch.
                    if (response.body().getStatus().equals("success")) {
                        // page here is the captured argument, so a page 1 response always takes
                        // the replace path wherever scrolling has moved the field.
                        if (page == PAGE_START) {
                            isLastPage = false;
                            isLoading = false;
                            currentPage = PAGE_START;
                            // Scrolling asks for the page after the field's, so it starts again too.
                            SearchResultFragment.this.page = PAGE_START;
                            // Clearing before setData makes a first-page load replace the list
                            // instead of adding to rows from an earlier search.
                            adapterUserPagi.clear();
                            adapterUserPagi.notifyDataSetChanged();
                            adapterUserPagi.setData(response.body().getUser_list());
                            adapterUserPagi.notifyDataSetChanged();
                            if (currentPage > TOTAL_PAGES) {
                                isLastPage = true;
                            }

                        } else {
                            // Later pages are appended after the rows already shown, so earlier
                            // pages stay in place.
                            adapterUserPagi.addAll(response.body().getUser_list());
                            adapterUserPagi.notifyDataSetChanged();
                            currentPage = page;
                            if (currentPage != TOTAL_PAGES) {
                                isLoading = false;

                            } else {
                                isLastPage = true;
                            }

                        }
                    } else {
                        // The no-data animation appears only when the first page returns a
                        // non-success status. For later pages it is hidden, and the rows already
                        // loaded stay on screen.
                        if (page == PAGE_START) {
                            lottie_no_data.setVisibility(View.VISIBLE);
                        } else {
                            lottie_no_data.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PojoAllUser> call, Throwable t) {
                // A network or conversion failure hides the loading animation, clears isLoading
                // and steps the page back, so the next scroll asks for the same page again.
                lottie_loading.setVisibility(View.GONE);
                isLoading = false;
                SearchResultFragment.this.page = page - 1;
            }
        });
    }

    private void setPagination() {
        recy.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the request, so the listener's isLoading() reports true while that
                // request is in flight.
                isLoading = true;
                // Example: with the field at 1 after the first load, this makes it 2 and requests
                // page 2; a failure then sets it back to 1.
                page++;
                getData(page, pojoUserFilter);
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }
}
