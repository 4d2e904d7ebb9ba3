// Stand-in for the platform SDK's notice: one message shown to players of a scene.
package com.tencent.msdk.notice;

import java.util.Vector;

public class NoticeInfo {
	public enum NoticeType {
		alert(0), scroll(1);

		private final int value;

		NoticeType(int value) {
			this.value = value;
		}

		public int val() {
			return value;
		}
	}

	public enum ContentType {
		text(0), image(1), web(2);

		private final int value;

		ContentType(int value) {
			this.value = value;
		}

		public int val() {
			return value;
		}
	}

	public String mNoticeId = "";
	public String mAppId = "";
	public String mOpenId = "";
	public String mNoticeUrl = "";
	public NoticeType mNoticeType = NoticeType.alert;
	public String mNoticeScene = "";
	public String mNoticeStartTime = "";
	public String mNoticeEndTime = "";
	public ContentType mNoticeContentType = ContentType.text;
	public String mNoticeContentWebUrl = "";
	public String mNoticeTitle = "";
	public String mNoticeContent = "";
	public Vector<NoticePic> mNoticePics = new Vector<NoticePic>();
	public String mNoticeHImgHash = "";
	public String mNoticeHImgUrl = "";
	public String mNoticeVImgHash = "";
	public String mNoticeVImgUrl = "";
}
