package com.pridavio.babybook.activity;

public class PersoneInfoActivity extends BaseActivity {
}
