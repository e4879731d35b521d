/*
 * Fills and clears CertificationActivity's six @BindView fields. The constructor stores the target
 * and looks each view up in source by id through the Finder, which requires the view to exist with
 * the stated type. unbind sets the same six fields and the stored target to null.
 */
package com.solvevex.beehive.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solvevex.beehive.R;

public class CertificationActivity_ViewBinding<T extends CertificationActivity> implements Unbinder {
  protected T target;

  public CertificationActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ll_back = finder.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.et_name = finder.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.iv_name_delete = finder.findRequiredViewAsType(source, R.id.iv_name_delete, "field 'iv_name_delete'", ImageView.class);
    target.iv_id_delete = finder.findRequiredViewAsType(source, R.id.iv_id_delete, "field 'iv_id_delete'", ImageView.class);
    target.et_idnum = finder.findRequiredViewAsType(source, R.id.et_idnum, "field 'et_idnum'", EditText.class);
    target.tv_confirm = finder.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once target is null, a second unbind throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_back = null;
    target.et_name = null;
    target.iv_name_delete = null;
    target.iv_id_delete = null;
    target.et_idnum = null;
    target.tv_confirm = null;

    this.target = null;
  }
}
