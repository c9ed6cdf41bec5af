// Stand-in for JShare (cn.jiguang.share.android.api): only the members this app calls; no share app here.
package cn.jiguang.share.android.api;

public class JShareInterface {

    public static void share(String platform, ShareParams params, PlatActionListener listener) {
        listener.onError(new Platform(), 0, -1, new IllegalStateException(platform + " is not installed"));
    }
}
