/* Stand-in for the push SDK's XGPushTextMessage: the app reads none of its members. */
package com.tencent.android.tpush;

public class XGPushTextMessage {
}
