/*
 * Sets up an Activity's window title area in one of two modes. In one mode it installs a custom
 * title layout and keeps references to its left, center and right regions; in the other it only
 * asks the window to show no title. The constructor applies the mode right away through
 * Window.requestFeature, so the object must be built before the activity sets its own content.
 * Right-hand items live in one container as views marked with string tags, and are found, replaced
 * or removed by tag. The later public methods are alternate names that forward to the left, title
 * and right operations.
 */
package com.zalmevio.titlebar;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.resource.R;

public class TitleBar {

    private View titleBarView;
    private ViewGroup leftContainer;
    private ViewGroup contentContainer;
    private ViewGroup rightContainer;
    private Activity activity;
    private TextView titleText;
    @SuppressWarnings("unused")
    private TextView subtitleText;
    private ImageView leftIcon;
    /**
     * Chosen once in the constructor: 1 binds the custom bar views, 2 requests no title, and any
     * other value requests nothing and leaves every view field null.
     */
    private int style;

    /**
     * Must run before the activity calls setContentView, because Android rejects requestFeature
     * once content has been added.
     */
    public TitleBar(Activity activity, int style) {
        this.activity = activity;
        this.style = style;
        applyStyle();
    }

    private void applyStyle() {
        // 1: custom title bar, 2: no title
        switch (style) {
        case 1:
            initCustomBar();
            break;
        case 2:
            initNoTitleBar();
            break;
        }
    }

