/*
 * Robolectric tests pinning UtilsMe's behaviour: preference keys and defaults, URL builders, the
 * do-not-disturb user list, the announcement image, and the sex and marriage labels. RES and CROP
 * are the resource and crop-endpoint prefixes that the built URLs are expected to start with.
 */
package com.elvorio.wsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.victory.MyUtil;

@RunWith(RobolectricTestRunner.class)
public class UtilsMeTest {

    static final String RES = "http://app.chatserver.example:80/YAChatManage/resources/";
    static final String CROP = "http://app.chatserver.example:80/YAChatManage/clientAPI/getCropImage";

    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedSettingsKeepTheirKeysAndDefaults() {
        // Nothing has stored a width yet, so the default 0 comes back.
        assertEquals(0, UtilsMe.getScreenW(context));
        UtilsMe.setPinTaiMsgCount(context, 15, 3);
        UtilsMe.setPinTaiMsgContent(context, 15, "hi");
        // Counts and contents are stored per platform id; an id that was never set gives 0 and an
        // empty string.
        assertEquals(3, UtilsMe.getPinTaiMsgCount(context, 15));
        assertEquals(0, UtilsMe.getPinTaiMsgCount(context, 1));
        assertEquals("hi", UtilsMe.getPinTaiMsgContent(context, 15));
        assertEquals("", UtilsMe.getPinTaiMsgContent(context, 1));

        UtilsMe.setPingtaiAdminIdx(context, 9);
        // Setting the admin idx leaves the old admin idx at its default.
        assertEquals(0, UtilsMe.getPingtaiOldAdminIdx(context));

        // Unset JSON strings default to {}, app data and the home page URL to empty, and the
        // language to zh.
        assertEquals("{}", UtilsMe.getTabInfoJObj(context));
        assertEquals("{}", UtilsMe.getGonggaoInfoJArr(context));
        assertEquals("{}", UtilsMe.getBlockMenu(context));
        assertEquals("", UtilsMe.getAppData(context));
        assertEquals("zh", UtilsMe.getLanguage(context));
        assertEquals("", UtilsMe.getSouyePageUrl(context));
        assertFalse(UtilsMe.isBlockUrl(context));
        UtilsMe.setSouyePageUrl(context, "http://m.example/faxian/index.html");
        UtilsMe.setBlockMenu(context, "shop; faxian");
        // A block entry contained in the home page URL blocks it; the space after the semicolon is
        // ignored.
        assertTrue(UtilsMe.isBlockUrl(context));
        UtilsMe.setBlockMenu(context, "shop;;game");
        // Here no entry matches, and the empty entry between the two semicolons does not count as
        // a match.
        assertFalse(UtilsMe.isBlockUrl(context));
        UtilsMe.setTabInfoJObj(context, "{\"a\":1}");
        UtilsMe.setTabInfoJObj(context, null);
        // A null value is not stored, so the previous value stays.
        assertEquals("{\"a\":1}", UtilsMe.getTabInfoJObj(context));
        assertEquals(0, UtilsMe.getXinpengyouBadge(context));
    }

