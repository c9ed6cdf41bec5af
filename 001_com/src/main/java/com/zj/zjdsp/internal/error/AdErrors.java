/*
 * Defines the shared error instances, each a numeric code and a Chinese message, that the loaders
 * pass to listener error callbacks.
 */
package com.zj.zjdsp.internal.error;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

/**
 * Interface fields are implicitly public static final, so each error is a single instance shared
 * by all callers.
 */
public interface AdErrors {
    ZjDspAdError UNKNOWN_ERROR = new ZjDspAdError(10000, "未知错误");
    ZjDspAdError NETWORK_ERROR = new ZjDspAdError(10002, "网络错误");
    ZjDspAdError NO_AD = new ZjDspAdError(10003, "没有广告");
    ZjDspAdError MATERIAL_LOAD_ERROR = new ZjDspAdError(10004, "素材加载错误");
    ZjDspAdError INTERNAL_ERROR = new ZjDspAdError(10005, "内部错误");
    ZjDspAdError CONTAINER_EMPTY = new ZjDspAdError(10006, "容器为空");
    ZjDspAdError CONTEXT_EMPTY = new ZjDspAdError(10007, "Context为空");
    ZjDspAdError AD_EXPIRED = new ZjDspAdError(10008, "广告过期，需要重新请求");
    ZjDspAdError RENDER_FAILED = new ZjDspAdError(10009, "渲染失败");
    ZjDspAdError INIT_PARAM_ERROR = new ZjDspAdError(10010, "初始化参数异常");
    ZjDspAdError CONFIG_ERROR = new ZjDspAdError(10011, "配置错误，请升级SDK");
}
