/*
 * Looks up each of the seven views of RegistActivity by id inside source and stores it, cast to
 * its type, in the matching field. unbind later nulls all seven fields and the target, so a
 * binding can be cleared only once and the activity no longer holds the views.
 */
package com.solvevex.beehive.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solvevex.beehive.R;

// Generated code from Butter Knife. Do not modify!
public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
  /**
   * Becomes null after unbind; that null is how a second unbind call is detected.
   */
  protected T target;

  public RegistActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field description goes into the error thrown when a required view is missing or
    // has another type.
    target.et_phonenum = finder.findRequiredViewAsType(source, R.id.et_phonenum, "field 'et_phonenum'", EditText.class);
    target.iv_num_delete = finder.findRequiredViewAsType(source, R.id.iv_num_delete, "field 'iv_num_delete'", ImageView.class);
    target.et_authcode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'et_authcode'", EditText.class);
    target.tv_getAuthCode = finder.findRequiredViewAsType(source, R.id.tv_getAuthCode, "field 'tv_getAuthCode'", TextView.class);
    target.et_invitecode = finder.findRequiredViewAsType(source, R.id.et_invitecode, "field 'et_invitecode'", EditText.class);
    target.tv_regist = finder.findRequiredViewAsType(source, R.id.tv_regist, "field 'tv_regist'", TextView.class);
    target.tv_agreement = finder.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phonenum = null;
    target.iv_num_delete = null;
    target.et_authcode = null;
    target.tv_getAuthCode = null;
    target.et_invitecode = null;
    target.tv_regist = null;
    target.tv_agreement = null;

    this.target = null;
  }
}
