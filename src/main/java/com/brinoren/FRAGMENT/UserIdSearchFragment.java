/*
 * Lets the user search by a single user code. A button click checks that the text box is not
 * empty, then builds a PojoUserFilter and passes it to the registered CallbackUserFilter. The
 * filter carries page "1", the id from the DBHelper user details, the typed code in upper case,
 * and empty strings for every other field. onAttach must have created the DBHelper, and
 * setUserFilter must have been called, before the button is clicked.
 */
package com.brinoren.FRAGMENT;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.brinoren.POJO.PojoUserFilter;
import com.brinoren.R;
import com.brinoren.RETROFIT.ApiClient;
import com.brinoren.RETROFIT.ApiInterface;
import com.brinoren.UTILS.CallbackUserFilter;
import com.brinoren.UTILS.DBHelper;

public class UserIdSearchFragment extends Fragment {

    Context context;
    ApiInterface apiInterface;
    DBHelper dbHelper;
    SharedPreferences shdUser;
    EditText edUserID;
    AppCompatButton btnSearch;
    CallbackUserFilter callbackUserFilter;

    /**
     * Needed before any click, because getAllUSer calls the callback without a null check.
     */
    public void setUserFilter(CallbackUserFilter callbackUserFilter) {
        this.callbackUserFilter = callbackUserFilter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Created here so getAllUSer can read the stored user's id when the button is pressed.
        dbHelper = new DBHelper(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_id_search, container, false);
        initialization(view);
        onClicks();
        return view;
    }

    private void initialization(View view) {
        apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        shdUser = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        //view
        edUserID = view.findViewById(R.id.edUserID);
        btnSearch = view.findViewById(R.id.btnSearch);

    }

    //function for onClicks
    private void onClicks() {
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty box is rejected; text made only of spaces passes the check and is
                // sent as typed.
                if (!edUserID.getText().toString().isEmpty()) {
                    getAllUSer();
                } else {
                    Toast.makeText(context, "Enter User Id", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getAllUSer() {
        // Arguments follow the PojoUserFilter constructor order. Typing ab12 sends the code AB12,
        // with state, both ages, district, employed, gender and status left empty.
        callbackUserFilter.filter(new PojoUserFilter("1", dbHelper.getUserDetails().getId(), "", edUserID.getText().toString().toUpperCase(), "", "", "", "", "", ""));
    }


}
