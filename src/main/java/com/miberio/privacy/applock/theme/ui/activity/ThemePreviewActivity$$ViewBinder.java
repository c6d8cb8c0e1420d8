/*
 * Fills the preview activity's two view fields. bind creates a PreviewUnbinder whose constructor
 * finds root_container and lock_pattern in source as ViewGroup and LockPatternView, and unbind
 * sets both fields and its own target back to null.
 */
package com.miberio.privacy.applock.theme.ui.activity;

import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.haibison.android.lockpattern.widget.LockPatternView;
import com.lock.apps.privacy.theme.football.R;

public class ThemePreviewActivity$$ViewBinder<T extends ThemePreviewActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return new PreviewUnbinder<>(target, finder, source);
  }

  protected static class PreviewUnbinder<T extends ThemePreviewActivity>
    implements Unbinder
  {
    protected T target;

    protected PreviewUnbinder(T target, Finder finder, Object source)
    {
      this.target = target;
      // A missing view, or one of the wrong type, makes the lookup throw with a message naming the
      // field.
      target.root_container = finder.findRequiredViewAsType(source, R.id.root_container, "field 'root_container'", ViewGroup.class);
      target.lock_pattern = finder.findRequiredViewAsType(source, R.id.lock_pattern, "field 'lock_pattern'", LockPatternView.class);
    }

    @Override
    public void unbind()
    {
      target.root_container = null;
      target.lock_pattern = null;
      target = null;
    }
  }
}
