// Stand-in for JShare (cn.jiguang.share.android.api): only the members this app calls; no share app here.
package cn.jiguang.share.android.api;

public class Platform {
}
