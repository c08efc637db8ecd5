/*
 * Full-screen pager over a list of images passed in the intent. Each page loads its picture from a
 * URL, a row of dot images marks the current page, and a title appears when the image has one.
 * onCreate injects the views and reads the intent, then builds the pager only when the list is
 * non-empty. setupPager adds one dot per image before it sets the adapter, because onPageSelected
 * looks up dots in indexLayout by page position. The back image finishes the activity.
 */
package com.zalmevio.shangyantong.restaurant.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.restaurant.model.ImageBrowseModel;
import com.zalmevio.shangyantong.widget.QCPhotoView;
import com.zalmevio.shangyantong.widget.QCViewPager;
import com.zalmevio.sytlilly.R;
import com.zalmevio.titlebar.TitleBar;

import java.util.List;

public class ImageBrowseActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @InjectView(R.id.image_browse_view_pager) QCViewPager viewPager;

    @InjectView(R.id.image_browse_title_text) TextView titleText;

    @InjectView(R.id.image_browse_index_layout) LinearLayout indexLayout;

    List<ImageBrowseModel> images;

    /**
     * currentIndex starts at 0, so the first onPageSelected call resets dot 0 before it marks the
     * chosen dot.
     */
    private int startIndex, currentIndex = 0;

    /**
     * An empty or missing list finishes the activity. Calling finish does not stop the rest of
     * onCreate, so the caller checks isFinishing before it goes on.
     */
    public void loadIntentData() {
        images = getIntent().getParcelableArrayListExtra("images");
        // The index must lie within the list, since onPageSelected reads images.get(startIndex)
        // directly.
        startIndex = getIntent().getIntExtra("index", 0);

        if (images == null || images.size() == 0) {
            finish();
        }
    }

    public void setupPager() {
        for (int i = 0; i < images.size(); i++) {
            ImageView image = new ImageView(this);
            image.setImageResource(R.drawable.image_browse_pressed_index_img);
            indexLayout.addView(image);
        }

        ImagePagerAdapter adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(startIndex);
        // Calling onPageSelected directly sets the title and dot for the start page, whether or
        // not setCurrentItem notified the listener.
        onPageSelected(startIndex);
    }

    @Override
    protected TitleBar initTitleBar() {
        return new TitleBar(this, 2);
    }

    @Override
    @OnClick({R.id.image_browse_back_img})
    public void onClick(View button) {
        switch (button.getId()) {
            case R.id.image_browse_back_img:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_browse_activity);
        ButterKnife.inject(this);

        loadIntentData();
        if (isFinishing()) {
            return;
        }
        setupPager();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Shows the page's title, or hides the title view when the title is empty.
        ImageBrowseModel image = images.get(position);
        if (TextUtils.isEmpty(image.title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(image.title);
        }

        ((ImageView) indexLayout.getChildAt(currentIndex)).setImageResource(R.drawable.image_browse_pressed_index_img);
        ((ImageView) indexLayout.getChildAt(position)).setImageResource(R.drawable.image_browse_normal_index_img);
        // Every dot starts with the pressed image, and the selected page's dot gets the normal
        // image. Moving from page 0 to page 2 puts the pressed image back on dot 0 and gives dot 2
        // the normal image.
        currentIndex = position;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each position gets a freshly inflated page that loads its image by URL; destroyItem
            // removes the page from the container again.
            View pagerUI = getLayoutInflater().inflate(R.layout.item_pager_image, container, false);
            ((QCPhotoView) pagerUI.findViewById(com.zalmevio.weex.R.id.image)).setImageUrl(images.get(position).url);

            ((ViewPager) container).addView(pagerUI, 0);
            return pagerUI;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own root view, so comparing the two by identity is enough.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No state is saved, so restoreState has nothing to read.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }
}
