/*
 * Shows a splash layout and, after a fixed delay, forwards to HomeActivity or GuideActivity
 * according to a flag saved in shared preferences.
 */
package com.solvevex.beehive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.solvevex.beehive.R;
import com.solvevex.beehive.base.BaseActivity;
import com.solvevex.beehive.util.SpUtils;

public class SplashActivity extends BaseActivity {

    /**
     * Holds only the most recently launched intent.
     */
    private Intent mIntent;
    /**
     * Created with the activity, so it posts to the thread that constructed it; unRegistAll
     * removes every pending message from it.
     */
    private Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        initAndActionBar(false);
    }

    @Override
    protected void initListener() {


    }



    @Override
    protected void initData() {

            // After 2000 ms it opens HomeActivity if the guide flag is set, else GuideActivity.
            // Both paths finish this screen so back does not return to it. Leaving the screen
            // first cancels it (unRegistAll).
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    // Defaults to false, so a device with no saved flag goes to GuideActivity.
                    // This screen only reads the flag and never sets it.
                    boolean hasGuide = SpUtils.getBoolean(getApplicationContext(), "hasGuide", false);
                    if (hasGuide) {
                        mIntent = new Intent(SplashActivity.this, HomeActivity.class);
                        startActivity(mIntent);
                        finish();

                    } else {
                        mIntent = new Intent(SplashActivity.this, GuideActivity.class);
                        startActivity(mIntent);
                        finish();
                    }
                }
            }, 2000);


    }

    @Override
    public void initView() {

    }


    @Override
    protected void unRegistAll() {
        handler.removeCallbacksAndMessages(null);
    }

}
