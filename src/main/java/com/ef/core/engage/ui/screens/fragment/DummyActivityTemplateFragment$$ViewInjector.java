/*
 * Binds and clears the five views of DummyActivityTemplateFragment: inject finds each required
 * view by id in source and assigns the matching field (text views for type, title and description,
 * plus pass and fail buttons), and reset nulls them all.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.ef.core.engage.corporate.R;

public class DummyActivityTemplateFragment$$ViewInjector
{
  public static void inject(Finder finder, final DummyActivityTemplateFragment target, Object source)
  {
    target.type = ((TextView)finder.<TextView>findRequiredView(source, R.id.activity_type, "field 'type'"));
    target.title = ((TextView)finder.<TextView>findRequiredView(source, R.id.activity_title, "field 'title'"));
    target.descr = ((TextView)finder.<TextView>findRequiredView(source, R.id.activity_description, "field 'descr'"));
    target.passButton = ((Button)finder.<Button>findRequiredView(source, R.id.pass_activity, "field 'passButton'"));
    target.failButton = ((Button)finder.<Button>findRequiredView(source, R.id.fail_activity, "field 'failButton'"));
  }

  /**
   * Clears the same five fields that inject sets, releasing the view references.
   */
  public static void reset(DummyActivityTemplateFragment target)
  {
    target.type = null;
    target.title = null;
    target.descr = null;
    target.passButton = null;
    target.failButton = null;
  }
}
