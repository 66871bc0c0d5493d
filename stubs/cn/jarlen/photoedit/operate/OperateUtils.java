// Stand-in for jarlen photoedit (cn.jarlen.photoedit, not served) OperateUtils: makes the text objects
// an OperateView holds, placed by quadrant.
package cn.jarlen.photoedit.operate;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;

public class OperateUtils {
    private final Activity activity;

    public OperateUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * A text object for view. quadrant 1-4 puts its centre x, y pixels in from the top-left,
     * top-right, bottom-left or bottom-right corner; any other quadrant puts it in the middle.
     * Null for no view or no text.
     */
    public TextObject getTextObject(String text, OperateView view, int quadrant, int x, int y) {
        if (view == null || TextUtils.isEmpty(text)) return null;
        int width = view.getWidth() > 0 ? view.getWidth() : view.getBackgroundBitmap().getWidth();
        int height = view.getHeight() > 0 ? view.getHeight() : view.getBackgroundBitmap().getHeight();
        float cx = width / 2f, cy = height / 2f;
        if (quadrant >= 1 && quadrant <= 4) {
            cx = quadrant == 1 || quadrant == 3 ? x : width - x;
            cy = quadrant <= 2 ? y : height - y;
        }
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, activity.getResources().getDisplayMetrics());
        return new TextObject(text, cx, cy, textSize);
    }
}
