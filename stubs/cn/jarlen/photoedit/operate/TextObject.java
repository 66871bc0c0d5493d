// Stand-in for jarlen photoedit (cn.jarlen.photoedit, not served) TextObject: one line of text on an
// OperateView, centred at (x, y), in a colour; commit() takes in the changes; hidden while setHideBm(true).
package cn.jarlen.photoedit.operate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class TextObject {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private String text;
    private int color = Color.BLACK;
    private boolean hideBm;
    float x, y;
    boolean selected;

    TextObject(String text, float x, float y, float textSize) {
        this.text = text;
        this.x = x;
        this.y = y;
        paint.setTextSize(textSize);
        commit();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setHideBm(boolean hideBm) {
        this.hideBm = hideBm;
    }

    /** Takes in the text and colour set since, and measures the text anew. */
    public void commit() {
        paint.setColor(color);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float size = paint.getTextSize();
        float halfWidth = Math.max(paint.measureText(text) / 2 + size / 4, size);
        float halfHeight = Math.max((fm.descent - fm.ascent) / 2 + size / 4, size * 3 / 4);
        bounds.set(-halfWidth, -halfHeight, halfWidth, halfHeight);
    }

    /** Where it is drawn now. */
    RectF getRect() {
        RectF rect = new RectF(bounds);
        rect.offset(x, y);
        return rect;
    }

    void draw(Canvas canvas) {
        if (hideBm) return;
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(text, x - paint.measureText(text) / 2, y - (fm.ascent + fm.descent) / 2, paint);
    }
}
