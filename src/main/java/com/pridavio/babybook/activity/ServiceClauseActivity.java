package com.pridavio.babybook.activity;

public class ServiceClauseActivity extends BaseActivity {
}
