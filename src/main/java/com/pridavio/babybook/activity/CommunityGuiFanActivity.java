/*
 * Shows a static screen: it inflates the community rules layout when created and sets the shared
 * top title view to that screen's heading.
 */
package com.pridavio.babybook.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.pridavio.babybook.R;

/**
 * 社区规范
 */
public class CommunityGuiFanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_communityguifan_main);
        ((TextView) findViewById(R.id.top_title)).setText("社区规范");
    }
}
