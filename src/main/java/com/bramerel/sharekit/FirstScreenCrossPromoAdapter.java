/*
 * Fills a RecyclerView with one row per AppsList entry: each row shows the app name and an icon
 * loaded from its URL. Rows are inflated from row_firstscreen_crosspromo, and their icon and label
 * views are found once in the holder, then refilled on each bind.
 */
package com.bramerel.sharekit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

public  class FirstScreenCrossPromoAdapter extends RecyclerView.Adapter<FirstScreenCrossPromoAdapter.FirstScreenCrossPromoHolder>{

    public Context context;
    public List<AppsList> appsList;

    public FirstScreenCrossPromoAdapter(Context context,List<AppsList> appsList){
        this.context=context;
        this.appsList=appsList;
    }

    @Override
    public int getItemCount() {
        // The count is read from the list on every call, so the list must not be null.
        return appsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FirstScreenCrossPromoHolder holder, int position) {

        AppsList appsListObject=appsList.get(position);
        holder.label.setText(appsListObject.getAppName());
        // Picasso fetches the icon in the background and scales it to 280 by 280 pixels before
        // setting it into the reused ImageView.
        Picasso.with(context).load(appsListObject.getIconUrl()).resize(280,280).into(holder.icon);
    }

    @NonNull
    @Override
    public FirstScreenCrossPromoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_firstscreen_crosspromo,parent,false);
        return new FirstScreenCrossPromoHolder(view);
    }


    public class FirstScreenCrossPromoHolder extends RecyclerView.ViewHolder{

        public ImageView icon;
        public TextView label;

        public FirstScreenCrossPromoHolder(@NonNull View itemView) {
            super(itemView);
            // Both IDs must exist in the row layout, or the fields stay null and binding throws.
            icon=itemView.findViewById(R.id.imageCrossPromoFirst);
            label=itemView.findViewById(R.id.tvCrossPromoFirst);
        }
    }
}
