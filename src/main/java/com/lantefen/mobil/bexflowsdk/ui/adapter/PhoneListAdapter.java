package com.lantefen.mobil.bexflowsdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lantefen.mobil.bexflowsdk.n.bexdomain.password.UserPhone;

/**
 * The account's phones (masked, as the service sends them) to choose where the reset code goes.
 */
public class PhoneListAdapter extends ArrayAdapter<UserPhone> {

    public PhoneListAdapter(Context context, UserPhone[] phones) {
        super(context, android.R.layout.simple_list_item_1, phones);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getPhone());
        return view;
    }
}
