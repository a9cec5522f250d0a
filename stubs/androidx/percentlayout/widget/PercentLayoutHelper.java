// Stand-in for androidx.percentlayout.widget.PercentLayoutHelper (androidx.percentlayout:percentlayout),
// which no registry here serves: only the PercentLayoutInfo the app writes (widthPercent).
package androidx.percentlayout.widget;

public class PercentLayoutHelper {

    /** Child size as a fraction of the parent; -1 leaves the child's own size. */
    public static class PercentLayoutInfo {
        public float widthPercent = -1f;
    }
}
