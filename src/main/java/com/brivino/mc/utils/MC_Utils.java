/*
 * Static helpers that connect a Unity game to Android: they forward messages to Unity, read the
 * device locale and network type, read the app's version, manifest meta-data and signing
 * fingerprint, and launch other apps. Most methods reach Android through
 * UnityPlayer.currentActivity via GetLauncherActivity, so that activity must be set before they
 * are called. GetPackageInfo is the shared lookup behind the version, meta-data and signature
 * methods. GetSignature hashes through FingerPrint, which formats the digest with GetHexFromBytes.
 */
package com.brivino.mc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class MC_Utils 
{
	private static final String TAG = "MCUtils";

	/**
	 * The call is skipped when the object or method name is null or empty; the value is passed on
	 * without a check.
	 */
	public static void SendMessage2Unity(String objectName, String methodName, String value)
	{
		if(!TextUtils.isEmpty(objectName) && !TextUtils.isEmpty(methodName) )
		{
			UnityPlayer.UnitySendMessage(objectName,methodName,value);
		}
	}
	
    public static String GetCountryType() {
		Log.d(TAG,"GetCountryType invoked...");
		// The country is the default locale's region code and is empty when the locale has no
		// region.
		Locale locale = Locale.getDefault();
		String country = locale.getCountry();
		Log.d(TAG,"Get country type:" + country);
		return country;
	}
  
    public static String GetLanguageCode(){
		String language = Locale.getDefault().getLanguage();
		Log.d(TAG,"Get language code:" + language);
		// Only Chinese gets a region suffix: "zh" with country "TW" gives "zh-tw", "zh" with "SG"
		// or an empty country stays "zh", and "en" is returned as is.
		if (language.toLowerCase().equals("zh"))
		{
			// Each branch calls GetCountryType again, so every test logs and rereads the default
			// locale.
			if (GetCountryType().toLowerCase().equals("tw"))
			{
				language = "zh-tw";
			}
			else if (GetCountryType().toLowerCase().equals("hk"))
			{
				language = "zh-hk";
			}
			else if (GetCountryType().toLowerCase().equals("cn"))
			{
				language = "zh-cn";
			}
			
		}
		
		return language;
    }
    
    public static String GetNetEnvironment()
    {
    	// Anything other than a connected Wi-Fi or mobile network, such as ethernet, leaves this
    	// "none".
    	String ret = "none";
    	Context context = GetApplicationContext();
    	if(context == null)
    	{
    		return ret;  		
    	}
    	
    	 ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

         NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
         if (networkInfo != null && networkInfo.isConnected()) {
        	 
        	 int iConnectionType = networkInfo.getType();
        	 if(ConnectivityManager.TYPE_WIFI == iConnectionType)
        	 {
        		 ret = "wifi";
        		 return ret;
        	 }
        	 else if(ConnectivityManager.TYPE_MOBILE == iConnectionType)
        	 {
	             // The subtype name is the fallback when the switch below matches no case.
	             ret = networkInfo.getSubtypeName();
	             Log.e(TAG, "Network getSubtypeName : " + ret);
	             
	            switch (networkInfo.getSubtype()) {
	                case TelephonyManager.NETWORK_TYPE_GPRS:
	                case TelephonyManager.NETWORK_TYPE_CDMA:
	                case TelephonyManager.NETWORK_TYPE_EDGE:
	                case TelephonyManager.NETWORK_TYPE_1xRTT:
	                case TelephonyManager.NETWORK_TYPE_IDEN:
	                	ret = "2g";
	                    break;
	                case TelephonyManager.NETWORK_TYPE_EVDO_0:
	                case TelephonyManager.NETWORK_TYPE_EVDO_A:
	                case TelephonyManager.NETWORK_TYPE_UMTS:
	                case TelephonyManager.NETWORK_TYPE_HSDPA:
	                case TelephonyManager.NETWORK_TYPE_EVDO_B:
	                case TelephonyManager.NETWORK_TYPE_HSUPA:
	                case TelephonyManager.NETWORK_TYPE_HSPA:
	                case TelephonyManager.NETWORK_TYPE_EHRPD:
	                case TelephonyManager.NETWORK_TYPE_HSPAP:
	                	ret = "3g";
	                	 break;
	                case TelephonyManager.NETWORK_TYPE_LTE:
	                    ret = "4g";
	                    break;
	            }
	            // This runs after the switch, so it only changes unmatched names; a subtype not
	            // listed above that is named "WCDMA" becomes "3g", and any other name is returned
	            // as reported.
	            if (ret.equalsIgnoreCase("TD-SCDMA") || ret.equalsIgnoreCase("WCDMA") || ret.equalsIgnoreCase("CDMA2000")) {
	            	ret = "3g";
	            }
        	 }
         }
    	
    	return ret;
    }
	
    public static Activity GetLauncherActivity() {
    	return UnityPlayer.currentActivity;
    }
    
    /**
     * It returns the application context rather than the activity, so holders of it are not tied
     * to the activity's lifecycle.
     */
    public static Context GetApplicationContext() {
    	return GetLauncherActivity().getApplicationContext();
    }    
    
    
  //the methods to get the APP version
    
  	public static int GetAppVersionCode() 
  	{ 
  		// Flags 0 request only the base package info, which already holds the version fields.
  		PackageInfo info = GetPackageInfo(0);
  		return info.versionCode;
  	}
  	
  	public static String GetAppVersionName()
  	{
  		PackageInfo info = GetPackageInfo(0);
  		return info.versionName;
  	}
  	
  	/**
  	 * The type is a PackageManager flag mask, such as GET_META_DATA or GET_SIGNATURES, that
  	 * selects which extra fields are filled; a lookup failure is rethrown unchecked, so callers
  	 * need no throws clause.
  	 */
  	public static PackageInfo GetPackageInfo(int type)
  	{
  		PackageInfo info = null;
  		try 
  		{  		
	  		Activity activity = GetLauncherActivity();	  		
	  		String pkName = activity.getPackageName();
	  		
			info = activity.getPackageManager().getPackageInfo(pkName, type); 
  		} 
  		catch (PackageManager.NameNotFoundException e) 
  		{  
  			throw new RuntimeException("Can NOT get package name:" + e);
  		}
  		
  		return info;
  		
  	}
  	
  	public static String GetApplicationMetaData(String metaName)
  	{
  		String ret = "";
  		PackageInfo info = GetPackageInfo(PackageManager.GET_META_DATA);
  		ApplicationInfo appInfo = info.applicationInfo;
  		
  		// The key is checked first so that a missing entry logs an error and yields "" instead of
  		// a lookup result.
  		if(appInfo.metaData.containsKey(metaName) == true)
  		{
  			ret = appInfo.metaData.getString(metaName);
  		}
  		else 
  		{
  			Log.e(TAG, "Can NOT get meta with the name:" + metaName);
  			ret = "";
  		}
  		
  		return ret;  		
  	}
  	
  	public static void RunActivity(String pkName) 
  	{   
		if (TextUtils.isEmpty(pkName)) 
			return;
		
		// Packages with no launch intent, for example ones that are not installed, are ignored
		// silently.
		Intent intent = GetLauncherActivity().getPackageManager().getLaunchIntentForPackage(pkName);
		if (intent != null)
			GetLauncherActivity().startActivity(intent);
	} 	
   
    public static SharedPreferences GetSharedPreferences() {
    	Activity launcherActivity = GetLauncherActivity();
		// The file is named after the launcher activity's simple class name, so renaming that
		// class switches to a different preferences file.
		return launcherActivity.getSharedPreferences(launcherActivity
				.getClass().getSimpleName(), Context.MODE_PRIVATE);
	}
    
    /**
     * Each signing certificate's hex text is joined in array order, and that text is hashed with
     * MD5 into 32 uppercase hex characters. This is not the digest of the raw certificate bytes.
     * Any exception yields "".
     */
    public static String GetSignature()
    {
		String ret = "";
		
		PackageInfo info = GetPackageInfo(PackageManager.GET_SIGNATURES);
  		Signature[] signs = info.signatures;
  		try 
  		{
	  		StringBuilder builder = new StringBuilder();
	  		for (Signature sign : signs) 
	  		{
	  			builder.append(sign.toCharsString());
	  		}
	  		
	  		String signature =  builder.toString();  			
	  		ret = FingerPrint(signature.getBytes(), "MD5");
		} 
  		catch (Exception e) 
  		{
  			e.printStackTrace();
  			ret = "";
  		}
  		
  		return ret;
    }
	
	public static String GetHexFromBytes(byte[] bytes) 
	{
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		char[] resultCharArray = new char[bytes.length * 2];
		int index = 0;
		for (byte b : bytes) 
		{
			// The unsigned shift still sign-extends the promoted int, so the mask keeps only the
			// high nibble: byte 0xA5 (-91) becomes 0xFFFFFFA5, then 0x0FFFFFFA, then 0xA, and the
			// output is "A5".
			resultCharArray[index++] = hexDigits[b >>> 4 & 0xf];
			resultCharArray[index++] = hexDigits[b & 0xf];
		}
	
		return new String(resultCharArray);
	}
	
	private static String FingerPrint(byte[] signature, String algorithm) throws NoSuchAlgorithmException 
	{
		// An unknown algorithm name throws NoSuchAlgorithmException, which GetSignature catches
		// and turns into "".
		MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
		messageDigest.update(signature);
		return GetHexFromBytes(messageDigest.digest());
	}      
}
