/*
 * Holds a category's name, two counters, a status flag and a DishChangeListener, all exposed
 * through getters and setters. Both counters start at zero.
 */
package com.zalmevio.shangyantong.datamodel;

import com.zalmevio.shangyantong.takeaway.listener.DishChangeListener;

public class ClassifyModel{
	private String name;
	private int count=0;
	private int nums=0;
	private boolean status;
	/**
	 * The listener is only stored here and no method in this class calls it, so any callbacks come
	 * from code that holds the model.
	 */
	private DishChangeListener onCheckedChangeListener;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getNums() {
		return nums;
	}
	public void setNums(int nums) {
		this.nums = nums;
	}
	public boolean isStatus() {
		return status;
	}
	public void setStatus(boolean status) {
		this.status = status;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public DishChangeListener getOnCheckedChangeListener() {
		return onCheckedChangeListener;
	}
	public void setOnCheckedChangeListener(
			DishChangeListener onCheckedChangeListener) {
		this.onCheckedChangeListener = onCheckedChangeListener;
	}
	
}
