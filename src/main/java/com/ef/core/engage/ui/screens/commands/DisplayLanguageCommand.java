/*
 * Builds an intent for the language picker from static state kept by SettingMenuFragment, namely
 * the name list and the index of the language in use, adds a translated title, and starts the
 * picker for a result.
 */
package com.ef.core.engage.ui.screens.commands;

import android.content.Intent;

import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.PreferenceLanguageActivity;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.ui.screens.commands.interfaces.ICommand;
import com.ef.core.engage.ui.screens.fragment.SettingMenuFragment;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.Utils;

/**
 * Opens the language picker with the settings panel's language names, the current one checked;
 * the choice comes back to the activity under SettingMenuFragment.REQUEST_CODE.
 */
public class DisplayLanguageCommand extends BaseSettingCommand implements ICommand {

    public DisplayLanguageCommand(LevelPresenter levelPresenter, BaseActivity baseActivity) {
        super(levelPresenter, baseActivity);
    }

    @Override
    public void execute() {
        Intent intent = new Intent(baseActivity, PreferenceLanguageActivity.class);
        // The picker receives whatever names the panel's static list holds at the moment execute
        // runs.
        intent.putStringArrayListExtra(PreferenceLanguageActivity.LANGUAGES, SettingMenuFragment.languageNameList);
        intent.putExtra(PreferenceLanguageActivity.INDEX, SettingMenuFragment.getPreLanguageIndex());
        intent.putExtra(PreferenceLanguageActivity.TITLE, Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SET_LANGUAGE));
        // Started from the activity, so the result is delivered to the activity's
        // onActivityResult, not to a fragment's.
        baseActivity.startActivityForResult(intent, SettingMenuFragment.REQUEST_CODE);
    }
}
