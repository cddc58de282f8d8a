/*
 * Adapter for the picker's side index. It shows one text row per group key, in the order of the
 * list it was given, and getItem returns the key string that the dialog looks up in the country
 * adapter.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.constanst.XhString;

class XhCountryPickerIndexAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<String> list;

    XhCountryPickerIndexAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        // Stores the given list as is; the dialog passes a copy of the country adapter's key set.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions because keys have no numeric id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Inflates only when no recycled row is given, and keeps the TextView in a holder through
        // setTag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(ResourcesUtil.getLayoutId(XhString.decrypt(new byte[]{-21, -116, 115, -65, -4, -111, 66, -88, -31, -99, 115, -75, -3, -128, 73, -92, -52, -115, 88, -71, -2}, new byte[]{-109, -28, 44, -36})), parent, false);

            viewHolder = new ViewHolder();

            viewHolder.nameTv = convertView.findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{64, 45, 53, 7, 87, 48, 4, 16, 74, 60, 53, 13, 86, 33, 15, 28, 103, 43, 11, 9, 93, 26, 30, 18}, new byte[]{56, 69, 106, 100})));

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String nameStr = list.get(position);

        viewHolder.nameTv.setText(nameStr);

        return convertView;
    }

    class ViewHolder {
        TextView nameTv;
    }
}
