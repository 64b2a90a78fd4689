/*
 * Binds the one ImageView of an ExamineHolder row by id in the constructor and clears it again in
 * unbind, which throws if called a second time.
 */
package com.lanrolio.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class ExamineHolder_ViewBinding implements Unbinder {
  private ExamineHolder target;

  @UiThread
  public ExamineHolder_ViewBinding(ExamineHolder target, View source) {
    this.target = target;

    // Throws if the row has no examine_iv view or if that view is not an ImageView.
    target.mExamineIv = Utils.findRequiredViewAsType(source, R.id.examine_iv, "field 'mExamineIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamineHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExamineIv = null;
  }
}
