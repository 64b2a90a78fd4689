/*
 * Connects AboutAppActivity's layout to the activity. The constructor looks up six views by id,
 * stores the clear-cache view in mClearCacheTv, and gives each view a debouncing click listener
 * that forwards to target.onClick. unbind undoes all of this by nulling the field and listeners,
 * so the views no longer hold the activity.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class AboutAppActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as a sign that it was already
   * called.
   */
  private AboutAppActivity target;

  private View clearCacheView;

  private View scoreView;

  private View leftView;

  private View feedbackView;

  private View hotlineView;

  private View outLoginView;

  @UiThread
  public AboutAppActivity_ViewBinding(final AboutAppActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.clear_cache_tv, "field 'mClearCacheTv' and method 'onClick'");
    target.mClearCacheTv = Utils.castView(view, R.id.clear_cache_tv, "field 'mClearCacheTv'", TextView.class);
    clearCacheView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_tv, "method 'onClick'");
    scoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_tv, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.consumer_hotline_rl, "method 'onClick'");
    hotlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.out_login_tv, "method 'onClick'");
    outLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutAppActivity target = this.target;
    // A second unbind fails fast instead of working on references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClearCacheTv = null;

    // Each listener captures target, so removing them keeps the activity from staying reachable
    // through the views.
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    scoreView.setOnClickListener(null);
    scoreView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    hotlineView.setOnClickListener(null);
    hotlineView = null;
    outLoginView.setOnClickListener(null);
    outLoginView = null;
  }
}
