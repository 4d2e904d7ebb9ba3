/*
 * Declares an empty subclass that inherits all its behaviour from BaseForwardActivity.
 */
package com.tencent.wequiz.push;

import com.tencent.msdk.push.BaseForwardActivity;

public class ForwardActivity extends BaseForwardActivity {
      // 如果该类没有重载任何函数， 这是完全正确的！
      
}
