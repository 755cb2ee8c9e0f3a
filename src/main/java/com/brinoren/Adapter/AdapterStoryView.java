/*
 * Renders wedding story cards showing the couple's names, the wedding date and a photo, and opens
 * a detail screen for a card on request. onCreateViewHolder keeps the parent's context, which the
 * binding step then uses for the Read More click. That click serializes the whole
 * PojoStoryViewData item to JSON with Gson and passes it under the "user_data" extra to
 * SingleStoryViewActivity.
 */
package com.brinoren.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.brinoren.Activity.SingleStoryViewActivity;
import com.brinoren.POJO.PojoStoryViewData;
import com.brinoren.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/*
This adapter having work about show stories data
*/

public class AdapterStoryView extends RecyclerView.Adapter<AdapterStoryView.Myholder>{
    Context context;
    List<PojoStoryViewData> data = new ArrayList<>();

    /**
     * Holds the caller's list directly and does not notify the adapter, so new data appears only
     * once the adapter is next refreshed.
     */
    public void setData(List<PojoStoryViewData> data)
    {
        this.data = data;
    }

    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        context = viewGroup.getContext();
        return new Myholder(LayoutInflater.from(context).inflate(R.layout.single_view_story,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder myholder,final int i)
    {
        // Builds the heading from both names; for example, groom X and bride Y give "Mr.X & Mrs.
        // Y".
        myholder.txtName.setText("Mr." + data.get(i).getGrooms_name() + " & Mrs. " + data.get(i).getBride_name());

        myholder.txtDom.setText(data.get(i).getWedding_date());

        // Picasso loads the image URL asynchronously into this card's image view.
        Picasso.get().load(data.get(i).getWedding_img()).into(myholder.imgMrg);

        myholder.btnReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, SingleStoryViewActivity.class).putExtra("user_data",new Gson().toJson(data.get(i))));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class Myholder extends RecyclerView.ViewHolder
    {
        TextView txtName,txtDom;
        ImageView imgMrg;
        AppCompatButton btnReadMore;
        public Myholder(@NonNull View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtDom = itemView.findViewById(R.id.txtDom);
            imgMrg = itemView.findViewById(R.id.imgMrg);
            btnReadMore = itemView.findViewById(R.id.btnReadMore);
        }
    }
}
