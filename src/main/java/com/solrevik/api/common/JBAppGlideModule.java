package com.solrevik.api.common;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide模块：Glide的注解处理器据此生成GlideApp
 */
@GlideModule
public final class JBAppGlideModule extends AppGlideModule {
}
