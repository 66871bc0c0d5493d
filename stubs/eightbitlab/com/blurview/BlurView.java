// Stand-in for BlurView 2.0 (com.github.Dimezis:BlurView, not served): before each frame it draws
// the part of the root view that lies under it, at 1/8 scale, into a bitmap (skipping itself),
// blurs that and shows it, scaled up, behind its own children; it redraws when that picture changes.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.Arrays;

public class BlurView extends FrameLayout implements BlurViewFacade {
    private static final int SCALE = 8;
    private ViewGroup root;
    private BlurAlgorithm algorithm;
    private Drawable frameClearDrawable;
    private float radius = 16f;
    private Bitmap blurred;
    private Canvas blurCanvas;
    private int shownHash;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final ViewTreeObserver.OnPreDrawListener preDraw = () -> {
        update();
        return true;
    };

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BlurViewFacade setupWith(ViewGroup root, BlurAlgorithm algorithm) {
        if (this.root != null) this.root.getViewTreeObserver().removeOnPreDrawListener(preDraw);
        this.root = root;
        this.algorithm = algorithm;
        root.getViewTreeObserver().addOnPreDrawListener(preDraw);
        return this;
    }

    @Override
    public BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable) {
        this.frameClearDrawable = frameClearDrawable;
        return this;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        this.radius = radius;
        return this;
    }

    private void update() {
        if (root == null || !isShown() || getWidth() == 0 || getHeight() == 0) return;
        int w = Math.max(1, getWidth() / SCALE), h = Math.max(1, getHeight() / SCALE);
        if (blurred == null || blurred.getWidth() != w || blurred.getHeight() != h) {
            blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            blurCanvas = new Canvas(blurred);
        }
        int[] rootAt = new int[2];
        int[] myAt = new int[2];
        root.getLocationInWindow(rootAt);
        getLocationInWindow(myAt);
        blurred.eraseColor(0);
        blurCanvas.save();
        blurCanvas.scale(1f / SCALE, 1f / SCALE);
        blurCanvas.translate(rootAt[0] - myAt[0], rootAt[1] - myAt[1]);
        if (frameClearDrawable != null) {
            frameClearDrawable.setBounds(0, 0, root.getWidth(), root.getHeight());
            frameClearDrawable.draw(blurCanvas);
        }
        root.draw(blurCanvas);
        blurCanvas.restore();
        algorithm.blur(blurred, radius / SCALE);
        // redraw only when the picture changed, so frames stop once what lies under it is still
        int[] pixels = new int[w * h];
        blurred.getPixels(pixels, 0, w, 0, 0, w, h);
        int hash = Arrays.hashCode(pixels);
        if (hash != shownHash) {
            shownHash = hash;
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // root.draw reaches this view too while the bitmap is drawn: leave it out of its own picture
        if (canvas == blurCanvas) return;
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (blurred != null && isShown()) canvas.drawBitmap(blurred, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (root != null) {
            root.getViewTreeObserver().removeOnPreDrawListener(preDraw);
            root.getViewTreeObserver().addOnPreDrawListener(preDraw);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (root != null) root.getViewTreeObserver().removeOnPreDrawListener(preDraw);
        super.onDetachedFromWindow();
    }
}
