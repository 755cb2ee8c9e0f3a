/*
 * Edits which states and education levels the user's privacy setting covers, shown as removable
 * chips in two horizontal lists. On creation it loads the state list and then the education list,
 * as choices for DialogSelection. Separately it fetches the user's saved selections into two maps
 * keyed by name. Picks from the dialogs are merged into those maps, tapping a chip removes its
 * key, and each change redraws the chips from the map keys. Update sends each map's keys, joined
 * by commas, with the stored user id.
 */
package com.brinoren.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.brinoren.Adapter.AdapterSelectedName;
import com.brinoren.DIALOGE.DialogSelection;
import com.brinoren.POJO.PojoEducation;
import com.brinoren.POJO.PojoPrivacy;
import com.brinoren.POJO.PojoState;
import com.brinoren.POJO.PojoStatus;
import com.brinoren.R;
import com.brinoren.RETROFIT.ApiClient;
import com.brinoren.RETROFIT.ApiInterface;
import com.brinoren.UTILS.CallBackMap;
import com.brinoren.UTILS.DBHelper;
import com.brinoren.UTILS.SingleCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivacyActivity extends AppCompatActivity {
    TextView txtState,txtEducation;
    RecyclerView recyArea,recyEducation;
    AppCompatButton btnUpdate;
    ApiInterface apiInterface;
    LottieAnimationView lottie_loading;
    DBHelper dbHelper;
    AdapterSelectedName adapterArea,adapterEducation;
    SharedPreferences shdUser;
    /**
     * These maps hold the current selections. Their keys act as a set, so a name picked twice is
     * stored once. HashMap key order can differ from insertion order, so chips may reorder after a
     * change.
     */
    Map<String,String> dataStateMap =new HashMap<>();
    Map<String,String> dataEduMap =new HashMap<>();
    /**
     * These lists hold the choices offered by the two dialogs. They stay empty until the state and
     * education requests succeed.
     */
    List<String> dataState =new ArrayList<>();
    List<String> dataEdu =new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_privacy);
        initialization();
        // The state request starts a chain that later loads education. selectedIteams attaches the
        // adapters before getPrivacyData can fill them, and onClick makes the buttons work before
        // the choice lists arrive.
        getStateList();
        selectedIteams();
        getPrivacyData();
        onClick();
        header("Privacy Setting ");
    }
    private void header(String title) {
        TextView pTitle = findViewById(R.id.title);
        pTitle.setText(title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void uploadPrivacyData() {
        // keySet().toString() yields "[a, b]". Stripping the brackets and the space after each
        // comma leaves "a,b", the form getPrivacyData splits on. An empty map sends "", and
        // brackets inside a name are removed too.
        String dataArea=dataStateMap.keySet().toString();
        dataArea=dataArea.replace("[","").replace("]","").replace(", ",",");
        String dataEdu= dataEduMap.keySet().toString();
        dataEdu=dataEdu.replace("[","").replace("]","").replace(", ",",");
        lottie_loading.setVisibility(View.VISIBLE);
        // The request sends the comma-joined area and education strings built above with the
        // locally stored user id.
        Call<PojoStatus> call=apiInterface.model_upload_privacy(dbHelper.getUserDetails().getId(),dataArea,dataEdu);
        call.enqueue(new Callback<PojoStatus>() {
            @Override
            public void onResponse(Call<PojoStatus> call, Response<PojoStatus> response) {
                lottie_loading.setVisibility(View.GONE);
                if (response.isSuccessful()){
                    // On success the screen shows the message and closes. Any other status or a
                    // failed call shows its message and keeps it open with the selections intact.
                    if (response.body().getStatus().equals("success")){
                        Toast.makeText(PrivacyActivity.this, ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        finish();

                    } else {
                        Toast.makeText(PrivacyActivity.this, ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<PojoStatus> call, Throwable t) {
                lottie_loading.setVisibility(View.GONE);
                Toast.makeText(PrivacyActivity.this, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void initialization() {
        dbHelper=new DBHelper(this);
        shdUser=getSharedPreferences("user", Context.MODE_PRIVATE);
        apiInterface= ApiClient.getRetrofit().create(ApiInterface.class);
        adapterArea=new AdapterSelectedName();
        adapterEducation=new AdapterSelectedName();
        lottie_loading=findViewById(R.id.lottie_loading);
        txtEducation=findViewById(R.id.txtEducation);
        txtState=findViewById(R.id.txtState);
        recyArea=findViewById(R.id.recyArea);
        recyEducation=findViewById(R.id.recyEducation);
        btnUpdate=findViewById(R.id.btnUpdate);
        recyArea.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
        recyEducation.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
    }

    private void onClick(){
        txtState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSelection dialogSelection =new DialogSelection();
                dialogSelection.setData(dataState,"Select State");
                dialogSelection.setCallBackMap(new CallBackMap() {
                    @Override
                    public void mapCallback(Map<String, String> map) {
                        // putAll merges the dialog's picks into the existing selection. For
                        // example, keys {A} plus a pick of {A, B} leave the keys {A, B}.
                        dataStateMap.putAll(map);
                        // The chips are redrawn from a copy of the keys, so the adapter never
                        // holds the map's live key set.
                        List<String> iteamData=new ArrayList<>(dataStateMap.keySet());
                        adapterArea.setData(iteamData);
                    }
                });
                dialogSelection.show(getSupportFragmentManager(),"");

            }
        });
        txtEducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSelection dialogSelection =new DialogSelection();
                dialogSelection.setData(dataEdu,"Select Education");
                dialogSelection.setCallBackMap(new CallBackMap() {
                    @Override
                    public void mapCallback(Map<String, String> map) {
                        dataEduMap.putAll(map);
                        List<String> iteamData=new ArrayList<>(dataEduMap.keySet());
                        adapterEducation.setData(iteamData);
                    }
                });
                dialogSelection.show(getSupportFragmentManager(),"");
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadPrivacyData();
            }
        });
    }

    private void getPrivacyData() {
        lottie_loading.setVisibility(View.VISIBLE);
        // The saved selections are requested alongside the choice lists, and the two are
        // independent.
        Call<PojoPrivacy> call=apiInterface.model_get_privacy(dbHelper.getUserDetails().getId());
        call.enqueue(new Callback<PojoPrivacy>() {
            @Override
            public void onResponse(Call<PojoPrivacy> call, Response<PojoPrivacy> response) {
                lottie_loading.setVisibility(View.GONE);
                if (response.isSuccessful()){
                    if (response.body().getStatus().equals("success")){
                        // Split on "," without trimming. An empty string gives one empty entry,
                        // which is dropped so that no blank chip is shown or sent back.
                        List<String> dataS=new ArrayList<>(Arrays.asList(response.body().getUserdetails().getPrivacy_state().split(",")));
                        List<String> dataE=new ArrayList<>(Arrays.asList(response.body().getUserdetails().getPrivacy_education().split(",")));
                        // remove("") drops only the first empty entry. split already discards
                        // trailing empties, so "a,,b" becomes ["a","b"] and "a,b," gives ["a","b"]
                        // directly.
                        dataS.remove("");
                        dataE.remove("");
                        Log.d("dataE", "onResponse: "+dbHelper.getUserDetails().getId());
                        // The maps are seeded from the split lists, so a repeated saved name such
                        // as "a,a" is kept once as a key.
                        for (int s=0;s< dataS.size();s++){
                            dataStateMap.put(dataS.get(s),dataS.get(s));
                        }
                        for (int s=0;s<dataE.size();s++){
                            dataEduMap.put(dataE.get(s),dataE.get(s));
                        }
                        // The chips first show the split lists themselves, so a repeated name
                        // appears twice until the next change redraws from the map keys.
                        adapterArea.setData(dataS);
                        adapterEducation.setData(dataE);

                    }
                }
            }

            @Override
            public void onFailure(Call<PojoPrivacy> call, Throwable t) {
                lottie_loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Both chip callbacks ignore the status flag and remove the tapped name. Removing a name that
     * is absent leaves the map as it was.
     */
    private void selectedIteams() {
        recyArea.setAdapter(adapterArea);
        adapterArea.setSingleCallback(new SingleCallback() {
            @Override
            public void callback(String name, boolean status) {
                dataStateMap.remove(name);
                List<String> tempData=new ArrayList<>(dataStateMap.keySet());
                adapterArea.setData(tempData);
            }
        });
        recyEducation.setAdapter(adapterEducation);
        adapterEducation.setSingleCallback(new SingleCallback() {
            @Override
            public void callback(String name, boolean status) {
                    dataEduMap.remove(name);
                    List<String> tempData=new ArrayList<>(dataEduMap.keySet());
                    adapterEducation.setData(tempData);
            }
        });
    }

    private void getStateList() {

        // The state list is requested with an empty argument.
        Call<PojoState> callS=apiInterface.model_getStateList("");
        callS.enqueue(new Callback<PojoState>() {
            @Override
            public void onResponse(Call<PojoState> call, Response<PojoState> response) {
                if (response.isSuccessful()){
                    if (response.body().getStatus().equals("success")){
                        // Each state's name is appended to dataState, in server order.
                        for (int i = 0; i<response.body().getState_list().size(); i++){
                            dataState.add(response.body().getState_list().get(i).getName());
                        }
                        // Education is requested only after states load with "success". Any other
                        // outcome leaves both choice lists empty.
                        getEducation();

                    }
                }

            }

            // A failure is silent and leaves dataState empty. The education request is then never
            // made.
            @Override
            public void onFailure(Call<PojoState> call, Throwable t) {

            }
        });

    }
    private void getEducation() {
        Call<PojoEducation> call=apiInterface.model_selectEdu("");
        call.enqueue(new Callback<PojoEducation>() {
            @Override
            public void onResponse(Call<PojoEducation> call, Response<PojoEducation> response) {
                if (response.isSuccessful()){
                    if (response.body().getStatus().equals("success")){
                        for (int i = 0; i<response.body().getSelect_education().size(); i++){
                            // Each education value is appended to dataEdu, in server order.
                            dataEdu.add(response.body().getSelect_education().get(i).getEducation_value());
                        }
                        // This call replaces the listeners set in onCreate with equivalent ones.
                        // The new listeners read the same field lists, so behaviour does not
                        // change.
                        onClick();
                    }
                }
            }

            @Override
            public void onFailure(Call<PojoEducation> call, Throwable t) {

            }
        });
    }
}
