package com.brinoren.DIALOGE;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.brinoren.R;
import com.brinoren.UTILS.SingleCallback;

/**
 * Asks for a new mobile number. The button hands the typed number to the callback as it is; the
 * caller decides whether to accept it and dismiss the dialog.
 */
public class DialogueNumber extends DialogFragment {
    EditText edMobileNumber;
    AppCompatButton btnSubmit;
    SingleCallback singleCallback;

    public void setCallback(SingleCallback singleCallback) {
        this.singleCallback = singleCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogue_number, container, false);
        edMobileNumber = view.findViewById(R.id.edMobileNumber);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleCallback.callback(edMobileNumber.getText().toString(), true);
            }
        });
        return view;
    }
}
