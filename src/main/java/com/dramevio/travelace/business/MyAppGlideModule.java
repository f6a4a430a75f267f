package com.dramevio.travelace.business;

import android.content.Context;

import com.bumptech.glide.d_2;

import g3.a_2;

import i3.g_2;

import r2.b_2;

public class MyAppGlideModule extends a_2 {
    @Override
    public void b(Context context, d_2 builder) {
        // Every request built through this builder defaults to PREFER_RGB_565.
        builder.c(new g_2().j().r(b_2.PREFER_RGB_565));
    }
}
