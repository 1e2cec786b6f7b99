/*
 * Overrides LevelAdapter's two private-lesson checks using a unit's unlock state and pass flag.
 */
package com.ef.core.engage.ui.screens.adapter;

import android.content.Context;

import com.ef.core.engage.ui.screens.widget.FloatingGroupExpandableListView;
import com.ef.core.engage.ui.viewmodels.UnitViewModel;

public class CorporateLevelAdapter extends LevelAdapter {

    public CorporateLevelAdapter(Context context, FloatingGroupExpandableListView listView) {
        super(context, listView);
    }
    @Override
    public boolean isPrivateLessonUnlocked(UnitViewModel unitViewModel){
        // Needs both a nonzero unlock state and a passed unit; state 0 gives false even when
        // passed.
        return unitViewModel.getUnlockState() != 0
                && unitViewModel.getPassed();
    }

    @Override
    public boolean isPrivateLessonUpToDate(UnitViewModel unitViewModel) {
        // True for any unlock state except 1.
        return unitViewModel.getUnlockState() != 1;
    }
}
