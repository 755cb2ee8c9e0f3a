/*
 * Collects a short set of search criteria (age range, state and gender) and passes them to a
 * CallbackUserFilter as a PojoUserFilter when the search button is tapped. onCreateView binds the
 * views, fills both age spinners from a fixed list, and then requests the state list. That
 * response fills the state spinner behind a "Select State" placeholder. Listeners keep the current
 * choices in the st* fields, where "" means none, and the button handler reads them all at once.
 */
package com.brinoren.FRAGMENT;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.brinoren.POJO.PojoState;
import com.brinoren.POJO.PojoStateData;
import com.brinoren.POJO.PojoUserFilter;
import com.brinoren.R;
import com.brinoren.RETROFIT.ApiClient;
import com.brinoren.RETROFIT.ApiInterface;
import com.brinoren.UTILS.CallbackUserFilter;
import com.brinoren.UTILS.DBHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuickSearchFragment extends Fragment {


    Context context;
    SharedPreferences shdUser;
    ApiInterface apiInterface;
    DBHelper dbHelper;
    /**
     * Must be set before the search button is tapped, because the click handler calls it with no
     * null check.
     */
    CallbackUserFilter callbackUserFilter;

    public void setCallbackUserFilter(CallbackUserFilter callbackUserFilter) {
        this.callbackUserFilter = callbackUserFilter;
    }

    RadioGroup rgGender;
    RadioButton rbMale, rbFemale;
    AppCompatButton btnSearch;
    /**
     * stGender stays "" until a radio button is checked. The ages hold the displayed text, and
     * stStateID holds the server id of the chosen state.
     */
    String stGender = "";
    Spinner spnFromAge, spnToAge, spnState;
    String stFromAge = "";
    String stToAge = "";
    String stStateID = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Used only by getAllUSer, to read the current user's id.
        dbHelper=new DBHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_quick_search, container, false);
        initialization(view);
        setSpinner();
        onClick();
        callback();
        return view;
    }

    private void onClick() {

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAllUSer();
            }
        });
    }

    /**
     * Upper-cases the first letter of the gender and the state id in place. So "female" is sent as
     * "Female", and later taps see the changed value.
     */
    private void getAllUSer() {
        if (!stGender.isEmpty()){
            stGender = stGender.substring(0, 1).toUpperCase() + stGender.substring(1);
        }
        if (!stStateID.isEmpty()){
            stStateID = stStateID.substring(0, 1).toUpperCase() + stStateID.substring(1);
        }

        // Unlike the advanced search, the user id goes in as returned. The district, employment
        // and marital slots are always empty.
        PojoUserFilter filter = new PojoUserFilter("1", dbHelper.getUserDetails().getId(), stStateID, "",
                stFromAge, stToAge, "", "", stGender, "");
        callbackUserFilter.filter(filter);
    }

    private void callback() {
        rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only the two radio ids set a value. Any other checked id leaves stGender as it
                // was.
                switch (i) {
                    case R.id.rbFemale:
                        stGender = "female";
                        break;
                    case R.id.rbMale:
                        stGender = "male";
                        break;
                }
            }
        });
    }

    private void setSpinner() {
        // Ages run from 18 to 50, 33 entries, with no placeholder. Both spinners share this list,
        // so position p selects lAge.get(p); for example, position 12 gives "30".
        List<String> lAge = new ArrayList<>();
        lAge.add("18");
        lAge.add("19");
        lAge.add("20");
        lAge.add("21");
        lAge.add("22");
        lAge.add("23");
        lAge.add("24");
        lAge.add("25");
        lAge.add("26");
        lAge.add("27");
        lAge.add("28");
        lAge.add("29");
        lAge.add("30");
        lAge.add("31");
        lAge.add("32");
        lAge.add("33");
        lAge.add("34");
        lAge.add("35");
        lAge.add("36");
        lAge.add("37");
        lAge.add("38");
        lAge.add("39");
        lAge.add("40");
        lAge.add("41");
        lAge.add("42");
        lAge.add("43");
        lAge.add("44");
        lAge.add("45");
        lAge.add("46");
        lAge.add("47");
        lAge.add("48");
        lAge.add("49");
        lAge.add("50");

        ArrayAdapter<String> ageFrom = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, lAge);
        ArrayAdapter<String> ageTo = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, lAge);
        ageFrom.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ageTo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnFromAge.setAdapter(ageFrom);
        spnToAge.setAdapter(ageTo);

        spnFromAge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The from and to ages are stored independently, and nothing keeps the from age at
                // or below the to age.
                stFromAge = lAge.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnToAge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stToAge = lAge.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Started last, after the age spinners are ready. The state spinner is filled later, when
        // the response callback runs.
        getStateList();

    }


    private void getStateList() {

        apiInterface.model_getStateList("").enqueue(new Callback<PojoState>() {
            @Override
            public void onResponse(Call<PojoState> call, Response<PojoState> response) {
                if (response.isSuccessful()) {
                    // Only a successful HTTP response with status "success" fills the spinner. Any
                    // other response, and onFailure, leave it unfilled and stStateID empty.
                    if (response.body().getStatus().equals("success")) {
                        List<String> state = new ArrayList<>();
                        state.add("Select State");
                        for (int i = 0; i < response.body().getState_list().size(); i++) {
                            state.add(response.body().getState_list().get(i).getName());
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, state);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnState.setAdapter(adapter);
                        spnState.setSelection(0);
                        spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Position 0 is "Select State", so entries shift by one: position
                                // 1 maps to state_list entry 0. Choosing the placeholder clears
                                // stStateID.
                                if (position > 0) {
                                    stStateID = response.body().getState_list().get(position - 1).getId();
                                } else {
                                    stStateID = "";
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<PojoState> call, Throwable t) {

            }
        });
    }
    /**
     * Binds every view the setup methods use and creates apiInterface. It runs first in
     * onCreateView because setSpinner and the listener methods need both.
     */
    private void initialization(View v) {
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        shdUser = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        rgGender = v.findViewById(R.id.rgGender);
        rbMale = v.findViewById(R.id.rbMale);
        rbFemale = v.findViewById(R.id.rbFemale);
        spnFromAge = v.findViewById(R.id.spnFromAge);
        spnToAge = v.findViewById(R.id.spnToAge);
        spnState = v.findViewById(R.id.spnState);
        btnSearch = v.findViewById(R.id.btnSearch);
    }
}
