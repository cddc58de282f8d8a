package xh.sdk.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.common.base.XhLogger;
import xh.sdk.constanst.XhString;

public class XhCountryPickerDialog extends XhBaseDialog {
    private Country mCountry;

    public Country getCountry() {
        return mCountry;
    }

    public XhCountryPickerDialog(Activity activity, List<Country> countryList) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(ResourcesUtil.getStyleId(mActivity, XhString.decrypt(new byte[]{}, new byte[]{})));

            int orientation = activity.getResources().getConfiguration().orientation;
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                DisplayMetrics dm = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(dm);

                int displayWidth = dm.widthPixels;

                // In landscape the dialog takes 70% of the screen width
                int expectWidth = (int) ((double) displayWidth * 0.7);

                window.setLayout(expectWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }

        View closeBtn = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        closeBtn.setOnClickListener(view -> dismiss());

        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));

        EditText searchEt = (EditText) translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));

        ListView countryListView = (ListView) findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));

        final XhCountryPickerAdapter adapter = new XhCountryPickerAdapter(activity, countryList);

        countryListView.setAdapter(adapter);

        ListView indexListView = (ListView) findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));

        Set<String> indexList = adapter.getIndexList();
        final XhCountryPickerIndexAdapter indexAdapter = new XhCountryPickerIndexAdapter(activity, new ArrayList<>(indexList));
        indexListView.setAdapter(indexAdapter);

        countryListView.setOnItemClickListener((parent, view, position, id) -> {
            XhLogger.invoke();
            int itemViewType = adapter.getItemViewType(position);
            if (itemViewType == 1) {
                mCountry = (Country) adapter.getItem(position);
                dismiss();
            }
        });

        indexListView.setOnItemClickListener((parent, view, position, id) -> {
            XhLogger.invoke();
            String nameStr = indexAdapter.getItem(position);
            int index = adapter.getStrIndex(nameStr);

            if (index >= 0) {
                countryListView.setSelection(index);
            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                adapter.getFilter().filter(text);
            }
        });
    }
}
