// Stand-in for the host's VIP payment (a billing service): nothing is paid here. Opening VIP always answers
// unpaid; only a test's own call sets `vip`.
package novel.core.app.pay;

import android.app.Activity;

import java.util.function.Consumer;

public final class VipPayManager {
    public static boolean vip;

    public static boolean isVip() {
        return vip;
    }

    public static void openVip(Activity activity, Consumer<Boolean> paid) {
        paid.accept(false);
    }
}
