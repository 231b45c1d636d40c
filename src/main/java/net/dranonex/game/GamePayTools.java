/*
 * Reads SIM and package data for the running game through GameActivity.self, which must be set
 * before any method here is called. getDeviceICCID fetches the SIM serial number;
 * getProvincesCNSpelling and getProvincesCode both start from it, branch on its six-character
 * prefix and cut a two-character province code at a prefix-specific offset, which the former then
 * looks up in one of the two static maps. getOperatorCNSpelling classifies the subscriber ID by
 * prefix instead. No instance state is kept, so creating a fresh instance per call, as GamePay
 * does, works.
 */
package net.dranonex.game;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.HashMap;

public class GamePayTools {
		
		/**
		 * Province names keyed by the two characters at indices 9 and 10 of an ICCID starting with
		 * 898601, read by getProvincesCNSpelling with substring(9, 11).
		 */
		public static final HashMap<String,String> ChinaUnicomProvincesInfoMap = new HashMap<String,String>()  
	    {{  
		  	put("11", "beijing");
		  	put("13", "tianjing");
		  	put("18", "hebei");
		  	put("19", "shanxi");
		  	put("10", "neimenggu");
		  	put("91", "liaoning");
		  	put("90", "jilin");
		  	put("97", "heilongjiang");
		  	put("31", "shanghai");
		  	put("34", "jiangsu");
		  	put("36", "zhejiang");
		  	put("30", "anhui");
		  	put("38", "fujian");
		  	put("75", "jiangxi");
		  	put("17", "shandong");
		  	put("76", "henan");
		  	put("71", "hubei");
		  	put("74", "hunan");
		  	put("51", "guangdong");
		  	put("59", "guangxi");
		  	put("50", "hainan");
		  	put("81", "sichuan");
		  	put("85", "guizhou");
		  	put("86", "yunnan");
		  	put("79", "xizang");
		  	put("84", "shanxi3");
		  	put("87", "gansu");
		  	put("70", "qinghai");
		  	put("88", "ningxia");
		  	put("89", "xinjiang");
		  	put("83", "chongqing");
	    }};
	    
	    /**
	     * Province names keyed by the two characters at indices 8 and 9 of an ICCID starting with
	     * 898600 or 898602, read with substring(8, 10). The same name sits under different keys in
	     * the two maps, so a code only means something together with its prefix.
	     */
	    public static final HashMap<String,String> ChinaMoblieProvincesInfoMap = new HashMap<String,String>()  
	    {{  
		  	put("01", "beijing");
		  	put("02", "tianjing");
		  	put("03", "hebei");
		  	put("04", "shanxi");
		  	put("05", "neimenggu");
		  	put("06", "liaoning");
		  	put("07", "jilin");
		  	put("08", "heilongjiang");
		  	put("09", "shanghai");
		  	put("10", "jiangsu");
		  	put("11", "zhejiang");
		  	put("12", "anhui");
		  	put("13", "fujian");
		  	put("14", "jiangxi");
		  	put("15", "shandong");
		  	put("16", "henan");
		  	put("17", "hubei");
		  	put("18", "hunan");
		  	put("19", "guangdong");
		  	put("20", "guangxi");
		  	put("21", "hainan");
		  	put("22", "sichuan");
		  	put("23", "guizhou");
		  	put("24", "yunnan");
		  	put("25", "xizang");
		  	put("26", "shanxi3");
		  	put("27", "gansu");
		  	put("28", "qinghai");
		  	put("29", "ningxia");
		  	put("30", "xinjiang");
		  	put("31", "chongqing");
	    }};
	    
	    /**
	     * Returns the SIM serial number, or null when the SIM reports none or when any exception
	     * is thrown, including one from a null GameActivity.self or TelephonyManager, so callers
	     * only need a null check.
	     */
	    public String getDeviceICCID() {
	        String ICCID;
	        
	        try {
	        	TelephonyManager telephonyManager;
                telephonyManager = (TelephonyManager) GameActivity.self.getSystemService(Context.TELEPHONY_SERVICE);
                ICCID = telephonyManager.getSimSerialNumber();
                
                if (ICCID != null) 
        		{
                	Log.d("net.dranonex.pay.GamePay ICCID", ICCID);
        		}
        		else
        		{
        			Log.d("net.dranonex.pay.GamePay ICCID", "getDeviceICCID null");
        		}
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.d("net.dranonex.pay.GamePay ICCID", "nullptr");
                ICCID = null;
            }
	         
			return ICCID;
	    }
	    
	    /**
	     * Maps the subscriber ID prefix to an operator label using the same prefixes as
	     * GamePay.getIMSI. A missing manager, a null ID or any other prefix leaves
	     * "unknownOperator". Unlike getDeviceICCID it catches nothing, so an exception from the
	     * telephony call reaches the caller.
	     */
	    public String getOperatorCNSpelling() {
	    	TelephonyManager telephonyManager;
	    	telephonyManager = (TelephonyManager) GameActivity.self.getSystemService(Context.TELEPHONY_SERVICE);
	    	
	    	String OperatorCNSpelling_s = "unknownOperator";
	    	 
	    	if (telephonyManager != null)
	    	{
	    		 String IMSI;
	    		 IMSI = telephonyManager.getSubscriberId();
	    		 if(IMSI != null)
	    		 {
	    			 if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")){
	    				 //中国移动
	    				 OperatorCNSpelling_s = "ChinaMobile";
	    			 } else if(IMSI.startsWith("46001")){
	    				 //中国联通
	    				 OperatorCNSpelling_s = "ChinaUnion";
	    			 } else if(IMSI.startsWith("46003")){
	    				 //中国电信
	    				 OperatorCNSpelling_s = "ChinaTelcom";
	    			 } 		 
	    		 }
	    	}
	
