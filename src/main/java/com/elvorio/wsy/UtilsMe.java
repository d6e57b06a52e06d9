/*
 * Static helpers sharing one private SharedPreferences file, "preference_wsy", as app-wide
 * storage: each setter writes one key and commits at once, and its getter reads the same key with
 * a fixed default, so both must use the same key string. A second group builds server URLs for
 * avatars, banners, group images and QR checks by formatting ids and names onto fixed server
 * prefixes, optionally through a crop endpoint or with a ts query parameter. A few helpers combine
 * both: one keeps a JSON array of ids as a set, one turns stored JSON into an image URL, and one
 * matches a stored URL against a stored list.
 */
package com.elvorio.wsy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;

import org.victory.MyUtil;

/*
 	项目通用工具函数类
 */
public class UtilsMe {
    
    /**
     * Creates each folder only when it is missing. mkdir makes just the last path element, so the
     * parent of each configured path must already exist. Call this before anything writes into
     * GlobalConst.DIR_TEMP, such as the paths from getGonggaoFilePath.
     */
    public static void initStorage() {
        File file = new File(GlobalConst.CACHE_DIR);
        if (!file.exists()) {
            file.mkdir();
        }
        File file1 = new File(GlobalConst.DIR_TEMP);
        if (!file1.exists()) {
            file1.mkdir();
        }
    }
    
