/*
 * Resolves an integer for an ad by calling an int-returning method through reflection, on the
 * AdSource if one is given and otherwise on the AdInfo. A reflected result of 0 means the value is
 * taken from adInfo.value, and any other status is logged while the current result is kept. If the
 * reflective call fails, each failure kind reads its own fallback field. That fallback is used
 * only when a hash of a config 10 field equals a fixed constant, and negative codes are returned
 * otherwise. Every result is wrapped in an IntResult.
 */
package com.zj.zjsdkplug.internal.resolver;

import com.zj.zjsdk.api.i.IObject;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.adapter.registry.AdapterRegistry;
import com.zj.zjsdkplug.internal.source.AdSource;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringHasher;
import com.zj.zjsdkplug.internal.util.ZjException;

/**
 * 通过反射读取广告的整数值，反射失败时按校验结果回退到字段值或错误码
 */
@SuppressWarnings({"unused", "deprecation"})
public class IntValueResolver {
    public static IObject<Integer> resolveValue(AdSource source, AdInfo adInfo) {
        int targetValue = 0;
        Throwable failure = null;
        int status = -1;
        try {
            if (source != null) {
                // A source replaces the passed adInfo with its own, so every later read uses
                // source.adInfo.
                adInfo = source.adInfo;
            }
            try {
                Class<?> cls = source != null ? source.getClass() : adInfo.getClass();
                Object object;
                if (source != null){
                    object = cls.getMethod("oooO0", int.class).invoke(source, 1);
                }else {
                    object = cls.getMethod("ooo0O", int.class, int.class).invoke(adInfo, 1, -1);
                }
                // 非整数结果按 0 处理
                status = object instanceof Integer ? (Integer) object : 0;
            } catch (NoSuchMethodException e) {
                //反射方法错误
                status = -2;
                // A result ending in 0 means the fallback read threw, and one ending in 1 means
                // the hash check failed. The pairs are -20/-21 here, -30/-31 and -10/-11 below. If
                // findConfig(10) returns null, the exception escapes this catch to the outer
                // handler and the result stays 0.
                if (StringHasher.shortHash(String.valueOf(AdapterRegistry.getInstance().getConfigs().findConfig(10).signature))
                        .equals("4d5fd9cca2da5841")) {
                    try {
                        if (source != null && adInfo.enabled) {
                            targetValue = source.secondaryValue;
                        } else {
                            // The cast applies after the multiply, so a ratio of 1.75 gives
                            // 175.
                            targetValue = (int) (adInfo.ratio * 100);
                        }
                    } catch (Exception e1) {
                        Logger.record(new ZjException(e1));
                        targetValue = -20;
                    }
                } else {
                    targetValue = -21;
                }
            } catch (SecurityException e) {
                //反射方法错误
                status = -3;
                if (StringHasher.shortHash(String.valueOf(AdapterRegistry.getInstance().getConfigs().findConfig(10).checksum))
                        .equals("60d172f2d7f4169f")) {
                    try {
                        if (source != null) {
                            targetValue = source.adInfo.score;
                        } else {
                            targetValue = (adInfo.enabled ? adInfo.enabledValue : adInfo.value) * 100;
                        }
                    } catch (Exception e1) {
                        Logger.record(new ZjException(e1));
                        targetValue = -30;
                    }
                } else {
                    targetValue = -31;
                }
            } catch (NullPointerException e) {
                //空指针
                if (StringHasher.md5(String.valueOf(AdapterRegistry.getInstance().getConfigs().findConfig(10).token))
                        .equals("4adb6aa4d125e992f977d2b65ec81e5a")) {
                    // Also reached when source and adInfo are both null, because adInfo.getClass()
                    // throws. In that case adInfo.count throws too and the result is -10.
                    try {
                        if (source != null && adInfo.enabled) {
                            targetValue = source.primaryValue;
                        } else {
                            targetValue = adInfo.count * 100;
                        }
                    } catch (Exception e1) {
                        Logger.record(new ZjException(e1));
                        targetValue = -10;
                    }
                } else {
                    targetValue = -11;
                }
            }
        } catch (Throwable e) {
            // Invocation errors not caught above, such as an exception thrown by the invoked
            // method, land here and leave the result at 0.
            failure = e;
        }
        if (failure == null) {
            // 状态非 0 时记录异常并保留当前结果，状态为 0 时取 adInfo 的值
            try {
                // Status -1 from the null-pointer branch, -2, -3 or any nonzero reflected value is
                // only logged as a ZjException carrying that status. The value computed so far is
                // returned.
                if (status != 0) {
                    throw new ZjException(String.valueOf(status));
                }
                // If adInfo is null at this point, the exception is logged the same way and the
                // result stays 0.
                targetValue = adInfo.value;
            } catch (Throwable e) {
                try {
                    try {
                        Logger.record(e);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } catch (Throwable e1) {
                    failure = e1;
                }
            }
        }
        if (failure != null) {
            try {
                Logger.record(failure);
            } catch (NullPointerException e) {
                // adInfo may be null here, and the concatenation then appends the text null.
                Logger.error(IntValueResolver.class.getSimpleName(),
                        e.getMessage() + (adInfo != null ? adInfo.toString() : null));
            }
        }
        return new IntResult(targetValue);
    }

    // Null, or any object that is not an AdSource, yields 0 with nothing logged.
    public static IObject<Integer> resolveObject(Object object){
        if (object instanceof AdSource) {
            AdSource adSource = (AdSource) object;
            return resolveValue(adSource, null);
        } else {
            return new IntResult(0);
        }
    }

    public static class IntResult implements IObject<Integer> {
        public final int value;

        public IntResult(int value){
            this.value = value;
        }

        @Override
        public Integer get() {
            return value;
        }
    }

    public static IObject<Integer> resolveConfig(AdInfo adInfo) {
        // With no source, reflection calls ooo0O(1, -1) on adInfo rather than oooO0 on a source.
        return resolveValue(null, adInfo);
    }
}
