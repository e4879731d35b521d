/*
 * Draws outlined text by keeping a second TextView that is never attached, giving it a stroke
 * paint and rendering it under the normal text. The constructors chain to the three-argument one,
 * which builds the outline from the same attributes. onDraw then keeps the outline's text and
 * bounds in step with this view and draws it first.
 */
package com.solvevex.beehive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solvevex.beehive.R;

/**
 * TextView whose text has an outline. A second TextView built from the same attributes draws the
 * text as a stroke underneath, then this view draws the filled text over it.
 */
public class StrokeTextView extends TextView {
    /**
     * Not in the view tree, so it gets no layout passes; onDraw measures and lays it out by hand.
     */
    private TextView outlineText;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Same attributes and style, so font, size, gravity and padding match and the outline
        // lines up with the fill.
        outlineText = new TextView(context, attrs, defStyleAttr);
        // Only the text is drawn twice, not the background.
        outlineText.setBackground(null);
        Paint paint = outlineText.getPaint();
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp wide, centred on the glyph edge; at density 3 that is 6 px.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // Overrides any textColor from the attributes, so the outline always takes the
        // game_main_color resource.
        outlineText.setTextColor(getResources().getColor(R.color.game_main_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline follows this view's current text and size before each draw.
        if (!TextUtils.equals(getText(), outlineText.getText())
                || outlineText.getWidth() != getWidth() || outlineText.getHeight() != getHeight()) {
            // Only the text is copied here; other settings changed after construction stay as they
            // were built from the attributes.
            outlineText.setText(getText());
            // Exact specs pin the outline to this view's size. Without measure and layout it would
            // keep zero size and draw nothing.
            outlineText.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            outlineText.layout(0, 0, getWidth(), getHeight());
        }
        // The outline goes first, then super.onDraw paints the filled text over it, hiding the
        // inner half of the stroke.
        outlineText.draw(canvas);
        super.onDraw(canvas);
    }
}
