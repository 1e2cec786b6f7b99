/*
 * Shows a dialog with a single text field. On OK, parseIds turns the typed text into integer ids.
 * If at least one id comes out, the presenter is switched to content preview and given those ids.
 * Cancel, or text with no valid id, changes nothing.
 */
package com.ef.core.engage.ui.screens.commands;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.commands.base.BaseSettingCommand;
import com.ef.core.engage.ui.screens.commands.interfaces.ICommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug command: asks for activity ids (separated by commas or spaces) and previews them as the
 * first module of the level.
 */
public class DebugActivityIdsCommand extends BaseSettingCommand implements ICommand {

    public DebugActivityIdsCommand(LevelPresenter levelPresenter, BaseActivity baseActivity) {
        super(levelPresenter, baseActivity);
    }

    @Override
    public void execute() {
        final LevelPresenter presenter = levelPresenter;
        final EditText input = new EditText(baseActivity);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setHint("1234, 5678");
        new AlertDialog.Builder(baseActivity)
                .setTitle("Activity ids")
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<Integer> activityIds = parseIds(input.getText().toString());
                        // With no valid id, preview mode is left as it was.
                        if (!activityIds.isEmpty()) {
                            presenter.enableContentPreview(true);
                            presenter.debugActivities(activityIds);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Splits on runs of commas and whitespace, so "12, 34  56" gives [12, 34, 56]. Tokens that are
     * not integers, such as "ab" or numbers beyond int range, are skipped instead of failing.
     * Duplicates and negative numbers are kept, and the order is preserved.
     */
    static List<Integer> parseIds(String text) {
        List<Integer> ids = new ArrayList<>();
        for (String part : text.split("[,\\s]+")) {
            try {
                // A leading separator, as in " 12", makes split return an empty first token, and
                // empty input gives one empty token. This check drops both, so "" yields an empty
                // list.
                if (!part.isEmpty()) {
                    ids.add(Integer.parseInt(part));
                }
            } catch (NumberFormatException e) {
                // not an id, skipped
            }
        }
        return ids;
    }
}
