/*
 * Shows a titled, checkable list of names built from data, using AdapterSelection. The caller must
 * call setData, and setCallBackMap before submit is pressed. As each box is ticked or unticked,
 * the adapter's callback adds or removes that name in the checked map. Submit hands the map to the
 * caller and dismisses the dialog.
 */
package com.brinoren.DIALOGE;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinoren.Adapter.AdapterSelection;
import com.brinoren.R;
import com.brinoren.UTILS.CallBackMap;
import com.brinoren.UTILS.SingleCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the given names as check boxes under a title. The button hands the checked names back as
 * a map, each name being its own key and value, and closes the dialog.
 */
public class DialogSelection extends DialogFragment {
    TextView txtHeading;
    RecyclerView recy;
    AppCompatButton btnSubmit;
    List<String> data;
    String title;
    CallBackMap callBackMap;
    /**
     * checked holds the current selection. Ticking adds a name and unticking removes it. A name
     * that appears twice in data shares a single key, so unticking either copy removes it.
     */
    Map<String, String> checked = new HashMap<>();

    /**
     * This must be called before the dialog is shown, because onCreateView reads data and title
     * when it builds the view.
     */
    public void setData(List<String> data, String title) {
        this.data = data;
        this.title = title;
    }

    /**
     * The callback is read only when submit is pressed. It has to be set by then.
     */
    public void setCallBackMap(CallBackMap callBackMap) {
        this.callBackMap = callBackMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_selection, container, false);
        txtHeading = view.findViewById(R.id.txtHeading);
        recy = view.findViewById(R.id.recy);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        txtHeading.setText(title);

        AdapterSelection adapterSelection = new AdapterSelection();
        adapterSelection.setData(data);
        adapterSelection.setSingleCallback(new SingleCallback() {
            @Override
            public void callback(String name, boolean isChecked) {
                if (isChecked) {
                    // Putting the name as both key and value lets a repeated tick leave a single
                    // entry.
                    checked.put(name, name);
                } else {
                    checked.remove(name);
                }
            }
        });
        recy.setLayoutManager(new LinearLayoutManager(getContext()));
        recy.setAdapter(adapterSelection);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map passed on is the dialog's own checked field, not a copy.
                callBackMap.mapCallback(checked);
                dismiss();
            }
        });
        return view;
    }
}
