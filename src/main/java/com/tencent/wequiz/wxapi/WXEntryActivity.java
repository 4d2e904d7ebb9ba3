/*
 * Declares an empty subclass that inherits all its behaviour from BaseWXEntryActivity.
 */
package com.tencent.wequiz.wxapi;

import com.tencent.msdk.weixin.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {
      // 如果该类没有重载任何函数， 这是完全正确的！
      
}
