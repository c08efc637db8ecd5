/*
 * A one-method callback that carries a single string from where it is chosen to where it is used.
 */
package com.zalmevio.shangyantong.meeting.listener;

/**
 * Hands a chosen string (the search keyword) to the screen part that uses it.
 */
public interface StringCallback {
    void onSelected(String value);
}
