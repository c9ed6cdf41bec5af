/*
 * Looks up a drawable by name in the app's package; an unknown name gives id 0 and leaves the
 * background as it was.
 */
package plugin.novel.lib.business.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

public class NovelTextGradientHelper {
    /** Sets the drawable of that name as the view's background. */
    public void applyBackground(Context context, Resources resources, View view, String drawableName) {
        int id = resources.getIdentifier(drawableName, "drawable", context.getPackageName());
        if (id != 0) {
            // Loaded with the context's theme, so theme attributes inside the drawable resolve.
            view.setBackground(resources.getDrawable(id, context.getTheme()));
        }
    }
}
