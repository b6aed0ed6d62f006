/* Stand-in for the push SDK's XGPushRegisterResult: the app reads none of its members. */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
