/*
 * Shows a list of Country objects in a drop-down style widget. The closed view shows each name in
 * upper case, while each row of the open list shows the name as stored. Both views inflate the
 * layout given to the constructor. They keep the TextView with id language_text in a ViewHolder
 * set as the view's tag, so a recycled view skips findViewById. Rows are read by position straight
 * from the list passed in.
 */
package com.nordania.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvovan.pharma.prevalinapp.R;
import com.nordania.app.model.Country;

import java.util.List;

public class CountryAdapter extends ArrayAdapter<Country> {

    /**
     * Layout inflated for both the closed view and the list rows; it must contain a TextView with
     * id language_text, or setText fails on a null holder field.
     */
    int layoutID;
    /**
     * Same list reference handed to the superclass, so positions here match the positions the
     * widget asks for.
     */
    List<Country> arrayList;
    LayoutInflater inflater;
    Context mContext;

    public CountryAdapter(Context context, int resource, List<Country> objects) {
        super(context, resource, objects);
        layoutID = resource;
        arrayList = objects;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder is attached as the tag; otherwise the tag set earlier is reused.
        if (convertView == null) {
            convertView = inflater.inflate(layoutID, parent, false);
            holder = new ViewHolder();

            holder.textView = (TextView) convertView.findViewById(R.id.language_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Country country = arrayList.get(position);
        // The closed view upper-cases the name, e.g. "Sweden" shows as "SWEDEN".
        holder.textView.setText(country.getCountry_name().toUpperCase());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(layoutID, parent, false);
            holder = new ViewHolder();

            holder.textView = (TextView) convertView.findViewById(R.id.language_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Country country = arrayList.get(position);
        // Open-list rows keep the original casing, unlike getView.
        holder.textView.setText(country.getCountry_name());
        return convertView;
    }

    /**
     * Builds a new row on every call, with no recycling or holder, and shows the name as stored.
     */
    private View getCustomView(final int position, View convertView,
                               ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mySpinner = inflater.inflate(layoutID, parent, false);


        TextView textView = (TextView) mySpinner.findViewById(R.id.language_text);
        textView.setText(getCountryName(position));

        return mySpinner;
    }

    private String getCountryName(int pos) {
        return arrayList.get(pos).getCountry_name();
    }

    /**
     * Caches the single label so recycled rows need no new lookup.
     */
    class ViewHolder {
        TextView textView;
    }
}
