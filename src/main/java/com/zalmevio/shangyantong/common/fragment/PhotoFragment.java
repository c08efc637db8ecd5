/*
 * Lets the user pick photos through a PhotoSelector and shows them in a grid, or shows an entrance
 * button when there are none, then uploads them one at a time. Photos set before the activity
 * exists are held and passed to the picker once it is created. Activity results go to the picker,
 * and refreshView then syncs the views. uploadNext and onUploadResult form a loop: each success
 * appends the returned photo id and starts the next upload, and after the last photo the
 * comma-joined ids go to the OnPhotoListener.
 */
package com.zalmevio.shangyantong.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.api.UploadTask;
import com.zalmevio.shangyantong.app.BaseFragment;
import com.zalmevio.shangyantong.common.PhotoSelector;
import com.zalmevio.shangyantong.order.adapter.PhotoGridViewAdapter;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.MeasuredGridView;

import java.util.List;

/**
 *拍照功能
 */
public class PhotoFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, UploadTask.UploadCallback {

    public interface OnPhotoListener {
        public void onShowMessage(String message);

        public void onPhotosUploaded(String value);
    }

    private OnPhotoListener callback;
    private PhotoSelector picker;
    private List<PhotoModel> photos;

    @InjectView(R.id.photo_entrance_layout)
    TextView photoEntranceLayout;
    @InjectView(R.id.photo_grid_view_layout)
    LinearLayout photoGridViewLayout;
    @InjectView(R.id.photo_grid_view)
    MeasuredGridView photoGridView;

    private PhotoGridViewAdapter photoAdapter;
    /**
     * Index of the next photo to upload in the picker's list. It equals the list size once all are
     * done, and is reset to 0 after a run finishes or fails.
     */
    private int uploadIndex = 0;
    /**
     * Photo ids returned so far in this run, joined with commas.
     */
    private StringBuffer photoIds = new StringBuffer();
    /**
     * Passed to the grid adapter in initGrid, so it must be set before onActivityCreated. When it
     * is 2, browsePhotos receives false as its first argument.
     */
    private int mode = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_fragment, null);
        ButterKnife.inject(this, view);
        return view;
    }

    private void initGrid() {
        photoAdapter = new PhotoGridViewAdapter(getActivity(), mode);
        photoGridView.setAdapter(photoAdapter);
        photoGridView.setOnItemClickListener(this);
        refreshView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // picker is created here, so getPhotos, refreshView and uploadNext must not be called before
        // this point; photos set earlier are handed on now.
        picker = new PhotoSelector(getContext());
        picker.setPhotoList(photos);
        initGrid();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        picker.onActivityResult(requestCode, resultCode, data);
        refreshView();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        picker.onPermissionGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        picker.onPermissionDenied(requestCode, perms);
    }

    @OnClick({R.id.photo_entrance_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_entrance_layout:
                openPicker();
                break;
        }
    }

    private void openPicker() {
        picker.showEntranceDialog();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPhotos(List<PhotoModel> photos) {
        this.photos = photos;
        // Once the picker exists, the list goes to it directly. refreshView is not called here.
        if (picker != null) {
            picker.setPhotoList(photos);
        }
    }

    public List<PhotoModel> getPhotos() {
        return picker.getPhotoList();
    }

    public void refreshView() {
        // A non-empty list shows the grid and hides the entrance, and an empty list does the
        // reverse.
        if (picker.getPhotoList().size() > 0) {
            photoEntranceLayout.setVisibility(View.GONE);
            photoGridViewLayout.setVisibility(View.VISIBLE);
        } else {
            photoEntranceLayout.setVisibility(View.VISIBLE);
            photoGridViewLayout.setVisibility(View.GONE);
        }
        // photoAdapter is null until initGrid runs.
        if (photoAdapter != null) {
            photoAdapter.setPhotos(picker.getPhotoList());
        }
    }

    public void uploadNext() {
        if (picker.getPhotoList().size() == 0) {
            callback.onShowMessage("请添加小票");
        } else if (uploadIndex == picker.getPhotoList().size()) {
            if (callback != null) {
                callback.onPhotosUploaded(photoIds.toString());
            }
            uploadIndex = 0;
            photoIds.setLength(0);
        } else {
            // Uploads the photo at uploadIndex with its uri and orientation. The result returns
            // through onUploadResult, which advances the index and calls this method again.
            UploadTask uploadTask = new UploadTask(getActivity());
            uploadTask.setImageSource("/tool/uploadPhoto", picker.getPhotoList().get(uploadIndex).originalUri, picker.getPhotoList().get(uploadIndex).orientation);
            uploadTask.setCallback(this);
            uploadTask.execute();
        }
    }

    @Override
    public void onUploadResult(ResultModel result) {
        // Status 0 is success. The photo_id from the response data is appended, with a comma
        // before every id except the first.
        if (result.status == 0) {
            String photoId = result.data.getAsJsonObject().get("photo_id").getAsString();
            if (TextUtils.isEmpty(photoIds.toString())) {
                photoIds.append(photoId);
            } else {
                photoIds.append("," + photoId);
            }
            uploadIndex++;
            uploadNext();
        } else {
            // Any other status ends the run and drops its progress, so a new uploadNext starts
            // again from the first photo.
            uploadIndex = 0;
            photoIds.setLength(0);
            if (callback != null) {
                callback.onShowMessage("上传失败");
            }
        }
    }

    public void setCallback(OnPhotoListener callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoModel page = (PhotoModel) parent.getAdapter().getItem(position);
        // The add tile opens the picker. Any other tile opens the photo browser at the tapped
        // position.
        if (page.type == PhotoModel.TYPE_ADD) {
            openPicker();
        } else {
            picker.browsePhotos(mode != 2, position);
        }
    }

}
