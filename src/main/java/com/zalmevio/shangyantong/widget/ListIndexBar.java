/*
 * A vertical strip that draws section labels in equal-height slots and turns touches into list
 * scrolling. A touch's y divided by the slot height gives a section index; the SectionIndexer maps
 * that index to a list position, the ListView jumps there, and the listener is told. The shared
 * state is sections, itemHeight (set directly or recomputed in onLayout) and the indexer, which is
 * taken lazily from the ListView's adapter when none was given. Before the first touch, either
 * setSectionIndexer or setListView with a SectionIndexer adapter must have been called.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.zalmevio.weex.R;

/**
 * This class will use to display like below:
 * <p/>
 * A -
 * B - <br/>
 * C -<br/>
 * D - <br/>
 * E - <br/>
 */
public class ListIndexBar extends View {

    private String[] sections;
    private ListView listView;
    private OnSelectedListener selectedListener;
    /**
     * 25 is only a starting value; onLayout overwrites it whenever sections exist.
     */
    private int itemHeight = 25;
    private int currentIndex;
    private SectionIndexer sectionIndexer = null;
    private Paint paint;
    private float textSize = 0;

    public ListIndexBar(Context context) {
        this(context, null);
    }

    public ListIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundColor(getResources().getColor(R.color.white));
    }

    protected void onDraw(Canvas canvas) {
        if (sections == null) {
            return;
        }
        paint = new Paint();
        paint.setColor(getContext().getResources().getColor(com.zalmevio.sytlilly.R.color.custom_title_background));
        paint.setAntiAlias(true);
        // Slots over 25px use textSize, or 20 when it is unset; slots under 10px use 5; anything
        // else uses itemHeight - 5. For example, an 18px slot gives 13.
        if (itemHeight > 25) {
            paint.setTextSize((textSize > 0) ? textSize : 20);
        } else if (itemHeight - 5 < 5) {
            paint.setTextSize(5);
        } else {
            paint.setTextSize(itemHeight - 5);
        }
        paint.setTextAlign(Paint.Align.CENTER);

        // Half the text height shifts each baseline down so the label sits centred in its slot.
        // With itemHeight 30, center 12 and i 2, the baseline is 15 + 12 + 60 = 87.
        int center = measureTextHeight(paint) / 2;
        // Integer division happens before the widening to float, so odd widths lose half a pixel.
        float x = this.getMeasuredWidth() / 2;

        for (int i = 0; i < sections.length; i++) {
            String sectionText = String.valueOf(sections[i]);
            // Labels of one or two characters are kept whole; longer ones are cut to their first
            // character, so "ABC" is drawn as "A".
            if (sectionText.length() > 2) {
                sectionText = sectionText.substring(0, 1);
            }
            canvas.drawText(sectionText, x, (itemHeight / 2) + center + (itemHeight * i), paint);
        }

        super.onDraw(canvas);
    }

    private int measureTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // This is descent minus top, rounded up, plus 2px of padding.
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (sections != null && sections.length > 0) {
            // Divide the height evenly among the sections
            this.itemHeight = (bottom - top) / sections.length;
        }
    }

    /**
     * The width follows the normal default rules, while the height may shrink to fit the sections.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultWidth = getSuggestedMinimumWidth();
        int defaultHeight = getSuggestedMinimumHeight();

        int width = getDefaultSize(defaultWidth, widthMeasureSpec);
        int height = measureSize(defaultHeight, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    public int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.AT_MOST:
                // Under AT_MOST the height fits the content unless it exceeds the limit. For
                // example, 26 sections × 25 = 650 against a limit of 800 gives 650. UNSPECIFIED
                // keeps the suggested minimum height.
                if (sections == null || (sections.length * itemHeight) > specSize) {
                    result = specSize;
                } else {
                    result = sections.length * itemHeight;
                }
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }

        return result;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // A touch before the sections are set selects nothing.
        if (sections == null) {
            return true;
        }
        // Divides by itemHeight, so a zero slot height throws.
        int index = (int) event.getY() / itemHeight;

        // Clamping keeps drags past either end on the first or last section. For example, y = -30
        // with 25px slots gives -1, which becomes 0.
        if (index >= sections.length) {
            index = sections.length - 1;
        } else if (index < 0) {
            index = 0;
        }
        currentIndex = index;

        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (sectionIndexer == null) {
                // The adapter must implement SectionIndexer, and listView must be set when no
                // indexer was supplied.
                sectionIndexer = (SectionIndexer) listView.getAdapter();
            }
            int position = sectionIndexer.getPositionForSection(index);

            // -1 means the section has no position, so the list neither scrolls nor notifies the
            // listener.
            if (position == -1) {
                return true;
            } else {
                listView.setSelection(position);
            }

            if (selectedListener != null) {
                // The listener receives the list position, not the section index.
                selectedListener.onSelected(position);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (selectedListener != null) {
                selectedListener.onReleased();
            }
        }
        return true;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.selectedListener = onSelectedListener;
    }

    public void setSectionIndexer(SectionIndexer sectionIndexer) {
        this.sectionIndexer = sectionIndexer;
        // Unlike setSections, this does not change visibility.
        this.sections = (String[]) sectionIndexer.getSections();
        requestLayout();
        invalidate();
    }

    public void setSections(String[] sections) {
        this.sections = sections;
        // An empty list hides the bar, and a later non-empty list shows it again.
        if (sections == null || sections.length == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        requestLayout();
        invalidate();
    }

    public void setIndexBarItemHeight(int h) {
        // This only holds until the next layout with non-empty sections, but it affects the
        // AT_MOST measurement before that layout.
        itemHeight = h;
    }

    public void setIndexBarTextSize(float size) {
        // This only takes effect when slots are taller than 25px.
        textSize = size;
    }

    public interface OnSelectedListener {
        void onSelected(int index);

        void onReleased();
    }
}
