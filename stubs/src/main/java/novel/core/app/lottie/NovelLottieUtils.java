// Stand-in for the Lottie helper (Lottie is not served): it hands the animation's asset to the view stand-in.
package novel.core.app.lottie;

import android.animation.Animator;

import com.baidu.searchbox.novel.common.ui.bdview.lottie.LottieAnimationView;

public final class NovelLottieUtils {
    public static void playAnimation(LottieAnimationView view, String assetName, String imageFolder, float speed,
                                     int repeatCount, int repeatMode, Animator.AnimatorListener listener) {
        view.setAnimation(assetName);
    }
}
