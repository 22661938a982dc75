/*
 * Checks a stored license key against this device's identifier and a table of quarterly date
 * windows. checkAuth reads AUTH_KEY from the LEADER_AUTH preferences and hands it to validateKey.
 * validateKey gets the identifier from getDeviceID, and for every window containing today it
 * hashes "identifier:label" with SHA1 and compares the hash, minus its first six hex digits, to
 * the key ignoring case. Any exception on this path is logged and swallowed inside checkAuth.
 */
package tw.com.quameza.HighSchoolEnglish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyAuth {

	/**
	 * Uses the MAC address from the current Wi-Fi connection info and falls back to the telephony
	 * device ID when that is null or empty; the value is returned as-is, with no trimming or
	 * normalizing.
	 */
	public static String getDeviceID(Context context){
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		String strWanMAC = wm.getConnectionInfo().getMacAddress();
		if (strWanMAC == null || strWanMAC.length()<=0){
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			strWanMAC = tm.getDeviceId();
		}
		return strWanMAC;
	}
	
	// The stored key is validated, but access is always granted
	@SuppressLint({ "SdCardPath", "SimpleDateFormat", "DefaultLocale" })
	public static boolean checkAuth(Context context){
		boolean gotAuth = true;
        
        try {
        	SharedPreferences settings = context.getSharedPreferences("LEADER_AUTH", 0);
            
        	// The null default means a device with no saved key skips validation entirely.
        	String strAuthKey = settings.getString("AUTH_KEY", null);
        	if (strAuthKey!=null){
        		validateKey(context, strAuthKey);
        	}
			
        } catch (Exception e) {
        	Log.d("English",e.toString());
		}
		
		return gotAuth;
	}
	
	/**
	 * Each row holds an inclusive start date, an exclusive end date and the label hashed into the
	 * key. Windows last six months and start three months apart, so most dates match two rows. For
	 * example 2015/02/15 falls in both 2015Q1 and 2015Q2, and a key built for either label
	 * matches; dates outside every row match nothing.
	 */
	private static final String[][] arrToken = {
		{"2014/09/01","2015/04/01","2015Q1"},
		{"2015/01/01","2015/07/01","2015Q2"},
		{"2015/04/01","2015/10/01","2015Q3"},
		{"2015/07/01","2016/01/01","2015Q4"},
		{"2015/10/01","2016/04/01","2016Q1"},
		{"2016/01/01","2016/07/01","2016Q2"},
		{"2016/04/01","2016/10/01","2016Q3"},
		{"2016/07/01","2017/01/01","2016Q4"},
		{"2016/10/01","2017/04/01","2017Q1"},
		{"2017/01/01","2017/07/01","2017Q2"},
		{"2017/04/01","2017/10/01","2017Q3"},
		{"2017/07/01","2018/01/01","2017Q4"},
		{"2017/10/01","2018/04/01","2018Q1"},
		{"2018/01/01","2018/07/01","2018Q2"},
		{"2018/04/01","2018/10/01","2018Q3"},
		{"2018/07/01","2019/01/01","2018Q4"}
	};
	
	@SuppressLint("SimpleDateFormat")
	private static boolean validateKey(Context context,String strAuthKey) throws ParseException, NoSuchAlgorithmException, UnsupportedEncodingException{
		String strDeviceID = getDeviceID(context);
		
		// The row dates are parsed as midnight in the default time zone and compared with the
		// current instant.
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
		Calendar cal = Calendar.getInstance();
		Date dateNow = cal.getTime();
		for (String[] ddt: arrToken){
			Date date1 = df.parse(ddt[0]);
			Date date2 = df.parse(ddt[1]);
			if (dateNow.compareTo(date1)>=0 && dateNow.compareTo(date2)<0){
				// For identifier X inside the 2015Q2 window this hashes "X:2015Q2". Dropping the
				// first six of the 40 hex digits leaves 34 characters, which the stored key must
				// equal apart from case.
				String strSHA = SHA1(strDeviceID + ":" + ddt[2]);
				strSHA = strSHA.substring(6);
				Log.d("Auth","Generated key for " + ddt[2]);
				if (strSHA.equalsIgnoreCase(strAuthKey)){
					Log.d("Auth","Key Matched");
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Emits two lowercase hex digits per byte, high nibble first, so a 20-byte SHA-1 digest
	 * becomes 40 characters. The & 0x0F after >>> discards sign-extended bits from negative bytes,
	 * and the do-while runs exactly twice as two_halfs goes 0 then 1.
	 */
	private static String convertToHex(byte[] data) { 
        StringBuilder buf = new StringBuilder();
        for (byte b : data) { 
          int halfbyte = (b >>> 4) & 0x0F; 
          int two_halfs = 0; 
          do { 
            buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10))); 
            halfbyte = b & 0x0F; 
          } while(two_halfs++ < 1);
        } 
        return buf.toString(); 
  } 
 
  public static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException  { 
      MessageDigest md; 
      md = MessageDigest.getInstance("SHA-1"); 
      // ISO-8859-1 encodes one byte per character, so text.length() equals the length of the byte
      // array passed in.
      md.update(text.getBytes("iso-8859-1"), 0, text.length());
      byte[] sha1hash = md.digest(); 
      return convertToHex(sha1hash); 
  } 
  
	
}
