/*
 * Builds the about screen: onCreate sets the layout and binds the version label, the action bar
 * gets a back text, a back icon, a title and a divider, and the label shows the local version
 * string.
 */
package com.solvevex.beehive.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvevex.beehive.R;
import com.solvevex.beehive.base.BaseActivity;
import com.solvevex.beehive.util.GetLocalVerSionUtils;

/**
 * About-us screen: app icon, name and the installed version.
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must come after setContentView, because the tv_version lookup searches the
        // inflated layout, and a required view that is missing makes the bind fail.
        ButterKnife.bind(this);
        initAndActionBar(true);
    }

    @Override
    protected void initView() {
        actionBar.enableBackText("返回");
        actionBar.setBackIcon(R.mipmap.back);
        actionBar.setTitle("关于我们");
        actionBar.showDivider(true);
    }

    @Override
    protected void initData() {
        // versionName already starts with "v", so the variant without the added "V" is used.
        tvVersion.setText(GetLocalVerSionUtils.getLoaclVersionWithoutV(activity));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void unRegistAll() {
    }
}
