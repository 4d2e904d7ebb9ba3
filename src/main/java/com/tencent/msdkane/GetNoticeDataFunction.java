/*
 * Fetches the notices for one scene from WGPlatform and returns them as a JSON string built from
 * retCodeTemplate. The call expects an int type and a string scene. Each NoticeInfo becomes a JSON
 * object with its NoticePic list nested under "picArray", and the array of these fills the
 * noticeList slot. Argument problems go through createFalseRet, which uses the same template with
 * an empty list and ret -1, -2 or -3.
 */
package com.tencent.msdkane;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.notice.NoticeInfo;
import com.tencent.msdk.notice.NoticePic;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNoticeDataFunction implements FREFunction {

	/**
	 * The three slots are the ret number, msg and raw JSON array text; msg goes between literal
	 * quotes without escaping, so the result is valid JSON only while msg has no quote or
	 * backslash.
	 */
	String retCodeTemplate = "{\"ret\":%d, \"msg\":\"%s\", \"noticeList\":%s}";

	@Override
	public FREObject call(FREContext ctx, FREObject[] args) {
		Log.d("MsdkAneExt", "GetNoticeDataFunction");
		FREObject result = null;
		// 这里进行判断，如果入参少于两个就不做操作了
		if (args.length > 1) {
			// 通过FREObject的getAsXXX方法来获取对应的数据
			int type = 1;
			// A failed read returns at once with ret -1, before the scene is looked at.
			try {
				type = args[0].getAsInt();
			} catch (Exception e) {
				e.printStackTrace();
				result = createFalseRet(-1, "arguments type is error or null");
				return result;
			}
			Log.d("MsdkAneExt", "GetNoticeData type=" + type);

			String scene = "";
			try {
				scene = args[1].getAsString();
			} catch (Exception e) {
				e.printStackTrace();
				result = createFalseRet(-2, "arguments scene is error or null");
				return result;
			}
			Log.d("MsdkAneExt", "GetNoticeData scene=" + scene);
			// Only scene is passed here; type is logged but takes no part in the lookup.
			Vector<NoticeInfo> noticeList = WGPlatform.WGGetNoticeData(scene);
			Log.d("MsdkAneExt", "GetNoticeData noticeList.size:" + noticeList.size());
			JSONArray retJson = new JSONArray();
			for (int i = 0; i < noticeList.size(); i++) {
				JSONObject noticeObj = new JSONObject();
				JSONArray noticePics = new JSONArray();

				NoticeInfo notice = noticeList.get(i);
				Log.d("MsdkAneExt", "GetNoticeData mNoticePics.size:" + notice.mNoticePics.size());
				Vector<NoticePic> picArray = notice.mNoticePics;
				for (int j = 0; j < picArray.size(); j++) {
					JSONObject noticePicObj = new JSONObject();

					NoticePic noticePic = picArray.get(j);
					
					// A JSONException on one picture is logged, and the partly filled object is
					// still added, so picArray keeps one entry per NoticePic.
					try {
						// Enum fields such as screen direction, notice type and content type are
						// stored as their val() number turned into a string, not as JSON numbers.
						noticePicObj.put("screenDir", "" + noticePic.mScreenDir.val());
						noticePicObj.put("picPath", noticePic.mPicUrl);
						noticePicObj.put("hashValue", noticePic.mPicHash);
						noticePicObj.put("mNoticeId", noticePic.mNoticeId);
					} catch (JSONException e) {
						Log.d("MsdkAneExt", "GetNoticeData picArray error:" + e.getMessage());
						e.printStackTrace();
					}

					noticePics.put(noticePicObj);
				}

				try {
					// 要显示的消息的id
					noticeObj.put("msg_id", notice.mNoticeId);
					// 拉取消息的openid
					noticeObj.put("open_id", notice.mOpenId);
					// 消息跳转url
					noticeObj.put("msg_url", notice.mNoticeUrl);
					// 消息的类型
					noticeObj.put("msg_type", "" + notice.mNoticeType.val());
					// 消息的场景ID
					noticeObj.put("msg_scene", notice.mNoticeScene);
					// 开始显示的时间
					noticeObj.put("start_time", "" + notice.mNoticeStartTime);
					// 结束显示的时间
					noticeObj.put("end_time", notice.mNoticeEndTime);
					// 消息内容类型
					noticeObj.put("content_type", "" + notice.mNoticeContentType.val());
					// 消息内容跳转url
					noticeObj.put("content_url", notice.mNoticeContentWebUrl);
					// 消息的标题
					noticeObj.put("msg_title", notice.mNoticeTitle);
					// 消息的内容
					noticeObj.put("msg_content", notice.mNoticeContent);
					// 消息包含的图片信息列表
					noticeObj.put("picArray", noticePics);
					// 平台游戏的appid
					noticeObj.put("mAppId", notice.mAppId);
					// 背景图手机横屏hash值
					noticeObj.put("mNoticeHImgHash", notice.mNoticeHImgHash);
					// 背景图手机横屏url
					noticeObj.put("mNoticeHImgUrl", notice.mNoticeHImgUrl);
					// 背景图手机竖屏hash值
					noticeObj.put("mNoticeVImgHash", notice.mNoticeVImgHash);
					// 背景图手机竖屏url
					noticeObj.put("mNoticeVImgUrl", notice.mNoticeVImgUrl);
				} catch (JSONException e) {
					e.printStackTrace();
					Log.d("MsdkAneExt", "GetNoticeData noticeList error:" + e.getMessage());
				}

				// Like a picture, a notice whose puts failed part way is still appended, holding
				// only the keys set before the failure.
				retJson.put(noticeObj);
			}
			// The array text is inserted as raw JSON, so a scene with no notices gives {"ret":0,
			// "msg":"ok", "noticeList":[]}.
			String retCode = String.format(retCodeTemplate, 0, "ok", retJson.toString());
			Log.d("MsdkAneExt", "GetNoticeData retCode=" + retCode);
			try {
				result = FREObject.newObject(retCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Fewer than two arguments give ret -3 with an empty list.
			result = createFalseRet(-3, "arguments length must be 2");
		}
		return result;
	}

	/**
	 * Builds the error reply with "[]" in the list slot, so callers always find a noticeList key;
	 * returns null if newObject throws FREWrongThreadException.
	 */
	private FREObject createFalseRet(int ret, String msg) {
		FREObject falseRet = null;
		String retCode = String.format(retCodeTemplate, ret, msg, "[]");
		try {
			falseRet = FREObject.newObject(retCode);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return falseRet;
	}

}
