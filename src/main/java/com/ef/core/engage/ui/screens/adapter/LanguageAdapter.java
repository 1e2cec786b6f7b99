/*
 * Feeds a list view one checkable text row per language name, and checks only the row whose index
 * equals the selected position given at construction. Rows are recycled: a convertView that is
 * passed in is reused, and a new row is inflated only when it is null.
 */
package com.ef.core.engage.ui.screens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.ef.core.engage.corporate.R;

import java.util.ArrayList;

/**
 * Rows of language names for the language picker; the row of the language in use is checked.
 * The list is read live, so names added to it show after notifyDataSetChanged.
 */
public class LanguageAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<String> languageNames;
    /**
     * Fixed for the adapter's life. A value outside 0..size-1, such as -1, leaves every row
     * unchecked.
     */
    private final int selectedPosition;

    public LanguageAdapter(Context context, ArrayList<String> languageNames, int selectedPosition) {
        this.inflater = LayoutInflater.from(context);
        this.languageNames = languageNames;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return languageNames.size();
    }

    @Override
    public Object getItem(int position) {
        return languageNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a name only while the list order
        // stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old text and check mark, so both are set again below for every
        // call.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : inflater.inflate(R.layout.list_item_language, parent, false));
        row.setText(languageNames.get(position));
        row.setChecked(position == selectedPosition);
        return row;
    }
}
