/*
 * Shows an overlay for filtering orders by a date choice picked from a spinner and by an option to
 * list them by category. onCreateView inflates and binds the views. onViewCreated fills the
 * spinner from a string array and preselects the entry whose value in a parallel integer array
 * equals selectedMonth. The binding class's apply handler reads both controls back and posts them
 * on the event bus. Back closes the overlay, and onDestroyView releases the bindings.
 */
package com.valrizo.selrozo.fragment.orders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.common.BaseHomeFragment;

import app.home.navigation.FilterState;

public class FilterOrdersFragment extends BaseHomeFragment {

    @BindView(R.id.sp_order_date)
    public Spinner dateSpinner;
    @BindView(R.id.cb_list_according_to_category)
    public CheckBox listByCategoryCheckBox;

    /**
     * Copied into the check box when the view is created; apply sends the box's live state, not
     * this field.
     */
    public boolean listByCategoryChecked = false;
    public int[] filterMonths;
    /**
     * Month value to preselect; if no entry of filterMonths equals it, the spinner stays at
     * position 0.
     */
    public int selectedMonth = 1;
    public Unbinder unbinder;

    @Override
    public void onBackPressed() {
        closeOverlay();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_orders, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.order_date_filters_strings, R.layout.spinner_item_textview);
        dateSpinner.setAdapter(adapter);
        dateSpinner.setSelection(0);

        // The binding indexes this array with the spinner position, so it needs one entry per
        // spinner string, in the same order.
        filterMonths = getResources().getIntArray(R.array.order_date_filters_months);

        listByCategoryCheckBox.setChecked(listByCategoryChecked);

        // Linear search for selectedMonth: with months {1, 3, 6} and selectedMonth 3 the loop
        // stops at i = 1, so the second spinner entry is shown; a miss leaves index 0.
        int index = 0;
        for (int i = 0; i < filterMonths.length; i++) {
            if (selectedMonth == filterMonths[i]) {
                index = i;
                break;
            }
        }

        dateSpinner.setSelection(index);
    }


    @Override
    public FilterState getHomeItem() {
        FilterState filterState = new FilterState(viewPagerIndex, false, getString(R.string.label_text_filter));
        filterState.visible = false;
        return filterState;
    }
}
