/*
 * Fills a RecyclerView with one row per AppsList entry, showing the app name and an icon that
 * Picasso loads, and opens that app's Play Store details page when the row is tapped.
 * onCreateViewHolder inflates row_firstscreen_crosspromo, and the holder looks up its three views
 * once. onBindViewHolder then reads the entry at the row's position from the shared list. The
 * context passed in must be an OpenActivity, because taps are passed to its actionView and any
 * other context makes the cast throw.
 */
package com.syravia.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.sharekit.AppsList;
import com.syravia.android.OpenActivity;
import com.syravia.android.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FirstScreenCrossPromoAdapter extends RecyclerView.Adapter<FirstScreenCrossPromoAdapter.FirstScreenCrossPromoHolder>

{
    private Context context;
    /**
     * Backing list. Its size is the row count, and it is read again at bind time and at tap time,
     * so after changing it the adapter must be notified.
     */
    private List<AppsList> data;

    public FirstScreenCrossPromoAdapter(Context context, List<AppsList> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FirstScreenCrossPromoHolder holder, final int position) {
        holder.tvCrossPromoFirst.setText(data.get(position).getAppName());
        // Picasso scales the downloaded icon to 280 by 280 pixels before setting it on the
        // ImageView.
        Picasso.with(context).load(data.get(position).getIconUrl()).resize(280,280).into(holder.imageCrossPromoFirst);

        holder.urllayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The entry is read at the position captured when the row was bound, and its
                    // package becomes the id query parameter; for example com.example.app gives
                    // details?id=com.example.app.
                    final String appPackage = data.get(position).getAppPackage();
                    ((OpenActivity)context).actionView("https://play.google.com/store/apps/details?id="+appPackage);
                }
            });
    }

    @NonNull
    @Override
    public FirstScreenCrossPromoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_firstscreen_crosspromo, parent, false);
        return new FirstScreenCrossPromoHolder(view);
    }

    public class FirstScreenCrossPromoHolder extends RecyclerView.ViewHolder
    {
        public TextView tvCrossPromoFirst;
        public ImageView imageCrossPromoFirst;
        public RelativeLayout urllayout;

        public FirstScreenCrossPromoHolder(View view)
        {
            super(view);
            imageCrossPromoFirst = view.findViewById(R.id.imageCrossPromoFirst);
            tvCrossPromoFirst = view.findViewById(R.id.tvCrossPromoFirst);
            urllayout = view.findViewById(R.id.urllayout);
        }
    }
}
