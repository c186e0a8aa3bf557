/*
 * Keeps two lists: the full domain list, held in a field, and the adapter's shown items, which
 * start empty. Each filtering pass builds suggestions from the text typed, and publishResults
 * replaces the shown items with them.
 */
package com.lantefen.mobil.bexflowsdk.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Completes an e-mail address once "@" is typed: the part before it with each known domain that
 * starts with what follows it ("ali@h" offers "ali@hotmail.com").
 */
public class DomainAdapter extends ArrayAdapter<String> {

    /**
     * Kept apart from the adapter's items, which are cleared and refilled on every pass.
     */
    public final List<String> domains;

    public DomainAdapter(Context context, int resource, ArrayList<String> domains) {
        // The adapter starts with a new empty list, so nothing is offered before the first filter
        // result.
        super(context, resource, new ArrayList<String>());
        this.domains = domains;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<String> suggestions = new ArrayList<>();
                String text = constraint == null ? "" : constraint.toString();
                int at = text.indexOf('@');
                // At least one character must come before "@": "@h" (at 0) and text without "@"
                // (at -1) give no suggestions.
                if (at > 0) {
                    // Only the part after "@" is lowercased, so "ali@H" matches "hotmail.com" and
                    // keeps "ali@" as typed; domains are compared as stored.
                    String typed = text.substring(at + 1).toLowerCase(Locale.ROOT);
                    for (String domain : domains) {
                        if (domain.startsWith(typed) && !domain.equals(typed)) {
                            suggestions.add(text.substring(0, at + 1) + domain);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = suggestions;
                results.count = suggestions.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                clear();
                addAll((List<String>) results.values);
                notifyDataSetChanged();
            }
        };
    }
}
