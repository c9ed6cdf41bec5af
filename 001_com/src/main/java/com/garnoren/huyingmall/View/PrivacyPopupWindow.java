/*
 * A popup that asks the user to accept the user agreement and privacy policy. The body text
 * contains two tappable titles, and each opens its page in H5PageActivity. Tapping disagree calls
 * ActivityStack's exitApp. Tapping agree stores a preference flag and dismisses the popup. The
 * constructor saves the context before building the views, because the link colours, the activity
 * launches and the preference write all use it.
 */
package com.garnoren.huyingmall.View;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.common.util.prefs.PreferenceUtils;

import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.ActivityStack;

import razerdp.basepopup.BasePopupWindow;

public class PrivacyPopupWindow extends BasePopupWindow {

    private Context context;
    private TextView tvCount;
    private TextView tvDisagree;
    private TextView tvAgree;

    public PrivacyPopupWindow(Context context) {
        super(context);
        // The context must be assigned before initViews runs, because the colour lookups there
        // read it.
        this.context = context;
        initViews();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popupwindow_privacy);
    }

    private void initViews(){

        tvCount = (TextView) findViewById(R.id.tv_count);
        tvDisagree = (TextView) findViewById(R.id.tv_disagree);
        tvAgree = (TextView) findViewById(R.id.tv_agree);
        // Each link title is built in its own builder with its click and colour spans. It is then
        // appended into spanBuilder, and appending a Spanned carries its spans along.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        SpannableStringBuilder userBuilder = new SpannableStringBuilder();
        SpannableStringBuilder privacyBuilder = new SpannableStringBuilder();
        userBuilder.append("《用户协议》");
        // The click span covers the whole title. updateDrawState keeps the default link styling
        // but removes the underline, and the colour comes from the ForegroundColorSpan added next.
        userBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openH5Page("http://mall.example/main/user_agreement.aspx", "用户协议", true);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //去掉下划线
                ds.setUnderlineText(false);
            }
        },0, userBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        userBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)), 0, userBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyBuilder.append("《隐私政策》");
        privacyBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openH5Page("http://mall.example/main/privacy_policy.html", "隐私政策", true);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //去掉下划线
                ds.setUnderlineText(false);
            }
        },0, privacyBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)), 0, privacyBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanBuilder.append("欢迎使用“商城”！我们非常重视您的个人信息和隐私保护。在您使用“商城”服务之前，请仔细阅读").append(userBuilder).append("和").append(privacyBuilder).append("我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。请您同意此政策和协议。");
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
        // append adds the message after any text the layout already gives tv_count.
        tvCount.setMovementMethod(LinkMovementMethod.getInstance());
        tvCount.append(spanBuilder);

        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.getInstance().exitApp();
            }
        });

        // Consent is saved as the string "true" under key "AgreeProtocol", so any reader must
        // compare it as a string. The disagree path writes nothing.
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //存储用户是否同意协议
                PreferenceUtils.putString(context, "AgreeProtocol", "true");
                dismiss();
            }
        });
    }

    /**
     * Launches H5PageActivity from the stored context with the URL, a title, IsUrl set to true and
     * the pull-down flag. Both callers pass true for the pull-down flag.
     */
    private void openH5Page(String uri, String title, boolean canPullDown) {
        Intent intent = new Intent(context, H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", uri);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        context.startActivity(intent);
    }
}
