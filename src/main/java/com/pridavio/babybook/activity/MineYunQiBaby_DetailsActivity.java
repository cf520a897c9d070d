package com.pridavio.babybook.activity;

public class MineYunQiBaby_DetailsActivity extends BaseActivity {
}
