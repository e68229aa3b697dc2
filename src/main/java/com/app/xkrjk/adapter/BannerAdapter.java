/*
 * Glide loads each banner image center-cropped, and the title text is set per page. The click
 * handler gets the item through MultiActionClickListener, and handleBannerClick opens the item's
 * link with an ACTION_VIEW intent.
 */
package com.app.xkrjk.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.browser.R;
import com.bumptech.glide.Glide;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import app.callbacks.MultiActionClickListener;
import banner.BannerItem;

// Pages of the home banner: the image with its title; a click opens the banner's link.
public class BannerAdapter extends BaseBannerAdapter<BannerItem> {

    @Override
    protected void bindData(BaseViewHolder<BannerItem> holder, BannerItem data, int position, int pageSize) {
        ImageView image = holder.findViewById(R.id.image);
        Glide.with(image).load(data.imageUrl).centerCrop().into(image);
        TextView title = holder.findViewById(R.id.title);
        title.setText(data.title);
        // The listener is set on every bind so a reused page view always carries the item it now
        // shows.
        holder.itemView.setOnClickListener(new MultiActionClickListener(3, data));
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_banner;
    }

    public static void handleBannerClick(BannerItem model, View v) {
        try {
            // A link no app can open, or a null link, throws; the catch prints it instead of
            // crashing the click.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.link));
            v.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