    @Test
    public void urlBuilders() {
        assertEquals(RES + "uploads/user/15/photo.png", UtilsMe.getUserImg(15, false));
        // With the flag set, ts carries today's midnight timestamp, so the URL stays the same all
        // day.
        assertEquals(RES + "uploads/user/15/photo.png?ts=" + MyUtil.getTodayTimestamp(), UtilsMe.getUserImg(15, true));
        assertEquals(RES + "uploads/manager/3/portrait.jpg", UtilsMe.getAdminImg(3, false));
        assertEquals(RES + "uploads/user/15/photo_raw.png", UtilsMe.getUserImgRaw(15, false));
        assertEquals(RES + "uploads/user/15/photo_action.png", UtilsMe.getUserPengyouquanBannerUrl(15, false));
        assertEquals(RES + "uploads/group1/group8.png", UtilsMe.getGroupImg(8, GlobalConst.GROUP_HAOYOU, false));
        // Relative names get the resource prefix, while absolute URLs pass through unchanged.
        assertEquals(RES + "a.png", UtilsMe.getImgUrl("a.png"));
        assertEquals("https://x.example/a.png", UtilsMe.getImgUrl("https://x.example/a.png"));
        assertEquals(RES + "uploads/user/15/portrait/b.png", UtilsMe.getUserBannerURL(15, "b.png"));
        // Banner crops are requested at 750 by 410.
        assertEquals(CROP + "?url=http://x.example/b.png&w=750&h=410", UtilsMe.getUserBannerCrop(15, "http://x.example/b.png"));

        // Size types go through the crop endpoint with their width and height; banner and raw
        // types, and a zero width, return the URL unchanged.
        assertEquals(CROP + "?url=x.png&w=80&h=80", UtilsMe.getImgCrop("x.png", GlobalConst.IMG_80));
        assertEquals("x.png", UtilsMe.getImgCrop("x.png", GlobalConst.IMG_USER_BANNER));
        assertEquals("x.png", UtilsMe.getImgCrop("x.png", GlobalConst.IMG_RAW));
        assertEquals("x.png", UtilsMe.getImgCrop("x.png", 0, 100));
        assertEquals(CROP + "?url=x.png&w=100&h=50", UtilsMe.getImgCrop("x.png", 100, 50));
        // The QR check URL carries the platform id, the QR kind and the target idx as query
        // parameters.
        assertEquals("http://app.chatserver.example:80/YAChatManage/clientAPI/checkQRCodeUrl?platformId=42&kind=2&idx=77",
                UtilsMe.getQrcodeUrl(GlobalConst.QRCORD_WODE, 77));
    }

    @Test
    public void doNotDisturbListHoldsEachUserOnce() {
        assertFalse(UtilsMe.isSetMiantiFalseByUserIdx(context, 7));
        UtilsMe.setMiantimoshiYonghu(context, 7, true);
        // Adding user 7 twice and removing it once leaves it off, so each user is held only once.
        UtilsMe.setMiantimoshiYonghu(context, 7, true);
        UtilsMe.setMiantimoshiYonghu(context, 8, true);
        assertTrue(UtilsMe.isSetMiantiFalseByUserIdx(context, 7));
        UtilsMe.setMiantimoshiYonghu(context, 7, false);
        assertFalse(UtilsMe.isSetMiantiFalseByUserIdx(context, 7));
        // Removing 7 leaves 8 in the list.
        assertTrue(UtilsMe.isSetMiantiFalseByUserIdx(context, 8));
    }

    @Test
    public void announcementImageAndStorage() {
        assertEquals("", UtilsMe.getGonggaoImgUrl(context));
        UtilsMe.setGonggaoInfoJArr(context, "{\"filePath\":\"g.jpg\"}");
        // The announcement's filePath gets the resource prefix.
        assertEquals(RES + "g.jpg", UtilsMe.getGonggaoImgUrl(context));
        // A missing filePath, or text that is not JSON, gives an empty URL instead of an
        // exception.
        UtilsMe.setGonggaoInfoJArr(context, "{\"title\":\"no file\"}");
        assertEquals("", UtilsMe.getGonggaoImgUrl(context));
        UtilsMe.setGonggaoInfoJArr(context, "not json");
        assertEquals("", UtilsMe.getGonggaoImgUrl(context));

        assertEquals(GlobalConst.CACHE_DIR + "/temp/gonggao_loading.jpg", UtilsMe.getGonggaoFilePath(true));
        assertEquals(GlobalConst.CACHE_DIR + "/temp/gonggao.jpg", UtilsMe.getGonggaoFilePath(false));
        // The root directory is made first, leaving only the temp directory for initStorage to
        // create.
        new File(GlobalConst.ROOT_DIR).mkdirs();
        UtilsMe.initStorage();
        assertTrue(new File(GlobalConst.DIR_TEMP).isDirectory());
    }

    @Test
    public void labels() {
        assertEquals("女", UtilsMe.getSex(context, 0));
        assertEquals("男", UtilsMe.getSex(context, 1));
        // Sex 0 and 1 have labels; any other value gives an empty string.
        assertEquals("", UtilsMe.getSex(context, 2));
        assertEquals("保密", UtilsMe.getMarryState(context, 0));
        assertEquals("单身", UtilsMe.getMarryState(context, 1));
        assertEquals("已婚", UtilsMe.getMarryState(context, 2));
        // Unknown marriage states fall back to the same label as 0.
        assertEquals("保密", UtilsMe.getMarryState(context, 5));
    }
}
