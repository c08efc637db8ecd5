package com.zalmevio.shangyantong.app;

/**
 * Name under which some fragments extend the base fragment; all members are in
 * {@link BaseFragment}.
 */
public class BaseFragment2 extends BaseFragment {
}
