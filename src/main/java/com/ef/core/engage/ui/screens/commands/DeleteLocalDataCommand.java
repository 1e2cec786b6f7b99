/*
 * Shows a two-button confirmation with translated title and button texts and a message from
 * resources. Nothing is deleted here directly; only the positive button reaches the presenter.
 */
package com.ef.core.engage.ui.screens.commands;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.ui.screens.commands.interfaces.ICommand;
import com.ef.core.engage.ui.screens.widget.MaterialDialog;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.Utils;

/**
 * After the user confirms, removes the local progress and the downloaded course content; the
 * presenter reports the result.
 */
public class DeleteLocalDataCommand extends BaseSettingCommand implements ICommand {

    public DeleteLocalDataCommand(LevelPresenter levelPresenter, BaseActivity baseActivity) {
        super(levelPresenter, baseActivity);
    }

    @Override
    public void execute() {
        // Held in a final local so the dialog callback, which runs later, uses the presenter this
        // command had when it ran.
        final LevelPresenter presenter = levelPresenter;
        baseActivity.showAlertDialogTwoButtons(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DELETE_COURSE_CONTENT),
                baseActivity.getString(R.string.delete_content_confirm_message),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Only onPositive is overridden here, so cancelling calls nothing on the
                        // presenter.
                        presenter.deleteLocalProgress();
                    }
                });
    }
}
