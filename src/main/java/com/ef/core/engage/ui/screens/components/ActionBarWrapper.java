package com.ef.core.engage.ui.screens.components;

import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;

/**
 * Renders our custom actionbar according to the data pass in & inject them to the view
 */
public class ActionBarWrapper {

    private ActionBar actionBar;
    private TextView titleText;
    private ImageButton reSyncButton;

    public ActionBarWrapper(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /**
     * Render the custom actionbar view and bind events to the view
     */
    public void setCustomView(View view, final BasePresenter presenter) {

        // A null view skips binding, so earlier title and resync references stay in place, but the
        // action bar still gets a null custom view.
        if(view != null) {
            titleText = (TextView) view.findViewById(R.id.titleTextView);
            reSyncButton = (ImageButton) view.findViewById(R.id.resyncImageButton);
            // The presenter is captured here; each call rebinds the resync click to the presenter
            // passed in.
            reSyncButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.doResync();
                }
            });
        }

        if(actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(view);
        }
    }

    /**
     * Set custom title to the action bar
     */
    public void setCustomTitle(String title) {
        if(titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * Turn on/off the visibility of the cutom title
     */
    public void showCustomTitle(boolean visible) {
        if(titleText != null) {
            titleText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Turn on the visibility of the custom resync button in the actionbar
     */
    public void showReSync() {
        // Showing resync also forces the whole action bar visible; hideReSync leaves the bar as it
        // is.
        if(reSyncButton != null && actionBar != null) {
            actionBar.show();
            reSyncButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turn off the visibility of the custom resync button in the actionbar
     */
    public void hideReSync() {
        // INVISIBLE keeps the button's space so the title layout does not shift.
        if(reSyncButton != null) {
            reSyncButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Show action bar
     */
    public void show() {
        if (actionBar != null)
            actionBar.show();
    }

    /**
     * Hide actionbar
     */
    public void hide() {
        if (actionBar != null)
            actionBar.hide();
    }

    /**
     * Turn on the visibility of the default back home button in the actionbar
     */
    public void showBackButton() {
        if(actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Set actionbar
     */
    public void setActionBar(ActionBar actionBar) {
        // Replacing the bar does not move an already set custom view onto it.
        this.actionBar = actionBar;
    }

    /**
     * Get the actionbar
     */
    public ActionBar getActionBar() {
        return actionBar;
    }

    /**
     * Set the actionbar title and enable showing it
     */
    public void setTitle(String title) {
        if(actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(title);
        }
    }
}
