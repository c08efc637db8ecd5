/*
 * Holds a status and a list of monthly trend points parsed by Gson. getMax passes the points to
 * the inner RangeFinder and returns the largest money value.
 */
package com.zalmevio.shangyantong.datamodel;

import java.util.List;

public class FinanceTrendModel {
    private static final String TAG = "Finance_Trend";

	public int status;
	
	public List<TrendModel> data;
	
	/**
	 * Prints both bounds to standard output and returns only the maximum. A null data list yields
	 * 0.
	 */
	public double getMax(){
		RangeFinder finder = new RangeFinder();
		RangeFinder.Range range = finder.findRange(data);
		System.out.println("最小值" + range.getMinValue());
		System.out.println("最大值:" + range.getMaxValue());
		return range.getMaxValue();
	}
	
	
	
	/**
	 * This is a non-static inner class, so each point is tied to an enclosing FinanceTrendModel
	 * instance.
	 */
	public class TrendModel{
		
		public String month;
		public double money;
		
	}
	
	class RangeFinder {  
	    //求最小值最大值   
	    public Range findRange(List<TrendModel> list) {  
	        if(null == list){  
	        	return  new Range(0, 0);
	        }
	        
	        // 用于记录最小值   
	        double min = Double.MAX_VALUE;  
	        // 用于记录最大值   
	        double max = Double.MIN_VALUE;  
	        
	        // Finds both bounds in a single pass; for example, money values 3, 8, 5 leave min 3
	        // and max 8. An empty list returns the starting values Double.MAX_VALUE and
	        // Double.MIN_VALUE unchanged.
	        for(TrendModel model:list){
	        	if(min > model.money){  
	                min = model.money;  
	            }  
	            if(max < model.money){  
	                max = model.money;  
	            }   
	        }
	          
	        return new Range(min, max);  
	    }  
	   
	    /**
	     * 这个类用于记录区间   
	     */  
	    public class Range {  
	        private double minValue;  
	        private double maxValue;  
	        public Range(double min,double max){  
	            this.minValue = min;  
	            this.maxValue = max;  
	        }  
	        //getter   
	        public double getMinValue() {  
	            return minValue;  
	        }  
	        public double getMaxValue() {  
	            return maxValue;  
	        }  
	    }  
	}  
	
	
}
