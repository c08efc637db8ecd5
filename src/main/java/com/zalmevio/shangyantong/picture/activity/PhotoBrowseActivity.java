/*
 * Pages through photos in a ViewPager, in a mode set by the "state" extra. State 1 adds a delete
 * button, state 2 adds selection with an optional limit, and any other value, including the
 * default 3, is view only. The photo list comes from "paths", or from a PhotoManager album when
 * "paths" is absent. The selection starts from "map" and changes only through toggle, and
 * onPageSelected keeps the counter and check mark in step with the current page. In selection mode
 * both "完成" and back return the selection; only the result code differs.
 */
package com.zalmevio.shangyantong.picture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.picture.media.PhotoManager;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.shangyantong.widget.QCImageView;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片浏览：带 state、paths（或 folderPath）、map、INDEX 打开。state 1 可删除，删除时以 "index" 返回；
 * state 2 可选择，选中的照片以 "map" 返回（"完成"为 RESULT_OK）；state 3 只读。
 */
public class PhotoBrowseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private List<PhotoModel> photos;
    private ArrayList<PhotoModel> selected;
    private int state;
    /**
     * A negative value, including the default -1, means there is no limit on how many photos can
     * be selected.
     */
    private int maxCount;
    private ViewPager pager;
    private TextView indexText;
    private ImageView checkImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_browse_activity);
        getTitleBar().setTitle("查看照片");
        Intent intent = getIntent();
        state = intent.getIntExtra("state", 3);
        maxCount = intent.getIntExtra("max_count", -1);
        List<PhotoModel> paths = intent.getParcelableArrayListExtra("paths");
        // Copied into a new list, so this screen works on its own list.
        photos = paths == null ? null : new ArrayList<>(paths);
        if (photos == null) {
            String folderPath = intent.getStringExtra("folderPath");
            photos = PhotoManager.getInstance().getPhotosInAlbum(folderPath);
            if (photos.isEmpty()) {
                // An unknown or empty album falls back to the "全部照片" album.
                photos = PhotoManager.getInstance().getPhotosInAlbum("全部照片");
            }
        }
        // Starts from the caller's earlier selection, or from an empty list, so the returned "map"
        // is never null.
        selected = intent.getParcelableArrayListExtra("map");
        if (selected == null) {
            selected = new ArrayList<>();
        }
        pager = (ViewPager) findViewById(R.id.photo_browse_pager);
        indexText = (TextView) findViewById(R.id.photo_browse_index_text);
        checkImage = (ImageView) findViewById(R.id.photo_browse_check);
        pager.setAdapter(new PhotoPagerAdapter());
        pager.addOnPageChangeListener(this);
        // The starting page comes from "INDEX" and is 0 by default.
        pager.setCurrentItem(intent.getIntExtra("INDEX", 0));
        if (state == 1) {
            getTitleBar().addTextButton("delete", "删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent result = new Intent();
                    // Only the current page index is returned; the removal is done by the caller.
                    result.putExtra("index", pager.getCurrentItem());
                    setResult(RESULT_OK, result);
                    finish();
                }
            });
        } else if (state == 2) {
            getTitleBar().addTextButton("finish", "完成", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnSelection(RESULT_OK);
                }
            });
            checkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(photos.get(pager.getCurrentItem()));
                }
            });
        }
        // Called directly so the counter and check mark are drawn for the starting page even if no
        // page change event reaches the listener.
        onPageSelected(pager.getCurrentItem());
    }

    /**
     * Matches by originalUri rather than by object, so a photo counts as selected when any entry
     * has the same originalUri. Entries with a null originalUri never match. Returns -1 when there
     * is no match.
     */
    private int indexOfSelected(PhotoModel photo) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).originalUri != null && selected.get(i).originalUri.equals(photo.originalUri)) {
                return i;
            }
        }
        return -1;
    }

    private void toggle(PhotoModel photo) {
        int index = indexOfSelected(photo);
        if (index >= 0) {
            selected.remove(index);
        } else if (maxCount >= 0 && selected.size() >= maxCount) {
            Toast.makeText(this, "最多只能选择" + maxCount + "张照片", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(photo);
        }
        // Redraws the check mark for the current page after every change.
        onPageSelected(pager.getCurrentItem());
    }

    private void returnSelection(int resultCode) {
        Intent result = new Intent();
        result.putParcelableArrayListExtra("map", selected);
        setResult(resultCode, result);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (state == 2) {
            // Back in selection mode still returns the current selection in "map", but with
            // RESULT_CANCELED.
            returnSelection(RESULT_CANCELED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // One-based counter, so position 2 of 10 reads "3/10"; an empty list shows nothing.
        indexText.setText(photos.isEmpty() ? "" : (position + 1) + "/" + photos.size());
        if (state == 2 && !photos.isEmpty()) {
            checkImage.setImageResource(indexOfSelected(photos.get(position)) >= 0 ? R.drawable.choose_checked : R.drawable.choose_unchecked);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so a plain identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            QCImageView imageView = new QCImageView(PhotoBrowseActivity.this);
            PhotoModel photo = photos.get(position);
            // Path-type photos load from originalUri at an 800 by 800 size; all other types load
            // from uri.
            if (photo.type == PhotoModel.TYPE_PATH) {
                imageView.setImageUrlWithSize(photo.originalUri, 800, 800);
            } else {
                imageView.setImageUrl(photo.uri);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added, which is also the key object.
            container.removeView((View) object);
        }
    }
}
