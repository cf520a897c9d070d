package com.pridavio.babybook.activity;

public class CommunityGuiFanActivity extends BaseActivity {
}
