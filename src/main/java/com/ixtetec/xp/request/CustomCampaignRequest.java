/*
 * Asks the server for the campaigns named by a list of ids. The body is the base fields with type
 * "3" and the ids as a JSON array, compressed like the other requests. Replies are parsed by
 * BaseRequest. When the extra test file option is on, a non-empty adsHost from TestConfig replaces
 * the normal URL.
 */
package com.ixtetec.xp.request;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixtetec.CommonDefine;
import com.ixtetec.common.request.RequestListener;
import com.ixtetec.common.test.TestConfig;
import com.ixtetec.xp.common.util.Logger;
import com.ixtetec.xp.common.util.SdkUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器定制的任务列表
 */
public final class CustomCampaignRequest extends BaseRequest {

	/**
	 * Raw list; each element is cast to String when the body is built.
	 */
	private List campaignIds;

	public CustomCampaignRequest(Context context, RequestListener listener, Bundle originParams, List _campaignIds) {
		super(context, listener, originParams);
		this.campaignIds = _campaignIds;
	}


	/**
	 * A null or empty list gives an empty array. A non-String element throws ClassCastException,
	 * which is caught outside the loop, so the array keeps only the ids before it. For example,
	 * ["a", 7, "b"] gives ["a"].
	 */
	private Object buildCampaignIds() {
		JSONArray ja = new JSONArray();
		try {
			if (null != this.campaignIds && this.campaignIds.size() > 0) {
				for (Object object : this.campaignIds) {
					String id = (String) object;
					ja.put(id);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ja;
	}

	@Override
	public final String getUrl() {
		String ads_host = null;
		// The override applies only when CommonDefine.ENABLE_EXTRA_TEST_FILE is set and adsHost is
		// non-empty. Otherwise the custom campaign URL from SdkUtils is used.
		if (CommonDefine.ENABLE_EXTRA_TEST_FILE) {
			ads_host = TestConfig
					.getInstance()
					.getTestData()
					.adsHost;

			if (!TextUtils.isEmpty(ads_host)) {
				return ads_host;
			}
		}
		return SdkUtils.getCustomCampaignUrl();
	}

	/**
	 * 定制任务请求参数
	 */
	@Override
	protected final byte[] buildRequestBody() throws UnsupportedEncodingException, JSONException {
		JSONObject jjInner = buildBaseRequest();
		// Overwrites the "1" set by buildBaseRequest.
		jjInner.put("type", "3");
		jjInner.put("campaignIds", buildCampaignIds());

		JSONObject jjOuter = new JSONObject();
		jjOuter.put(this.requestKey, jjInner);
		Logger.log("Get custom campaign list json:" + jjOuter.toString());
		// 压缩后发送
		return compress(jjOuter.toString().getBytes("UTF-8"));
	}
}
