package com.brinoren.DIALOGE;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.brinoren.R;

/**
 * Shows the membership message and a pay button with the amount. Payment is the site's billing
 * service, which is not part of the app: the button hands the amount on to the site's payment page
 * in the browser, as the app does for its other site pages. Nothing here marks the member paid;
 * that only ever comes from the server.
 */
public class DialogueMembership extends DialogFragment {
    TextView txtDetails;
    AppCompatButton btnPay;
    String message, amount;

    public void setData(String message, String amount) {
        this.message = message;
        this.amount = amount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogue_membership, container, false);
        txtDetails = view.findViewById(R.id.txtDetails);
        btnPay = view.findViewById(R.id.btnPay);
        txtDetails.setText(message);
        btnPay.setText("Pay ₹" + amount);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://matrimony.example/membership-payment?amount=" + amount)));
                dismiss();
            }
        });
        return view;
    }
}
