// Stand-in for jarlen photoedit (cn.jarlen.photoedit, not served) OperateView: a picture with text
// objects on it. A tap on a text selects it (a frame, a delete dot at the top-left corner, a confirm
// dot at the bottom-right); dragging moves it; a tap on the selected text reports onClick. The delete
// dot removes it (onDel); the confirm dot or a tap elsewhere unselects (onConfirm).
package cn.jarlen.photoedit.operate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class OperateView extends View {
    private final Bitmap background;
    private final List<TextObject> imgLists = new ArrayList<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private boolean multiAdd;
    private MyListener listener;
    private TextObject touched;
    private boolean touchedWasSelected, moved;
    private float lastX, lastY, downX, downY;

    public interface MyListener {
        void onClick(TextObject textObj);

        void onDel();

        void onConfirm();
    }

    public OperateView(Context context, Bitmap background) {
        super(context);
        this.background = background;
        dotRadius = 10 * getResources().getDisplayMetrics().density;
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    Bitmap getBackgroundBitmap() {
        return background;
    }

    /** false: each new text replaces the ones before. */
    public void setMultiAdd(boolean multiAdd) {
        this.multiAdd = multiAdd;
    }

    public void setOnListener(MyListener listener) {
        this.listener = listener;
    }

    public List<TextObject> getImgLists() {
        return imgLists;
    }

    /** Adds the text, selected. */
    public void addItem(TextObject textObject) {
        if (!multiAdd) imgLists.clear();
        select(textObject);
        imgLists.add(textObject);
        invalidate();
    }

    /** Unselects every text, so a picture taken of the view shows no frame. */
    public void save() {
        select(null);
        invalidate();
    }

    private void select(TextObject textObject) {
        for (TextObject item : imgLists) item.selected = item == textObject;
        if (textObject != null) textObject.selected = true;
    }

    private TextObject selected() {
        for (TextObject item : imgLists) if (item.selected) return item;
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(background, null, new Rect(0, 0, getWidth(), getHeight()), null);
        for (TextObject item : imgLists) {
            item.draw(canvas);
            if (!item.selected) continue;
            RectF rect = item.getRect();
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setColor(Color.WHITE);
            canvas.drawRect(rect, framePaint);
            framePaint.setStyle(Paint.Style.FILL);
            framePaint.setColor(Color.RED);
            canvas.drawCircle(rect.left, rect.top, dotRadius, framePaint);
            framePaint.setColor(Color.GREEN);
            canvas.drawCircle(rect.right, rect.bottom, dotRadius, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                touched = null;
                for (int i = imgLists.size() - 1; i >= 0 && touched == null; i--) {
                    if (imgLists.get(i).getRect().contains(x, y)) touched = imgLists.get(i);
                }
                touchedWasSelected = touched != null && touched.selected;
                if (touched != null) select(touched);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(x - downX, y - downY) > dotRadius) moved = true;
                if (touched != null && moved) {
                    touched.x += x - lastX;
                    touched.y += y - lastY;
                    invalidate();
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) onTap(x, y);
                touched = null;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void onTap(float x, float y) {
        TextObject current = touchedWasSelected ? touched : selected();
        if (current != null && near(current.getRect().left, current.getRect().top, x, y)) {
            imgLists.remove(current);
            if (listener != null) listener.onDel();
        } else if (current != null && near(current.getRect().right, current.getRect().bottom, x, y)) {
            select(null);
            if (listener != null) listener.onConfirm();
        } else if (touched != null) {
            if (touchedWasSelected && listener != null) listener.onClick(touched);
        } else {
            select(null);
            if (listener != null) listener.onConfirm();
        }
    }

    private boolean near(float cx, float cy, float x, float y) {
        return Math.hypot(x - cx, y - cy) <= dotRadius * 1.2f;
    }
}
