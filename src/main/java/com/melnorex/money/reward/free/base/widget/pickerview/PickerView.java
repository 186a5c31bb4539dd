/*
 * Lays every adapter item out as centred text in rows one fifth of the view height. Each row sits
 * at the centre, offset by its distance in items from selectedPosition plus the live dragOffset.
 * Touch moves add to dragOffset. On release the offset is rounded to whole rows and passed to
 * setSelectedItemPosition, which clamps the position, clears the offset, redraws and calls the
 * listener only when the position changed. Without an adapter nothing is drawn and selection
 * changes are ignored, so setAdapter has to come first.
 */
package com.melnorex.money.reward.free.base.widget.pickerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A vertical wheel picker: the selected item sits in the middle, its neighbours above and below.
 * Dragging moves the wheel; on release it settles on the nearest item and reports the change.
 */
public class PickerView extends View {

    public interface PickerItem {
        String getText();
    }

    public abstract static class PickerAdapter<T extends PickerItem> {
        public abstract T getItem(int position);

        public abstract int getCount();
    }

    public interface OnSelectedItemChangedListener {
        void onSelectedItemChanged(PickerView parent, int oldPosition, int newPosition);
    }

    /**
     * Row height at draw time and the default measured height are both derived from this count.
     */
    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PickerAdapter<? extends PickerItem> adapter;
    private OnSelectedItemChangedListener listener;
    private int selectedPosition;
    /**
     * Pixels the wheel has been dragged since the last settle; a positive value moves every item
     * down.
     */
    private float dragOffset;
    private float lastY;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics()));
    }

    public void setAdapter(PickerAdapter<? extends PickerItem> adapter) {
        this.adapter = adapter;
        // A new adapter always starts at the first item, and this reset does not call the
        // listener.
        selectedPosition = 0;
        invalidate();
    }

    public void setOnSelectedItemChangedListener(OnSelectedItemChangedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    /**
     * Moves the wheel to position (clamped to the items) and reports it when it changed.
     */
    public void setSelectedItemPosition(int position) {
        if (adapter == null || adapter.getCount() == 0) return;
        // With 10 items, position 12 becomes 9 and -3 becomes 0.
        int newPosition = Math.max(0, Math.min(adapter.getCount() - 1, position));
        int oldPosition = selectedPosition;
        selectedPosition = newPosition;
        dragOffset = 0;
        invalidate();
        if (oldPosition != newPosition && listener != null) {
            listener.onSelectedItemChanged(this, oldPosition, newPosition);
        }
    }

    private float rowHeight() {
        // Before layout the height is 0, so this falls back to twice the text size, the same row
        // height onMeasure asks for.
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ROWS : paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Requests five rows of twice the text size; resolveSize lets an exact or at-most height
        // from the parent override it.
        int height = resolveSize((int) (paint.getTextSize() * 2 * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) return;
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Height 500 gives rows of 100 and a centre of 250, so the item after the selected one
            // sits at y = 350 with no drag.
            float y = centerY + (i - selectedPosition) * row + dragOffset;
            // Items more than a row beyond the top or bottom edge are skipped.
            if (y < -row || y > getHeight() + row) continue;
            // The distance is 0 at the centre and reaches 1 at two and a half rows away. Alpha
            // therefore falls from 255 to (int) 76.5 = 76 at the far rows.
            float distance = Math.min(1f, Math.abs(y - centerY) / (row * VISIBLE_ROWS / 2f));
            // Only a row within half a row of the centre is drawn black.
            paint.setColor(Math.abs(y - centerY) < row / 2 ? Color.BLACK : Color.GRAY);
            paint.setAlpha((int) (255 * (1f - distance * 0.7f)));
            // Subtracting half of ascent plus descent centres the glyphs vertically on y.
            canvas.drawText(adapter.getItem(i).getText(), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset grows by the change since the previous event, not since touch-down.
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With rows of 100, a drag of +160 rounds to 2, so the selection moves back two
                // items; dragging down reveals earlier ones.
                int rows = Math.round(dragOffset / rowHeight());
                setSelectedItemPosition(selectedPosition - rows);
                // setSelectedItemPosition returns early when there is no adapter or it is empty,
                // so the offset is cleared here as well.
                dragOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
