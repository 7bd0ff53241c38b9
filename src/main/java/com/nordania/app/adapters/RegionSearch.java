/*
 * Feeds Region entries to an autocomplete text field and narrows them by a case-insensitive prefix
 * of the region name only. The constructor keeps the caller's list as items, which the superclass
 * also serves rows from, plus a shallow clone, itemsAll, that every search scans. performFiltering
 * collects matches into a new suggestions list. publishResults clears the adapter and adds them
 * back, which also changes items, since ArrayAdapter works on that same list. Rows show the region
 * with its country, but a picked entry puts only the region name into the field.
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
import com.nordania.app.model.Region;

import java.util.ArrayList;

public class RegionSearch extends ArrayAdapter<Region> {


    private final String MY_DEBUG_TAG = "CountryAdapter";
    private ArrayList<Region> items;
    /**
     * Snapshot taken before any filtering, so each search still sees every region after items has
     * been replaced.
     */
    private ArrayList<Region> itemsAll;
    private ArrayList<Region> suggestions;
    private int viewResourceId;
    public RegionSearch(Context context, int viewResourceId, ArrayList<Region> items) {
        super(context, viewResourceId, items);
        this.items = items;
        this.itemsAll = (ArrayList<Region>) items.clone();
        this.suggestions = new ArrayList<Region>();
        this.viewResourceId = viewResourceId;
    }

    @Override
    public Region getItem(int position) {
        // Positions refer to the current contents of items, which change after each published
        // search.
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(viewResourceId, null);
        }
        Region region = items.get(position);
        if (region != null) {
            TextView regionNameLabel = (TextView) v.findViewById(R.id.language_text);

            if (regionNameLabel != null) {
                // Label joins region and country with a bare comma, e.g. a region "North" in
                // "Norway" shows as "North,Norway".
                regionNameLabel.setText(region.getRegion_name() + "," + region.getCountry_Name());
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
            // Only the region name goes into the field, without the country and with its casing
            // unchanged.
            return ((Region) resultValue).getRegion_name();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults;
            if (constraint != null) {
                // A new list for each search keeps earlier results unchanged after they are handed
                // to publishResults.
                suggestions = new ArrayList<Region>();
                for (Region region : itemsAll) {
                    // Only the region name is matched, so typing the country name finds nothing
                    // unless a region name starts with it.
                    if (region.getRegion_name().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(region);
                    }
                }
                filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
            } else {
                // A null constraint yields count 0, so the displayed list is kept.
                filterResults = new FilterResults();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<Region> filteredList = (ArrayList<Region>) results.values;
            // Replaces the rows only when there is at least one match; with none, the old
            // suggestions remain.
            if (results != null && results.count > 0) {
                clear();
                for (Region c : filteredList) {
                    add(c);
                }
                // Tells the attached view that items was rebuilt so the suggestion list redraws.
                notifyDataSetChanged();
            }
        }
    };
}
