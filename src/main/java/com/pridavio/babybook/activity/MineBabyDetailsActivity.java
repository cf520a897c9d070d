package com.pridavio.babybook.activity;

public class MineBabyDetailsActivity extends BaseActivity {
}
