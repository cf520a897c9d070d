/*
 * Shows article summaries in a RecyclerView, each row with an image, a title and an introduction,
 * and opens the article detail screen when a row is tapped. onCreateViewHolder inflates a row and
 * caches its child views on the holder. onBindViewHolder then fills that holder from the backing
 * list at the given position. The list is the caller's own object, held by reference, and add
 * appends to it without notifying the RecyclerView, so callers follow add with refresh.
 */
package com.example.textureviewdemo;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavio.babybook.R;
import com.pridavio.babybook.activity.ArticleDetailActivity;
import com.pridavio.babybook.net.ArticleListResponse;
import com.pridavio.babybook.utils.ImageLoaderHelper;

import java.util.List;

public class ArticleListAdapter extends RecyclerView.Adapter<ArticleListAdapter.ArticleViewHolder> {
    Context mContext;
    private List<ArticleListResponse> articleList;
    private View.OnClickListener mOnclickListener;

    public ArticleListAdapter(Context context, List<ArticleListResponse> articles, View.OnClickListener onClickListener) {
        mContext = context;
        articleList = articles;
        mOnclickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        // The count is read live from the backing list, but the RecyclerView only re-queries it
        // after a notification such as refresh.
        return articleList.size();
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, final int position) {
        // A null entry skips all binding, so a recycled holder keeps the image, texts and click
        // listener from its previous binding.
        final ArticleListResponse articleListResponse = articleList.get(position);
        Log.d("test","onBindViewHolder position " + position);
        if(articleListResponse != null){
            ImageLoaderHelper.diasplayImage(articleListResponse.img, holder.iv);
            holder.title.setText(articleListResponse.title);
            holder.content.setText(articleListResponse.introduction);
            // A fresh listener is set on every bind so a recycled row always opens the entry now
            // bound to it; the final local captures that entry.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the detail screen from the stored context, passing the row's title
                    // and id as extras under the keys "title" and "id".
                    Intent intent = new Intent(mContext,ArticleDetailActivity.class);
                    intent.putExtra("title",articleListResponse.title);
                    intent.putExtra("id",articleListResponse.id);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Passing the parent with attachToRoot false applies the parent's layout params to the row
        // while leaving attachment to the RecyclerView.
        View container = LayoutInflater.from(mContext).inflate(R.layout.list_item,parent,false);
        ArticleViewHolder holder = new ArticleViewHolder(container);
        // Child views are looked up once per holder here, so later binds reuse them without
        // further findViewById calls.
        holder.content = (TextView) container.findViewById(R.id.tv_content);
        holder.title = (TextView) container.findViewById(R.id.tv_title);
        holder.iv = (ImageView) container.findViewById(R.id.iv_head_photo);
        holder.item = (LinearLayout) container.findViewById(R.id.item);
        return holder;
    }

    class ArticleViewHolder extends RecyclerView.ViewHolder{

        TextView content;
        TextView title;
        ImageView iv;
        LinearLayout item;
        public ArticleViewHolder(View itemView) {
            super(itemView);


        }
    }

    /**
     * Appends to the same list the adapter reads; nothing is redrawn until refresh is called, and
     * a null argument makes addAll throw NullPointerException.
     */
    public void add(List<ArticleListResponse> temps) {
        articleList.addAll(temps);
    }

    /**
     * Rebinds every visible row without per-item change animations.
     */
    public void refresh() {
        this.notifyDataSetChanged();
    }
}
