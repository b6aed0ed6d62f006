/*
 * Asks the update endpoint for the latest release with one blocking HTTP GET and unpacks the JSON
 * "result" object into a fixed-order string array, so call it off the main thread.
 */
package com.solvilor.greenw.parent.tool;

import com.solvilor.greenw.parent.util.ClientString;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class CheckUpdate {

	/**
	 * 获取最新版本信息：0 版本号，1 版本名，2 日期，3 大小，4 更新内容，5 文件名，6 是否强制更新；
	 * 获取失败时返回空数组
	 */
	public static String[] CheckUp() {
		try {
			HttpResponse httpResponse = new DefaultHttpClient().execute(new HttpGet(
					ClientString.UPDATA_INTERFACE));
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				JSONObject jsonObj = new JSONObject(EntityUtils.toString(httpResponse
						.getEntity())).getJSONObject("result");
				if ("1".equalsIgnoreCase(jsonObj.getString("success"))) {
					return new String[] { jsonObj.getString("vercode"),
							jsonObj.getString("vername"), jsonObj.getString("date"),
							jsonObj.getString("size"), jsonObj.getString("memo"),
							jsonObj.getString("apkname"), jsonObj.getString("force") };
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A non-200 status, a success flag other than "1" (case ignored), a missing key or any I/O
		// or parse error all end here with an empty array, so callers must check the length before
		// indexing.
		return new String[0];
	}
}
