// Stand-in for SimpleTooltip (io.github.douglasjunior.androidSimpleTooltip), which no registry here serves: a
// plain PopupWindow with the text, placed by the anchor on the given side.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.res.Resources;

public final class SimpleTooltipUtils {
    private SimpleTooltipUtils() {
    }

    public static float pxFromDp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
