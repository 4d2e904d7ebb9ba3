// Stand-in for the platform SDK's text helpers.
package com.tencent.msdk.tools;

public class T {
	public static boolean ckIsEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