	    	return OperatorCNSpelling_s;
	    }
	    

	    /**
	     * Returns the province name for the current SIM, or null when there is no ICCID, the
	     * prefix is 898603 or unknown, the code is not a map key, or the ICCID is too short for
	     * the substring, whose exception is caught.
	     */
	    public String getProvincesCNSpelling() {
	    	String provincesSpelling = null;
	    	
	    	String ICCID_s = getDeviceICCID();
	        
	        if (ICCID_s != null) 
    		{
	        	Log.d("net.dranonex.pay.GamePay getIccid", ICCID_s);
    		}
    		else
    		{
    			Log.d("net.dranonex.pay.GamePay getIccid", "nullptr");
    		}
	    	
	    	if( ICCID_s != null)
	    	{	    		
		    	// Both prefixes share the Mobile map and offset; an ICCID whose characters 8 and 9
		    	// are "01" resolves to "beijing".
		    	if (ICCID_s.startsWith("898600") || ICCID_s.startsWith("898602")){
		    		//中国移动
		    			try {
		    				String provincesID_s = ICCID_s.substring(8, 10);
		    				
		    			    Log.d("net.dranonex.pay.GamePay provincesID", provincesID_s);
		    			    
		    			    provincesSpelling = ChinaMoblieProvincesInfoMap.get(provincesID_s);
		    			    
		    			    if (provincesSpelling != null) 
		    			    {
			    			    	Log.d("net.dranonex.pay.GamePay getProvincesIDspelling", "spelling_s");  		
		    				}
		    			} catch (Exception ex) {
		    		        ex.printStackTrace();
		    		        Log.d("net.dranonex.pay.GamePay getprovincesIDspelling error", "nullptr");
		    		    }
		    	} else if(ICCID_s.startsWith("898601")){
		    		//中国联通
		    			try {
		    				// This prefix puts the code one character later than the Mobile
		    				// layout.
		    				String provincesID_s = ICCID_s.substring(9, 11);
		    				
		    			    Log.d("net.dranonex.pay.GamePay provincesID", provincesID_s);
		    			    
		    			    provincesSpelling = ChinaUnicomProvincesInfoMap.get(provincesID_s);
		    			    
		    			    if (provincesSpelling != null) 
		    			    {
			    			    	Log.d("net.dranonex.pay.GamePay getProvincesIDspelling", "spelling_s");  		
		    				}
		    			} catch (Exception ex) {
		    		        ex.printStackTrace();
		    		        
		    		    }
		    	} else if(ICCID_s.startsWith("898603")){
		    		//中国电信(暂未发现处理流程)
		    	} 		 
	    	}
	    	
	       return  provincesSpelling;
	    }
	    
	    /**
	     * Returns the raw code at indices 8 and 9 for 898600 or 898602 ICCIDs, the same key
	     * ChinaMoblieProvincesInfoMap uses; a missing ICCID or any other prefix gives null.
	     */
	    public String getProvincesCode() {
	    	String provincesID_s = null;
	    	String ICCID_s = getDeviceICCID();
	    	String Head = null;
	    	
	        
	        if (ICCID_s != null) 
    		{
	        	Head = ICCID_s.substring(0, 6);
	        	if (Head.equals("898600") || Head.equals("898602"))
	        	{
	        		try {
	    				provincesID_s = ICCID_s.substring(8, 10);
					} catch (Exception ex) {
				        ex.printStackTrace();
				    }	
	        	} else if (Head.equals("898601"))
	        	{
	        		try {

	    				ICCID_s.substring(9, 11);
	    				// province code is not returned for this operator
	    			} catch (Exception ex) {
	    		        ex.printStackTrace();
	    		        
	    		    }
	        		
	        	} else if (Head.equals("898603"))
	        	{
	        		try {
	    				ICCID_s.substring(9, 12);
	    				// province code is not returned for this operator
	    			} catch (Exception ex) {
	    		        ex.printStackTrace();
	    		    }
		    	} 
    		}

	        return  provincesID_s;
	    }
	    
	    /**
	     * Returns this package's versionName from PackageManager, or an empty string if the lookup
	     * throws.
	     */
	    public String getAppVersionString()
	    {
	    	PackageManager manager;
	    	PackageInfo info = null;
	    	String versionName = "";
	    	
	    	manager = GameActivity.self.getPackageManager();
	        try {
	            info = manager.getPackageInfo(GameActivity.self.getPackageName(), 0);
	            versionName = info.versionName;
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return versionName;
	    }
	    
	    /**
	     * Returns this package's versionCode, or -1 if the lookup throws, so -1 marks an unknown
	     * version.
	     */
	    public int getAppVersionCode()
	    {
	    	PackageManager manager;
	    	PackageInfo info = null;
	    	int versionCode = -1;
	    	
	    	manager = GameActivity.self.getPackageManager();
	        try {
	            info = manager.getPackageInfo(GameActivity.self.getPackageName(), 0);
	            versionCode = info.versionCode;
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return versionCode;
	    	
	    }
}
