/*
 * Lists every album known to PhotoManager with its photo count and returns the one picked. Rows
 * and album models are built in one pass over the same map entries, so a row position indexes
 * straight into albums. The choice travels back through the "folderPath" preference, and the
 * result carries no data.
 */
package com.zalmevio.shangyantong.picture.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.picture.media.PhotoManager;
import com.zalmevio.shangyantong.picture.model.PhotoAlbumListItemModel;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 相册列表：照片网格（请求码 1001）打开它；选中的相册名存入 "folderPath" 后以 RESULT_OK 返回。
 */
public class PhotoAlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private final List<PhotoAlbumListItemModel> albums = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_album_activity);
        getTitleBar().setTitle("相册");
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, List<PhotoModel>> album : PhotoManager.getInstance().getAlbums().entrySet()) {
            List<PhotoModel> photos = album.getValue();
            // The cover is the album's first photo, or null for an empty album.
            albums.add(new PhotoAlbumListItemModel(album.getKey(), photos.size(), photos.isEmpty() ? null : photos.get(0)));
            // The row label is the album name followed by its count in full-width brackets; an
            // album with 12 photos shows "name（12）".
            names.add(album.getKey() + "（" + photos.size() + "）");
        }
        ListView listView = (ListView) findViewById(R.id.photo_album_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the album's pathName, which is the map key used when the list was built.
        PreferenceUtils.putString(this, "folderPath", albums.get(position).pathName);
        setResult(RESULT_OK);
        finish(4);
    }
}
