// Stand-in for EaseUI's EaseConstant: the chat screen's intent extra names.
package com.hyphenate.easeui;

public class EaseConstant {
    public static final String EXTRA_USER_ID = "userId";
}
