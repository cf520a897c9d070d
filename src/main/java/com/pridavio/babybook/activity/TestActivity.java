/*
 * Empty activity whose click handler does nothing.
 */
package com.pridavio.babybook.activity;

import android.view.View;

public class TestActivity extends BaseActivity implements View.OnClickListener{

    @Override
    public void onClick(View v) {

    }
}
