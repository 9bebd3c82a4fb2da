/*
 * Adapts the banner library's ImageLoader to Glide, passing the path object the banner supplies
 * straight to Glide.load for the given ImageView.
 */
package com.solrevik.utils.ImageLodar;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图图片加载（Glide）
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
