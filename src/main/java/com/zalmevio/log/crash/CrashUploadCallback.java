/*
 * Callback hook through which business code runs its own crash upload.
 */
package com.zalmevio.log.crash;

public interface CrashUploadCallback {
	/**
	 * 业务自己的上传方法
	 */
	public void execute();
}
