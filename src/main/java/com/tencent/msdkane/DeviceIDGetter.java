package com.tencent.msdkane;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.Random;
import java.util.UUID;

public class DeviceIDGetter
{
	public final static int MIN_DEVICE_ID_LEN = 8;

	/**
	 * Tries the telephony ID, then the Wi-Fi MAC, then a random UUID. A candidate is rejected when
	 * it is null or shorter than MIN_DEVICE_ID_LEN (8); a MAC also when it is 02:00:00:00:00:00,
	 * the placeholder Android gives apps in place of the real one. The UUID fallback is new on
	 * every call, so the result changes between calls when both device sources fail.
	 */
	public static String getDeviceID(Context context)
	{
		String device_id = getPhoneDeviceID(context);
		if ( device_id == null || device_id.isEmpty() || device_id.length() < MIN_DEVICE_ID_LEN)
		{
			device_id = getMacAddress(context);
			if (device_id == null || device_id.isEmpty() || device_id.length() < MIN_DEVICE_ID_LEN || "02:00:00:00:00:00".equals(device_id))
			{
				device_id = generateUUID();
			}
		}

		return device_id;
	}

	/**
	 * Any exception, such as a missing phone-state permission, is swallowed and reported as null.
	 */
	public static String getPhoneDeviceID(Context context)
	{
		try 
		{
	        TelephonyManager telephony_mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	        if (telephony_mgr == null)
	        {
	        	return null;
	        }
	        
	        return telephony_mgr.getDeviceId();
		}
		catch (Exception ignored)
		{
		}
		
		return null;
    }
	
	public static String getMacAddress(Context context)
	{
		String mac_address = null;
		
		try
		{
			WifiManager wifi_mgr = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			if (wifi_mgr == null)
			{
				return null;
			}
			
			WifiInfo wifi_info = wifi_mgr.getConnectionInfo();
			
			if (wifi_info == null)
			{
				return null;
			}
			else
			{
				mac_address =  wifi_info.getMacAddress();
			}
		}
		catch (Exception ignored)
		{
		}
		
		return mac_address;
	}
	
	public static String generateUUID()
	{
		UUID uuid = UUID.randomUUID();
		if (uuid != null)
		{
			return uuid.toString();
		}
		
		Random random = new Random();
		return "unknow-" + random.nextInt();
	}
}
