// Stand-in for JShare's WeChat callback screen (cn.jiguang.share.wechat): no share is pending here, so it closes once WeChat's answer is handled.
package cn.jiguang.share.wechat;

import android.app.Activity;
import android.os.Bundle;

public class WeChatHandleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
