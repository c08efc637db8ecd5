package com.zalmevio.shangyantong.picture.model;

import java.util.List;

/**
 * 类名：PhotoAlbumModel<br>
 * 功能：手机相册模型类<br>
 */
public class PhotoAlbumModel {

	/**
	 * Name, folder path and photos of one album; photoList stays null until something assigns it.
	 */
	public String name;// 相册名
	public String path;// 相册路径
	public List<PhotoModel> photoList;// 该相册下的图片集合

}
