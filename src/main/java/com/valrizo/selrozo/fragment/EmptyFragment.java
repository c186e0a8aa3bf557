/*
 * Placeholder home page that only inflates the base home layout and supplies no header state.
 */
package com.valrizo.selrozo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.common.BaseHomeFragment;

import app.home.navigation.FilterState;

public class EmptyFragment extends BaseHomeFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View mainV = inflater.inflate(R.layout.fragment_base_home, container, false);
        // Inflate the layout for this fragment
        return mainV;
    }

    @Override
    public FilterState getHomeItem() {
        // Returns no FilterState at all, unlike the other pages, which each build one.
        return null;
    }
}
