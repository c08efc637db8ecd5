/*
 * Keeps one eagerly created, process-wide map that callers swap in whole with setData and read
 * with getData; it stays null until the first setData call.
 */
package com.zalmevio.shangyantong.common;

import java.io.Serializable;
import java.util.Map;

public class SessionStore implements Serializable{
	private static SessionStore instance = new SessionStore();
	private Map<String, Object> data;
	
	private SessionStore(){
		
	}
	
	public static SessionStore getInstance(){
		return instance;
	}
	
	public void setData(Map<String, Object> _data){
		this.data = _data;
	}
	
	public Map<String, Object> getData(){
		return this.data;
	}

	
}
