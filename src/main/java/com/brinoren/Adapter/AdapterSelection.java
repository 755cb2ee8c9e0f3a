/*
 * Shows a list of strings as checkboxes and keeps a parallel flags list with each row's checked
 * state, so the states survive row recycling. setData replaces the strings and resets one false
 * flag per entry. Binding restores a row's check mark from flags, and a user toggle updates the
 * flag and reports the string and its new state through SingleCallback.
 */
package com.brinoren.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinoren.R;
import com.brinoren.UTILS.SingleCallback;

import java.util.ArrayList;
import java.util.List;

/*
This adapter having work about show selected state, search...etc
*/

public class AdapterSelection extends RecyclerView.Adapter<AdapterSelection.Myholder>{

    List<String> data = new ArrayList<>();
    List<Boolean> flags = new ArrayList<>();
    SingleCallback singleCallback;

    public void setSingleCallback(SingleCallback singleCallback)
    {
        this.singleCallback = singleCallback;
    }

    /**
     * Keeps flags the same length as data; for example, three names give [false, false, false]. It
     * does not notify the adapter, so rows already on screen are not redrawn by this call alone.
     */
    public void setData(List<String> data)
    {
        this.data = data;
        flags.clear();
        for(int i = 0;i<data.size();i++)
        {
            flags.add(false);
        }
    }

    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        return new Myholder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_checkbox_view,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder myholder, final int i)
    {
        // Removes the listener that a recycled holder still carries from its previous position.
        // Without this, setChecked below would fire that listener and write this row's state into
        // the old row's flag and callback.
        myholder.checkbox.setOnCheckedChangeListener(null);

        myholder.checkbox.setText(data.get(i));
        myholder.checkbox.setChecked(flags.get(i));
        myholder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                flags.set(i, isChecked);
                singleCallback.callback(data.get(i),isChecked);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class Myholder extends RecyclerView.ViewHolder
    {
        CheckBox checkbox;
        public Myholder(@NonNull View itemView) {
            super(itemView);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }
}
