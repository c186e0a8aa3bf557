package com.valrizo.selrozo.common;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    /**
     * Does nothing by default; subclasses override it.
     */
    public void onBackPressed() {

    }
}
