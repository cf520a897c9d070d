package com.pridavio.babybook.fragment;

/*
* 社区页面
 */
public class CommunityFragment extends BaseFragment {
}
