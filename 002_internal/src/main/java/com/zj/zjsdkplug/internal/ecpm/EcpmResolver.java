/*
 * Produces an eCPM value for an ad or an AdInfo and wraps it in an EcpmValue. It first calls a
 * method by reflection and treats the result as an error code: an Integer result is used as the
 * code, and any other result counts as 0. The kind of exception raised by the reflective lookup
 * selects a fallback branch. When a hash of one config-10 value matches a fixed digest, that
 * branch derives ecpm from the ad's bid or price fields; otherwise it sets a negative marker. Only
 * a final code of 0 replaces ecpm with adInfo.bidPriceHigh. Failures are logged rather than thrown
 * wherever they are caught.
 */
package com.zj.zjsdkplug.internal.ecpm;

import com.zj.zjsdk.api.i.IObject;
import com.zj.zjsdkplug.internal.loader.AbstractAd;
import com.zj.zjsdkplug.internal.core.AdDisplay;
import com.zj.zjsdkplug.internal.adapter.registry.AdapterRegistry;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringHasher;
import com.zj.zjsdkplug.internal.util.ZjException;

import java.lang.reflect.Method;

/**
 * 专门解析获取ECPM实例
 */
public class EcpmResolver {

    /**
     * 解析广告或广告信息，获取ecpm值
     * @param abstractAd    广告对象
     * @param adInfo        广告信息
     * @return  ecpm接口
     */
    public static IObject<Integer> resolveEcpm(AbstractAd abstractAd, AdInfo adInfo) {

        // Returned unchanged if an exception reaches the outer handler before any branch assigns
        // it.
        int ecpm = 0;
        try {

            // When an ad is given, the adInfo argument is ignored and replaced by the ad's
            // adInfo.
            if (abstractAd != null) {
                adInfo = abstractAd.adInfo;
            }

            // Stays at -1 when the NullPointerException branch runs, so the later check rejects it
            // and that branch's value survives.
            int errorCode = -1;
            try {

                Class clz;
                // With no ad and a null AdInfo, getClass throws here. The result is -11 on a hash
                // mismatch, or -10 when the hash matches, because floorPrice then throws too.
                if (abstractAd != null) {
                    clz = abstractAd.getClass();
                } else {
                    clz = adInfo.getClass();
                }

                Method m;
                Object e;
                if (abstractAd != null) {
                    // An exception thrown inside the invoked method arrives wrapped, fits none of
                    // the three branches below, and reaches the outer handler with ecpm still 0.
                    m = clz.getMethod("oooO0", int.class);
                    e = m.invoke(abstractAd, 1);
                } else {
                    m = clz.getMethod("ooo0O", int.class, int.class);
                    e = m.invoke(adInfo, 1, -1);
                }

                // the reflective result is treated as an error code
                if (e instanceof Integer) {
                    errorCode = (Integer) e;
                } else {
                    // A null or non-Integer result counts as code 0.
                    errorCode = 0;
                }
            }
            catch (NullPointerException throwable) {
                // On a digest mismatch the result is -11. On a match, a bidding AdDisplay uses
                // getEcpm, and anything else uses floorPrice * 100, so a floor of 3 gives 300. A
                // failure gives -10.
                if (!StringHasher.md5(String.valueOf(AdapterRegistry.getInstance().getConfigs().findConfig(10).token)).equals("4adb6aa4d125e992f977d2b65ec81e5a")) {
                    ecpm = -11;
                } else {
                    try {
                        if (abstractAd instanceof AdDisplay && adInfo.isBidding) {
                            ecpm = ((AdDisplay)abstractAd).getEcpm();
                        } else {
                            ecpm = adInfo.floorPrice * 100;
                        }
                    }
                    catch (Exception throwable1) {
                        Logger.record(new ZjException(throwable1));
                        ecpm = -10;
                    }
                }
            }
            catch (NoSuchMethodException throwable) {
                errorCode = -2;

                // On a digest mismatch the result is -21. On a match, a bidding AdDisplay uses
                // getWinPrice, and anything else scales bidRatio; a failure gives -20.
                if (!StringHasher.shortHash(String.valueOf(AdapterRegistry.getInstance().getConfigs().findConfig(10).signature)).equals("4d5fd9cca2da5841")) {
                    ecpm = -21;
                } else {
                    try {
                        if (abstractAd instanceof AdDisplay && adInfo.isBidding) {
                            ecpm = ((AdDisplay)abstractAd).getWinPrice();
                        } else {
                            // The cast applies after the multiply, so a bidRatio of 2.5 gives
                            // 250.
                            ecpm = (int) (adInfo.bidRatio * 100);
                        }
                    }
                    catch (Exception throwable1) {
                        Logger.record(new ZjException(throwable1));
                        ecpm = -20;
                    }
                }
            }
            catch (SecurityException throwable) {
                errorCode = -3;

                // On a digest mismatch the result is -31. On a match, an AdDisplay uses the
                // unscaled priceLevel of its adInfo. Otherwise a bidding AdInfo gives bidPriceLow
                // * 100 and a non-bidding one gives bidPriceHigh * 100; a failure gives -30.
                if (!StringHasher.shortHash(String.valueOf(AdapterRegistry.getInstance().getConfigs().findConfig(10).checksum)).equals("60d172f2d7f4169f")) {
                    ecpm = -31;
                } else {
                    try {
                        if (abstractAd instanceof AdDisplay) {
                            ecpm = abstractAd.adInfo.priceLevel;
                        } else {
                            if (adInfo.isBidding) {
                                ecpm = adInfo.bidPriceLow;
                                ecpm *= 100;
                            } else {
                                ecpm = adInfo.bidPriceHigh;
                                ecpm *= 100;
                            }
                        }
                    }
                    catch (Exception throwable1) {
                        Logger.record(new ZjException(throwable1));
                        ecpm = -30;
                    }
                }
            }

            try {
                // Any non-zero code, including -1 to -3 from the branches above or an Integer such
                // as 5 from the invoked method, is logged here. Whatever ecpm already holds is
                // kept.
                if (errorCode != 0) {
                    throw new ZjException(String.valueOf(errorCode));
                }

                // Unlike the SecurityException branch, this value is not multiplied by 100.
                ecpm = adInfo.bidPriceHigh;
            }
            catch (Throwable throwable) {
                try {
                    Logger.record(throwable);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        catch (Throwable e) {
            try {
                Logger.record(e);
            }
            catch (NullPointerException nullPointerException) {
                // If recording itself throws a NullPointerException, the message and the AdInfo
                // text are logged instead.
                Logger.info(EcpmResolver.class.getSimpleName(), nullPointerException.getMessage() + (adInfo != null ? adInfo.toString() : null));
            }
        }
        return new EcpmValue(ecpm);
    }

    public static IObject<Integer> resolveEcpm(AdInfo adInfo) {
        // With no ad, the reflective call is made on the AdInfo.
        return resolveEcpm(null, adInfo);
    }

    public static IObject<Integer> resolveEcpm(AbstractAd abstractAd) {
        // The null AdInfo is replaced by the ad's own adInfo inside the resolver.
        return resolveEcpm(abstractAd, null);
    }

    /**
     * Fixed holder that returns the resolved number through the IObject interface.
     */
    public static class EcpmValue implements IObject<Integer> {

        public EcpmValue(int value) {
            this.value = value;
        }

        public final int value;

        @Override
        public Integer get() {
            return value;
        }
    }
}
