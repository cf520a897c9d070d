package com.pridavio.babybook.activity;

public class AddBabyActivity extends BaseActivity {
}