    /**
     * Stores the width under my_screen_w_ with commit(), which writes synchronously before
     * returning. getScreenW returns 0 until this has run once.
     */
    public static void setScreenW(Context context, int nW) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putInt("my_screen_w_", nW);
		editor.commit();
    }
    
    public static int getScreenW(Context context) {
    	SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
    	return _pref.getInt("my_screen_w_", 0);
    }
    
    /**
     * Height counterpart of setScreenW, using key my_screen_h_. getScreenH reads 0 until it is
     * set.
     */
    public static void setScreenH(Context context, int nH) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putInt("my_screen_h_", nH);
		editor.commit();
    }
    
    public static int getScreenH(Context context) {
    	SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
    	return _pref.getInt("my_screen_h_", 0);
    }
    
    /**
     * Maps 0 to the label_nv string and 1 to label_nan. Any other value, including negatives,
     * gives an empty string instead of a label.
     */
    public static String getSex(Context context, int nType) {
    	if(nType == 0) {
    		return context.getResources().getString(R.string.label_nv);
    	}else if(nType == 1) {
    		return context.getResources().getString(R.string.label_nan);
    	}
    	else {
    		return "";
    	}
    }
    
    /**
     * Codes 1 and 2 map to label_danshen and label_yihun. Code 0 and every other value, e.g. 5 or
     * -1, fall back to label_baomi.
     */
    public static String getMarryState(Context context, int nType) {
    	if(nType == 0) {
    		return context.getResources().getString(R.string.label_baomi);
    	}else if(nType == 1) {
    		return context.getResources().getString(R.string.label_danshen);
    	}
    	else if(nType == 2){
    		return context.getResources().getString(R.string.label_yihun);
    	}else {
    		return context.getResources().getString(R.string.label_baomi);
    	}
    }
    
    /**
     * Treats the JSON array stored under _miantiimoshi_user_list as a set of ids: it reads the
     * array, adds the id if absent or removes its first match, then writes the whole array back. A
     * missing key parses as "[]". Example: with [5,7] stored, adding 7 leaves [5,7], removing 5
     * saves [7], and removing 9 saves [5,7] unchanged.
     */
    public static void setMiantimoshiYonghu(Context context, long m_lIdx, boolean bAdd) {
    	try {
			SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
			
			String strJsonUserList = _pref.getString("_miantiimoshi_user_list", "[]");
			// getLongValue converts each element to long, so stored ids compare equal to m_lIdx
			// whether the parser kept them as small or large numbers.
			JSONArray jArrUser = (JSONArray) JSONArray.parse(strJsonUserList);
			if(bAdd) {
				boolean bFind = false;
				for (int i = 0; i < jArrUser.size(); i++) {
					if(m_lIdx == jArrUser.getLongValue(i)) {
						bFind = true;
						break;
					}
				}
				// Adding only when the id is not found keeps each id in the list at most once.
				// That is why the remove branch can stop after the first match.
				if(!bFind) {
					jArrUser.add(m_lIdx);
				}
			}else {
				for (int i = 0; i < jArrUser.size(); i++) {
					if(m_lIdx == jArrUser.getLongValue(i)) {
						// Breaking right after remove means the loop never goes on over indices
						// that the removal has shifted.
						jArrUser.remove(i);
						break;
					}
				}	
			}
			// Any parse or cast failure above jumps to the catch, so nothing is written and the
			// stored list keeps its old value.
			SharedPreferences.Editor editor = _pref.edit();
			editor.putString("_miantiimoshi_user_list", jArrUser.toJSONString());
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Returns true only when the id is in the list kept by setMiantimoshiYonghu. A missing key, an
     * empty list or an unparsable value all give false.
     */
    public static boolean isSetMiantiFalseByUserIdx(Context context, long m_lIdx) {
    	try {
			SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
			
			String strJsonUserList = _pref.getString("_miantiimoshi_user_list", "[]");
			JSONArray jArrUser = (JSONArray) JSONArray.parse(strJsonUserList);
			
			boolean bFind = false;
			for (int i = 0; i < jArrUser.size(); i++) {
				if(m_lIdx == jArrUser.getLongValue(i)) {
					bFind = true;
					break;
				}
			}
			return bFind;
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return false;
    }
    
    public static String getImgUrl(String strFile) {
    	String strImgUrl;
    	if(strFile.indexOf("http://")<0 && strFile.indexOf("https://")<0) {
    		strImgUrl = String.format("%s%s", "http://app.chatserver.example:80/YAChatManage/resources/", strFile);
    	}else {
    		strImgUrl = strFile;
    	}
    	return strImgUrl;
    	
    }
    
    /**
     * Wraps the URL in the server crop endpoint with url, w and h query parameters, but only when
     * both sizes are non-zero. If either size is 0, the input is returned as is.
     */
    public static String getImgCrop(String strImgUrl, int nW, int nH) {
    	String cropImgUrl = strImgUrl;
    	if((nW != 0) && (nH != 0)) {
    		cropImgUrl = String.format("%s?url=%s&w=%d&h=%d", "http://app.chatserver.example:80/YAChatManage/clientAPI/getCropImage", strImgUrl, nW, nH);
    	}
    	return cropImgUrl;
    }
    
    /**
     * Fixed-size variant: each GlobalConst IMG_ code selects a square size, so IMG_150 gives
     * w=150&h=150. An unrecognised code returns the URL uncropped, like a zero size in the other
     * overload.
     */
    public static String getImgCrop(String strImgUrl, int nType) {
    	String cropImgUrl = strImgUrl;
    	
    	if(nType == GlobalConst.IMG_100) {
    		cropImgUrl = String.format("%s?url=%s&w=%d&h=%d", "http://app.chatserver.example:80/YAChatManage/clientAPI/getCropImage", strImgUrl, 100, 100);
    	}else if(nType == GlobalConst.IMG_150) {
    		cropImgUrl = String.format("%s?url=%s&w=%d&h=%d", "http://app.chatserver.example:80/YAChatManage/clientAPI/getCropImage", strImgUrl, 150, 150);
    	}
    	else if(nType == GlobalConst.IMG_200) {
    		cropImgUrl = String.format("%s?url=%s&w=%d&h=%d", "http://app.chatserver.example:80/YAChatManage/clientAPI/getCropImage", strImgUrl, 200, 200);
    	}
    	else if(nType == GlobalConst.IMG_50) {
    		cropImgUrl = String.format("%s?url=%s&w=%d&h=%d", "http://app.chatserver.example:80/YAChatManage/clientAPI/getCropImage", strImgUrl, 50, 50);
    	}
    	else if(nType == GlobalConst.IMG_80) {
    		cropImgUrl = String.format("%s?url=%s&w=%d&h=%d", "http://app.chatserver.example:80/YAChatManage/clientAPI/getCropImage", strImgUrl, 80, 80);
    	}
    	return cropImgUrl;
    }
    
    // 用户是否登录
    public static boolean isLogin(Context context) {
    	SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
    	// Defaults to false when setIsLogin has never stored a value, e.g. on first launch or
    	// after app data is cleared.
    	return _pref.getBoolean("user_is_login", false);
    }
    
    public static void setIsLogin(Context context, boolean bFlag) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putBoolean("user_is_login", bFlag);
		editor.commit();
    }
    
    /**
     * Keys are per user: the id is appended to the prefix, so user 12 uses pingtai_msg_count12.
     * The count defaults to 0.
     */
    public static int getPinTaiMsgCount(Context context, long userId) {
    	SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
    	return _pref.getInt("pingtai_msg_count" + userId, 0);
    }
    
    public static void setPinTaiMsgCount(Context context, long userId, int count) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putInt("pingtai_msg_count" + userId, count);
		editor.commit();
    }
   
    
    /**
     * Uses the same per-user key scheme as the count, with prefix pingtai_msg_content. A user with
     * nothing stored gets an empty string.
     */
    public static String getPinTaiMsgContent(Context context, long userId) {
    	SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
    	return _pref.getString("pingtai_msg_content" + userId, "");
    }
    
    public static void setPinTaiMsgContent(Context context, long userId, String content) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putString("pingtai_msg_content" + userId, content);
		editor.commit();
    }
    
    // 用户头像
    public static String getUserImg(long lUserIdx, boolean bRefresh) {
    	String strUserImgPath = "";
    	
    	// Without refresh the URL is fixed for a given user id. With refresh, a ts query parameter
    	// from MyUtil.getTodayTimestamp() is added, so a cache keyed on the full URL fetches again
    	// whenever that value changes.
    	if(!bRefresh) {
    		strUserImgPath = String.format("%suploads/user/%s/photo.png", "http://app.chatserver.example:80/YAChatManage/resources/", lUserIdx+"");
    	}else {
    		long timestamp = MyUtil.getTodayTimestamp();
    		strUserImgPath = String.format("%suploads/user/%s/photo.png?ts=%s", "http://app.chatserver.example:80/YAChatManage/resources/", lUserIdx+"", timestamp+"");
    	}
    	return strUserImgPath;
    }
    
    // 管理员头像
    public static String getAdminImg(long lAdminIdx, boolean bRefresh) {
    	String strUserImgPath = "";
    	
    	if(!bRefresh) {
    		// Follows the same pattern as getUserImg, but the path is
    		// uploads/manager/<id>/portrait.jpg.
    		strUserImgPath = String.format("%suploads/manager/%s/portrait.jpg", "http://app.chatserver.example:80/YAChatManage/resources/", lAdminIdx+"");
    	}else {
    		long timestamp = MyUtil.getTodayTimestamp();
    		strUserImgPath = String.format("%suploads/manager/%s/portrait.jpg?ts=%s", "http://app.chatserver.example:80/YAChatManage/resources/", lAdminIdx+"", timestamp+"");
    	}
    	return strUserImgPath;
    }
    
    // 用户原头像
    public static String getUserImgRaw(long lUserIdx, boolean bRefresh) {
    	String strUserImgPath = "";
    	if(!bRefresh) {
    		// photo_raw.png sits beside photo.png in the same user folder and gets the same
    		// optional ts suffix.
    		strUserImgPath = String.format("%suploads/user/%s/photo_raw.png", "http://app.chatserver.example:80/YAChatManage/resources/", lUserIdx+"");
    	}else {
    		long timestamp = MyUtil.getTodayTimestamp();
    		strUserImgPath = String.format("%suploads/user/%s/photo_raw.png?ts=%s", "http://app.chatserver.example:80/YAChatManage/resources/", lUserIdx+"", timestamp+"");
    	}
    	return strUserImgPath;
    }
    
    // 用户相册图片
    public static String getUserBannerURL(long lUserIdx, String strFilename) {
    	String strBannerUrl = "";
    	// Full URLs pass through untouched. Bare names go under the user's portrait folder, e.g.
    	// user 3 and "b.png" give base + "uploads/user/3/portrait/b.png".
    	if(strFilename.indexOf("http://")<0 && strFilename.indexOf("https://")<0) {
    		strBannerUrl = String.format("%suploads/user/%s/portrait/%s", "http://app.chatserver.example:80/YAChatManage/resources/", lUserIdx+"", strFilename);
    	}else {
    		strBannerUrl = strFilename;
    	}
    	return strBannerUrl;
    }
    
    // 用户相册截图
    public static String getUserBannerCrop(long lUserIdx, String strFilename) {
    	String strUserImgPath = "";
    	
    	// Builds the full banner URL first, so the crop endpoint always receives an absolute URL.
    	// Both 750 and 410 are non-zero, so the crop wrapper is always applied.
    	String strBannerUrl = getUserBannerURL(lUserIdx, strFilename);
    	strUserImgPath = getImgCrop(strBannerUrl, 750, 410);
    	return strUserImgPath;
    }
    
    
    // 朋友圈背景图
    public static String getUserPengyouquanBannerUrl(long lUserIdx, boolean bRefresh) {
    	String strBannerPath = "";
    	
    	if(!bRefresh) {
    		// Points to photo_action.png in the user folder, with the same optional ts suffix as
    		// the avatar helpers.
    		strBannerPath = String.format("%suploads/user/%s/photo_action.png", "http://app.chatserver.example:80/YAChatManage/resources/", lUserIdx+"");
    	}else {
    		long timestamp = MyUtil.getTodayTimestamp();
    		strBannerPath = String.format("%suploads/user/%s/photo_action.png?ts=%s", "http://app.chatserver.example:80/YAChatManage/resources/", lUserIdx+"", timestamp+"");
    	}
    	return strBannerPath;
    	
    }
    
    // 群头像
    public static String getGroupImg(long lGroupIdx, int nType, boolean bRefresh) {
    	String strUserImgPath = "";
    	
    	if(!bRefresh) {
    		// nType goes into the folder name and the id into the file name: type 2 and group 9
    		// give base + "uploads/group2/group9.png".
    		strUserImgPath = String.format("%suploads/group%d/group%s.png", "http://app.chatserver.example:80/YAChatManage/resources/", nType, lGroupIdx+"");
    	}else {
    		long timestamp = MyUtil.getTodayTimestamp();
    		strUserImgPath = String.format("%suploads/group%d/group%s.png?ts=%s", "http://app.chatserver.example:80/YAChatManage/resources/", nType, lGroupIdx+"", timestamp+"");
    	}
    	return strUserImgPath;
    }
    
   
    // 二维码的http接口地址
    public static String getQrcodeUrl(int nKind, long lIdx) {
    	// Builds the clientAPI checkQRCodeUrl call with a fixed platformId plus the given kind and
    	// idx, e.g. kind 1 and idx 8 end the URL with &kind=1&idx=8.
    	return String.format("%scheckQRCodeUrl?platformId=%s&kind=%d&idx=%s", "http://app.chatserver.example:80/YAChatManage/clientAPI/", "42", nKind, lIdx+"");
    }
    
    /**
     * The current and old admin ids are stored under separate keys, and each reads back as 0 when
     * unset.
     */
    public static void setPingtaiAdminIdx(Context context, long lIdx) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putLong("pingtai_admin_idx", lIdx);
		editor.commit();
    }
    
    public static long getPingtaiAdminIdx(Context context) {
    	SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
    	return _pref.getLong("pingtai_admin_idx", 0);
    }
    
    public static void setPingtaiOldAdminIdx(Context context, long lIdx) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putLong("pingtai_old_admin_idx", lIdx);
		editor.commit();
    }
    
    public static long getPingtaiOldAdminIdx(Context context) {
    	SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
    	return _pref.getLong("pingtai_old_admin_idx", 0);
    }
    
    
    
    public static void setTabInfoJObj(Context context, String strInfo) {
    	// A null value is ignored, so the previously stored JSON is kept. getTabInfoJObj returns
    	// "{}" when nothing has been saved.
    	if(strInfo != null) {
    		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
    		SharedPreferences.Editor editor = _pref.edit();
    		editor.putString("tab_info_jsonobj_info", strInfo);
    		editor.commit();
    	}
    }
    
    public static String getTabInfoJObj(Context context) {
    	SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
    	return _pref.getString("tab_info_jsonobj_info", "{}");
    }
    
    /**
     * Stores the string as given. getGonggaoInfoJArr returns "{}" until it is set, and
     * getGonggaoImgUrl treats that value as no data.
     */
    public static void setGonggaoInfoJArr(Context context, String strInfo) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putString("gonggao_info_json_info", strInfo);
		editor.commit();
    }
    
    public static String getGonggaoInfoJArr(Context context) {
    	SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
    	return _pref.getString("gonggao_info_json_info", "{}");
    }
    
    /**
     * Reads the stored JSON object and turns its filePath field into a full URL through getImgUrl.
     * An empty or "{}" value, unparsable JSON, or a missing filePath all give an empty string: a
     * null filePath makes getImgUrl throw, and the exception is caught silently.
     */
    public static String getGonggaoImgUrl(Context context) {
    	String strGonggaoImgUrl = "";
    	
    	try {
			String strJsonInfo = getGonggaoInfoJArr(context);
			if(!strJsonInfo.equals("") && !strJsonInfo.equals("{}")) {
				JSONObject msg = JSONObject.parseObject(strJsonInfo);
				String strImgName = msg.getString("filePath");
		    	strGonggaoImgUrl = getImgUrl(strImgName);
			}
			
		} catch (Exception e) {
		}
    	return strGonggaoImgUrl;
    }
    
    /**
     * bLoading picks gonggao_loading.jpg, otherwise gonggao.jpg, both inside GlobalConst.DIR_TEMP.
     * initStorage creates that folder, so it must run before either file is written.
     */
    public static String getGonggaoFilePath(boolean bLoading) {
    	String strPath = "";
    	if(bLoading) {
    		strPath = GlobalConst.DIR_TEMP + "gonggao_loading.jpg";
    	}else {
    		strPath = GlobalConst.DIR_TEMP + "gonggao.jpg";
    	}
    	
    	return strPath;
    }
    
    
    public static void setBlockMenu(Context context, String strInfo) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putString("block_menu_info_json_info", strInfo);
		editor.commit();
    }
    
    /**
     * isBlockUrl reads this value as a ';'-separated list of fragments.
     */
    public static String getBlockMenu(Context context) {
    	SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
    	return _pref.getString("block_menu_info_json_info", "{}");
    }
    
    public static void setAppData(Context context, String strInfo) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putString("appdata_json_info", strInfo);
		editor.commit();
    }
    
    public static String getAppData(Context context) {
    	SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
    	// Defaults to an empty string, unlike the block menu, tab and gonggao getters, which
    	// default to "{}".
    	return _pref.getString("appdata_json_info", "");
    }
    
    /**
     * Returns true when any trimmed entry of the block menu that MyUtil.isEmpty does not reject
     * occurs as a substring of the stored souye page URL. Example: menu "a; b" and URL "x/b/y"
     * split into "a" and " b", which trims to "b"; the URL contains "b", so the result is true.
     * Any exception leaves the result false.
     */
    public static boolean isBlockUrl(Context context) {
    	boolean bFlag = false;
    	try {
			
    		String strBlockMenu = UtilsMe.getBlockMenu(context);
    		String[] lstBlockMenu = strBlockMenu.split(";");
    		String strSouyeUrl = UtilsMe.getSouyePageUrl(context);
    		for (int i = 0; i < lstBlockMenu.length; i++) {
				String strMenu = lstBlockMenu[i].trim();
				if(!MyUtil.isEmpty(strMenu) && strSouyeUrl.contains(strMenu)) {
					bFlag = true;
					break;
				}
			}
    		
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return bFlag;
    }
    
    /**
     * Each of the three badge counts has its own key and reads back as 0 until set.
     */
    public static void setXinpengyouBadge(Context context, int nCnt) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putInt("xinpengyou_badge_cnt", nCnt);
		editor.commit();
    }
    
    public static int getXinpengyouBadge(Context context) {
    	SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
    	return _pref.getInt("xinpengyou_badge_cnt", 0);
    }
    
    public static void setPengyouquanBadge(Context context, int nCnt) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putInt("pengyouquan_badge_cnt", nCnt);
		editor.commit();
    }
    
    public static int getPengyouquanBadge(Context context) {
    	SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
    	return _pref.getInt("pengyouquan_badge_cnt", 0);
    }
    
    public static void setFaxianBadge(Context context, int nCnt) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putInt("faxian_badge_cnt", nCnt);
		editor.commit();
    }
    
    public static int getFaxianBadge(Context context) {
    	SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
    	return _pref.getInt("faxian_badge_cnt", 0);
    }
    
    public static void setLanguage(Context context, String strInfo) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putString("_app_language", strInfo);
		editor.commit();
    }
    
    /**
     * Falls back to "zh" when no language has been saved.
     */
    public static String getLanguage(Context context) {
    	SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
    	return _pref.getString("_app_language", "zh");
    }
    
    public static void setSouyePageUrl(Context context, String strInfo) {
		SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putString("souye_page_url", strInfo);
		editor.commit();
    }
    
    /**
     * Returns "" when unset. An empty URL contains no non-empty menu entry, so isBlockUrl then
     * gives false.
     */
    public static String getSouyePageUrl(Context context) {
    	SharedPreferences _pref = context.getSharedPreferences("preference_wsy", Activity.MODE_PRIVATE);
    	return _pref.getString("souye_page_url", "");
    }
    
}
