/*
 * Lists chosen names as rows of text with a delete icon and reports a delete tap back through
 * SingleCallback. setData swaps in the caller's list and refreshes every row. onBindViewHolder
 * fills each row from that list and wires the icon to send the row's name with true to the
 * callback. The callback must be set before the first tap, because the click handler dereferences
 * singleCallback directly.
 */
package com.brinoren.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinoren.R;
import com.brinoren.UTILS.SingleCallback;

import java.util.ArrayList;
import java.util.List;

/*
This adapter having work about show selected name with delete option
*/

public class AdapterSelectedName extends RecyclerView.Adapter<AdapterSelectedName.Myholder> {

    List<String> data = new ArrayList<>();
    SingleCallback singleCallback;

    public void setSingleCallback(SingleCallback singleCallback)
    {
        this.singleCallback = singleCallback;
    }

    /**
     * Keeps the given list itself rather than a copy and redraws all rows, so later changes the
     * caller makes to that list appear after the next refresh.
     */
    public void setData(List<String> data)
    {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new Myholder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_selection_view,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder myholder, final int i)
    {
        myholder.txtName.setText(data.get(i));

        myholder.imgDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                singleCallback.callback(data.get(i),true);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class Myholder extends RecyclerView.ViewHolder
    {
        TextView txtName;
        ImageView imgDelete;



        public Myholder(@NonNull View itemView)
        {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            imgDelete = itemView.findViewById(R.id.imgDelete);
        }
    }
}
