/*
 * Paged version of the user card list. It renders cards the same way: paid viewers see them
 * unblurred, unpaid viewers see them blurred, and the payment state is read once from DBHelper
 * when the first holder is created. It also lets the list grow and shrink item by item: add,
 * addAll, remove and clear change the held list in place and send insert or remove notices for
 * only the affected positions. Because rows can move, the Visit click looks up the holder's
 * current adapter position instead of the index captured at bind time.
 */
package com.brinoren.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BlurMaskFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.brinoren.Activity.SingleUserDetailActivity;
import com.brinoren.POJO.PojoAllUserData;
import com.brinoren.R;
import com.brinoren.UTILS.DBHelper;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

/*
This adapter using for Pagination only...
*/

public class AdapterUserPagi extends RecyclerView.Adapter<AdapterUserPagi.Myholder> {
    Context context;
    private boolean isPaid = false;

    /**
     * Stores the caller's list itself without notifying the adapter. add and remove then change
     * that same list, so the list passed in must be mutable.
     */
    public void setData(List<PojoAllUserData> data)
    {
        this.data = data;
    }

    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        context = viewGroup.getContext();

        if(flag)
        {
            flag = false;
            dbHelper = new DBHelper(context);
            isPaid = dbHelper.getUserDetails().getPayment().equals("success");
        }

        return new Myholder(LayoutInflater.from(context).inflate(R.layout.single_user_view,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder myholder, final int i)
    {
        myholder.txtGender.setText("(" + data.get(i).getGender() + ")");
        myholder.txtDob.setText(data.get(i).getDateOfBirth());
        myholder.txtUserID.setText("ID - " + data.get(i).getUsername().toUpperCase());
        myholder.txtAddress.setText(data.get(i).getDistrict() + " , " + data.get(i).getState());

        myholder.btnVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // getAdapterPosition is read at click time, so the extra still carries the user
                // shown in this row after items are inserted or removed above it.
                context.startActivity(new Intent(context,SingleUserDetailActivity.class)
                        .putExtra("visitor_data",new Gson().toJson(data.get(myholder.getAdapterPosition()))));
            }
        });
        myholder.txtName.setText(data.get(i).getName().toUpperCase());

        // With a null URL the logo is shown for paid and unpaid viewers alike, and the unpaid name
        // blur is not applied.
        if(data.get(i).getProfile_image() != null)
        {
            if(isPaid)
            {
                if(!data.get(i).getProfile_image().isEmpty())
                {
                    Picasso.get().load(data.get(i).getProfile_image()).into(myholder.imgProfile);
                }
                else
                {
                    myholder.imgProfile.setImageDrawable(context.getResources().getDrawable(R.drawable.logo));
                }
            }
            else
            {
                myholder.txtName.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
                myholder.txtName.getPaint().setMaskFilter(new BlurMaskFilter(myholder.txtName.getTextSize() / 3,BlurMaskFilter.Blur.NORMAL));
                if(!data.get(i).getProfile_image().isEmpty())
                {
                    Picasso.get().load(data.get(i).getProfile_image()).transform(new BlurTransformation(context,25,1)).into(myholder.imgProfile);
                }
                else
                {
                    myholder.imgProfile.setImageDrawable(context.getResources().getDrawable(R.drawable.logo));
                }
            }
        }
        else
        {
            myholder.imgProfile.setImageDrawable(context.getResources().getDrawable(R.drawable.logo));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private List<PojoAllUserData> data = new ArrayList<>();

    public class Myholder extends RecyclerView.ViewHolder {
        ImageView imgProfile;
        TextView txtName, txtGender, txtDob, txtAddress, txtUserID;
        AppCompatButton btnVisit;

        public Myholder(@NonNull View itemView) {
            super(itemView);

            imgProfile = itemView.findViewById(R.id.imgProfile);
            txtName = itemView.findViewById(R.id.txtName);
            txtGender = itemView.findViewById(R.id.txtGender);
            txtDob = itemView.findViewById(R.id.txtDob);
            txtAddress = itemView.findViewById(R.id.txtAddress);
            btnVisit = itemView.findViewById(R.id.btnVisit);
            txtUserID = itemView.findViewById(R.id.txtUserID);
        }
    }

    private boolean isLoadingAdded = false;


    /**
     * Appends the user and notifies only the new last index; for example, with 9 items already
     * present the new one is announced at position 9.
     */
    public void add(PojoAllUserData user) {
        data.add(user);
        notifyItemInserted(data.size() - 1);
    }

    /**
     * Adds users one at a time, so a list of n users produces n separate insert notices.
     */
    public void addAll(List<PojoAllUserData> users) {
        for (PojoAllUserData user : users) {
            add(user);
        }
    }

    /**
     * indexOf matches by equals, so only the first equal entry is removed. A user not in the list
     * gives -1 and is ignored.
     */
    public void remove(PojoAllUserData user) {
        int position = data.indexOf(user);
        if (position > -1) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Removes items from the head until the list is empty, sending one remove notice at position 0
     * for each item. On an already empty list it only resets the loading flag.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    /**
     * A plain index lookup; an index outside 0 to size - 1 throws from the list's get.
     */
    public PojoAllUserData getItem(int position) {
        return data.get(position);
    }

    /**
     * flag stays true until the first onCreateViewHolder call has read the payment state into
     * isPaid.
     */
    boolean flag = true;
    DBHelper dbHelper;
}
