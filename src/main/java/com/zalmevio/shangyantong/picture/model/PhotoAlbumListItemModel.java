/*
 * Holds one row of an album list: the album's name, how many photos it holds, and the photo used
 * as its cover.
 */
package com.zalmevio.shangyantong.picture.model;

/**
 * 类名：PhotoAlbumListItemModel<br>
 * 功能：照片集列表<br>
 */
public class PhotoAlbumListItemModel {

	public String pathName;// 相册名
	public int fileCount;// 相册包含照片数
	public PhotoModel photoModel;// 封面

	public PhotoAlbumListItemModel(String pName, int fileCnt, PhotoModel ph) {
		pathName = pName;
		fileCount = fileCnt;
		photoModel = ph;
	}
}
