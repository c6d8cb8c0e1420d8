/*
 * Connects the main theme screen's views to its activity. bind creates a MainUnbinder whose
 * constructor finds the continue button and the preview view in source. It stores the button in
 * the activity's btn_continue field and adds click listeners that call applyThemeOrDownloadAppLock
 * and goToPreviewPage. unbind undoes all of this, so the activity must not use btn_continue after
 * unbinding.
 */
package com.miberio.privacy.applock.theme.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lock.apps.privacy.theme.football.R;

public class ThemeMainActivity$$ViewBinder<T extends ThemeMainActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return new MainUnbinder<>(target, finder, source);
  }

  protected static class MainUnbinder<T extends ThemeMainActivity>
    implements Unbinder
  {
    protected T target;
    private View continueView;
    private View previewView;

    protected MainUnbinder(final T target, Finder finder, Object source)
    {
      this.target = target;
      // This is a required lookup. The description names the field and method for the error raised
      // when the layout lacks this view.
      View view = finder.findRequiredView(source, R.id.btn_continue, "field 'btn_continue' and method 'applyThemeOrDownloadAppLock'");
      target.btn_continue = finder.castView(view, R.id.btn_continue, "field 'btn_continue'");
      this.continueView = view;
      // A debouncing listener drops repeat taps until the first one has been handled, so a burst
      // of taps starts a single apply or bind.
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.applyThemeOrDownloadAppLock();
        }
      });
      View preview = finder.findRequiredView(source, R.id.preview, "method 'goToPreviewPage'");
      this.previewView = preview;
      preview.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.goToPreviewPage();
        }
      });
    }

    @Override
    public void unbind()
    {
      // Listeners are cleared before the references are dropped, so the views stop calling into a
      // released activity.
      continueView.setOnClickListener(null);
      continueView = null;
      previewView.setOnClickListener(null);
      previewView = null;
      target.btn_continue = null;
      target = null;
    }
  }
}
