package com.valrizo.selrozo.common;

import android.view.View;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    /**
     * The view with the id in this fragment's view, or null while the fragment has no view: what
     * the screens' synthetic view accessors read.
     */
    public <T extends View> T findViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    public View findCachedViewById(int id) {
        return findViewById(id);
    }

    /**
     * Does nothing by default; subclasses override it.
     */
    public void onBackPressed() {

    }
}
