/*
 * Builds a hex identifier from 16 digits of host address, 13 digits of millisecond time and at
 * least 3 digits of a counter that restarts at 0 each new millisecond. The method is synchronized
 * because it updates the shared time and counter fields.
 */
package tools;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Erzeugt eine GUID aus IP-Adresse, Zeitstempel und Zaehler.
 */

public class GuidFactory {
	
	private static long lLastGuidTime = 0;
	private static int iGuidCounter = 0;

	public static final synchronized String generateGUID() {
		long ip;
		try {
			byte[] ipa = InetAddress.getLocalHost().getAddress();
			ip = (""+ipa[0]+ipa[1]).hashCode();
			ip = (ip << 32) | ((""+ipa[2]+ipa[3]).hashCode() & 0xffffffffL);
		} catch (UnknownHostException e) {
			ip = (long) (java.lang.Math.random() * Long.MAX_VALUE);
		}
		String sIp = Long.toHexString(ip);
		while (sIp.length() < 16) sIp = "0" + sIp;
		long t = System.currentTimeMillis();
		String sTime = Long.toHexString(t);
		while (sTime.length() < 13) sTime = "0"+sTime;

		if (t == lLastGuidTime) {
			iGuidCounter = iGuidCounter + 1;
		} else {
			iGuidCounter = 0;
			lLastGuidTime = t;
		}
		String sCount = Integer.toHexString(iGuidCounter);
		while (sCount.length() < 3) sCount = "0"+sCount;

		return sIp+sTime+sCount;
	}

}
