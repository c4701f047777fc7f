package com.nq.sdk;

import android.content.Context;

import com.nq.sdk.xp.common.PrefStore;
import com.nq.sdk.xp.common.db.CampaignDBAdapter;
import com.nq.sdk.xp.common.db.EventDBAdapter;
import com.nq.sdk.xp.common.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Static holder for the SDK versions, the debug switches and the server URLs; all state is
 * process-wide.
 */
public class CommonDefine {
	
	public static final String SDK_VERSION = "2.4.01";
	public static final String BUILD_VERSION = "2580";
	public static final String PROTOCOL_VERSION = "2.4.01";
	public static final String NQ_XP_CUSTOM_CAMPAIGN_ID = "xp_campaign_id";
	public static final String NQ_XP_CUSTOM_CAMPAIGN_NAME = "xp_recommend_app_name";
	public static final String NQ_XP_CUSTOM_CAMPAIGN_PACKAGE = "xp_recommend_app_package_name";
	public static final String NQ_XP_REFERRER = "nq_xp_referrer";
	/**
	 * changeEnv rewrites this flag and ENABLE_EXTRA_TEST_FILE: PRODUCTION turns both off, every
	 * other environment turns both on.
	 */
	public static boolean PRINT_LOG = false;
	public static boolean ENABLE_EXTRA_TEST_FILE = false;

	/* the environment enum */
	private static EnvType CURRENT_ENV = EnvType.PRODUCTION;

	/* SERVER URL, DEVELOP,RELEASE,VERIFY, PRODUCTION */
	public static String GET_CAMPAIGN_LIST_URL;
	public static String KR_URL;
	public static String GET_CUSTOM_LIST_URL;
	public static String GET_REWARD_LIST_URL;
	public static String UPLOAD_EVENT_URL;
	public static String DOWNLOAD_APK_URL;

	/* URL CONFIGURE FILE */
	private static Properties PROPERTIES_URL = new Properties();

	static {
		// Runs once, on first use of the class; a failure is only printed, so the class still
		// initializes.
		try {
			initProperties(PROPERTIES_URL, "url.properties");
			// Must follow initProperties, because the URL prefixes are read from the properties
			// just loaded.
			setUrlValue();
			LogUtil.log("CURRENT_ENV:" + CURRENT_ENV);
			LogUtil.log("PRINT_LOG:" + PRINT_LOG);
			LogUtil.log("ENABLE EXTRA TEST FILE:" + ENABLE_EXTRA_TEST_FILE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private CommonDefine() {

	}
	
	/**
	 * Switches to the RELEASE environment with debug log and the extra test
	 * file enabled, and reloads the URLs for it.
	 */
	public static void enableDebug(){
		ENABLE_EXTRA_TEST_FILE = true;
		CURRENT_ENV = EnvType.RELEASE;
		PRINT_LOG = true;
		setUrlValue();
	}
	
	/**
	 * Changes the environment, reloads the server URLs and clears the cached
	 * preferences, campaigns and events.
	 * 
	 * @param envType
	 *            DEVELOP,RELEASE,VERIFY, PRODUCTION
	 * @param context
	 * 
	 * @return true when env set sucess otherwise return false.
	 */

	public static boolean changeEnv(EnvType envType, Context context) {
		boolean isOK = true;
		// Asking for the environment already in use returns false and leaves stored data
		// untouched.
		if (CURRENT_ENV.equals(envType)) {
			isOK = false;
			LogUtil.log("current env:" + CURRENT_ENV);
		} else {
			try {
				if (EnvType.DEVELOP.equals(envType)) {
					CURRENT_ENV = EnvType.DEVELOP;
					PRINT_LOG = true;
					ENABLE_EXTRA_TEST_FILE = true;
					setUrlValue();
				} else if (EnvType.RELEASE.equals(envType)) {
					CURRENT_ENV = EnvType.RELEASE;
					PRINT_LOG = true;
					ENABLE_EXTRA_TEST_FILE = true;
					setUrlValue();
				} else if (EnvType.VERIFY.equals(envType)) {
					CURRENT_ENV = EnvType.VERIFY;
					PRINT_LOG = true;
					ENABLE_EXTRA_TEST_FILE = true;
					setUrlValue();
				} else if (EnvType.PRODUCTION.equals(envType)) {
					CURRENT_ENV = EnvType.PRODUCTION;
					PRINT_LOG = false;
					ENABLE_EXTRA_TEST_FILE = false;
					setUrlValue();
				} else {
					isOK = false;
				}
				// Cached preferences, campaigns and events came from the previous environment's
				// servers, so they are dropped after the switch.
				LogUtil.log("clear db & cache");
				// clear campaignlist and event
				PrefStore.getInstance(context).clear();
				new CampaignDBAdapter(context).delete(null, null);
				new EventDBAdapter(context).delete(null, null);
			} catch (Exception e) {
				e.printStackTrace();
				isOK = false;
			} finally {
				if (isOK) {
					LogUtil.log("CHANGE CURRENT_ENV:" + CURRENT_ENV);
				}
			}
		}
		return isOK;
	}

	/**
	 * This method can be use to change should print debug log by partners. If
	 * PRINT_LOG is true it will print debug out on logcat
	 * 
	 * @param isPrintLog
	 *            true print debug log.
	 * 
	 */
	public static void changePrintLog(boolean isPrintLog) {
		PRINT_LOG = isPrintLog;
		LogUtil.log("CHANGE PRINT_LOG:" + PRINT_LOG);
	}
	
	
	/**
	 * Changes only the flag; the environment and URLs stay as they are.
	 */
	public static void changeEnableExtraTestFile(boolean isEnable){
		ENABLE_EXTRA_TEST_FILE = isEnable;
		LogUtil.log("CHANGE ENABLE EXTRA TEST FILE:" + ENABLE_EXTRA_TEST_FILE);
	}
	
	/**
	 * Same string form that setUrlValue uses to build the property keys.
	 */
	public static String getCurrentEnv(){
		return CURRENT_ENV.toString();
	}

	/**
	 * Returns null when the file has no such key.
	 */
	private static String getUrlPrefixByEnv(String env) {
		return PROPERTIES_URL.getProperty(env);
	}

	// retrieve server parameters from its configure file.
	private static void initProperties(Properties p, String propertiesFileName) {
		InputStream inputStream = null;
		try {
			// Looked up on the class path under /com/nq/sdk/; if the resource is absent the load
			// fails, the error is printed and p stays empty.
			inputStream = CommonDefine.class.getResourceAsStream("/com/nq/sdk/"
					+ propertiesFileName);
			p.load(inputStream);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != inputStream) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Keys are the environment's string form plus "_XP" or "_KR". All five XP URLs share one
	 * prefix, so they always point at the same server, while KR_URL is the _KR value with no path
	 * added.
	 */
	private static void setUrlValue() {
		String environment = CURRENT_ENV + "_XP";
		String environment_KR = CURRENT_ENV + "_KR";
		String XPurl = getUrlPrefixByEnv(environment);
		String KRurl = getUrlPrefixByEnv(environment_KR);
		LogUtil.log("XP URL:" + XPurl);
		LogUtil.log("KR URL:" + KRurl);
		GET_CAMPAIGN_LIST_URL = XPurl + "/product/get_list";
		GET_REWARD_LIST_URL = XPurl + "/product/reward";
		GET_CUSTOM_LIST_URL = XPurl + "/product/custom";
		UPLOAD_EVENT_URL = XPurl + "/tracking/upload";
		DOWNLOAD_APK_URL = XPurl + "/download";
		KR_URL = KRurl;
	}
}
