/*
 * Horizontal filter bar whose keyed items sit in an inflated container, with one shared overlay
 * layout (from setShowLayout) that shows a single content panel at a time. showContent toggles:
 * the key already selected hides the overlay, and any other key replaces its content. selectedKey
 * records which panel is open. hideLayout calls the HideListener registered for that key, clears
 * selectedKey and hides the overlay. showContent needs setShowLayout to have been called first.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.HashMap;

/**
 * 过滤器
 */
public class FilterBar extends LinearLayout {
    private Context context;
    private LinearLayout container;
    public RelativeLayout showLayout;

    /**
     * Keys map to item views for lookup, and to HideListeners that run when that key's panel
     * closes.
     */
    private HashMap<String, View> viewMap = new HashMap<String, View>();
    private HashMap<String, HideListener> listenerMap = new HashMap<String, HideListener>();
    /**
     * An empty string means no panel is open.
     */
    public String selectedKey = "";
    public int gravity = Gravity.TOP;

    public FilterBar(Context context) {
        this(context, null);
    }

    public FilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.filter_bar_layout, this, false);
        this.addView(view);
        container = (LinearLayout) view.findViewById(R.id.filter_container);
    }

    public View findItemView(String key) {
        View view = viewMap.get(key);
        if (view == null) {
            return null;
        }
        return view;
    }

    public void addItem(String key, int resId, final SelectListener listener) {
        View view = LayoutInflater.from(context).inflate(resId, this, false);
        view.setTag(key);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the item's key, so the listener gets the key that was tapped.
                listener.onSelect(v.getTag().toString());
            }
        });
        viewMap.put(key, view);
        container.addView(view);
    }

    public void showContent(String key, View view) {
        // Example: showing "price" twice opens the panel and then closes it. Showing "area" after
        // "price" swaps the content without calling price's HideListener.
        if (selectedKey.equals(key)) {
            hideLayout();
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, (int) (0.5 * DensityUtil.getScreenHeight(getContext())));
            // Only BOTTOM aligns to the bottom; every other gravity value aligns to the top.
            switch (gravity) {
                case Gravity.BOTTOM:
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                case Gravity.TOP:
                default:
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
            }
            view.setLayoutParams(params);
            // Clearing first keeps only one panel in the overlay.
            showLayout.removeAllViews();
            showLayout.addView(view);
            showLayout.setVisibility(View.VISIBLE);
            selectedKey = key;
        }
    }

    public void setHideListener(String key, HideListener listener) {
        listenerMap.put(key, listener);
    }

    public void addButton(String key, String text, boolean showLine) {
        addButton(key, text, showLine, null);
    }

    public void addButton(String key, String text, boolean showLine, final OnClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_screening_button, this, false);
        View line = view.findViewById(R.id.item_screening_button_line);
        if (showLine) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        Button btn = (Button) view.findViewById(R.id.item_screening_button_name);
        btn.setText(text);
        btn.setOnClickListener(listener);
        // The Button, not the inflated row, is stored, so findItemView returns the button for
        // these keys.
        viewMap.put(key, btn);
        container.addView(view);
    }

    public void addTab(String key, String text, boolean showLine) {
        addButton(key, text, showLine);
    }

    public View getTab(String key) {
        return findItemView(key);
    }

    public void showPanel(String key, View view) {
        showContent(key, view);
    }

    public void dismissPanel() {
        hideLayout();
    }

    public boolean isPanelShowing() {
        return isShowing();
    }

    public boolean isShowing() {
        // Both VISIBLE and INVISIBLE count as showing; only GONE does not.
        return showLayout != null && showLayout.getVisibility() != View.GONE;
    }

    public void hideLayout() {
        if (showLayout != null) {
            // The listener is looked up by the open key before selectedKey is cleared.
            if (listenerMap.get(selectedKey) != null) {
                listenerMap.get(selectedKey).onHide();
            }
            selectedKey = "";
            showLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setGravity(int gravity) {
        // The value is only stored for panel placement and is not passed to LinearLayout, so child
        // layout gravity stays unchanged.
        this.gravity = gravity;
    }

    public void setShowLayout(RelativeLayout showLayout) {
        this.showLayout = showLayout;
        showLayout.setVisibility(View.GONE);
        // The overlay becomes a half-transparent black scrim, and tapping any part of it not
        // covered by the panel closes it.
        showLayout.setBackgroundColor(Color.parseColor("#7f000000"));
        showLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLayout();
            }
        });
    }

    public interface SelectListener {
        void onSelect(String key);
    }

    public interface HideListener {
        void onHide();
    }
}
