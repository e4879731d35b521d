package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for Fragmentation's SupportActivity (me.yokeyword:fragmentation is not served by any
 * registry we reach). BaseActivity uses nothing of it beyond the AppCompatActivity it extends.
 */
public class SupportActivity extends AppCompatActivity {
}
