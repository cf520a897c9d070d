package com.pridavio.babybook.activity;

public class Baby_PhotoPreviewActivity extends BaseActivity {
}
