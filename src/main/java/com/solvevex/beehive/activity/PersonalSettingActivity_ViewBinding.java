/*
 * Looks up each of the seven views of PersonalSettingActivity by id inside source and stores it,
 * cast to its type, in the matching field. unbind later nulls all seven fields and the target, so
 * a binding can be cleared only once and the activity no longer holds the views.
 */
package com.solvevex.beehive.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solvevex.beehive.R;

// Generated code from Butter Knife. Do not modify!
public class PersonalSettingActivity_ViewBinding<T extends PersonalSettingActivity> implements Unbinder {
  /**
   * Becomes null after unbind; that null is how a second unbind call is detected.
   */
  protected T target;

  public PersonalSettingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field description goes into the error thrown when a required view is missing or
    // has another type.
    target.ll_back = finder.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.et_name = finder.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.iv_name_delete = finder.findRequiredViewAsType(source, R.id.iv_name_delete, "field 'iv_name_delete'", ImageView.class);
    target.et_pwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.iv_eye = finder.findRequiredViewAsType(source, R.id.iv_eye, "field 'iv_eye'", ImageView.class);
    target.iv_pwd_delete = finder.findRequiredViewAsType(source, R.id.iv_pwd_delete, "field 'iv_pwd_delete'", ImageView.class);
    target.tv_confirm = finder.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_back = null;
    target.et_name = null;
    target.iv_name_delete = null;
    target.et_pwd = null;
    target.iv_eye = null;
    target.iv_pwd_delete = null;
    target.tv_confirm = null;

    this.target = null;
  }
}
