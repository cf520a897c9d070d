package com.pridavio.babybook.activity;

public class MineMessageActivity extends BaseActivity {
}
