/*
 * Lists countries as "Name(Code)" rows and reports the tapped country's code through
 * GetCountryCode. Filtering runs a case-insensitive substring match on the name against the full
 * list kept in orig. The result replaces dataList, which getCount and getView read. Each search
 * therefore starts from all countries rather than from the previous result.
 */
package com.quamelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.quamelix.R;
import com.quamelix.pojo.Country;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeAdapter extends ArrayAdapter<Country> implements Filterable {

    private Context context;
    private List<Country> dataList;
    private List<Country> orig;
    private ItemFilter mFilter = new ItemFilter();
    GetCountryCode getCountryCode;

    public CountryCodeAdapter(Context context, List<Country> data, GetCountryCode getCountryCode) {
        super(context, 0, data);
        this.context = context;
        this.dataList = data;
        // Both fields start as the same list. Filtering only reassigns dataList, so orig always
        // remains the full source.
        this.orig = data;
        this.getCountryCode = getCountryCode;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CountryHolder holder = new CountryHolder();

        // A new row inflates the layout and stores its holder as the tag; a recycled row reads the
        // holder back from the tag.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.row_country_code, parent, false);
            holder.tvCountry = (TextView) convertView.findViewById(R.id.tvCountry);
            convertView.setTag(holder);
        } else {
            holder = (CountryHolder) convertView.getTag();
        }

        String countryDetails = dataList.get(position).getName()
                + "(" + dataList.get(position).getCode() + ")";
        holder.tvCountry.setText(countryDetails);

        // The listener is set again on each bind, so a recycled row reports the code for its
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dataList is read at click time, so the code comes from the list that is showing,
                // filtered or not.
                getCountryCode.onSelectCountryCode(dataList.get(position).getCode());
            }
        });

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public int getCount() {
        // Counts the filtered list, so the list view shows only the matches.
        return dataList.size();
    }

    private static class CountryHolder {
        TextView tvCountry;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Matching is case-insensitive: "ind" keeps "India" and "Indonesia". An empty
            // constraint keeps every country, because every string contains "".
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            int count = orig.size();
            // Sized to the full list, which is the most a match can hold.
            final ArrayList<Country> nlist = new ArrayList<>(count);

            Country filterableItem;

            for (int i = 0; i < count; i++) {
                filterableItem = orig.get(i);
                if (filterableItem.getName().toLowerCase().contains(filterString)) {
                    nlist.add(orig.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls publishResults on the UI thread after performFiltering has run on a
            // worker thread, so it is safe to swap the list and notify here.
            dataList = (ArrayList<Country>) results.values;

            notifyDataSetChanged();
        }
    }

    public interface GetCountryCode {
        public void onSelectCountryCode(String countryCode);
    }
}
