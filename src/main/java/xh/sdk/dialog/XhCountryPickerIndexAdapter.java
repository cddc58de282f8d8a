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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(ResourcesUtil.getLayoutId(XhString.decrypt(new byte[]{}, new byte[]{})), parent, false);

            viewHolder = new ViewHolder();

            viewHolder.nameTv = convertView.findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{}, new byte[]{})));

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
