/*
 * Sets Glide's app-wide default request options, so each request starts from them unless it
 * overrides them, and prefers 16-bit RGB_565 bitmaps to save memory.
 */
package com.dramevio.travelace.business;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

import com.bumptech.glide.module.AppGlideModule;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.DecodeFormat;

public class MyAppGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDefaultRequestOptions(new RequestOptions().j().format(DecodeFormat.PREFER_RGB_565));
    }
}
