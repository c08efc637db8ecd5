/*
 * Shows the photos of one album in a grid, lets the user pick some and returns the picks to the
 * caller. onCreate injects the views, reads the last album path from preferences, builds the
 * adapter in initViews, registers as a PhotoManager listener and starts a background scan. When
 * the scan ends, onChanged posts to the handler, which loads that album on the main thread.
 * Tapping the title opens PhotoAlbumActivity (request 1001), and its result reloads the folder.
 * Preview and item taps open PhotoBrowseActivity (request 1002), whose result either finishes with
 * the selection or restores it into the adapter, where picks are kept in a map keyed by
 * originalUri.
 */
package com.zalmevio.shangyantong.picture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.log.AppLogger;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.picture.adapter.PhotoWallAdapter;
import com.zalmevio.shangyantong.picture.media.PhotoManager;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.utils.PreferenceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 图片列表
 */
public class PhotoGridActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PhotoManager.Listener {

    @InjectView(R.id.photo_wall_grid)
    GridView mPhotoWall;
    @InjectView(R.id.photo_count_text)
    TextView countText;
    @InjectView(R.id.photo_preview_text)
    TextView previewText;
    @InjectView(R.id.photo_finish_text)
    TextView finishText;
    @InjectView(R.id.loading_view)
    QCLoadingView loadingView;

    private PhotoWallAdapter photoAdapter;
    private List<PhotoModel> selectedPhotos = new ArrayList<>();
    /**
     * Stays -1 when the caller passes no "max_count" extra; the value is handed to the adapter and
     * to the browse screen.
     */
    int maxCount = -1;

    /**
     * The album key currently shown; the title shows only the part after the last separator.
     */
    String folderPath = "";

    /**
     * The handler is built while the activity is constructed on the main thread, so handleMessage
     * runs there. onChanged fires on the scan thread, and this hop is what lets loadFolder touch
     * views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            folderPath = PreferenceUtils.getString(getApplicationContext(), "folderPath", "全部照片");
            loadFolder(folderPath);
        }
    };

    /**
     * Remembers the last loaded album so a repeat load of the same non-empty path is skipped.
     */
    private String lastFolder = null;

    private void loadFolder(String folderPath) {
        // An empty path never returns early. It looks up nothing, falls back to the all-photos
        // list, and gives an empty title (lastIndexOf is -1, so substring(0) of "" is "").
        if (!TextUtils.isEmpty(folderPath)) {
            if (folderPath.equals(lastFolder)) {
                return;
            }
        }
        this.folderPath = folderPath;
        lastFolder = folderPath;
        selectedPhotos = PhotoManager.getInstance().getPhotosInAlbum(folderPath);
        // getPhotosInAlbum returns an empty list for an unknown album, so any such folder falls
        // back to the all-photos key.
        if (selectedPhotos == null || selectedPhotos.size() == 0) {
            selectedPhotos = PhotoManager.getInstance().getPhotosInAlbum("全部照片");
        }
        // The spinner is dismissed first; the empty-state message is shown only if even the
        // all-photos list is empty.
        loadingView.dismiss();
        if (selectedPhotos == null || selectedPhotos.size() == 0) {
            loadingView.showLoadingEmpty(-1, "您的相册中暂无照片");
        }

        // Example: "DCIM/Camera" has its separator at 4, so the title becomes "Camera".
        int index = folderPath.lastIndexOf(File.separator);
        getTitleBar().setTitle(folderPath.substring(index + 1));
        photoAdapter.setPhotos(selectedPhotos);
        // Switching albums drops every earlier pick, because the adapter's selection map is
        // cleared after the new list is set.
        photoAdapter.clearSelectedPhotos();
        photoAdapter.notifyDataSetChanged();

        if (selectedPhotos.size() > 0) {
            // The scroll to the top is posted so that it runs after the grid has taken the new
            // data.
            mPhotoWall.post(new Runnable() {
                @Override
                public void run() {
                    mPhotoWall.setSelection(0);
                }
            });
        }
    }

    /**
     * If there are no photos at all the screen closes; otherwise the album picker opens for
     * request 1001.
     */
    private void openAlbum() {
        if (PhotoManager.getInstance().getPhotosInAlbum("全部照片").size() == 0) {
           finish(4);
        } else {
            Intent intent = new Intent(this, PhotoAlbumActivity.class);
            startActivityForResult(intent, 1001, 5);
        }
    }

    /**
     * Copies the adapter's selection map values in the map's iteration order. Both branches build
     * a new list, so the result is never null, only empty.
     */
    private ArrayList<PhotoModel> getSelectedPhotos() {
        Map<String, PhotoModel> selectedPhotos = photoAdapter.getSelectedPhotos();
        ArrayList<PhotoModel> list = null;
        if (selectedPhotos.size() == 0) {
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
            Set<String> keys = selectedPhotos.keySet();
            for (String key : keys) {
                list.add(selectedPhotos.get(key));
            }
        }
        return list;
    }