    private void initCustomBar() {
        // The steps run in a set order: request the custom title feature, set an empty ViewStub as
        // placeholder content, then supply the title layout. The activity's own later
        // setContentView replaces the stub.
        activity.getWindow().requestFeature(Window.FEATURE_CUSTOM_TITLE);
        activity.setContentView(new ViewStub(activity));
        activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.default_title_bar);
        // Every lookup below relies on these ids existing in default_title_bar. Nothing is looked
        // up in style 2.
        titleBarView = activity.findViewById(R.id.title_bar);
        leftContainer = (ViewGroup) titleBarView.findViewById(R.id.title_bar_left_view_container);
        leftIcon = (ImageView) leftContainer.findViewById(R.id.left_view);
        contentContainer = (ViewGroup) titleBarView.findViewById(R.id.title_bar_content_container);
        titleText = (TextView) contentContainer.findViewById(R.id.title_bar_title);
        subtitleText = (TextView) contentContainer.findViewById(R.id.title_bar_subtitle);
        rightContainer = (ViewGroup) titleBarView.findViewById(R.id.title_bar_right_view_container);
    }

    private void initNoTitleBar() {
        activity.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    public int getStyle() {
        return style;
    }

    public void setBackgroundRes(int resId) {
        // Only style 2 is rejected here. Style 1 recolors the root title view that initCustomBar
        // found.
        if (style == 2) {
            throw new RuntimeException("Current title bar style is NO TITLE");
        }
        titleBarView.setBackgroundResource(resId);
    }

    /**
     * 设置左侧按钮
     * 
     * @param res 为-1则隐藏图标，为0则使用默认返回图标，大于0则使用指定res作为图标
     */
    public void setLeftButton(int res, OnClickListener onClickListener) {
        // res maps as follows: -1 hides the icon, 0 shows the bundled back drawable, and a
        // positive id shows that drawable. Any other negative value, such as -5, leaves the image
        // and visibility unchanged but still installs the listener.
        if (res == -1) {
            leftIcon.setVisibility(View.GONE);
        } else if (res == 0) {
            leftIcon.setImageResource(R.drawable.back);
            leftIcon.setVisibility(View.VISIBLE);
        } else if (res > 0) {
            leftIcon.setImageResource(res);
            leftIcon.setVisibility(View.VISIBLE);
        }

        // The listener goes on both the icon and its container, so a tap anywhere in the left
        // region fires it, padding included.
        leftIcon.setOnClickListener(onClickListener);
        leftContainer.setOnClickListener(onClickListener);
        // 如果leftView被移除，重新恢复
        if (leftContainer.indexOfChild(leftIcon) < 0) {
            leftContainer.removeAllViews();
            leftContainer.addView(leftIcon);
        }
    }

    /**
     * 设置左侧点击事件
     */
    public void setLeftClickListener(OnClickListener onClickListener) {
        // Always shows the default back icon, whatever the left side showed before.
        setLeftButton(0, onClickListener);
    }

    /**
     * 设置左侧view
     */
    public void setLeftView(View leftView, OnClickListener onClickListener) {
        // Removes leftIcon from the layout, but the field keeps it, so a later setLeftButton can
        // restore it. The listener is set only on the container, not on leftView itself.
        leftContainer.removeAllViews();
        leftContainer.addView(leftView);
        leftContainer.setOnClickListener(onClickListener);
    }

    /**
     * Set title text
     * 
     * @param value The value to be set
     */
    public void setTitle(CharSequence value) {
        titleText.setText(value);
    }

    public void removeRightView(String tag) {
        View v = findRightView(tag);
        if (v != null) {
            rightContainer.removeView(v);
        }
    }

    /**
     * 添加右侧icon
     * 
     * @param iconTag 用于对右侧icon进行标示
     */
    public void addRightIcon(String iconTag, int resId, OnClickListener onClickListener) {

        Drawable drawable = activity.getResources().getDrawable(resId);
        addRightImage(iconTag, drawable, onClickListener);
    }

    public void addRightImage(String iconTag, Drawable drawable, OnClickListener onClickListener) {
        ImageView imageView = new ImageView(activity);
        // The dimension becomes a left margin, which spaces each right item from the one before
        // it.
        int marginWidth = activity.getResources().getDimensionPixelSize(R.dimen.titlebar_right_margin);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(marginWidth, 0, 0, 0);
        imageView.setBackgroundResource(android.R.color.transparent);
        imageView.setImageDrawable(drawable);
        imageView.setLayoutParams(layoutParams);

        addRightView(iconTag, imageView, onClickListener);
    }

    public void addRightView(String tag, View v, OnClickListener onClickListener) {

        // A null or empty tag leaves the view untagged. findRightView then returns null, so the
        // view is always appended and can never be found or removed by tag.
        v.setOnClickListener(onClickListener);
        if (!TextUtils.isEmpty(tag)) {
            // The container's id serves as the tag key, which keeps this marker apart from the
            // view's plain tag.
            v.setTag(R.id.title_bar_right_view_container, tag);
        }

        // A view with the same tag is removed and the new one appended at the end, so replacing
        // moves the item. For example, tags a, b, c followed by a new b give the order a, c, b.
        View existView = findRightView(tag);
        if (existView != null) {
            rightContainer.removeView(existView);
            rightContainer.addView(v);
        } else {
            rightContainer.addView(v);
        }
    }

    public void addRightText(String iconTag, String text, OnClickListener onClickListener) {
        TextView textView = new TextView(activity);
        int marginWidth = activity.getResources().getDimensionPixelSize(R.dimen.titlebar_right_margin);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(marginWidth, 0, 0, 0);

        textView.setText(text);
        textView.setTextColor(activity.getResources().getColor(R.color.white));
        // TextView.setTextSize(float) reads the value as scaled pixels, so the text follows the
        // user's font scale.
        textView.setTextSize(15.0f);
        textView.setBackgroundResource(android.R.color.transparent);
        textView.setLayoutParams(layoutParams);

        addRightView(iconTag, textView, onClickListener);
    }

    public View findRightView(String iconTag) {
        if (!TextUtils.isEmpty(iconTag)) {
            // Scans children in layout order and returns the first whose tag equals iconTag. Views
            // added without a tag never match.
            for (int i = 0; i < rightContainer.getChildCount(); i++) {
                View iconView = rightContainer.getChildAt(i);
                if (iconTag.equals(iconView.getTag(R.id.title_bar_right_view_container))) {
                    return iconView;
                }
            }
            return null;
        }
        return null;
    }

    public void clearRightViews() {
        rightContainer.removeAllViews();
    }

    public void setOnTitleClickListener(OnClickListener onClickListener) {
        // The listener goes on the whole center container, so taps on the subtitle area count as
        // title clicks as well.
        contentContainer.setOnClickListener(onClickListener);
    }

    // Other names callers use for the members above.

    public void setBackButton(int res, OnClickListener onClickListener) {
        setLeftButton(res, onClickListener);
    }

    /**
     * Despite its wording, this changes the left icon, not the right-hand items.
     */
    public void addIconButton(int res, OnClickListener onClickListener) {
        setLeftButton(res, onClickListener);
    }

    /**
     * Always shows the default back icon. The three methods after it do the same.
     */
    public void setBackButton(OnClickListener onClickListener) {
        setLeftClickListener(onClickListener);
    }

    public void setBackClickListener(OnClickListener onClickListener) {
        setLeftClickListener(onClickListener);
    }

    public void setLeftViewClickListener(OnClickListener onClickListener) {
        setLeftClickListener(onClickListener);
    }

    public void setOnLeftClickListener(OnClickListener onClickListener) {
        setLeftClickListener(onClickListener);
    }

    public void setLeftItem(View leftView, OnClickListener onClickListener) {
        setLeftView(leftView, onClickListener);
    }

    public void setCustomButton(View leftView, OnClickListener onClickListener) {
        setLeftView(leftView, onClickListener);
    }

    /**
     * Each of the six text overloads here builds a right-hand TextView through addRightText. A
     * repeated tag replaces the earlier item.
     */
    public void addRightItem(String tag, String text, OnClickListener onClickListener) {
        addRightText(tag, text, onClickListener);
    }

    public void addRightViewItem(String tag, String text, OnClickListener onClickListener) {
        addRightText(tag, text, onClickListener);
    }

    public void addMenuItem(String tag, String text, OnClickListener onClickListener) {
        addRightText(tag, text, onClickListener);
    }

    public void addRightTextButton(String tag, String text, OnClickListener onClickListener) {
        addRightText(tag, text, onClickListener);
    }

    public void addTextButton(String tag, String text, OnClickListener onClickListener) {
        addRightText(tag, text, onClickListener);
    }

    public void setRightButton(String tag, String text, OnClickListener onClickListener) {
        addRightText(tag, text, onClickListener);
    }

    /**
     * Overload of the text version above that takes a ready-made view instead of a string.
     */
    public void addRightViewItem(String tag, View v, OnClickListener onClickListener) {
        addRightView(tag, v, onClickListener);
    }

    public void addAction(String tag, View v, OnClickListener onClickListener) {
        addRightView(tag, v, onClickListener);
    }

    public void addRightButton(String tag, int resId, OnClickListener onClickListener) {
        addRightIcon(tag, resId, onClickListener);
    }

    /**
     * Returns null for an empty tag or when nothing matches.
     */
    public View findRightViewItem(String tag) {
        return findRightView(tag);
    }

    public View getItemView(String tag) {
        return findRightView(tag);
    }

    public void removeRightItem(String tag) {
        removeRightView(tag);
    }

}
