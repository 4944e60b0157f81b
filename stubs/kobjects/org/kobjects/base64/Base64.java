// Stand-in for kSOAP2's org.kobjects.base64.Base64, which no registry here serves:
// only the encode(byte[]) the app calls, handing the work to java.util.Base64.
package org.kobjects.base64;

public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
