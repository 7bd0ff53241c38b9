/*
 * Spinner adapter over Language items: every row, closed or dropped down, is the given layout with
 * the item's language_name in R.id.language_text. getView hands off to getDropDownView, which
 * inflates a row only when no recycled view is offered.
 */
package com.nordania.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvovan.pharma.prevalinapp.R;
import com.nordania.app.model.Language;

import java.util.List;

/**
 * Spinner adapter for Language items. Each row shows the language name in the layout's
 * R.id.language_text view.
 */
public class LanguageAdapter extends ArrayAdapter<Language> {

    /**
     * The row layout given to the constructor, used for both the closed spinner and its open list.
     */
    int layoutID;
    LayoutInflater inflater;

    public LanguageAdapter(Context context, int resource, List<Language> objects) {
        super(context, resource, objects);
        layoutID = resource;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getDropDownView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and only its text is replaced.
        if (convertView == null) {
            convertView = inflater.inflate(layoutID, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.language_text);
        textView.setText(getItem(position).language_name);
        return convertView;
    }
}
