/*
 * Collects up to maxCount photos for an activity from the camera or an in-app album, and lets the
 * user browse and delete them. showEntranceDialog offers camera or album. takePhoto and pickAlbum
 * check permissions first. The host activity must forward its permission results to
 * onPermissionGranted or onPermissionDenied and its activity results to onActivityResult. Those
 * results feed photoList, the shared state that launchAlbum, browsePhotos and getPhotoList read,
 * and request codes 9000–9002 and 6–7 tie each result back to the action that started it.
 */
package com.zalmevio.shangyantong.common;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.ams.common.global.AmsGlobalHolder;
import com.zalmevio.shangyantong.picture.activity.PhotoBrowseActivity;
import com.zalmevio.shangyantong.picture.activity.PhotoGridActivity;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.shangyantong.picture.media.PhotoCacheManager;
import com.zalmevio.shangyantong.picture.media.PhotoFileUtils;
import com.zalmevio.shangyantong.utils.PermissionUtils;
import com.zalmevio.sytlilly.R;
import com.zalmevio.titlebar.BaseActivity;
import com.zalmevio.widget.BottomSheetDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhotoSelector {

    private final static int CAMERA_REQUEST_CODE = 9000;
    private final static int ALBUM_REQUEST_CODE = 9001;
    private final static int BROWSE_REQUEST_CODE = 9002;
    private final static int ACTION_REQUEST_PERMISSIONS_CAMERA = 6;//启动摄像头
    private final static int ACTION_REQUEST_PERMISSIONS_ALBUM = 7;//启动相册

    /**
     * Shared by all three flows; addPhoto enforces the cap and rejects entries equal to ones
     * already held.
     */
    List<PhotoModel> photoList = new ArrayList<>();
    Uri imageUri;
    BottomSheetDialog entranceDialog;
    BaseActivity activity;
    /**
     * The default cap is 8; launchAlbum passes the room still left, not this value.
     */
    int maxCount = 8;
    /**
     * Path of the latest camera output; each launchCamera call overwrites it.
     */
    File photoFile = null;
    private AlertDialog.Builder permissionDialogBuilder;

    public PhotoSelector(Context context) {
        // The context must be a BaseActivity, or this cast throws; results and permission requests
        // go through that class's startActivityForResult overload.
        activity = (BaseActivity) context;
    }

    private void addPhoto(PhotoModel photoModel) {
        // Silently drops a photo once the list is full or when an equal PhotoModel is already
        // present. For example, with maxCount 8 and 8 photos held, a ninth is ignored.
        if (photoList.size() < maxCount && !photoList.contains(photoModel)) {
            photoList.add(photoModel);
        }
    }

    private void onCameraResult(int resultCode) {
        // Any result other than a cancel counts as success; photoFile must have been set by
        // launchCamera before this runs.
        if (resultCode != BaseActivity.RESULT_CANCELED) {
            String path = photoFile.getAbsolutePath();
            // The rotation from PhotoFileUtils.readPictureDegree is stored with the path.
            PhotoModel photoModel = new PhotoModel(0, path, PhotoFileUtils.readPictureDegree(path));
            addPhoto(photoModel);
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
            PhotoCacheManager.getInstance().addPhoto(path);
        }
    }

    private void addPhotos(List<PhotoModel> list) {
        if (list != null) {
            for (PhotoModel photoModel : list) {
                addPhoto(photoModel);
            }
        }
    }

    private File createImageFile() {
        File sdDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The name is JPEG_ plus a timestamp to the second plus _.jpg, placed in the public DCIM
        // directory. Only the File object is made here; nothing is written to disk until the
        // camera saves to it.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "/JPEG_" + timeStamp + "_" + ".jpg";
        File image = new File(sdDir.getPath() + imageFileName);
        photoFile = image;
        return image;
    }

    public List<PhotoModel> getPhotoList() {
        return photoList;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_REQUEST_CODE) {
            onCameraResult(resultCode);
        } else if (requestCode == ALBUM_REQUEST_CODE && resultCode == BaseActivity.RESULT_OK) {
            ArrayList<PhotoModel> list = data
                    .getParcelableArrayListExtra("selected");
            addPhotos(list);
        }else if(requestCode == BROWSE_REQUEST_CODE && resultCode == BaseActivity.RESULT_OK){
            // The browse screen returns the index of a photo to delete; -1 means none, so the list
            // is left unchanged.
            int index = data.getIntExtra("index", -1);
            if(index != -1){
                photoList.remove(index);
            }
        }
    }

    public void onPermissionGranted(int requestCode, List<String> perms) {
        // Sends a granted request code back to the launch it was waiting for; other codes are
        // ignored.
        switch (requestCode) {
            case ACTION_REQUEST_PERMISSIONS_CAMERA:
                launchCamera();
                break;
            case ACTION_REQUEST_PERMISSIONS_ALBUM:
                launchAlbum();
                break;
        }
    }

    public void setPhotoList(List<PhotoModel> photoList) {
        // A null list becomes a new empty one so later size and contains calls work. A non-null
        // list is kept by reference, so the caller and this selector share it.
        this.photoList = photoList == null ? new ArrayList<PhotoModel>() : photoList;
    }

    public void browsePhotos(boolean editable,int defaultIndex) {
        // Does nothing on an empty list. The same list goes in under both paths and map. state is
        // 1 when editable and 3 otherwise, and INDEX picks the first photo shown.
        if (!photoList.isEmpty()) {
            Intent intent = new Intent(activity, PhotoBrowseActivity.class);
            intent.putExtra("state", editable ? 1 : 3);
            intent.putParcelableArrayListExtra("paths", (ArrayList<? extends Parcelable>) photoList);
            intent.putParcelableArrayListExtra("map", (ArrayList<? extends Parcelable>) photoList);
            intent.putExtra("INDEX",defaultIndex);
            activity.startActivityForResult(intent, BROWSE_REQUEST_CODE, 1);
        }
    }

    public void showEntranceDialog() {
        // The null check keeps a second sheet from opening while one is shown; the dismiss
        // listener clears the field so the next call builds a fresh dialog.
        if (null == entranceDialog) {
            entranceDialog = new BottomSheetDialog(activity);

            entranceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    entranceDialog = null;
                }
            });
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_photo_entrance, null);

            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    entranceDialog.dismiss();
                }
            });

            TextView tvCamera = (TextView) view.findViewById(R.id.tv_photograph);
            tvCamera.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The action starts before the dismissal, which also clears entranceDialog
                    // through the dismiss listener.
                    takePhoto();
                    entranceDialog.dismiss();
                }
            });

            TextView tvAlbum = (TextView) view.findViewById(R.id.tv_albums);
            tvAlbum.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pickAlbum();
                    entranceDialog.dismiss();
                }
            });

            entranceDialog.setContentLayout(view);
            entranceDialog.show();
        }
    }

    public void onPermissionDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case ACTION_REQUEST_PERMISSIONS_CAMERA:
            case ACTION_REQUEST_PERMISSIONS_ALBUM:
                // The settings prompt appears only when shouldShowRationale returns false;
                // otherwise the denial is dropped without a prompt.
                if (!PermissionUtils.shouldShowRationale(activity, perms)) {
                    // The builder is made once and reused; its message and buttons are set again
                    // on each denial, so the text matches the request code.
                    if (permissionDialogBuilder == null) {
                        permissionDialogBuilder = new AlertDialog
                                .Builder(new ContextThemeWrapper(activity,
                                android.R.style.Theme_Holo_Light));
                        permissionDialogBuilder.setTitle("权限设置");
                    }
                    String value = requestCode == ACTION_REQUEST_PERMISSIONS_ALBUM ? "存储权限" : "相机／存储权限";
                    permissionDialogBuilder.setMessage("此功能需要「" + value + "」，是否打开设置？");
                    permissionDialogBuilder.setPositiveButton("是",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // Opens this app's details page in system settings, where the
                                    // user can grant the permission by hand.
                                    Uri uri = Uri.fromParts("package", AmsGlobalHolder.getPackageName(), null);
                                    intent.setData(uri);
                                    activity.startActivity(intent);
                                }
                            });
                    permissionDialogBuilder.setNegativeButton("否", null);
                    permissionDialogBuilder.show();
                }
                break;
        }
    }

    public void takePhoto() {
        // The camera flow needs both CAMERA and WRITE_EXTERNAL_STORAGE, since the shot is written
        // to DCIM. If either is missing, both are requested under code 6, and launchCamera then
        // runs from onPermissionGranted.
        if (!PermissionUtils.hasPermissions(activity, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            PermissionUtils.requestPermissions(activity, ACTION_REQUEST_PERMISSIONS_CAMERA,
                    new String[]{Manifest.permission.CAMERA, Manifest
                            .permission.WRITE_EXTERNAL_STORAGE});
        } else {
            launchCamera();
        }
    }

    public void launchCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String path = createImageFile().getAbsolutePath();
        // The authority is the package name plus .provider; it must match the FileProvider
        // declared for the app, or getUriForFile throws. The camera app writes the full image to
        // this content URI instead of returning it in the result data.
        Uri file =
                FileProvider.getUriForFile(activity,
                        activity.getApplicationContext().getPackageName() + ".provider",
                        new File(path));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, file);
        activity.startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE, 0);
    }

    public void pickAlbum() {
        if (!PermissionUtils.hasPermissions(activity, new String[]{Manifest.permission
                .READ_EXTERNAL_STORAGE})) {
            PermissionUtils.requestPermissions(activity, ACTION_REQUEST_PERMISSIONS_ALBUM,
                    new String[]{Manifest
                            .permission.READ_EXTERNAL_STORAGE});
        } else {
            launchAlbum();
        }
    }

    public void launchAlbum() {
        Intent intent = new Intent(activity, PhotoGridActivity.class);
        // Passes the room left, not the cap: with maxCount 8 and 3 photos held, the album allows 5
        // more.
        intent.putExtra("max_count", maxCount - photoList.size());
        activity.startActivityForResult(intent, ALBUM_REQUEST_CODE, 1);
    }

}
