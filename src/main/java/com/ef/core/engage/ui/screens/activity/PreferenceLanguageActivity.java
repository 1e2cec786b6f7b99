/*
 * Single-choice list of language names supplied by the caller; picking an entry returns its
 * position through setResult. The intent carries the names under LANGUAGES, the current choice
 * under INDEX and the action bar title under TITLE. Tapping the row that is already selected, or
 * pressing home, finishes without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.ef.core.engage.ui.screens.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.adapter.LanguageAdapter;

import java.util.ArrayList;

public class PreferenceLanguageActivity extends BaseSimpleActivity {
    public static final String TITLE = "title";
    public static final String INDEX = "index";
    public static final String LANGUAGES = "languages";
    /**
     * Backing list shared with the adapter. It is filled only after the adapter and listener are
     * set up, so notifyDataSetChanged is needed to show the items.
     */
    private ArrayList<String> languageNameList = new ArrayList<String>();
    private ListView languageListView;
    private BaseAdapter adapter;
    int preSelectedPos;

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        languageListView = new ListView(this);
        setContentView(languageListView);
        actionBarWrapper.showReSync();
        actionBarWrapper.showBackButton();

        Intent i = getIntent();
        ArrayList<String> languages = i.getStringArrayListExtra(LANGUAGES);
        // Defaults to -1 when there is no INDEX extra, which matches no row, so every tap then
        // returns a result.
        preSelectedPos = i.getIntExtra(INDEX, -1);
        String title = i.getStringExtra(TITLE);

        actionBarWrapper.setTitle(title);

        adapter = new LanguageAdapter(this, languageNameList, preSelectedPos);
        languageListView.setAdapter(adapter);

        languageListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView,
                                            int position, long id) {
                        if (position == preSelectedPos)
                            finish();
                        else {
                            Intent intent = new Intent();
                            // Example: with preSelectedPos 2, tapping row 0 returns select_index 0
                            // with RESULT_OK, while tapping row 2 just finishes.
                            intent.putExtra("select_index", position);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
        languageNameList.addAll(languages);
        adapter.notifyDataSetChanged();
    }

    /**
     * Home closes the screen without a result; every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                handled = true;
                finish();
                break;
        }

        if (!handled) {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
