package com.pridavio.babybook.activity;

public class ChengZhangMainActivity extends BaseActivity {
}
