/*
 * Shows the signed-in user's home screen. It has a drawer whose header reflects the locally stored
 * profile and payment state, and a list of other users that loads more pages from the server as it
 * scrolls. onCreate wires the views, refreshes the stored account, and only after that loads page
 * one. The scroll listener and getData share isLoading, isLastPage, currentPage and page to drive
 * the later pages. onResume rechecks the account and sends a missing or deactivated user back to
 * login, as the logout dialog also does, while most drawer items open other screens.
 */
package com.brinoren.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.brinoren.Adapter.AdapterUserPagi;
import com.brinoren.POJO.PojoAllUser;
import com.brinoren.POJO.PojoLogin;
import com.brinoren.POJO.PojoLoginUser;
import com.brinoren.R;
import com.brinoren.RETROFIT.ApiClient;
import com.brinoren.RETROFIT.ApiInterface;
import com.brinoren.UTILS.DBHelper;
import com.brinoren.UTILS.PaginationScrollListener;
import com.brinoren.UTILS.UiHelper;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import com.suddenh4x.ratingdialog.AppRating;
import com.suddenh4x.ratingdialog.buttons.CustomFeedbackButtonClickListener;
import com.suddenh4x.ratingdialog.preferences.RatingThreshold;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the drawer's item listener in initialization, so drawer taps arrive in
 * onNavigationItemSelected.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    AppCompatButton btnActivate;
    TextView txtUserID;
    ImageView imgSearch;
    /**
     * Kept as a field so the Rate Us drawer item can reuse the configured builder through showNow.
     */
    AppRating.Builder appRating;


    ApiInterface apiInterface;
    DBHelper dbHelper;
    Toolbar toolbar;
    NavigationView navigationView;
    DrawerLayout drawer;
    LottieAnimationView lottie_loading;
    CircleImageView imgUser;
    TextView txtUsername;

    /**
     * These are the "user" preferences; the logout and account-check paths set login to false
     * here.
     */
    SharedPreferences shdUser;

    RecyclerView recy;
    LinearLayoutManager linearLayoutManager;

    AdapterUserPagi adapterUserPagi;


    //pagination

    private static final int PAGE_START = 1;
    /**
     * isLoading is set by the scroll listener before a request, and getData clears it on a
     * non-final page or a failure. Once isLastPage is set, no further pages are requested.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Fixed page count: appending page 4 sets isLastPage, while pages 2 and 3 only clear
     * isLoading.
     */
    private int TOTAL_PAGES = 4;
    private int currentPage = PAGE_START;
    private static final int COUNT = 1;
    /**
     * Number of the last page requested by scrolling. loadMoreItems raises it before each request,
     * a failed call lowers it back, and a page-one reload resets it to 1.
     */
    int page = PAGE_START;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // never Taken A Screenshot
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_home);

        // Must run first, because it creates dbHelper, apiInterface and the views that every later
        // step uses.
        initialization();

        ratingDialoge();

        setData();
        // The header labels come from the stored user as it was at launch, and the asynchronous
        // refresh in setData doesn't redraw them. A payment value of "success" hides the activate
        // button; any other value shows it.
        if (dbHelper.getUserDetails().getPayment().equals("success"))
        {
            txtUsername.setText(dbHelper.getUserDetails().getFirst_name().toUpperCase()+" (PAID)");
            btnActivate.setVisibility(View.GONE);
        }
        else
        {
            txtUsername.setText(dbHelper.getUserDetails().getFirst_name().toUpperCase()+" (UNPAID)");
            btnActivate.setVisibility(View.VISIBLE);
        }
        txtUserID.setText("ID- "+dbHelper.getUserDetails().getUsername().toUpperCase());
        onclick();
        Picasso.get().load(dbHelper.getUserDetails().getProfile_image()).into(imgUser);






        // The listener decides when the end of the list is near, and these overrides tell it
        // whether a request is in flight or nothing is left to load.
        recy.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the call so further scroll events don't request the same page while
                // it loads; for example, with page at 1 the next request is for page 2.
                isLoading = true;
                // you have to call loadmore items to get more data
                page += 1;
                getData(page);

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

    /**
     * The rating prompt appears only after 5 launches and 7 days, and again after 5 more launches
     * and 7 more days. RatingThreshold.FOUR sends ratings below four to the feedback step instead
     * of the store.
     */
    private void ratingDialoge() {
        appRating = new AppRating.Builder(this);
        appRating
                .setMinimumLaunchTimes(5)
                .setMinimumDays(7)
                .setMinimumLaunchTimesToShowAgain(5)
                .setMinimumDaysToShowAgain(7)
                .setRatingThreshold(RatingThreshold.FOUR)
                .showIfMeetsConditions();



        appRating.setUseCustomFeedback(true);
        // The custom feedback text is URL-encoded into a chat link's text parameter, so spaces or
        // an & in it don't split the query. The link is then opened with ACTION_VIEW and the text
        // is echoed in a toast.
        appRating.setCustomFeedbackButtonClickListener(new CustomFeedbackButtonClickListener() {
            @Override
            public void onClick(String feedback) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(String.format("https://api.whatsapp.com/send?phone=%s&text=%s", "+910000000000", Uri.encode(feedback))));
                startActivity(intent);
                Toast.makeText(HomeActivity.this, ""+feedback, Toast.LENGTH_SHORT).show();
            }
        });


    }


    /**
     * The toolbar search icon opens search, and the header's activate button opens membership;
     * that button is visible only for unpaid users.
     */
    private void onclick() {

        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this,SearchActivity.class));

            }
        });
        btnActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this,MembershipActivity.class));

            }
        });

    }

    /**
     * Each item id is checked on its own. Only Home closes the drawer; the other items start
     * another screen or action and leave the drawer as it is. Returning false keeps the tapped
     * item from being shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {


        int id = item.getItemId();

        if (id == R.id.nav_Profile) {
            startActivity(new Intent(HomeActivity.this, ProfileActivity.class));
        }
        if (id == R.id.nav_Home) {
            // Reloads page one, which resets the paging state and replaces the list contents.
            getData(PAGE_START);
            drawer.closeDrawer(Gravity.LEFT);

        }


        if (id == R.id.nav_search) {
            startActivity(new Intent(HomeActivity.this, SearchActivity.class));
        }


        if (id == R.id.nav_membership) {
            startActivity(new Intent(HomeActivity.this, MembershipActivity.class));
        }

        if (id == R.id.nav_success) {
            startActivity(new Intent(HomeActivity.this, SuccessStoryActivity.class));
        }
        if (id == R.id.nav_view_success) {
            startActivity(new Intent(HomeActivity.this, ViewStoriesActivity.class));
        }
        if (id == R.id.nav_ReferEarn) {
            // Shares a plain-text store link, built from this package name, through a chooser.
            final String appPackageName = "com.brinoren";
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Wedding Match");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "Download this application" + "\n\n" + "https://play.google.com/store/apps/details?id=" + appPackageName);
            startActivity(Intent.createChooser(sendIntent, "Choose One"));
        }
        if (id == R.id.nav_Security) {
            startActivity(new Intent(HomeActivity.this, PrivacyActivity.class));

        }
        if (id == R.id.nav_termAndCondition) {
            sendToBrowser("https://matrimony.example/terms-and-conditions/");

        }

        if (id == R.id.nav_RateUs) {

            // Shows the rating dialog now, regardless of the launch-count and day conditions.
            appRating.showNow();
        }
        if (id == R.id.nav_about) {
            startActivity(new Intent(HomeActivity.this, AboutUsActivity.class));
        }
        if (id == R.id.nav_help) {
            startActivity(new Intent(HomeActivity.this, ContactUsActivity.class));
        }
        if (id == R.id.nav_logout) {
            logout();
        }

        return false;
    }


    /**
     * Opens the URL in whatever app handles ACTION_VIEW for it.
     */
    private void sendToBrowser(String the_url)
    {
        Intent the_intent = new Intent(Intent.ACTION_VIEW);
        the_intent.setData(Uri.parse(the_url));
        startActivity(the_intent);
    }

    /**
     * Only a successful response with status "success" updates the stored user and loads the first
     * page. A failed call shows its message, and the list stays empty until Home is picked again.
     */
    private void setData() {
        // This is the same account-detail call that checkUser makes in onResume, so both requests
        // run when the screen first appears.
        apiInterface.model_acc_Detail(dbHelper.getUserDetails().getId())
                .enqueue(new Callback<PojoLogin>() {
                    @Override
                    public void onResponse(Call<PojoLogin> call, Response<PojoLogin> response) {
                        if (response.isSuccessful())
                        {
                            if (response.body().getStatus().equals("success"))
                            {
                                // Overwrites the stored user with the fresh server copy before
                                // page one is requested with that user's id.
                                dbHelper.addUser(response.body().getUserdetails());
                                getData(PAGE_START);


                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PojoLogin> call, Throwable t) {
                        Toast.makeText(HomeActivity.this, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void searchApiForFirstPage() {
    }
    /**
     * Inside this method, page is the parameter; the field of the same name is reached as
     * HomeActivity.this.page. The spinner stays visible until a response or a failure arrives.
     * Only the page number and the user id are sent, and the other arguments are all empty
     * strings.
     */
    private void getData(int page) {
        lottie_loading.setVisibility(View.VISIBLE);
        apiInterface.model_home(String.valueOf(page),dbHelper.getUserDetails().getId(),"","","","","","","","")
                .enqueue(new Callback<PojoAllUser>() {
                    @Override
                    public void onResponse(Call<PojoAllUser> call, Response<PojoAllUser> response) {
                        // Hidden on every response, including unsuccessful ones.
                        lottie_loading.setVisibility(View.GONE);
                        if (response.isSuccessful())
                        {

                            if (response.body().getStatus().equals("success"))
                            {

                                if (page==PAGE_START)
                                {
                                    isLastPage = false;
                                    isLoading = false;
                                    currentPage = PAGE_START;
                                    // Scrolling asks for the page after the field's, so a reload
                                    // starts that count again too.
                                    HomeActivity.this.page = PAGE_START;
                                    // Clearing first lets a Home reload start from an empty list
                                    // instead of appending page one again.
                                    adapterUserPagi.clear();
                                    adapterUserPagi.notifyDataSetChanged();

                                    adapterUserPagi.setData(response.body().getUser_list());
                                    adapterUserPagi.notifyDataSetChanged();



                                    // With TOTAL_PAGES at 4 and currentPage just reset to 1, this
                                    // leaves isLastPage false.
                                    if (currentPage > TOTAL_PAGES) isLastPage = true;
                                }
                                else
                                {
                                    // After appending, currentPage becomes this page, and
                                    // isLoading is cleared unless it equals TOTAL_PAGES. In that
                                    // case isLastPage is set and the listener stops asking.
                                    adapterUserPagi.addAll(response.body().getUser_list());
                                    adapterUserPagi.notifyDataSetChanged();
                                    currentPage = page;

                                    // check weather is last page or not
                                    if (currentPage != TOTAL_PAGES)
                                        isLoading = false;
                                    else
                                        isLastPage = true;
                                }
                            }

                        }
                    }

                    // A non-success status (a page with no rows) leaves isLoading set, so
                    // scrolling stops asking until page 1 is reloaded. A failed call clears it and
                    // steps the page back, so the next scroll asks for the same page again.
                    @Override
                    public void onFailure(Call<PojoAllUser> call, Throwable t) {
                        lottie_loading.setVisibility(View.GONE);
                        isLoading = false;
                        HomeActivity.this.page = page - 1;
                    }
                });
    }

    /**
     * The drawer-header views (name, ID, photo, activate button) are found through header view 0,
     * and the rest come from the activity layout. The layout manager is created here because
     * onCreate gives the same instance to the scroll listener.
     */
    private void initialization() {
        linearLayoutManager = new LinearLayoutManager(HomeActivity.this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        navigationView = findViewById(R.id.nav_view);
        View view = navigationView.getHeaderView(0);
        dbHelper = new DBHelper(this);
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        txtUserID = view.findViewById(R.id.txtUserID);

        imgSearch = findViewById(R.id.imgSearch);
        lottie_loading = findViewById(R.id.lottie_loading);
        txtUsername = view.findViewById(R.id.txt_name);
        imgUser = view.findViewById(R.id.imgUser);
        btnActivate = view.findViewById(R.id.btnActivate);

        shdUser = getSharedPreferences("user", MODE_PRIVATE);
        drawer = findViewById(R.id.drawer_layout);

        toolbar = findViewById(R.id.toolbar);

        // The toggle links the toolbar's drawer icon to the drawer, and syncState matches the icon
        // to the drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(HomeActivity.this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();





        navigationView.setNavigationItemSelectedListener(this);

        recy = findViewById(R.id.recy);
        adapterUserPagi=new AdapterUserPagi();


        recy.setLayoutManager(linearLayoutManager);
        recy.setHasFixedSize(true);
        recy.setAdapter(adapterUserPagi);
    }

    /**
     * Only Ok logs out: finishAffinity closes this task's activities, login is set to false, the
     * stored user is replaced with an empty PojoLoginUser, and the login screen opens. Cancel only
     * closes the dialog.
     */
    private void logout() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("Are you sure you want to Logout ?");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishAffinity();
                shdUser.edit().putBoolean("login", false).apply();
                dbHelper.addUser(new PojoLoginUser());

                startActivity(new Intent(HomeActivity.this, LoginActivity.class));
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }




    /**
     * Runs after onCreate and again whenever the user returns, so an account removed or
     * deactivated elsewhere ends the session here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkUser();

    }
    /**
     * A status of "Error" is treated as a missing user; otherwise a user_status of "deactive" logs
     * out with a message. Both paths clear the login flag and the stored user. A failed call is
     * ignored, and the session stays.
     */
    private void checkUser() {
        apiInterface.model_acc_Detail(dbHelper.getUserDetails().getId())
                .enqueue(new Callback<PojoLogin>() {
                    @Override
                    public void onResponse(@NonNull Call<PojoLogin> call, @NonNull Response<PojoLogin> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getStatus().equals("Error")) {
                                finishAffinity();
                                shdUser.edit().putBoolean("login", false).apply();
                                dbHelper.addUser(new PojoLoginUser());
                                startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                                Toast.makeText(HomeActivity.this, "User not found", Toast.LENGTH_SHORT).show();
                            } else {
                                if (response.body().getUser_status().equals("deactive"))
                                {
                                    shdUser.edit().putBoolean("login", false).apply();
                                    dbHelper.addUser(new PojoLoginUser());
                                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                                    UiHelper.showToast(HomeActivity.this,"Your account deactivated");
                                    finishAffinity();
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<PojoLogin> call, @NonNull Throwable t) {
                    }
                });
    }
}
