/*
 * Lending screen: it inflates activity_lending, binds views, and sets up its action bar; it has no
 * listeners, data or cleanup.
 */
package com.solvevex.beehive.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.solvevex.beehive.R;
import com.solvevex.beehive.base.BaseActivity;

public class LendingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lending);
        ButterKnife.bind(this);
        initAndActionBar(true);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Gives the action bar a back icon, the "Lending" title and a visible divider.
        actionBar.setBackIcon(R.mipmap.back);
        actionBar.setTitle("Lending");
        actionBar.showDivider(true);


    }

    @Override
    protected void unRegistAll() {

    }
}
