/*
 * Fills and clears ChangePwdActivity's nine @BindView fields. The constructor stores the target
 * and looks each view up in source by id through the Finder, which requires the view to exist with
 * the stated type. unbind sets the same nine fields and the stored target to null.
 */
package com.solvevex.beehive.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solvevex.beehive.R;

public class ChangePwdActivity_ViewBinding<T extends ChangePwdActivity> implements Unbinder {
  /**
   * Holds the activity until unbind clears it; null afterwards.
   */
  protected T target;

  public ChangePwdActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ll_back = finder.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.et_num = finder.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.iv_num_delete = finder.findRequiredViewAsType(source, R.id.iv_num_delete, "field 'iv_num_delete'", ImageView.class);
    target.et_authcode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'et_authcode'", EditText.class);
    target.tv_getAuthCode = finder.findRequiredViewAsType(source, R.id.tv_getAuthCode, "field 'tv_getAuthCode'", TextView.class);
    target.et_pwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.iv_eye = finder.findRequiredViewAsType(source, R.id.iv_eye, "field 'iv_eye'", ImageView.class);
    target.iv_pwd_delete = finder.findRequiredViewAsType(source, R.id.iv_pwd_delete, "field 'iv_pwd_delete'", ImageView.class);
    target.tv_confirm = finder.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once target is null, a second unbind throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_back = null;
    target.et_num = null;
    target.iv_num_delete = null;
    target.et_authcode = null;
    target.tv_getAuthCode = null;
    target.et_pwd = null;
    target.iv_eye = null;
    target.iv_pwd_delete = null;
    target.tv_confirm = null;

    this.target = null;
  }
}
