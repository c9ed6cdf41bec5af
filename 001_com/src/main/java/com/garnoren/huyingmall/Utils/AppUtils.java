/*
 * Static helpers for an Android app: phone-number and text checks, number, date and duration
 * formatting and rounding, dp/px/sp conversion, navigation-bar detection, launching other
 * installed apps, login-state checks and a short list of recently used accounts. Several helpers
 * build on each other: the parse helpers and login checks use isNullOrBlank, launchApp uses
 * getLaunchIntent, getNavigationBarHeight combines hasNavigationBar with hasNavigationBarOnScreen,
 * and the version getters use getPackageInfo2. isClickAllowed keeps state in two static fields
 * shared by every caller. Login and live-visibility checks read string preferences through the
 * Application instance.
 */
package com.garnoren.huyingmall.Utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.garnoren.huyingmall.Activity.LoginActivity;
import com.garnoren.huyingmall.Model.SwitchUserModel;
import app.base.util.crypto.EncryptUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import app.common.util.prefs.PreferenceUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class AppUtils {

    /**
     * The pattern requires exactly 11 digits: a three-digit prefix from the listed ranges plus 8
     * more, so "13812345678" matches but "12812345678" and a 12-digit string do not.
     */
    public static boolean isMobileNumber(String mobiles) throws PatternSyntaxException {
        //regular expression for mobile phone numbers
        String regex = "^((13[0-9])|(15[0-35-9])|(18[0-9])|(17[0-8])|(14[57]))\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
    public static boolean isNullOrBlank(String value){
        // The literal text "null" in any case, with surrounding spaces, counts as blank, so " NULL
        // " returns true just like null or "   ".
        if(value==null || value.trim().equals("") || value.trim().equalsIgnoreCase("null")){
            return true;
        }else {
            return false;
        }
    }


    private static long lastClickTime;
    private static int lastClickId;
    private static final int DEBOUNCE_MS = 500;

    /**
     * A click passes when at least 500 ms have passed since the previous call or the id differs
     * from the previous one; rejected calls still update both fields. Example with id 7: t=0
     * passes, t=300 is rejected, t=700 is rejected too because only 400 ms have passed since the
     * t=300 call.
     */
    public static boolean isClickAllowed(int currentClick) {
        long now = System.currentTimeMillis();
        boolean allowed = now - lastClickTime >= DEBOUNCE_MS || currentClick != lastClickId;
        lastClickTime = now;
        lastClickId = currentClick;
        return allowed;
    }


    /**
     * Starts from the framework's config_showNavigationBar boolean, then lets the qemu.hw.mainkeys
     * system property override it ("1" means no bar, "0" means a bar). Any other property value
     * keeps the resource result, and a reflection failure is only logged.
     */
    public static boolean hasNavigationBar(Context ctx) {
        Resources res = ctx.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = false;
        if (resourceId > 0) {
            //through resources
            hasNav = res.getBoolean(resourceId);
        }
        try {
            //through reflection
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {
            Log.e("Exception", String.valueOf(e));
        }
        return hasNav;
    }

    /**
     * Collects every installed package name and checks for an exact match with the given string,
     * which must be a package name.
     */
    public static boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(uri);
    }

    public static double parseDoubleOrZero(String val) {
        if(isNullOrBlank(val)){
            return 0;
        }
        // Blank input and "null" give 0 via isNullOrBlank; any other unparsable text also gives 0,
        // so a result of 0 cannot tell bad input from a real zero.
        try {//fall back to 0 on malformed input
            return Double.parseDouble(val);
        } catch (Exception e) {
            return 0;
        }

    }

    public static int parseIntOrZero(String val) {
        if(isNullOrBlank(val)){
            return 0;
        }
        try {//fall back to 0 on malformed input
            return Integer.parseInt(val);
        } catch (Exception e) {
            return 0;
        }

    }

    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding or subtracting 0.5 before the int cast rounds half away from zero. With density
        // 2.0, 5 px gives 2.5 + 0.5, which becomes 3; -5 px gives -3.
        return (int) (pxValue < 0 ? pxValue / scale - 0.5f : pxValue / scale + 0.5f);
    }



    public static boolean isLoggedIn() {
        // Logged in means the stored "UserToken" preference is present and is neither blank nor
        // the text "null".
        if (isNullOrBlank(PreferenceUtils.getString(Application.getInstance(), "UserToken"))) {
            return false;
        } else {
            return true;
        }
    }



    public static void showToast(String msg) {
        Toast.makeText(Application.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static int dp2sp(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Multiplies by scaledDensity, which includes the user's font-size setting, and rounds
        // half away from zero as px2dp does.
        return (int) (dpValue < 0 ? dpValue * scale - 0.5f : dpValue * scale + 0.5f);
    }

    public static boolean isNumeric(String str) {
        // Accepts an optional sign followed by one or more digits: "+12" and "-3" match, while
        // "1.5" and "" do not. There is no length limit, so a match may still overflow parseInt.
        Pattern pattern = Pattern.compile("^[-+]?[0-9]+");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    public static boolean isUrl(String str) {
        return Patterns.WEB_URL.matcher(str).matches();
    }

    public static void launchApp(Context context, String packageName) {
        // Nothing happens when the package has no launcher activity, because getLaunchIntent then
        // returns null.
        Intent intent = getLaunchIntent(context, packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }


    /**
     * Encodes to UTF-8 bytes and decodes them again; null is returned only if the charset is
     * reported unsupported.
     */
    public static String toUtf8(String in) {
        String out = null;
        try {
            out = new String(in.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return out;
    }

    public static String toUnicodeEscape(final String target) {
        final StringBuffer unicodeStringBuffer = new StringBuffer();
        for (int i = 0; i < target.length(); i++) {
            unicodeStringBuffer.append(String.format("\\u%04x", (int) target.charAt(i)));
        }
        return unicodeStringBuffer.toString();
    }


    /**
     * Keeps a most-recent-first JSON list of up to ten accounts under the "UserAccount" cache key.
     * An id already present is removed and re-added at the front with the new avatar and account.
     * A new id is prepended, and when the list already holds 10 entries, the tenth is dropped
     * first so the count stays at 10.
     */
    public static void saveSwitchUserAccount(String id, String avatar, String account, Context context) {
        List<SwitchUserModel> userList = new ArrayList<>();

        String accounts = LocalCacheStore.get(context).getAsString("UserAccount");
        if (accounts != null && !accounts.isEmpty()) {
            userList.addAll(JSON.parseArray(accounts, SwitchUserModel.class));
        }
        if (userList.size() > 0) {
            boolean bol = true;
            for (int i = 0; i < userList.size(); i++) {
                if (userList.get(i).getId().equals(id)) {
                    bol = false;
                    userList.remove(i);
                    userList.add(0, new SwitchUserModel(id, avatar, account));
                    break;
                }
            }
            if (bol) {
                if (userList.size() >= 10) {
                    userList.remove(9);
                    userList.add(0, new SwitchUserModel(id, avatar, account));
                } else {
                    userList.add(0, new SwitchUserModel(id, avatar, account));
                }
            }
        }
        // Covers a missing or empty cache entry: the loop above runs only on a non-empty list, so
        // the first account is added here.
        if (userList.size() == 0) {
            userList.add(new SwitchUserModel(id, avatar, account));
        }
        LocalCacheStore.get(context).put("UserAccount", JSON.toJSONString(userList));

    }

    public static String getCurrentDate() {
        // Locale.US keeps the digits ASCII whatever the device language; the default time zone
        // applies.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        Date now = new Date();

        return dateFormat.format(now);
    }



    /**
     * The timestamp is epoch milliseconds and is unboxed, so a null argument throws
     * NullPointerException.
     */
    public static String formatTimestamp(Long timestamp, String timeformat) {
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat(timeformat, Locale.US);
        return sdf.format(date);
    }
    public static String formatDate(Date date, String timeformat) {
        SimpleDateFormat sdf = new SimpleDateFormat(timeformat, Locale.US);
        return sdf.format(date);
    }


    public static String encryptString(String text) {
        String encrypt = null;
        try {
            // On any exception from EncryptUtils the stack trace is printed and null is returned.
            encrypt = EncryptUtils.encrypt("YOUR_ENCRYPTION_KEY", text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypt;
    }

    /**
     * Expects "yyyy/MM/dd HH:mm:ss" in the default locale and time zone. On a parse failure it
     * returns 0, the same value as the epoch itself.
     */
    public static long parseDateToMillis(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        long millionSeconds = 0;
        try {
            millionSeconds = sdf.parse(date).getTime();//毫秒
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }


    /**
     * Pads single digits: 5 gives "05", while 12 stays "12".
     */
    public static String padTwoDigits(int number) {
        if (number >= 10)
            return String.valueOf(number);
        else
            return "0" + String.valueOf(number);
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }


    public static int dp2px(Context ctx, float dpVal) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpVal,
                ctx.getResources().getDisplayMetrics());
    }



    public static String formatMoney(Double number) {
        // There is no grouping separator, so 1234567.891 prints as "1234567.89". DecimalFormat
        // rounds with its default HALF_EVEN mode.
        DecimalFormat decimalFormat = new DecimalFormat("#######################0.00");//構造方法的字符格式這里如果小數不足2位,會以0補足.
        String p = decimalFormat.format(number);//format 返回的是字符串

        return p;

    }

    /**
     * The comparisons are strict, so units appear only above each limit. 60 gives "60秒", 3600
     * gives "60分0秒" because 60 minutes is not above 60, 3661 gives "1时1分1秒", and 90000 (25 hours)
     * gives "1天1时0分0秒".
     */
    public static String formatDurationZh(long l) {

        String time = l + "秒";
        if (l > 60) {
            long l_second = l % 60;
            long l_minute = l / 60;
            time = l_minute + "分" + l_second + "秒";
            if (l_minute > 60) {
                long l_minute2 = l_minute % 60;
                long l_hour = l_minute / 60;

                time = l_hour + "时" + l_minute2 + "分" + l_second + "秒";
                if (l_hour > 24) {
                    long l_hour2 = l_hour % 24;
                    long l_day = l_hour / 24;
                    time = l_day + "天" + l_hour2 + "时" + l_minute2 + "分" + l_second + "秒";
                }
            }
        }
        return time;
    }

    /**
     * Same thresholds as formatDurationZh with Latin unit letters: 125 gives "2m5s" and 3600 gives
     * "60m0s".
     */
    public static String formatDurationEn(long l) {

        String time = l + "s";
        if (l > 60) {
            long l_second = l % 60;
            long l_minute = l / 60;
            time = l_minute + "m" + l_second + "s";
            if (l_minute > 60) {
                long l_minute2 = l_minute % 60;
                long l_hour = l_minute / 60;

                time = l_hour + "h" + l_minute2 + "m" + l_second + "s";
                if (l_hour > 24) {
                    long l_hour2 = l_hour % 24;
                    long l_day = l_hour / 24;
                    time = l_day + "d" + l_hour2 + "h" + l_minute2 + "m" + l_second + "s";
                }
            }
        }
        return time;
    }

    /**
     * Lists every launcher activity on the device and picks the first one whose package matches.
     * It returns null when there is none, otherwise an intent aimed at that component.
     */
    private static Intent getLaunchIntent(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        intent.setFlags(270532608);
        List resolveInfos = packageManager.queryIntentActivities(intent, 1);
        String className = null;
        int i = 0;
        while (true) {
            int size = resolveInfos.size();
            if (i >= size)
                break;
            ResolveInfo resolveInfo = (ResolveInfo) resolveInfos.get(i);
            if (resolveInfo.activityInfo.packageName.equals(packageName)) {
                className = resolveInfo.activityInfo.name;
                break;
            }
            i++;
        }
        if (TextUtils.isEmpty(className))
            intent = null;
        else {
            intent.setComponent(new ComponentName(packageName, className));
        }
        return intent;
    }

    public static String formatHms(long second) {
        // Hours are not capped at 24: 3725 gives "01:02:05" and 90000 gives "25:00:00".
        long l_hour = (long) (second / 3600);
        long l_hour_left = (long) (second % 3600);
        long l_min = (long) (l_hour_left / 60);
        long l_second = (long) (l_hour_left % 60);

        String strTime = (l_hour < 10 ? ("0" + l_hour) : ("" + l_hour)) + ":" + (l_min < 10 ? ("0" + l_min) : ("" + l_min)) + ":" + (l_second < 10 ? ("0" + l_second) : ("" + l_second));

        return strTime;

    }

    public static String extractAlphanumeric(String input,int n) {
        String result = null;
        // The lookarounds make the run stand alone, with no letter or digit directly before or
        // after it. With n=5, "ab 12345 x" gives "12345", while "123456" gives null because no
        // isolated 5-character run exists.
        String patternString = "(?<![a-zA-Z0-9])([a-zA-Z0-9]{"+n+"})(?![a-zA-Z0-9])";
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(input);
        if(matcher.find()) {
            result = matcher.group(0);
        }
        return result;
    }


    public static double roundTo2(double value) {
        if(Double.isNaN(value)){
            return 0;
        }
        // Going through Double.toString rounds the decimal text shown for the double rather than
        // its binary expansion, so 2.675 becomes 2.68 instead of 2.67. NaN returns 0.
        BigDecimal bd = new BigDecimal(Double.toString(value));
        return bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    public static double roundTo6(double value) {
        if(Double.isNaN(value)){
            return 0;
        }
        BigDecimal bd = new BigDecimal(Double.toString(value));
        return bd.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    public static int roundToInt(double value) {
        if(Double.isNaN(value)){
            return 0;
        }
        BigDecimal bd = new BigDecimal(Double.toString(value));
        // HALF_UP rounds ties away from zero: 2.5 gives 3 and -2.5 gives -3.
        return bd.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    /**
     * Returns 1 for Chinese, 2 for Arabic and 3 for any other default-locale language.
     */
    public static int getLanguageType() {
        if (Locale.getDefault().getLanguage().equals("zh")) {//中文
            return 1;
        } else if (Locale.getDefault().getLanguage().equals("ar")) { // العربية
            return 2;
        } else {
            return 3;//英文
        }
    }


    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // A nonzero height needs three things: the dimen resource exists, hasNavigationBar reports
        // a bar, and the real display is larger than the app's usable area.
        if (resourceId > 0 && hasNavigationBar(context)) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (hasNavigationBarOnScreen(windowManager)) {
                return resources.getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    /**
     * 判断是否有虚拟键
     */

    public static boolean  hasNavigationBarOnScreen(WindowManager mWindowManager){
        Display mDisplay = mWindowManager.getDefaultDisplay();
        DisplayMetrics mTmpDisplayMetrics = new DisplayMetrics();

        // Despite the variable names, mTmpDisplayMetrics holds the full physical size here, and
        // realDisplayMetrics (filled below by getMetrics) holds the area usable by the app.
        mDisplay.getRealMetrics(mTmpDisplayMetrics);

        final int heightPixels =mTmpDisplayMetrics.heightPixels;

        final int widthPixels = mTmpDisplayMetrics.widthPixels;

        final DisplayMetrics realDisplayMetrics = new DisplayMetrics();

        mDisplay.getMetrics(realDisplayMetrics);

        final int heightPixels2 = realDisplayMetrics.heightPixels;

        final int widthPixels2 = realDisplayMetrics.widthPixels;
        final int w = widthPixels - widthPixels2;
        final int h = heightPixels - heightPixels2;
        //屏幕实际尺寸大于可用尺寸时存在虚拟键
        if (w > 0 || h > 0) {
            return true;
        }
        return false;
    }


    public static String fitImagesInHtml(String htmlText){

        // Create / parse your document
        Document html = Jsoup.parse(htmlText);
        // get all the images
        Iterator<Element> images = html.select("img").iterator();
        // and operate on each img
        while (images.hasNext()) {
            // Each img gets width="100%" and height="auto" attributes, overwriting any existing
            // values. Jsoup.parse wraps fragments in html/head/body, so the returned string is a
            // full document.
            images.next().attr("width","100%").attr("height","auto");
        }
        Log.d("VACK",html.toString());
        return html.toString();

    }

    /**
     * Reads this app's own package info and returns null if the lookup throws.
     */
    public static PackageInfo getPackageInfo2(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageInfo;
    }
    public static int getVersionCode(Context context) {
        int code = 1;
        PackageInfo packageInfo = getPackageInfo2(context);
        code = packageInfo.versionCode;
        return code;
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        PackageInfo packageInfo = getPackageInfo2(context);
        versionName = packageInfo.versionName;
        return versionName;
    }

    public static void gotoLogin(Activity activity,boolean finish){
        showToast("请先登录");
        Intent intent = new Intent(activity, LoginActivity.class);
        // The finish flag is passed to LoginActivity as the "CanBack" extra; the calling activity
        // itself is not finished here.
        intent.putExtra("CanBack",finish);
        activity.startActivity(intent);
    }

    public static boolean isLiveHidden() {
        String b = PreferenceUtils.getString(Application.getInstance(), "HiddenLiveModel");


        if (isNullOrBlank(b)) {
            return false;//默认为显示
        } else {
            // Only the exact lowercase text "true" hides it; "TRUE" or any other value counts as
            // shown.
            return b.equals("true") ? true : false;
        }
    }
}
