/*
 * Stand-in for PatternView of the com.eftimoff.patternview library, which no registry here serves:
 * a 3x3 grid of dots that a drag joins. The cells touched, in order, make the pattern string; it
 * stays until clearPattern or the next drag, and the listener hears of it when the finger lifts.
 */
package com.eftimoff.patternview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternView extends View {

    public interface OnPatternDetectedListener {
        void onPatternDetected();
    }

    private final List<Integer> cells = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean tactileFeedbackEnabled = true;
    private OnPatternDetectedListener onPatternDetectedListener;

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attrs go only to View, and the grid is fixed at 3x3 with colours set in code,
        // whereas the library's PatternView reads its own styled attributes from attrs.
        paint.setStrokeWidth(8);
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void setOnPatternDetectedListener(OnPatternDetectedListener onPatternDetectedListener) {
        this.onPatternDetectedListener = onPatternDetectedListener;
    }

    public String getPatternString() {
        StringBuilder pattern = new StringBuilder();
        for (int cell : cells) {
            pattern.append(cell);
        }
        return pattern.toString();
    }

    public void clearPattern() {
        cells.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cells.clear();
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                if (!cells.isEmpty() && onPatternDetectedListener != null) {
                    onPatternDetectedListener.onPatternDetected();
                }
                return true;
        }
        return false;
    }

    // A point joins the cell whose dot it falls near: within a third of a cell from its centre.
    private void addCellAt(float x, float y) {
        float cellWidth = getWidth() / 3f, cellHeight = getHeight() / 3f;
        int column = (int) (x / cellWidth), row = (int) (y / cellHeight);
        if (column < 0 || column > 2 || row < 0 || row > 2) {
            return;
        }
        float dx = x - (column + 0.5f) * cellWidth, dy = y - (row + 0.5f) * cellHeight;
        int cell = row * 3 + column;
        if (Math.abs(dx) > cellWidth / 3 || Math.abs(dy) > cellHeight / 3 || cells.contains(cell)) {
            return;
        }
        cells.add(cell);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 3f, cellHeight = getHeight() / 3f;
        paint.setColor(Color.rgb(21, 101, 192));
        for (int i = 1; i < cells.size(); i++) {
            int from = cells.get(i - 1), to = cells.get(i);
            canvas.drawLine((from % 3 + 0.5f) * cellWidth, (from / 3 + 0.5f) * cellHeight,
                    (to % 3 + 0.5f) * cellWidth, (to / 3 + 0.5f) * cellHeight, paint);
        }
        for (int cell = 0; cell < 9; cell++) {
            paint.setColor(cells.contains(cell) ? Color.rgb(21, 101, 192) : Color.GRAY);
            canvas.drawCircle((cell % 3 + 0.5f) * cellWidth, (cell / 3 + 0.5f) * cellHeight,
                    Math.min(cellWidth, cellHeight) / 8, paint);
        }
    }
}
