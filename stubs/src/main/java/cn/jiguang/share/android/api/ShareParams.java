// Stand-in for JShare (cn.jiguang.share.android.api): only the members this app calls; no share app here.
package cn.jiguang.share.android.api;

public class ShareParams {

    private int shareType;
    private String title;
    private String url;
    private String imagePath;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
