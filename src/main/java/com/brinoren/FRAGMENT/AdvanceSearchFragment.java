/*
 * Collects advanced search criteria (age range, state, district, employment, marital status and
 * gender) and hands them to a CallbackUserFilter as a PojoUserFilter when the search button is
 * tapped. onCreateView binds the views and the API service, fills the two age spinners from a
 * fixed list, and starts three requests. Their responses fill the employment, marital and state
 * spinners, each with a placeholder at index 0. Spinner and radio listeners write the current
 * choice into the st* string fields, where "" means nothing is chosen. Picking a state fetches
 * that state's districts into the district spinner, and the button handler reads all fields at
 * once to build the filter.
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

import com.brinoren.POJO.PojoCity;
import com.brinoren.POJO.PojoCityData;
import com.brinoren.POJO.PojoEmployment;
import com.brinoren.POJO.PojoEmploymentData;
import com.brinoren.POJO.PojoMarital;
import com.brinoren.POJO.PojoMaritalData;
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

public class AdvanceSearchFragment extends Fragment {


    /**
     * Set in onAttach, which runs before onCreateView, so the DBHelper and every adapter built
     * later can use it.
     */
    Context context;
    SharedPreferences shdUser;
    ApiInterface apiInterface;
    DBHelper dbHelper;

    /**
     * Receives the built filter. It must be set before the search button is tapped, because the
     * click handler calls it directly with no check.
     */
    CallbackUserFilter callbackUserFilter;

    public void setCallbackUserFilter(CallbackUserFilter callbackUserFilter) {
        this.callbackUserFilter = callbackUserFilter;
    }

    Spinner spnFromAge, spnToAge, spnState, spnDistrict, spnEmployed, spnMartialStatus;

    RadioGroup rgGender;
    RadioButton rbMale, rbFemale;
    AppCompatButton btnSearch;
    /**
     * Each st* field holds the current choice for one criterion, and "" means none. The ages hold
     * the displayed text, while state, district, employment and marital hold values taken from the
     * server responses rather than the labels shown.
     */
    String stFromAge = "";
    String stToAge = "";
    String stStateID = "";
    String stEmployed = "";
    String stGender = "";
    String stCityID = "";
    String stMartial = "";
    String[] stmarridStatus = {"never_married", "widowed", "divorcee", "Manglik_unmarried"};

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Used only in getAllUSer, to read the current user's id for the filter.
        dbHelper=new DBHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_advance_search, container, false);
        initialization(view);
        setSpinner();
        onClicks();
        // Registers the gender listener. Until a radio button is checked, stGender stays "" and no
        // gender is sent.
        callback();
        return view;
    }

    private void onClicks() {
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAllUSer();
            }
        });
    }

    /**
     * Builds the filter from whatever the fields hold at tap time. Each non-empty value gets its
     * first letter upper-cased and is written back to its field, so "male" becomes "Male" and
     * stays that way for later searches.
     */
    private void getAllUSer() {
        if (stStateID.length() > 0) {
            stStateID = stStateID.substring(0, 1).toUpperCase() + stStateID.substring(1);
        }

        if (stEmployed.length() > 0) {
            stEmployed = stEmployed.substring(0, 1).toUpperCase() + stEmployed.substring(1);
        }
        if (stGender.length() > 0) {
            stGender = stGender.substring(0, 1).toUpperCase() + stGender.substring(1);
        }
        // A district equal to the placeholder text is treated as no district before the
        // capitalisation step.
        if (stCityID.equals("Select District")){
            stCityID="";
        }

        if (stCityID.length() > 0) {
            stCityID = stCityID.substring(0, 1).toUpperCase() + stCityID.substring(1);
        }
        // Argument order is "1", the upper-cased user id, the state id, an always-empty slot, the
        // from age, the to age, the district id, the employment value, the gender and the marital
        // value. The ages are passed as they are.
        PojoUserFilter filter = new PojoUserFilter("1", dbHelper.getUserDetails().getId().toUpperCase(), stStateID, "",
                stFromAge, stToAge, stCityID, stEmployed, stGender, stMartial);
        callbackUserFilter.filter(filter);
    }

    /**
     * Resets the district spinner to the placeholder alone, and drops the district picked for the
     * earlier state, before fetching. Districts of the earlier state then cannot be picked while
     * the request is pending. The same list gets the new districts appended when the response
     * arrives.
     */
    private void getCity(String stateID) {
        stCityID = "";
        List<String> city = new ArrayList<>();
        city.add("Select District");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, city);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnDistrict.setAdapter(adapter);
        spnDistrict.setSelection(0);
        // Only a successful HTTP response whose status equals "success" adds districts. Any other
        // response, and onFailure, leave the spinner holding just the placeholder, with stCityID
        // empty.
        apiInterface.model_getCityList(stateID).enqueue(new Callback<PojoCity>() {
            @Override
            public void onResponse(Call<PojoCity> call, Response<PojoCity> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                        for (int i = 0; i < response.body().getCity_list().size(); i++) {
                            city.add(response.body().getCity_list().get(i).getName());
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, city);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnDistrict.setAdapter(adapter);
                        // The listener is attached only after the districts load, and it reads ids
                        // from this same response, so each position matches the name just added.
                        spnDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Index 0 is the placeholder, so entries are offset by one:
                                // position 3 maps to city_list entry 2. Choosing the placeholder
                                // clears stCityID.
                                if (position > 0) {
                                    stCityID = response.body().getCity_list().get(position - 1).getId();
                                } else {
                                    stCityID = "";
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
            public void onFailure(Call<PojoCity> call, Throwable t) {

            }
        });
    }

    private void callback() {
        rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only the two radio ids set a value. Any other checked id, including the one
                // reported when the group is cleared, leaves stGender as it was.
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

    /**
     * The three lookups run asynchronously and independently. Their responses may arrive in any
     * order, and each one touches only its own spinner and field, so the age spinners are ready
     * before any of them.
     */
    private void setSpinner() {
        getEmployedIn();
        getMaritalStatus();
        getStateList();
        // Ages run from 18 to 50 inclusive, 33 entries, shared by both spinners. There is no
        // placeholder, so a position indexes the list directly.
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
                // Position 0 gives "18" and position 32 gives "50". The two ages are stored
                // independently, so the from age may exceed the to age.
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

    }

    private void getMaritalStatus() {
        apiInterface.model_marital("").enqueue(new Callback<PojoMarital>() {
            @Override
            public void onResponse(Call<PojoMarital> call, Response<PojoMarital> response) {
                if (response.isSuccessful()) {
                    // As with the other lookups, an unsuccessful or non-"success" response, and
                    // onFailure, leave the spinner unchanged.
                    if (response.body().getStatus().equals("success")) {
                        List<String> marital = new ArrayList<>();
                        marital.add("Select Marital  Status/वैवाहिक स्थिति");
                        for (int i = 0; i < response.body().getMarital_status().size(); i++) {
                            // Each key is appended after the placeholder, which keeps spinner
                            // position p aligned with marital_status entry p - 1.
                            marital.add(response.body().getMarital_status().get(i).getKeyy());
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, marital);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spnMartialStatus.setAdapter(adapter);
                            spnMartialStatus.setSelection(0);
                            spnMartialStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // The same one-place offset as the other lookups applies here.
                                    // Choosing the placeholder clears stMartial. The stored value
                                    // is getStatus_value, not the key shown in the spinner.
                                    if (position > 0) {
                                        stMartial = response.body().getMarital_status().get(position - 1).getStatus_value();
                                    } else {
                                        stMartial = "";
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PojoMarital> call, Throwable t) {

            }
        });
    }

    private void getStateList() {

        apiInterface.model_getStateList("").enqueue(new Callback<PojoState>() {
            @Override
            public void onResponse(Call<PojoState> call, Response<PojoState> response) {
                if (response.isSuccessful()) {
                    // State names become the labels. Their ids stay in the response, where the
                    // listener reads them back by position; for example, position 2 maps to
                    // state_list entry 1.
                    if (response.body().getStatus().equals("success")) {
                        List<String> state = new ArrayList<>();
                        state.add("Select State");
                        for (int i = 0; i < response.body().getState_list().size(); i++) {
                            state.add(response.body().getState_list().get(i).getName());
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, state);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnState.setAdapter(adapter);
                        // Showing the placeholder first means no state, and so no district
                        // request, is chosen until the user picks one.
                        spnState.setSelection(0);
                        spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Choosing a real state stores its id and reloads the district
                                // list for it. The placeholder clears it and triggers no reload.
                                if (position > 0) {
                                    stStateID = response.body().getState_list().get(position - 1).getId();
                                    getCity(stStateID);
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

    private void getEmployedIn() {
        apiInterface.model_selectEmployed("").enqueue(new Callback<PojoEmployment>() {
            @Override
            public void onResponse(Call<PojoEmployment> call, Response<PojoEmployment> response) {
                // The && short-circuits, so the body is read only when the HTTP call succeeded.
                if (response.isSuccessful() && response.body().getStatus().equals("success")) {
                    List<String> employed = new ArrayList<>();
                    employed.add("Select Employed In");
                    for (int i = 0; i < response.body().getSelect_employed().size(); i++) {
                        // Labels are the employment keys in upper case. The value stored on
                        // selection is getEmployed_value and is not changed by this.
                        employed.add(response.body().getSelect_employed().get(i).getEmployed_key().toUpperCase());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, employed);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnEmployed.setAdapter(adapter);
                    spnEmployed.setSelection(0);
                    spnEmployed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // As with state, district and marital status, returning to the
                            // placeholder clears the choice.
                            if (i > 0) {
                                // For example, position 1 maps to select_employed entry 0 and
                                // stores its employed value.
                                stEmployed = response.body().getSelect_employed().get(i - 1).getEmployed_value();
                            } else {
                                stEmployed = "";
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<PojoEmployment> call, Throwable t) {

            }
        });
    }

    /**
     * Runs first in onCreateView. Every view used by the other setup methods is bound here, and
     * apiInterface must exist before setSpinner starts its requests.
     */
    private void initialization(View view) {
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        shdUser = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        spnFromAge = view.findViewById(R.id.spnFromAge);
        spnToAge = view.findViewById(R.id.spnToAge);
        spnState = view.findViewById(R.id.spnState);
        spnDistrict = view.findViewById(R.id.spnDistrict);
        spnEmployed = view.findViewById(R.id.spnEmployed);
        spnMartialStatus = view.findViewById(R.id.spnMartialStatus);
        rgGender = view.findViewById(R.id.rgGender);
        rbMale = view.findViewById(R.id.rbMale);
        rbFemale = view.findViewById(R.id.rbFemale);
        btnSearch = view.findViewById(R.id.btnSearch);
    }
}
