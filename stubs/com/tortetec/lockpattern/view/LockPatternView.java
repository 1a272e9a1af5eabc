package com.tortetec.lockpattern.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tortetec.lockpattern.util.LockPatternUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the lock pattern module's view (the module is not in the tree): a 3x3 grid of dots
 * the user joins with one stroke; it reports to its {@link OnPatternListener}. The drawn pattern
 * stays shown until the next stroke or clearPattern; while disabled it ignores touches.
 */
public class LockPatternView extends View {

    /** Shortest pattern that is reported as detected. */
    private static final int MIN_CELLS = 4;

    public enum DisplayMode {
        Correct, Wrong
    }

    /** One dot of the grid. */
    public static class Cell {
        public final int row;
        public final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    private final Cell[][] cells = new Cell[3][3];
    private final ArrayList<Cell> pattern = new ArrayList<Cell>();
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawing;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                cells[row][column] = new Cell(row, column);
            }
        }
    }

    public void setLockListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        displayMode = DisplayMode.Correct;
        invalidate();
        listener.onPatternCleared();
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(Cell cell) {
        return (getWidth() - cellSize() * 3) / 2 + cellSize() * (cell.column + 0.5f);
    }

    private float centerY(Cell cell) {
        return (getHeight() - cellSize() * 3) / 2 + cellSize() * (cell.row + 0.5f);
    }

    private Cell cellAt(float x, float y) {
        for (Cell[] row : cells) {
            for (Cell cell : row) {
                if (Math.hypot(x - centerX(cell), y - centerY(cell)) < cellSize() / 3) {
                    return cell;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float touchX = event.getX();
        float touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!pattern.isEmpty()) {
                    clearPattern();
                }
                drawing = true;
                listener.onPatternStart();
                addCell(cellAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    addCell(cellAt(touchX, touchY));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    finishPattern();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                clearPattern();
                break;
        }
        invalidate();
        return true;
    }

    private void addCell(Cell cell) {
        if (cell != null && !pattern.contains(cell)) {
            pattern.add(cell);
            listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
        }
    }

    private void finishPattern() {
        if (pattern.isEmpty()) {
            return;
        }
        if (pattern.size() < MIN_CELLS) {
            listener.onPatternTooShort();
            return;
        }
        List<Cell> detected = new ArrayList<Cell>(pattern);
        listener.onPatternDetected(detected);
        if (!listener.onPatternComplete(LockPatternUtils.patternToShortString(detected))) {
            setDisplayMode(DisplayMode.Wrong);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = displayMode == DisplayMode.Wrong ? 0xFFE53935 : 0xFF3F8FD2;
        float size = cellSize();
        paint.setStrokeWidth(size / 20);
        paint.setColor(color);
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), paint);
        }
        for (Cell[] row : cells) {
            for (Cell cell : row) {
                paint.setColor(pattern.contains(cell) ? color : 0xFFBDBDBD);
                canvas.drawCircle(centerX(cell), centerY(cell), size / 6, paint);
            }
        }
    }
}
