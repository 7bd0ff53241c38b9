/*
 * Feeds Country entries to an autocomplete text field and narrows them by a case-insensitive
 * prefix of the country name. The constructor keeps the caller's list as items, which is also the
 * list the superclass serves rows from. It takes a shallow clone, itemsAll, as the fixed source
 * that every search scans. performFiltering builds a new suggestions list from itemsAll, and
 * publishResults clears the adapter and adds those matches. Because ArrayAdapter works on the list
 * it was given, this rewrites items too, while itemsAll keeps every country for later searches.
 */
package com.nordania.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.zenvovan.pharma.prevalinapp.R;
import com.nordania.app.model.Country;

import java.util.ArrayList;

public class CountrySearch extends ArrayAdapter<Country> {


    private final String MY_DEBUG_TAG = "CountryAdapter";
    private ArrayList<Country> items;
    /**
     * Copy taken before any filtering; clear() and add() touch only items, so this snapshot keeps
     * the full set.
     */
    private ArrayList<Country> itemsAll;
    private ArrayList<Country> suggestions;
    private int viewResourceId;

    public CountrySearch(Context context, int viewResourceId, ArrayList<Country> items) {
        super(context, viewResourceId, items);
        this.items = items;
        this.itemsAll = (ArrayList<Country>) items.clone();
        this.suggestions = new ArrayList<Country>();
        this.viewResourceId = viewResourceId;
    }

    @Override
    public Country getItem(int position) {
        // Reads from items, which publishResults refills, so positions refer to the current
        // matches.
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, and only when no recycled view is offered.
            v = vi.inflate(viewResourceId, null);
        }
        Country country = items.get(position);
        if (country != null) {
            TextView countryNameLabel = (TextView) v.findViewById(R.id.language_text);

            if (countryNameLabel != null) {
                // Rows show the name upper-cased, matching the text convertResultToString puts in
                // the field.
                countryNameLabel.setText(country.getCountry_name().toUpperCase());
            }
        }
        return v;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // Text written into the field when a suggestion is picked, upper-cased like the rows.
            return ((Country) resultValue).getCountry_name().toUpperCase();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults;
            if (constraint != null) {
                // A fresh list is made for each search, so the list handed to publishResults is
                // not changed by a later search.
                suggestions = new ArrayList<Country>();
                for (Country country : itemsAll) {
                    // Both sides are lower-cased, so typing "sw" or "SW" matches both "Sweden" and
                    // "Switzerland".
                    if (country.getCountry_name().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(country);
                    }
                }
                filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
            } else {
                // A null constraint gives empty results with count 0, so publishResults leaves the
                // list as it is.
                filterResults = new FilterResults();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<Country> filteredList = (ArrayList<Country>) results.values;
            // Only a non-empty match set replaces the list; when nothing matches, the previous
            // rows stay visible.
            if (results != null && results.count > 0) {
                clear();
                for (Country c : filteredList) {
                    add(c);
                }
                // Needed after refilling items so the drop-down redraws with the new rows.
                notifyDataSetChanged();
            }
        }
    };
}
