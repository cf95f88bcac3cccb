/*
 * Draws a one-pixel line of the given color under every row of a RecyclerView. getItemOffsets
 * reserves one pixel below each child, and onDraw fills exactly that strip, spanning the list's
 * width inside its left and right padding.
 */
package bupt.ustudy.ui.widge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One-pixel lines of a color between the rows of a vertical list (callers pass orientation 1).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSize = 1;

    private final Paint mPaint = new Paint();

    public DividerItemDecoration(Context context, int orientation, int color) {
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserving the pixel below every row, the last included, makes the line sit in its own
        // space instead of over the next row's content.
        outRect.set(0, 0, 0, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just past the child's bottom margin, where the reserved pixel lies.
            // For example, a row ending at y 200 with margin 0 is filled from 200 to 201.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize, mPaint);
        }
    }

}
