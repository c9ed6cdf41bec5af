package novel.core.app.reader.res.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class NovelResourceUtils {
    /** The application, set when the plug-in's first screen is created. */
    public static Context context;

    public static int getColor(int resId) {
        return context.getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return context.getDrawable(resId);
    }
}
