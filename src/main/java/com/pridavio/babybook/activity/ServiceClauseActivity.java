/*
 * Shows a static screen: it inflates the terms of service layout when created and sets the shared
 * top title view to that heading.
 */
package com.pridavio.babybook.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.pridavio.babybook.R;

/**
 * 服务条款
 */
public class ServiceClauseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_serviceclause_main);
        ((TextView) findViewById(R.id.top_title)).setText("服务条款");
    }
}
