/*
 * Backs the picker's country list. It groups countries by their group key in a sorted TreeMap,
 * then flattens the map into one list in which each key string is followed by that group's
 * countries. A String entry is drawn as a header row and a Country entry as a country row. After a
 * search, publishResults repeats the grouping on the filtered countries, refills the flat list in
 * place and notifies the list view. The group keys also feed the side index, and getStrIndex maps
 * an index key back to the position of its header row.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.constanst.XhString;

class XhCountryPickerAdapter extends BaseAdapter implements Filterable {
    private static final int TYPE_HEADER = 0;

    /**
     * Package-visible so the dialog's click handler can tell country rows from header rows; both
     * values must stay below the 2 returned by getViewTypeCount.
     */
    static final int TYPE_ITEM = 1;

    private final ItemFilter mFilter = new ItemFilter();

    private final Activity activity;
    /**
     * Set to the last filter result; publishResults groups this list to rebuild the rows.
     */
    private List<Country> filteredList;
    /**
     * The full list passed in; every filter pass searches this list, so a new keyword never
     * narrows an earlier result.
     */
    private final List<Country> originalList;

    // Group keys (String) interleaved with the countries of each group
    private final List<Object> dataList;
    /**
     * Built once by the constructor and never updated by filtering, so getIndexList keeps every
     * group even when a search hides some. TreeMap keeps keys in String order, so groups "B" then
     * "A" in the input come out as "A" first.
     */
    private final Map<String, List<Country>> groupMap;

    XhCountryPickerAdapter(Activity activity, List<Country> dataList) {
        this.activity = activity;
        this.originalList = dataList;
        this.filteredList = dataList;

        this.dataList = new ArrayList<>();
        this.groupMap = new TreeMap<>();

        for (Country country : dataList) {
            String key = country.getGroup();
            // Creates the group's list the first time a key is seen; countries keep their input
            // order within a group.
            if (!groupMap.containsKey(key)) {
                groupMap.put(key, new ArrayList<>());
            }

            List<Country> tmpList = groupMap.get(key);

            if (tmpList == null) {
                tmpList = new ArrayList<>();
            }

            tmpList.add(country);
        }

        // Flattens the map. For example, A={c1} and B={c2,c3} give ["A", c1, "B", c2, c3], with
        // the header "B" at position 2.
        for (String key : groupMap.keySet()) {
            this.dataList.add(key);
            this.dataList.addAll(groupMap.get(key));
        }
    }

    /**
     * Returns the map's live key set, in sorted order; the dialog copies it into a list for the
     * index adapter.
     */
    public Set<String> getIndexList() {
        return groupMap.keySet();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = dataList.get(position);

        // Any entry that is not a String is a Country, which getView relies on when it casts.
        return object instanceof String ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever a search regroups the rows.
        return position;
    }

    public int getStrIndex(String nameStr) {
        // ArrayList.indexOf calls nameStr.equals, and String.equals never matches a Country, so
        // only a header can match. The result is -1 when a search has removed that group.
        return dataList.indexOf(nameStr);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because getItemViewType and getViewTypeCount are overridden, ListView only passes a
        // recycled view of the same type, so the cast of the tag below matches the holder stored
        // for that type.
        int viewType = getItemViewType(position);

        if(viewType == TYPE_HEADER){
            HeaderViewHolder headerViewHolder;
            // Inflates and looks up views only for a new row; the holder stored by setTag lets
            // recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(ResourcesUtil.getLayoutId(XhString.decrypt(new byte[]{47, 25, 13, 82, 56, 4, 60, 69, 37, 8, 13, 89, 50, 16, 54, 84, 37, 46, 59, 69, 50, 28}, new byte[]{87, 113, 82, 49})), parent, false);

                headerViewHolder = new HeaderViewHolder();

                headerViewHolder.nameTv = convertView.findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{24, -13, 9, 2, 15, -18, 56, 21, 18, -30, 9, 9, 5, -6, 50, 4, 18, -60, 56, 0, 13, -2, 9, 21, 22}, new byte[]{96, -101, 86, 97})));

                convertView.setTag(headerViewHolder);
            } else {
                headerViewHolder = (HeaderViewHolder) convertView.getTag();
            }

            String nameStr = (String) dataList.get(position);

            headerViewHolder.nameTv.setText(nameStr);
        } else {
            RegionViewHolder regionViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(ResourcesUtil.getLayoutId(XhString.decrypt(new byte[]{-38, -112, -74, -44, -51, -115, -121, -61, -48, -127, -74, -34, -42, -99, -124}, new byte[]{-94, -8, -23, -73})), parent, false);

                regionViewHolder = new RegionViewHolder();

                regionViewHolder.nameTv = convertView.findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{-100, 26, 1, 30, -117, 7, 48, 9, -106, 11, 1, 20, -112, 23, 51, 34, -118, 19, 51, 24, -69, 6, 40}, new byte[]{-28, 114, 94, 125})));
                regionViewHolder.dialCodeTv = convertView.findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{-57, 120, -5, -28, -48, 101, -54, -13, -51, 105, -5, -18, -53, 117, -55, -40, -37, 121, -59, -21, -32, 115, -53, -29, -38, 79, -48, -15}, new byte[]{-65, 16, -92, -121})));

                convertView.setTag(regionViewHolder);
            } else {
                regionViewHolder = (RegionViewHolder) convertView.getTag();
            }

            Country result = (Country) dataList.get(position);

            regionViewHolder.nameTv.setText(result.getName());
            regionViewHolder.dialCodeTv.setText(result.getDialCode());
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread, so dataList is changed only on the UI thread.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String keyword = constraint.toString().toLowerCase();
            final FilterResults results = new FilterResults();
            // An empty keyword restores the full original list.
            if (constraint == null || constraint.length() == 0) {
                results.values = originalList;
                results.count = originalList.size();
            } else {
                // A country matches when its dial code or its name contains the keyword, ignoring
                // case; for example, "44" matches a dial code such as "+44".
                List<Country> matches = new ArrayList<>();
                for (Country country : originalList) {
                    String dialCode = country.getDialCode();
                    String name = country.getName();

                    if (dialCode.toLowerCase().contains(keyword)) {
                        matches.add(country);
                    }

                    if (name.toLowerCase().contains(keyword)) {
                        matches.add(country);
                    }
                }
                results.values = matches;
                results.count = matches.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // performFiltering always stores a List<Country> in values, which makes this cast
            // hold.
            filteredList = (List<Country>) results.values;

            // Uses a fresh sorted map so the filtered groups appear in the same order as the
            // unfiltered ones.
            Map<String, List<Country>> tmpMap = new TreeMap<>();

            for (Country country : filteredList) {
                String key = country.getGroup();
                if (!tmpMap.containsKey(key)) {
                    tmpMap.put(key, new ArrayList<>());
                }

                List<Country> tmpList = tmpMap.get(key);

                if (tmpList == null) {
                    tmpList = new ArrayList<>();
                }

                tmpList.add(country);
            }

            // The list is cleared and refilled in place because the adapter keeps this same list
            // object for its whole life.
            dataList.clear();

            for (String key : tmpMap.keySet()) {
                dataList.add(key);
                dataList.addAll(tmpMap.get(key));
            }

            // Needed so the ListView asks for the new count and rows.
            notifyDataSetChanged();
        }
    }

    private static class HeaderViewHolder {
        TextView nameTv;
    }

    private static class RegionViewHolder {
        TextView nameTv;
        TextView dialCodeTv;
    }
}
