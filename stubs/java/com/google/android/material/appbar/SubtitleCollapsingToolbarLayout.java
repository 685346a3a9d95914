// Stand-in for SubtitleCollapsingToolbarLayout (a CollapsingToolbarLayout with a subtitle, from an
// outside library in the material package): not served to this build (GAPS.md). It extends the
// real CollapsingToolbarLayout and draws the subtitle under the expanded title, fading it out as
// the bar collapses; only the members LessonActivity calls, and getSubtitle.
package com.google.android.material.appbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

public class SubtitleCollapsingToolbarLayout extends CollapsingToolbarLayout {
    private final TextPaint subtitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence subtitle;
    private Typeface expandedSubtitleTypeface;
    private Typeface collapsedSubtitleTypeface;
    private float expandedFraction = 1f;

    private final AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            int range = getHeight() - getMinimumHeight();
            expandedFraction = range > 0 ? Math.max(0f, 1f + verticalOffset / (float) range) : 1f;
            invalidate();
        }
    };

    public SubtitleCollapsingToolbarLayout(Context context) {
        this(context, null);
    }

    public SubtitleCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        subtitlePaint.setColor(Color.WHITE);
        subtitlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        invalidate();
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }

    public void setExpandedSubtitleTextAppearance(int resId) {
        // Only the text size and colour are read from the style, unlike the library, which also
        // takes the font and shadow from the text appearance.
        TypedArray a = getContext().obtainStyledAttributes(resId, new int[]{android.R.attr.textSize, android.R.attr.textColor});
        subtitlePaint.setTextSize(a.getDimension(0, subtitlePaint.getTextSize()));
        subtitlePaint.setColor(a.getColor(1, subtitlePaint.getColor()));
        a.recycle();
        invalidate();
    }

    public void setExpandedSubtitleTypeface(Typeface typeface) {
        expandedSubtitleTypeface = typeface;
        invalidate();
    }

    public void setCollapsedSubtitleTypeface(Typeface typeface) {
        collapsedSubtitleTypeface = typeface;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() instanceof AppBarLayout) {
            ((AppBarLayout) getParent()).addOnOffsetChangedListener(offsetListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (getParent() instanceof AppBarLayout) {
            ((AppBarLayout) getParent()).removeOnOffsetChangedListener(offsetListener);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (TextUtils.isEmpty(subtitle) || expandedFraction <= 0f) {
            // Once the bar is fully collapsed the subtitle is not drawn at all, unlike the
            // library, which moves it into the collapsed bar beneath the title.
            return;
        }
        // Under the expanded title, inside its bottom margin, on the side the text reads from.
        boolean layoutRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int left = layoutRtl ? getExpandedTitleMarginEnd() : getExpandedTitleMarginStart();
        int right = getWidth() - (layoutRtl ? getExpandedTitleMarginStart() : getExpandedTitleMarginEnd());
        boolean textRtl = (layoutRtl ? TextDirectionHeuristics.FIRSTSTRONG_RTL : TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .isRtl(subtitle, 0, subtitle.length());
        subtitlePaint.setTypeface(expandedFraction >= 0.5f ? expandedSubtitleTypeface : collapsedSubtitleTypeface);
        subtitlePaint.setTextAlign(textRtl ? Paint.Align.RIGHT : Paint.Align.LEFT);
        int alpha = subtitlePaint.getAlpha();
        subtitlePaint.setAlpha(Math.round(alpha * expandedFraction));
        CharSequence text = TextUtils.ellipsize(subtitle, subtitlePaint, right - left, TextUtils.TruncateAt.END);
        float y = getHeight() - getExpandedTitleMarginBottom() - subtitlePaint.ascent();
        canvas.drawText(text, 0, text.length(), textRtl ? right : left, y, subtitlePaint);
        subtitlePaint.setAlpha(alpha);
    }
}
