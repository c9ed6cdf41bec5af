/*
 * Follows the app from its launcher activity to MainActivity, building each screen the previous
 * one started, then prints what MainActivity shows. main runs launch() through JUnitCore, and its
 * exit status reflects the result. start() turns each started intent into a built activity.
 * print() walks the final window's views.
 */
package com.garnoren.huyingmall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garnoren.huyingmall.Activity.MainActivity;
import com.garnoren.huyingmall.Utils.HttpPostUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.permission.core.Permission;
import stand.shop.ShopServer;

/**
 * Starts the app as a user would (launcher intent, the permissions granted, the privacy popup agreed) under Robolectric,
 * against the shop stand-in, follows it to its main screen and prints that screen. Not a test:
 * run with  mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreen {

    public static void main(String[] args) {
        // Read by the Robolectric runner, so it has to be set before JUnitCore starts the class.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = JUnitCore.runClasses(LaunchScreen.class);
        // Failure traces go to standard error, and the exit code is 0 only when every test passed.
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        ShopServer server = ShopServer.start();
        // Set before any activity exists, so HttpPostUtils already reads the server's address for
        // the first request.
        System.setProperty(HttpPostUtils.SERVER_SETTING, server.url());
        try {
            Context ctx = RuntimeEnvironment.getApplication();
            // Granted before launch, so the required permission group needs no prompt.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.REQUIRED);
            // The same intent the launcher would send for this package.
            Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            Activity activity = start(intent);
            // The first screen raises a popup, and its agree button is tapped so that startup can
            // go on.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_agree).performClick();
            while (!(activity instanceof MainActivity)) {
                Intent[] next = new Intent[1];
                // The condition stores each poll's result in a one-slot array, because a lambda
                // cannot assign a local, and that keeps the intent that ended the wait.
                AppTestBase.waitFor(() -> (next[0] = AppTestBase.nextStarted()) != null);
                activity = start(next[0]);
            }
            // 100 rounds of waitFor, each with a 20 ms sleep, give at least 2 seconds of wall time
            // for background loads to land before printing.
            for (int i = 0; i < 100; i++) {
                AppTestBase.waitFor(() -> true);
                Thread.sleep(20);
            }
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView(), "");
        } finally {
            // The server is stopped even when a step throws.
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's explicit component. An intent without a component
        // makes getComponent() return null, so this line throws a NullPointerException.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("-> " + cls.getSimpleName());
        // The intent is passed to buildActivity so the started screen receives its extras.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void print(android.view.View v, String indent) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (v.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) {
            System.out.println(indent + ((android.widget.TextView) v).getText());
        }
        if (v instanceof RecyclerView) {
            // The row count comes from the adapter's item count, not from laid-out children, and
            // is 0 when no adapter is set.
            System.out.println(indent + "[list, " + (((RecyclerView) v).getAdapter() == null ? 0 : ((RecyclerView) v).getAdapter().getItemCount()) + " rows]");
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                // Children of a RecyclerView are printed one level deeper, with the prefix "  - ".
                print(((android.view.ViewGroup) v).getChildAt(i), v instanceof RecyclerView ? indent + "  - " : indent);
            }
        }
    }
}
