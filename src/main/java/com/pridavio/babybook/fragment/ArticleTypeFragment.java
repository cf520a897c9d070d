/*
 * Shows a two-level article category tree. For each child of the Article passed in the fragment
 * arguments, it inflates a titled grid of that child's subcategories. A tap on a grid cell opens
 * ArticleListActivity for the chosen subcategory. onCreate reads the argument, onCreateView builds
 * the rows through initItem, and each row's CustomAdapter supplies one text cell per subcategory.
 */
package com.pridavio.babybook.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pridavio.babybook.R;
import com.pridavio.babybook.activity.ArticleListActivity;
import com.pridavio.babybook.constant.IntentKey;
import com.pridavio.babybook.net.ArticleType;
import com.pridavio.babybook.view.MyGridView;

/**
 * 文章类型页面
 */
public class ArticleTypeFragment extends Fragment {
    private ViewGroup mRoot;
    ViewGroup mContainer;
    ArticleType.Article article;

    public static ArticleTypeFragment newInstance() {
        return new ArticleTypeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here and must hold an ArticleType.Article under
        // INTENT_SERIALIZABLE; newInstance sets no arguments, so the caller supplies them.
        article = (ArticleType.Article) getArguments().getSerializable(IntentKey.INTENT_SERIALIZABLE);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = (ViewGroup) inflater.inflate(R.layout.fragment_article_type, null, false);
        mContainer = (ViewGroup) mRoot.findViewById(R.id.container);
        // initItem needs both article and mContainer, so it runs only after the container is
        // found.
        initItem();


        return mRoot;
    }

    private void initItem() {
        // Builds one row per top-level child; e.g. three children give three title-plus-grid rows,
        // appended to mContainer in list order.
        for (int i = 0; i < article.list.size(); i++) {
            View item = getActivity().getLayoutInflater().inflate(R.layout.item_fragment_article, null, false);
            TextView tv_title = (TextView) item.findViewById(R.id.tv_title);
            MyGridView myGridView = (MyGridView) item.findViewById(R.id.noScrollgridview);
            // Final so that the click listener below captures this row's child and not a later
            // one.
            final ArticleType.Article temp = article.list.get(i);
            tv_title.setText(temp.typeName);
            CustomAdapter customAdapter = new CustomAdapter(getActivity(), temp);
            myGridView.setAdapter(customAdapter);
            myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    ArticleType.Article mtemp = temp.list.get(position);
                    Bundle bundle = new Bundle();
                    Gson gson = new Gson();
                    // The chosen subcategory goes to ArticleListActivity as JSON under the literal
                    // key "strgson", and its name goes under "typeName"; the receiver must read
                    // these same keys.
                    String strgson = gson.toJson(mtemp);
                    bundle.putString("strgson", strgson);
                    bundle.putString("typeName", mtemp.typeName);

                    Intent intent = new Intent(getActivity(), ArticleListActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            mContainer.addView(item);
        }

    }


    /**
     * Feeds one grid cell per entry in the given Article's list; each position maps directly to a
     * list index.
     */
    public class CustomAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArticleType.Article article;
        private Context mContext;

        public CustomAdapter(Context context, ArticleType.Article article) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
            this.article = article;
        }

        @Override
        public int getCount() {
            return article.list.size();
        }

        @Override
        public Object getItem(int position) {
            return article.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ArticleType.Article temp = article.list.get(position);

            if (convertView == null) {
                // The root of item_tv is cast to TextView below, so that layout must be a bare
                // TextView; recycled views are reused as they are.
                convertView = mInflater.inflate(R.layout.item_tv, null, false);

            }
            TextView tv = (TextView) convertView;
            tv.setText(temp.typeName);
            return convertView;
        }


    }
}
