/*
 * Hospital record that Gson fills, or that the string constructor fills by splitting a
 * '#'-separated string into name, latitude, longitude and address.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

public class HospitalModel {

	@SerializedName("hospital_id")
	public String hospitalId;
    public String name;
    public LocationModel location;
    public String address;
    public String telephone;
    
    public HospitalModel(){
    	
    }
    
    /**
     * With exactly three parts the address becomes a single space; for example, "A#1.5#2.5" gives
     * name A, lat 1.5 and lng 2.5.
     */
    public HospitalModel(String poiInfoStr){
    	String[] poiInfo = poiInfoStr.split("#");
    	if(poiInfo.length == 3){
    		name = poiInfo[0];	
        	location = new LocationModel();        	
        	location.lat = poiInfo[1];
        	location.lng = poiInfo[2];
    		address = " ";
    	}else{
    		name = poiInfo[0];	
        	location = new LocationModel();
        	
        	location.lat = poiInfo[1];
        	location.lng = poiInfo[2];
    		address = poiInfo[3];
    	}
    }
}
