/*
 * Holds one stored crash as its millisecond time, parsed from the file name, and its stack trace
 * text.
 */
package com.zalmevio.log.crash;

/**
 * One crash record: when it happened and the stack trace text.
 */
public class CrashInfoModel {

	public long time;
	public String crashInfo;

	public CrashInfoModel(long time, String crashInfo) {
		this.time = time;
		this.crashInfo = crashInfo;
	}
}
