/*
 * Feeds the settings popup from the list of Menuitems it is given, which it holds by reference.
 * getView fills a popup_menu_row layout with the item's icon and title, and the position doubles
 * as the item id.
 */
package com.syravia.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syravia.android.Menuitems;
import com.syravia.android.R;

import java.util.List;

/**
 * Rows of the settings popup, each with its item's icon and title.
 */
public class ListPopupWindowAdapter extends BaseAdapter {
    private final Context context;
    private final List<Menuitems> items;

    public ListPopupWindowAdapter(Context context, List<Menuitems> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Menuitems getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list's order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the layout, and both icon and title are set every time, so a
        // reused row never keeps the previous item's values.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.popup_menu_row, parent, false);
        ((ImageView) row.findViewById(R.id.menu_icon)).setImageResource(items.get(position).icon);
        ((TextView) row.findViewById(R.id.menu_title)).setText(items.get(position).title);
        return row;
    }
}
