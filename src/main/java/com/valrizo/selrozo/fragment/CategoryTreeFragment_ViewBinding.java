/*
 * Assigns the category grid RecyclerView to CategoryTreeFragment by id and clears it again on
 * unbind. The lookup throws if the layout has no rv_caterory_list view, and a second unbind throws
 * because the first one clears target.
 */
package com.valrizo.selrozo.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.selrozo.R;

public class CategoryTreeFragment_ViewBinding implements Unbinder {
    public CategoryTreeFragment target;

    @UiThread
    public CategoryTreeFragment_ViewBinding(CategoryTreeFragment target, View source) {
        this.target = target;

        target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_caterory_list, "field 'categoryRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryTreeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryRecyclerView = null;
    }
}
