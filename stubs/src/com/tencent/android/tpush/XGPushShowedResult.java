/* Stand-in for the push SDK's XGPushShowedResult: the app reads none of its members. */
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
