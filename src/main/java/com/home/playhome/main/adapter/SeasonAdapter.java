/*
 * Supplies a list of season names as text rows, reusing each row and its cached text view through
 * a ViewHolder tag. The listener passed in is called from getItemId, so whatever asks for an item
 * id also reports that position to it.
 */
package com.home.playhome.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.playzuflix.zuflix.R;

import java.util.List;

public class SeasonAdapter extends BaseAdapter {

    private List<String> seasons;
    private final OnItemSelected onItemSelected;

    public SeasonAdapter(List<String> seasons, OnItemSelected onItemSelected) {
        this.seasons = seasons;
        this.onItemSelected = onItemSelected;
    }

    @Override
    public int getCount() {
        return seasons.size();
    }

    @Override
    public Object getItem(int position) {
        return seasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The listener is notified on every call, before the position is returned as the id.
        onItemSelected.selected(position);
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent without attaching it lets the row's layout params resolve
            // for that parent.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spn, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tvName = convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tvName.setText(seasons.get(position));
        return convertView;
    }

    private static class ViewHolder{
        private TextView tvName;
    }

    public interface OnItemSelected{
        void selected(int position);
    }
}
