// Stand-in for the platform SDK's notice picture.
package com.tencent.msdk.notice;

public class NoticePic {
	public enum ScreenDir {
		landscape(1), portrait(2);

		private final int value;

		ScreenDir(int value) {
			this.value = value;
		}

		public int val() {
			return value;
		}
	}

	public String mNoticeId = "";
	public ScreenDir mScreenDir = ScreenDir.landscape;
	public String mPicUrl = "";
	public String mPicHash = "";
}
