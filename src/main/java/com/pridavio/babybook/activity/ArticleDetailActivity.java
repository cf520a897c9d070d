package com.pridavio.babybook.activity;

public class ArticleDetailActivity extends BaseActivity {
}
