/*
 * Lists language names, each with a flag image and a radio button, in a RecyclerView. Row i takes
 * its name from arr[i] and its flag from lang_flag at index i, so the two must line up and
 * lang_flag needs at least arr.length entries. The checked row comes from the int stored under
 * radiobtnposition in the default SharedPreferences, read again on every bind. With nothing saved,
 * the default 0 checks the first row. This adapter only reads that value, so code that changes it
 * must rebind the rows to move the check.
 */
package com.syravia.android.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syravia.android.R;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder>
{
    private String[] arr;
    private TypedArray lang_flag;
    private String languageToLoad;
    private SharedPreferences launchDataPreferences1;
    private Context context;

    public LanguageAdapter(String [] arr, TypedArray lang_flag, Context context)
    {
        this.arr = arr;
        this.context = context;
        this.lang_flag = lang_flag;
        launchDataPreferences1 = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    @Override
    public int getItemCount() {
        // The row count comes from the names alone; the flag array is not checked against it.
        return arr.length;
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageAdapter.ViewHolder holder, final int position)
    {
        holder.name.setText(arr[position]);
        holder.img_flag.setImageDrawable(lang_flag.getDrawable(position));
        // Only the row of the saved language position is checked
        holder.radioButton.setChecked(position == launchDataPreferences1.getInt("radiobtnposition", 0));
    }

    @NonNull
    @Override
    public LanguageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.language_row, parent, false);
        return new LanguageAdapter.ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView name;
        public RadioButton radioButton;
        public RelativeLayout langrl;
        private ImageView img_flag;

        public ViewHolder(@NonNull View view)
        {
            super(view);
            name = view.findViewById(R.id.language_name);
            radioButton = view.findViewById(R.id.radio_button);
            langrl = view.findViewById(R.id.langrl);
            img_flag = view.findViewById(R.id.img_flag);
        }
    }
}
