// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: the host view of <input>.
package com.taobao.weex.ui.view;

import android.content.Context;
import android.widget.EditText;

public class WXEditText extends EditText {
    public WXEditText(Context context) {
        super(context);
    }
}
