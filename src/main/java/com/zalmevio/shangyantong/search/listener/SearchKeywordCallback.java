/*
 * Callback that passes a keyword and store type so a suggestion list can refresh.
 */
package com.zalmevio.shangyantong.search.listener;

public interface SearchKeywordCallback {
	/**
	 * 更新建议列表
	 */
	public void updateKeyword(String key, int storeType);
}
