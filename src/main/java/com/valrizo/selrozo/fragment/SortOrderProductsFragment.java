/*
 * Shows a list of sort criteria in a bottom sheet and reports the one the user picks. onCreate
 * reads the criteria list and the current choice from the arguments. onViewCreated hands both to a
 * SortCriteriaAdapter and wires its selection listener to onSortCriteriaSelected, which posts a
 * SortHolder on the app bus under TAG_SORT_ORDER_APPLIED. A pick, a click on the root view and
 * back all close the screen through onBackPressed. onBackPressed syncs each criterion's selected
 * flag with selectedCriteria and removes the fragment from HomeActivity.
 */
package com.valrizo.selrozo.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.custom.UserLockBottomSheetBehavior;
import com.valrizo.selrozo.data.model.response.product.SortCriteria;

import java.util.ArrayList;

import app.ui.adapter.SortCriteriaAdapter;
import app.ui.DividerDecoration;
import app.events.SortHolder;
import app.ui.callback.SortOrderCollapseRunnable;
import app.ui.callback.SortOrderSheetCallback;
import app.home.navigation.FilterState;
import app.util.AppUtils;

public class SortOrderProductsFragment extends BaseHomeFragment {

    /** Properties */

    @BindView(R.id.rv_sort_types)
    public RecyclerView sortTypesRecyclerView;
    /**
     * Null when the arguments carry no criteria list; onBackPressed checks for that, but the
     * adapter receives it as is.
     */
    public ArrayList<SortCriteria> sortCriteriaList;
    /**
     * The criterion marked as chosen; it starts from the arguments and is replaced by the
     * adapter's choice in onSortCriteriaSelected.
     */
    public SortCriteria selectedCriteria;
    @BindView(R.id.bottom_sheet_order)
    public ConstraintLayout bottomSheetOrder;
    public UserLockBottomSheetBehavior<ConstraintLayout> bottomSheetBehavior;

    public SortCriteriaAdapter adapter;
    /**
     * Sent in every SortHolder; nothing here assigns it, so it stays 0 unless set from outside.
     */
    public int sortIndex;
    public Unbinder unbinder;

    /** Creation */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getSerializable runs twice per key, once as the null check and once to read. A missing
        // key leaves the field null on a fresh fragment.
        if (bundle != null && bundle.getSerializable("ARG_PRODUCT_SORT_CRITERIAS") != null) {
            sortCriteriaList = (ArrayList<SortCriteria>) bundle.getSerializable("ARG_PRODUCT_SORT_CRITERIAS");
        }
        if (bundle != null && bundle.getSerializable("ARG_PRODUCT_ORDER") != null) {
            selectedCriteria = (SortCriteria) bundle.getSerializable("ARG_PRODUCT_ORDER");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_products, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A click that reaches the root view closes the screen the same way as back.
        view.setOnClickListener(v -> onBackPressed());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView, which runs before this, and unbinding clears the fields
        // that point into the destroyed view.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sortTypesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        AppUtils.dpToPixels(16.0F, getActivity());
        sortTypesRecyclerView.addItemDecoration(new DividerDecoration(requireContext()));
        adapter = new SortCriteriaAdapter(sortCriteriaList, selectedCriteria);
        sortTypesRecyclerView.setAdapter(adapter);
        adapter.selectionListener = this::onSortCriteriaSelected;

        // The cast succeeds only if the behavior attached to bottomSheetOrder in the layout is a
        // UserLockBottomSheetBehavior.
        bottomSheetBehavior = (UserLockBottomSheetBehavior<ConstraintLayout>) BottomSheetBehavior.from(bottomSheetOrder);
        bottomSheetBehavior.addBottomSheetCallback(new SortOrderSheetCallback(this));

        // Handler() binds to the current (main) looper, so SortOrderCollapseRunnable runs on the
        // main thread 50 ms after the view is set up.
        new Handler().postDelayed(new SortOrderCollapseRunnable(this), 50L);
    }

    /** Overrides */

    @Override
    public void onBackPressed() {
        if (sortCriteriaList != null) {
            for (SortCriteria sortCriteria : sortCriteriaList) {
                // Compares references: only the very object held in selectedCriteria gets true,
                // and an equal but distinct instance is set to false.
                sortCriteria.selected = sortCriteria == selectedCriteria;
            }
        }
        ((HomeActivity)homeActivity).removeFragment(this);
    }

    @Override
    public FilterState getHomeItem() {
        // Null: this screen supplies no navigation state.
        return null;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    /** Listeners */

    public void onSortCriteriaSelected(SortCriteria sortCriteria) {
        // The adapter holds the criteria the user picked
        this.selectedCriteria = adapter.selectedCriteria;
        // The event is built from the adapter's selection, not from the sortCriteria argument. It
        // is posted before onBackPressed, which then marks this new choice as the selected one.
        SortHolder sortHolder = new SortHolder(selectedCriteria, sortIndex);
        AppUtils.getBus().post("TAG_SORT_ORDER_APPLIED", sortHolder);
        onBackPressed();
    }
}
