/*
 * The page transitions that LiveBanner.setTransformer accepts.
 */
package com.garnoren.huyingmall.View.banner;

/**
 * 轮播图切换效果
 */
public enum TransformerType {
    ACCORDION
}
