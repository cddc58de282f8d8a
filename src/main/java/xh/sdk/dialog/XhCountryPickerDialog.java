/*
 * Bottom-anchored country picker. It shows the grouped country list, a side index of group keys
 * and a search field. Tapping a country row stores that country and dismisses the dialog. Tapping
 * an index key scrolls the list to that group's header, and each text change reruns the adapter's
 * filter. Callers read the choice through getCountry, which is null if the dialog was closed
 * without picking a country.
 */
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
    /**
     * Stays null until a country row is tapped.
     */
    private Country mCountry;

    public Country getCountry() {
        return mCountry;
    }

    public XhCountryPickerDialog(Activity activity, List<Country> countryList) {
        super(activity, XhString.decrypt(new byte[]{57, 71, 12, 13, 46, 90, 61, 26, 51, 86, 12, 30, 40, 76, 56, 11, 51, 112, 63, 15, 56, 64, 38, 26}, new byte[]{65, 47, 83, 110}));

        Window window = getWindow();
        // Without a window, gravity, animation and sizing are skipped, but the views are still
        // wired.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(ResourcesUtil.getStyleId(mActivity, XhString.decrypt(new byte[]{22, -1, 62, -45, 6, -8, 22, -1, 10, -2, 0, -52, 1, -16, 62, -63, 0, -2, 12, -13, 26, -18, 13, -59}, new byte[]{110, -105, 97, -96})));

            int orientation = activity.getResources().getConfiguration().orientation;
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                DisplayMetrics dm = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(dm);

                int displayWidth = dm.widthPixels;

                // In landscape the dialog takes 70% of the screen width
                int expectWidth = (int) (displayWidth * 0.7);

                // For example, a display 2400 px wide gives (int) (2400 * 0.7) = 1680 px; the
                // height still wraps content.
                window.setLayout(expectWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                // In portrait, and any other orientation, the dialog spans the full width.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }

        View closeBtn = findViewByIdName(XhString.decrypt(new byte[]{-128, -68, 75, 45, -105, -95, 122, 58, -118, -83, 75, 62, -111, -73, 127, 43, -118, -117, 119, 34, -105, -89, 113, 17, -111, -94}, new byte[]{-8, -44, 20, 78}));
        closeBtn.setOnClickListener(view -> dismiss());

        translateTextFromIdName(XhString.decrypt(new byte[]{-90, 47, -109, 85, -79, 50, -94, 66, -84, 62, -109, 70, -73, 36, -89, 83, -84, 24, -72, 95, -86, 43, -87, 105, -86, 49}, new byte[]{-34, 71, -52, 54}), XhString.decrypt(new byte[]{-44, 81, -110, 38, -60, 64, -95, 32, -56, 65, -112, 55, -43, 77}, new byte[]{-89, 52, -2, 67}));

        EditText searchEt = translateTextFromIdName(XhString.decrypt(new byte[]{34, 78, -12, -51, 53, 83, -59, -38, 40, 95, -12, -34, 51, 69, -64, -53, 40, 121, -40, -53, 59, 84, -56, -58, 5, 67, -33}, new byte[]{90, 38, -85, -82}), XhString.decrypt(new byte[]{-35, -93, -114, 37, -51, -82}, new byte[]{-82, -58, -17, 87}));

        ListView countryListView = findViewByIdName(XhString.decrypt(new byte[]{65, 64, -126, 70, 86, 93, -77, 81, 75, 81, -126, 85, 80, 75, -74, 64, 75, 119, -79, 76, 74, 92, -126, 73, 79}, new byte[]{57, 40, -35, 37}));

        // Built once from countryList, which stays the adapter's unfiltered source for every
        // search.
        final XhCountryPickerAdapter adapter = new XhCountryPickerAdapter(activity, countryList);

        countryListView.setAdapter(adapter);

        ListView indexListView = findViewByIdName(XhString.decrypt(new byte[]{85, -63, -59, 123, 66, -36, -12, 108, 95, -48, -59, 104, 68, -54, -15, 125, 95, -10, -13, 118, 73, -52, -30, 71, 65, -33}, new byte[]{45, -87, -102, 24}));

        Set<String> indexList = adapter.getIndexList();
        // The index shows the keys captured now from the unfiltered grouping, so it keeps keys
        // whose groups a search has hidden; tapping one of those does nothing because getStrIndex
        // returns -1.
        final XhCountryPickerIndexAdapter indexAdapter = new XhCountryPickerIndexAdapter(activity, new ArrayList<>(indexList));
        indexListView.setAdapter(indexAdapter);

        countryListView.setOnItemClickListener((parent, view, position, id) -> {
            XhLogger.invoke();
            // Header rows are also clickable list items, so only rows of TYPE_ITEM select a
            // country.
            int itemViewType = adapter.getItemViewType(position);
            if (itemViewType == XhCountryPickerAdapter.TYPE_ITEM) {
                mCountry = (Country) adapter.getItem(position);
                dismiss();
            }
        });

        indexListView.setOnItemClickListener((parent, view, position, id) -> {
            XhLogger.invoke();
            String nameStr = indexAdapter.getItem(position);
            int index = adapter.getStrIndex(nameStr);

            // A negative index means the group is absent from the current filtered rows, so the
            // list is not scrolled.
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
                // Filtering is asynchronous; the rows change when the adapter's publishResults
                // runs.
                adapter.getFilter().filter(text);
            }
        });
    }
}
