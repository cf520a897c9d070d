package com.pridavio.babybook.activity;

public class UserRebackActivity extends BaseActivity {
}
