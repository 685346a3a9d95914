// Stand-in for com.chaos.view.PinView (ChaosLeung's pin entry view): the library is not served on
// Maven Central. A text field for a 4-digit code with a line under it; only setLineColor is called
// beyond the EditText members (tests read getCurrentLineColor, as the library has it).
package com.chaos.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PinView extends AppCompatEditText {
    private static final int ITEM_COUNT = 4;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The length stays at four whatever the layout sets, unlike the library, which reads its
        // own attributes, such as the item count, from attrs.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(ITEM_COUNT)});
        linePaint.setColor(getCurrentTextColor());
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public int getCurrentLineColor() {
        return linePaint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() - linePaint.getStrokeWidth() / 2;
        canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, linePaint);
    }
}
