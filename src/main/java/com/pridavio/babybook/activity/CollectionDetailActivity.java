/*
 * Shows a saved article's HTML body in a WebView and lets the user remove it from their
 * collection. onCreate reads the title and article id from the launching intent, sets up the
 * WebView through init, then calls request. request fetches the article detail with the stored
 * user token; on success it sets the bookmark icon from isCollection and refreshView loads the
 * content. Tapping the bookmark icon animates it and posts a cancel request for the intent's "id"
 * extra, which closes the screen once the server answers.
 */
package com.pridavio.babybook.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.entity.AnimationUtil;
import com.pridavio.babybook.net.ArticleDetailRequest;
import com.pridavio.babybook.net.ArticleDetailResponse;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.CancelCollectionRequest;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.Utils_TokenNoAction;

public class CollectionDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private WebView mWebView;
    private ImageView iv_shouchang_img = null;
    private ImageView iv_share_img = null;

    /**
     * Stays null until the first detail response with a success code arrives, so refreshView skips
     * loading before then.
     */
    private ArticleDetailResponse articleDetailResponse;
    private String title;
    /**
     * Collection record id sent with the cancel request; it is separate from articleid, which
     * selects the article to fetch.
     */
    private int id;
    private int articleid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        mWebView = (WebView) findViewById(R.id.webView);
        tv_title = (TextView) findViewById(R.id.tv_title);

        title = getIntent().getStringExtra("title");
        tv_title.setText(title);
        ((TextView) findViewById(R.id.top_title)).setText("标题");

        iv_shouchang_img = (ImageView) findViewById(R.id.iv_shouchang_img);
        iv_share_img = (ImageView) findViewById(R.id.iv_share_img);
        iv_shouchang_img.setVisibility(View.VISIBLE);
        iv_share_img.setVisibility(View.VISIBLE);
        iv_shouchang_img.setOnClickListener(this);
        // Falls back to 21 when the intent carries no "articleid" extra.
        articleid = getIntent().getIntExtra("articleid", 21);
        // This is the drawable onSuccess uses when isCollection is 1; onSuccess swaps it once the
        // server reports the actual state.
        iv_shouchang_img.setImageResource(R.drawable.img_shouchang_huang);
        init();
        // Runs after init, so the WebView client and settings are in place before refreshView can
        // load content.
        request(articleid);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the bookmark icon registers this listener; the share icon is made visible but
            // gets no click handler here.
            case R.id.iv_shouchang_img://收藏
                Animation animation = new AnimationUtil(CollectionDetailActivity.this).getAlphaAnimation(CollectionDetailActivity.this, 1);
                iv_shouchang_img.startAnimation(animation);

                // Read on every tap rather than in onCreate, falling back to 21 when the "id"
                // extra is missing.
                id = getIntent().getIntExtra("id", 21);
                CancelCollection_Request(id);
                break;
        }
    }

    private void init() {
        // Looks up the same view already assigned in onCreate.
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);

        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Returning true after loading the URL into the same view keeps link taps inside this
        // WebView instead of handing them to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
                view.loadUrl(url);
                // 相应完成返回true
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The page title is fetched but its value is not used.
                view.getTitle();
                super.onPageFinished(view, url);
            }

        });
    }

    private void refreshView() {
        if (articleDetailResponse != null) {
            // The HTML string is loaded directly with a null base URL and UTF-8 encoding, so it is
            // not fetched from a page address.
            mWebView.loadDataWithBaseURL(null, articleDetailResponse.content, "text/html", "utf-8", null);
        }
    }


    private void request(int id) {

        ArticleDetailRequest articleDetailRequest = new ArticleDetailRequest();
        // The token comes from the user info saved in shared preferences and is sent with the
        // article id.
        articleDetailRequest.token = SharePferenceUtil.get_UserInfo_BABY(this).token;
        articleDetailRequest.id = id;
        Log.d("test", "articleDetailRequest" + articleDetailRequest.toString());
        HttpUtils.http4Post(articleDetailRequest, true, new org.xutils.common.Callback.CommonCallback<BaseResponseParams<ArticleDetailResponse>>() {
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(CollectionDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(BaseResponseParams<ArticleDetailResponse> result) {
                android.util.Log.d("test", result.toString());
                // Calling equals on the constant means a null code falls through to the other
                // branches instead of throwing.
                if (ServerCode.SUCCEED.equals(result.code)) {
                    articleDetailResponse = result.value;
                    // Only a value of exactly 1 selects the yellow icon; 0 or any other number
                    // selects the grey one.
                    if (articleDetailResponse.isCollection == 1) {
                        iv_shouchang_img.setImageResource(R.drawable.img_shouchang_huang);
                    } else {
                        iv_shouchang_img.setImageResource(R.drawable.img_shouchang_hui);
                    }

                    refreshView();
                } else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
                    // The token-expired code opens a dialog instead of showing the server message.
                    Utils_TokenNoAction token_noaction = new Utils_TokenNoAction(CollectionDetailActivity.this);
                    token_noaction.dialog_TokenNoAction();
                } else {
                    Toast.makeText(CollectionDetailActivity.this, result.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void CancelCollection_Request(int id) {
        CancelCollectionRequest cancelCollectionRequest = new CancelCollectionRequest();

        cancelCollectionRequest.collectionId = id;
        cancelCollectionRequest.token = SharePferenceUtil.get_UserInfo_BABY(this).token;

        HttpUtils.http4Post(cancelCollectionRequest, true, new org.xutils.common.Callback.CommonCallback<BaseResponseParams>() {
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(CollectionDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(BaseResponseParams result) {
                android.util.Log.d("test", result.toString());
                // result.code is not checked here, so whatever code the server returns, its
                // message is shown and the activity closes.
                Toast.makeText(CollectionDetailActivity.this, result.msg, Toast.LENGTH_SHORT).show();
                CollectionDetailActivity.this.finish();
            }
        });
    }

    /**
     * onStart and onStop only pass the call on to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