    public void initViews() {
        // 初始化图片列表
        mPhotoWall.setOnItemClickListener(this);
        // The adapter starts on the still-empty selectedPhotos list until the first loadFolder
        // swaps in real photos.
        photoAdapter = new PhotoWallAdapter(this, selectedPhotos);

        maxCount = getIntent().getIntExtra("max_count", -1);
        photoAdapter.setMaxCount(maxCount);
        // Preview and finish start disabled until the count listener reports a non-zero count.
        updateButtons(false);
        photoAdapter.setCountListener(new PhotoWallAdapter.SelectCountListener() {
            @Override
            public void onCountChanged(int count) {
                updateButtons(count != 0);
                countText.setText(String.valueOf(count));
            }
        });
        mPhotoWall.setAdapter(photoAdapter);
        // The loading view stays up until loadFolder dismisses it.
        loadingView.showLoadingView();
    }

    @Override
    public void onChanged() {
        handler.sendEmptyMessage(0);
    }

    public void updateButtons(boolean selected) {
        // INVISIBLE rather than GONE keeps the count's space in the layout when it is hidden.
        countText.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        previewText.setEnabled(selected);
        previewText.setSelected(selected);
        finishText.setSelected(selected);
        finishText.setEnabled(selected);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 1001) {
                if (resultCode == RESULT_OK) {
                    // The default here is "", so a missing preference reloads the all-photos list
                    // through loadFolder's fallback.
                    loadFolder(PreferenceUtils.getString(this, "folderPath", ""));
                } else {
                    finish(4);
                }
            } else if (requestCode == 1002) {
                // On OK, the browse screen's final "map" list is passed on as "selected" and this
                // screen closes too.
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putParcelableArrayListExtra("selected", data.getParcelableArrayListExtra("map"));
                    setResult(RESULT_OK, intent);
                    finish(4);
                } else {
                    // On any other result, the browse screen's picks are written back, keyed by
                    // originalUri so that duplicates collapse. If the list is null the adapter
                    // gets an empty map and the buttons keep their state.
                    ArrayList<PhotoModel> photos = data.getParcelableArrayListExtra("map");
                    Map<String, PhotoModel> resultHashMap = new LinkedHashMap<>();
                    if (photos != null) {
                        updateButtons(photos.size() != 0);
                        countText.setText(String.valueOf(photos.size()));
                        for (PhotoModel image : photos) {
                            resultHashMap.put(image.originalUri, image);
                        }
                    }
                    photoAdapter.setSelectedPhotos(resultHashMap);
                    photoAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.debug(e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_wall_activity);
        ButterKnife.inject(this);
        // The default is the all-photos key, which is also the key PhotoManager stores the full
        // list under.
        folderPath = PreferenceUtils.getString(getApplicationContext(),
                "folderPath", "全部照片");

        int index = folderPath.lastIndexOf(File.separator);
        getTitleBar().setTitle(folderPath.substring(index + 1));
        getTitleBar().setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the title are ignored while the loading view is visible.
                if (loadingView.getVisibility() != View.VISIBLE)
                    openAlbum();
            }
        });
        View contentView = LayoutInflater.from(this).inflate(R.layout.title_text, null);
        TextView textView = (TextView) contentView.findViewById(com.zalmevio.weex.R.id.text);
        textView.setText("取消");
        getTitleBar().addAction("取消", contentView,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish(4);
                    }
                });
        // initViews must run before the listener is added and the scan starts, because onChanged
        // ends in loadFolder, which uses photoAdapter.
        initViews();
        PhotoManager.getInstance().addListener(this);
        // 执行一次扫描
        PhotoManager.getInstance().scanAndNotify();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the shared PhotoManager from calling back into a destroyed activity.
        PhotoManager.getInstance().removeListener(this);
    }

    @Override
    @OnClick({R.id.photo_preview_text, R.id.photo_finish_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_preview_text:
                // Preview opens the whole current album list at index 0, together with the current
                // picks.
                Intent intent = new Intent(this, PhotoBrowseActivity.class);
                intent.putParcelableArrayListExtra("paths", (ArrayList<? extends Parcelable>) selectedPhotos);
                intent.putExtra("INDEX", 0);
                intent.putParcelableArrayListExtra("map", getSelectedPhotos());
                intent.putExtra("state", 2);
                intent.putExtra("max_count", maxCount);
                startActivityForResult(intent, 1002);
                break;
            case R.id.photo_finish_text:
                ArrayList<PhotoModel> selectedImages = getSelectedPhotos();
                Intent chooseIntent = new Intent();
                chooseIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // getSelectedPhotos never returns null, so the code put here is 100.
                chooseIntent.putExtra("code", selectedImages != null ? 100 : 101);
                chooseIntent.putParcelableArrayListExtra("selected", selectedImages);
                setResult(RESULT_OK, chooseIntent);
                finish(4);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An item tap sends the folder path and tapped position rather than the list itself.
        Intent intent = new Intent(this, PhotoBrowseActivity.class);
        intent.putExtra("folderPath", folderPath);
        intent.putExtra("INDEX", position);
        intent.putParcelableArrayListExtra("map", getSelectedPhotos());
        intent.putExtra("state", 2);
        intent.putExtra("max_count", maxCount);
        startActivityForResult(intent, 1002);
    }

    @Override
    public void onBackPressed() {
        openAlbum();
    }
}
