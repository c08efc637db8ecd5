/*
 * Badge data: a type string defaulting to "SOLID" and a count starting at zero.
 */
package com.zalmevio.shangyantong.common.model;

public class BadgeModel {
	public String type = "SOLID";
	public int count = 0;
}
