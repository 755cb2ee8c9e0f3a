/*
 * Collects the first registration step: state, district, marital status, height and complexion,
 * each through a spinner whose position 0 is a prompt. spinnerSetup starts three server calls
 * together for the state, marital status and complexion lists. The district list is fetched only
 * after a state is picked, and the height list is built locally. Each listener writes the chosen
 * value into a string field, where an empty string means nothing has been chosen. Pressing
 * register runs validate over those fields, then sendData posts them with the saved registration
 * id and moves on to step two on success.
 */
package com.brinoren.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.airbnb.lottie.LottieAnimationView;
import com.brinoren.POJO.PojoCity;
import com.brinoren.POJO.PojoComplexion;
import com.brinoren.POJO.PojoMarital;
import com.brinoren.POJO.PojoState;
import com.brinoren.POJO.PojoStatus;
import com.brinoren.R;
import com.brinoren.RETROFIT.ApiClient;
import com.brinoren.RETROFIT.ApiInterface;
import com.brinoren.UTILS.UiHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StepOneRegActivity extends AppCompatActivity {

    /**
     * Created in initialization and shared by every request in this activity.
     */
    ApiInterface apiInterface;
    SharedPreferences shdUser;

    Spinner spnState, spnDistrict, spnMartialStatus, spnHeight, spnComplexion;
    /**
     * Values sent to the server. Each stays empty until a real item is picked, and goes back to
     * empty when the prompt is picked again.
     */
    String stStateID = "", stCityID = "", stMartial = "", stHeight = "", stComplexion = "";
    AppCompatButton btnRegister;
    LottieAnimationView lottie_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_step_one_reg);

        // Must come first, because the later calls use apiInterface, shdUser and the views it
        // looks up.
        initialization();
        spinnerSetup();
        onClick();
        header("Step ONE");
    }

    private void onClick() {
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sendData is reached only when every spinner value is filled, so the request
                // never carries an empty selection.
                if (validate()) {
                    sendData();
                }
            }
        });
    }

    private void sendData() {
        // The loading animation is hidden again in both callbacks, whatever the outcome.
        lottie_loading.setVisibility(View.VISIBLE);
        // The registration id comes from the "user" preferences and is sent as an empty string if
        // none was saved.
        Call<PojoStatus> call = apiInterface.model_registerStepOne(shdUser.getString("reg_id", ""), stStateID, stCityID, stMartial, stHeight, stComplexion);
        call.enqueue(new Callback<PojoStatus>() {
            @Override
            public void onResponse(Call<PojoStatus> call, Response<PojoStatus> response) {
                lottie_loading.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // An HTTP success can still carry a failed status. In that case the server's
                    // message is shown and the user stays on this step.
                    if (response.body().getStatus().equals("success")) {
                        startActivity(new Intent(StepOneRegActivity.this, StepTwoRegActivity.class));
                        // finish removes step one from the back stack, so going back from step two
                        // does not reopen it.
                        finish();
                    } else {
                        UiHelper.showToast(StepOneRegActivity.this, response.body().getMessage());
                    }
                } else {
                    // For a non-2xx reply, response.message() gives the HTTP reason text rather
                    // than a message from the body.
                    UiHelper.showToast(StepOneRegActivity.this, response.message());

                }
            }

            @Override
            public void onFailure(Call<PojoStatus> call, Throwable t) {
                lottie_loading.setVisibility(View.GONE);
                UiHelper.showToast(StepOneRegActivity.this, t.getMessage());
            }
        });
    }

    /**
     * Checks the fields in on-screen order and stops at the first empty one, so only one toast
     * appears per press. For example, with both state and height missing, only "Select State" is
     * shown.
     */
    private boolean validate() {
        if (stStateID.isEmpty()) {
            Toast.makeText(this, "Select State", Toast.LENGTH_SHORT).show();
            return false;
        } else if (stCityID.isEmpty()) {
            Toast.makeText(this, "Select City", Toast.LENGTH_SHORT).show();
            return false;
        } else if (stMartial.isEmpty()) {
            Toast.makeText(this, "Select Marital Status", Toast.LENGTH_SHORT).show();
            return false;
        } else if (stHeight.isEmpty()) {
            Toast.makeText(this, "Select Height", Toast.LENGTH_SHORT).show();
            return false;
        } else if (stComplexion.isEmpty()) {
            Toast.makeText(this, "Select Complexion", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The back view simply delegates to onBackPressed, which closes this step.
     */
    private void header(String header) {
        TextView title = findViewById(R.id.title);
        title.setText(header);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The three server requests are enqueued without waiting, so their spinners fill in whatever
     * order the replies arrive. Height needs no network and is ready at once.
     */
    private void spinnerSetup() {
        getStateList();

        getComplexion();

        getMaritalStatus();
        //  =========================== Height ================================

        final List<String> dataHeight = new ArrayList<String>();
        dataHeight.add("Select Height");
        dataHeight.add("less than 4'5");
        dataHeight.add("4'5");
        dataHeight.add("4'6");
        dataHeight.add("4'7");
        dataHeight.add("4'8");
        dataHeight.add("4'9");
        dataHeight.add("4'10");
        dataHeight.add("4'11");
        dataHeight.add("5");
        dataHeight.add("5'1");
        dataHeight.add("5'2");
        dataHeight.add("5'3");
        dataHeight.add("5'4");
        dataHeight.add("5'5");
        dataHeight.add("5'6");
        dataHeight.add("5'7");
        dataHeight.add("5'8");
        dataHeight.add("5'9");
        dataHeight.add("5'10");
        dataHeight.add("5'11");
        dataHeight.add("6");
        dataHeight.add("6'1");
        dataHeight.add("6'2");
        dataHeight.add("6'3");
        dataHeight.add("6'4");
        dataHeight.add("6'5");
        dataHeight.add("More thab 6'5");


        ArrayAdapter<String> dataHeightAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dataHeight);
        dataHeightAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnHeight.setAdapter(dataHeightAdapter);
        spnHeight.setSelection(0);
        // Spinner reports the initial selection 0 on layout, which leaves the height empty.
        // Re-choosing the prompt clears the previous height, so validation asks for one again.
        spnHeight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    // Height is stored as its display text rather than an id; for example,
                    // position 2 gives "4'5".
                    stHeight = dataHeight.get(i);

                } else stHeight = "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    private void getMaritalStatus() {
        // The list endpoints are called with an empty argument here.
        Call<PojoMarital> call = apiInterface.model_marital("");
        call.enqueue(new Callback<PojoMarital>() {
            @Override
            public void onResponse(Call<PojoMarital> call, Response<PojoMarital> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                        //  =========================== Marital Status ================================

                        List<String> maritalStatus = new ArrayList<String>();
                        // The prompt at index 0 shifts every server entry one position down in the
                        // spinner.
                        maritalStatus.add("Select Marital  Status/वैवाहिक स्थिति");

                        for (int i = 0; i < response.body().getMarital_status().size(); i++) {
                            // The spinner shows each entry's keyy text, while the value sent is
                            // its status_value.
                            maritalStatus.add(response.body().getMarital_status().get(i).getKeyy());


                            ArrayAdapter<String> maritalStatusAdapter = new ArrayAdapter<String>(StepOneRegActivity.this, android.R.layout.simple_spinner_item, maritalStatus);
                            maritalStatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spnMartialStatus.setAdapter(maritalStatusAdapter);

                            spnMartialStatus.setSelection(0);
                            spnMartialStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    if (i > 0) {
                                        // Position i maps to list index i - 1 because position 0
                                        // is the prompt. Picking position 3 stores the value of
                                        // the third server entry, at index 2.
                                        stMartial = response.body().getMarital_status().get(i - 1).getStatus_value();


                                    } else stMartial = "";
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                        }


                    }

                }

            }

            @Override
            public void onFailure(Call<PojoMarital> call, Throwable t) {
                // A failed list request leaves that spinner without items, so its field stays
                // empty and validate keeps blocking registration.
                UiHelper.showToast(StepOneRegActivity.this, t.getMessage());
            }
        });


    }

    private void getComplexion() {
        Call<PojoComplexion> call = apiInterface.model_complexion("");
        call.enqueue(new Callback<PojoComplexion>() {
            @Override
            public void onResponse(Call<PojoComplexion> call, Response<PojoComplexion> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {

                        List<String> complexionType = new ArrayList<String>();
                        complexionType.add("Select Complexion");

                        for (int i = 0; i < response.body().getSelect_complexion().size(); i++) {
                            // Labels come from complexion_key; the value stored on selection is
                            // complexion_value from the same entry.
                            complexionType.add(response.body().getSelect_complexion().get(i).getComplexion_key());

                        }

                        ArrayAdapter<String> complexionAdapter = new ArrayAdapter<String>(StepOneRegActivity.this, android.R.layout.simple_spinner_item, complexionType);
                        complexionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnComplexion.setAdapter(complexionAdapter);

                        // The selection is reset to the prompt, so a freshly loaded list starts
                        // with nothing chosen.
                        spnComplexion.setSelection(0);
                        spnComplexion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                if (i > 0) {
                                    stComplexion = response.body().getSelect_complexion().get(i - 1).getComplexion_value();


                                } else stComplexion = "";
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }

                }

            }

            @Override
            public void onFailure(Call<PojoComplexion> call, Throwable t) {
                UiHelper.showToast(StepOneRegActivity.this, t.getMessage());
            }


        });

    }

    private void getStateList() {

        Call<PojoState> call = apiInterface.model_getStateList("");
        call.enqueue(new Callback<PojoState>() {
            @Override
            public void onResponse(Call<PojoState> call, Response<PojoState> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {

                        List<String> stateType = new ArrayList<String>();
                        stateType.add("Select State/राज्य");

                        for (int i = 0; i < response.body().getState_list().size(); i++) {
                            // State names are shown, while a selection keeps the matching id for
                            // the requests.
                            stateType.add(response.body().getState_list().get(i).getName());

                        }

                        ArrayAdapter<String> stateTypeAdapter = new ArrayAdapter<String>(StepOneRegActivity.this, android.R.layout.simple_spinner_item, stateType);
                        stateTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnState.setAdapter(stateTypeAdapter);

                        spnState.setSelection(0);
                        spnState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                if (i > 0) {
                                    // stStateID must be assigned before getCity(), because
                                    // getCity() reads it to request that state's districts. The
                                    // district of the earlier state is dropped until one is picked.
                                    stStateID = response.body().getState_list().get(i - 1).getId();
                                    stCityID = "";
                                    getCity();


                                } else {
                                    // Returning to the prompt empties the state id, which validate
                                    // checks first, so registration is blocked until a state is
                                    // chosen again.
                                    stStateID = "";
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });


                    }

                }

            }

            @Override
            public void onFailure(Call<PojoState> call, Throwable t) {
                UiHelper.showToast(StepOneRegActivity.this, t.getMessage());
            }


        });

    }

    private void getCity() {

        // Sends the state id read at call time. Each state change starts a new request, and each
        // reply replaces the district adapter and listener.
        Call<PojoCity> call = apiInterface.model_getCityList(stStateID);
        call.enqueue(new Callback<PojoCity>() {
            @Override
            public void onResponse(Call<PojoCity> call, Response<PojoCity> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {

                        List<String> cityType = new ArrayList<String>();
                        cityType.add("Select District/जिला");

                        for (int i = 0; i < response.body().getCity_list().size(); i++) {
                            cityType.add(response.body().getCity_list().get(i).getName());

                        }

                        ArrayAdapter<String> cityTypeAdapter = new ArrayAdapter<String>(StepOneRegActivity.this, android.R.layout.simple_spinner_item, cityType);
                        cityTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // Setting a new adapter drops the old district list together with its
                        // selection.
                        spnDistrict.setAdapter(cityTypeAdapter);

                        spnDistrict.setSelection(0);
                        spnDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                if (i > 0) {
                                    // Uses the same offset as the other lists: position 1 takes
                                    // the id of the first city in this reply.
                                    stCityID = response.body().getCity_list().get(i - 1).getId();


                                } else stCityID = "";
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });


                    }

                }

            }

            @Override
            public void onFailure(Call<PojoCity> call, Throwable t) {
                UiHelper.showToast(StepOneRegActivity.this, t.getMessage());
            }


        });

    }

    private void initialization() {
        // One Retrofit-backed ApiInterface is made here and reused for every call in this
        // activity.
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        // The same private "user" preferences file the splash screen reads, holding the
        // registration id sent with the form.
        shdUser = getSharedPreferences("user", Context.MODE_PRIVATE);

        lottie_loading = findViewById(R.id.lottie_loading);
        spnState = findViewById(R.id.spnState);
        btnRegister = findViewById(R.id.btnRegister);
        spnDistrict = findViewById(R.id.spnDistrict);
        spnMartialStatus = findViewById(R.id.spnMartialStatus);
        spnHeight = findViewById(R.id.spnHeight);
        spnComplexion = findViewById(R.id.spnComplexion);

    }
}
