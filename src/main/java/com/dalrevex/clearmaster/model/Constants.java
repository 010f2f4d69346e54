/*
 * Defines named constants: string keys, action strings, deep-link targets, notification ids and
 * states, numeric item and scan codes, and a default list of package names. Every field declared
 * in an interface is implicitly public, static and final, so entries written as a plain int or
 * String are constants too. The nested ScanInfo and BugInfo classes are implicitly static. The
 * only work done at initialization is string concatenation for the deep links and the filling of
 * DEFAULT_APP_LIST.
 */
package com.dalrevex.clearmaster.model;

import java.util.ArrayList;
import java.util.List;

public interface Constants {
    /**
     * ERROR and RESET are 0 and 1. Without a written static or final they are still compile-time
     * constants, because interface fields always are, so they can serve as switch labels.
     */
    public int ERROR = 0;
    public int RESET = 1;

    public String CACHE_SIZE = "cachesize";
    public String FILE_SIZE = "filesize";
    /**
     * TITTLE and TITLE differ by one letter in their text as well as their names, so they are
     * separate keys; a value stored under one is not found under the other.
     */
    public String TITTLE = "tittle";
    public String TITLE = "title";
    public String BUSINESSID = "businessId";

    String PAGE_CLEAN = "Cleaner";
    String PAGE_COOLING = "CpuCooler";
    String PAGE_BOOST = "Booster";
    String PAGE_SECURITY = "Virus";
    String PAGE_OUTPUTSIDE = "OutputSide";

    public String POSITION_INTERSTITIAL_PAGE = "ads_Interstitial";
    public String POSITION_RESULT_PAGE = "ads_Resultpage";

    /**
     * Each FINISH_ value is its constant name in lowercase, for example FINISH_CONTENT_TOP is
     * finish_content_top, so a new key in this group can follow the same pattern.
     */
    public String FINISH_APP_PKG = "finish_app_pkg";
    public String FINISH_TYPE = "finish_type";
    public String FINISH_CONTENT_TEXT = "finish_content_text";
    public String FINISH_CONTENT_SIZE = "finish_content_size";
    public String FINISH_CONTENT_UNIT = "finish_content_unit";
    public String FINISH_CONTENT_TOP = "finish_content_top";
    public String FINISH_CONTENT_BOTTOM = "finish_content_bottom";

    public String EVENT = "event";
    public String EVENT_START = "start";
    public String EVENT_DOING = "doing";
    public String EVENT_COMPLETE = "complete";
    public String EVENT_PART_COMPLETE = "part_complete";

    public String GARBAGE_SIZE_UPDATE_BROADCAST = "garbage_size_update_broadcast";

    public String PACKAGE_NAME_KEY = "pkg";

    //clean
    public final static String EVENT_URI = "content://com.dalrevex.clearmaster.cleaner/events";
    /**
     * EVENT_URI, MIME_TYPE and DEEP_LINK_SCHEME each spell out com.dalrevex.clearmaster.cleaner on
     * their own. Renaming it in one of them leaves the others unchanged.
     */
    public final static String MIME_TYPE = "vnd.android.cursor.item/com.dalrevex.clearmaster.cleaner.event";

    /** 来自于系统快捷方式 */
    public final static String FROM_SHORTCUT = "shortcut";
    /** 来自动长按 */
    public final static String FROM_LONG_LAUNCHER = "long_press_on_launcher";
    /**
     * The text clean_from_detail shares nothing with the name CLEAN_FROM_SOURCE, so search by the
     * string when tracing where it is read.
     */
    public final static String CLEAN_FROM_SOURCE = "clean_from_detail";

    public static final String FROM_NOTIFICATION = "notification";
    public static final String FROM_TOOL_PUSH = "tool_push";

    /**
     * Compile-time constants are copied into the classes that use them, so a change to DB_NAME or
     * DB_VERSION reaches those classes only when they are compiled again.
     */
    public static final String DB_NAME = "clear_master";
    public static final int DB_VERSION = 1;

    /**
     * Every INTENT_ action string shares one fixed prefix, separate from the authority in
     * EVENT_URI and DEEP_LINK_SCHEME, so renaming that authority leaves these unchanged.
     */
    public static final String INTENT_SCAN_WECHAT = "com.space.superman.intent.SCAN_WECHAT";
    public static final String INTENT_PHOTO = "com.space.superman.intent.PHOTO";
    public static final String INTENT_APP = "com.space.superman.intent.APP";
    public static final String INTENT_APK = "com.space.superman.intent.APK";
    public static final String INTENT_SHORT_VIDEO = "com.space.superman.intent.SHORT_VIDEO";
    public static final String INTENT_LARGE_FILE= "com.space.superman.intent.LARGE_FILE";
    public static final String INTENT_LARGE_PART_FILE= "com.space.superman.intent.LARGE_PART_FILE";
    public static final String INTENT_REDUNDANCY= "com.space.superman.intent.REDUNDANCY";
    public static final String INTENT_QUICK_CACHE= "com.space.superman.intent.QUICK_CACHE";
    public static final String INTENT_QUICK_PHOTO_CACHE = "com.space.superman.intent.QUICK_PHOTO_CACHE";
    public static final String INTENT_QUICK_CLEAN_CACHE = "com.space.superman.intent.QUICK_CLEAN_CACHE";
    public static final String INTENT_SCAN_ALL = "com.space.superman.intent.SCAN_ALL";
    public static final String INTENT_SCAN_FINSISH = "com.space.superman.intent.SCAN_FINSISH";
    public static final String INTENT_SCAN_FINSISH_TO_HOME = "com.space.superman.intent.SCAN_FINSISH_TO_HOME";
    public static final String INTENT_SCAN_BY_ALARM = "com.space.superman.intent.SCAN_BY_ALARM";
    public static final String INTENT_SCAN_ALL_BY_USER = "com.space.superman.intent.SCAN_ALL_BY_USER";
    public static final String INTENT_CLEAN = "com.space.superman.intent.CLEAN";
    /**
     * The constant name INTENT_CLEAN_CACHE_MEMORY differs from its text, which ends in
     * CLEAN_MEMORY, and the _RESULT constant below it does the same, so search for both forms.
     */
    public static final String INTENT_CLEAN_CACHE_MEMORY = "com.space.superman.intent.CLEAN_MEMORY";
    public static final String INTENT_CLEAN_CACHE_MEMORY_RESULT = "com.space.superman.intent.CLEAN_MEMORY_RESULT";

    /**
     * INTENT_ITEM_STATUS_BROADCAST's text ends in UPDATE_ITEM, not in its own name.
     */
    public static final String INTENT_ITEM_STATUS_BROADCAST= "com.space.superman.intent.UPDATE_ITEM";
    public static final String INTENT_UPDATE_STORAGE_SIZE= "com.space.superman.intent.UPDATE_STORAGE_SIZE";
    public static final String INTENT_SHORTCUT_CREATED= "com.space.superman.intent.SHORTCUT_CREATED";
    public static final String INTENT_APK_PATH= "com.space.superman.intent.APK_PATH";
    public final static String CLEAN_DIRECT_IN = "clean_is_direct_in";
    public static final String NOTIFY_STATE_KEY = "notify_state_key";
    public static final String NOTIFY_ID_KEY = "notify_id_key";

    public static final String NOTIFY_BADGE_KEY = "notify_badge_key";
    public static final String START_FROM_LAUNCHER = "icon";
    public static final String START_FROM_OTHER = "other";

    /**
     * These four codes run from 0 to 3 and share the numbers 1 to 3 with the GRIDE_ codes, so a
     * value is only distinct within its own group.
     */
    public static final int WECHAT_CACHE = 3;
    public static final int LARGE_FILE = 2;
    public static final int QUICK_CACHE = 1;
    public static final int UNINSTALL = 0;

    /**
     * The APP_, BIGCARD_, ADS and GRIDE_ item codes together use each number from 1 to 15 exactly
     * once, so a new item code needs an unused number such as 16.
     */
    public static final int APP_PHOTO_ITEM = 9;
    public static final int APP_APK_ITEM = 10;
    public static final int APP_SHORTVIDEO_ITEM = 11;

    public static final int BIGCARD_ACCERATE_ITEM = 6;
    public static final int BIGCARD_SECURITY_ITEM = 7;
    public static final int BIGCARD_WECHAT_ITEM = 8;
    public static final int BIGCARD_BIGFILEITEM = 12;

    /**
     * The ads codes are not consecutive: the first is 5 and the rest are 13 to 15, filling the
     * numbers left around the app and big-card codes.
     */
    public static final int BIGCARD_ADS_ITEM_ONE = 5;
    public static final int BIGCARD_ADS_ITEM_TWO = 13;
    public static final int BIGCARD_ADS_ITEM_THREE = 14;
    public static final int BIGCARD_ADS_ITEM_FOUR = 15;

    /**
     * The GRIDE_ codes start at 1; no item code equals 0.
     */
    public static final int GRIDE_ACCERATE_ITEM = 1;
    public static final int GRIDE_COOLDOWN_ITEM = 2;
    public static final int GRIDE_WECHATE_ITEM = 3;
    public static final int GRIDE_ADS_ITEM = 4;

    public static final String STORAGE_FLAG = "isStorage";
    public static final String REFER_KEY = "refer";
    public static final String SIZE_KEY = "size";

    public static final String SCAN_SIZE = "scan_size";
    public static final String STORAGEDATA = "storageData";
    public static final String LARGE_FILE_NAME = "name";
    public static final String LARGE_FILE_PATH = "path";
    /**
     * SIZE_KEY and LARGE_FILE_SIZE both hold size, so within one map or bundle they address the
     * same entry and one overwrites the other.
     */
    public static final String LARGE_FILE_SIZE = "size";
    public static final String INENT_TITLE = "intent_title";

    public static final String FROM_MAIN_CLEAN_DIALOG = "homepage_popup";
    public static final String FROM_FILEBROWSER = "home_page_to_clean";

    public static final String INTENT_EXTRA = "intent_extra";
    public static final String INTENT_TYPE = "intent_type";
    public static final String CLEAN_TYPE = "clean_type";

    public static final String CLEAN_SIZE = "clean_size";

    public static final String CLEAN_IS_OPEN_MAIN = "clean_is_open_main";

    public static final String CLEAN_EXTRA_DATA = "clean_extra_data";

    public static final String CLEAN_PKG = "clean_pkg";
    public static final String CLEAN_UNSELCT = "memory.clean";

    public static final String CALCULATOR_PKG = "com.android.calculator2";

    public static final String DEEP_LINK_PATH_STORAGE = "/storage";
    public static final String DEEP_LINK_SCHEME = "com.dalrevex.clearmaster.cleaner";
    public static final String DEEP_LINK_HOST = "home";
    /**
     * Each deep link is DEEP_LINK_SCHEME, then ://, then DEEP_LINK_HOST, then
     * DEEP_LINK_PATH_STORAGE, then one screen segment such as /main. Changing the scheme, host or
     * prefix changes every link at once.
     */
    public static final String DEEP_LINK_STORAGE = DEEP_LINK_SCHEME + "://" + DEEP_LINK_HOST + DEEP_LINK_PATH_STORAGE + "/main";

    public static final String DEEP_LINK_COOL_DOWN = DEEP_LINK_SCHEME + "://" + DEEP_LINK_HOST + DEEP_LINK_PATH_STORAGE + "/cooldown";
    public static final String DEEP_LINK_LARGE_FILE = DEEP_LINK_SCHEME + "://" + DEEP_LINK_HOST + DEEP_LINK_PATH_STORAGE + "/file";
    public static final String DEEP_LINK_POWER = DEEP_LINK_SCHEME + "://" + DEEP_LINK_HOST + DEEP_LINK_PATH_STORAGE + "/power";
    public static final String DEEP_LINK_PHOTO = DEEP_LINK_SCHEME + "://" + DEEP_LINK_HOST + DEEP_LINK_PATH_STORAGE + "/photo";
    public static final String DEEP_LINK_APP= DEEP_LINK_SCHEME + "://" + DEEP_LINK_HOST + DEEP_LINK_PATH_STORAGE + "/app";
    public static final String DEEP_LINK_WECHAT= DEEP_LINK_SCHEME + "://" + DEEP_LINK_HOST + DEEP_LINK_PATH_STORAGE + "/wechat";
    public static final String DEEP_LINK_SHORT_VIDEO= DEEP_LINK_SCHEME + "://" + DEEP_LINK_HOST + DEEP_LINK_PATH_STORAGE + "/shortvideo";
    public static final String DEEP_LINK_APK= DEEP_LINK_SCHEME + "://" + DEEP_LINK_HOST + DEEP_LINK_PATH_STORAGE + "/apk";
    public static final String DEEP_LINK_REDUNDANCY= DEEP_LINK_SCHEME + "://" + DEEP_LINK_HOST + DEEP_LINK_PATH_STORAGE + "/redundancy";
    public static final String DEEP_LINK_ACCELERATE= DEEP_LINK_SCHEME + "://" + DEEP_LINK_HOST + DEEP_LINK_PATH_STORAGE + "/accelerate";
    public static final String DEEP_LINK_QUICK_CLEAN= DEEP_LINK_SCHEME + "://" + DEEP_LINK_HOST + DEEP_LINK_PATH_STORAGE + "/quickclean";
    public static final String DEEP_LINK_SAFE_SCAN= DEEP_LINK_SCHEME + "://" + DEEP_LINK_HOST + DEEP_LINK_PATH_STORAGE + "/safescan";
    public static final String DEEP_LINK_SETTING= DEEP_LINK_SCHEME + "://" + DEEP_LINK_HOST + DEEP_LINK_PATH_STORAGE + "/setting";
    public static final String DEEP_LINK_SECURITY= DEEP_LINK_SCHEME + "://" + DEEP_LINK_HOST + DEEP_LINK_PATH_STORAGE + "/security";
    public static final String DEEP_LINK_VIRUS_DETECTION= DEEP_LINK_SCHEME + "://" + DEEP_LINK_HOST + DEEP_LINK_PATH_STORAGE + "/virusdetection";
    public static final String DEEP_LINK_VIRUSUPDATE= DEEP_LINK_SCHEME + "://" + DEEP_LINK_HOST + DEEP_LINK_PATH_STORAGE + "/virusupdate";
    public static final String DEEP_LINK_MEMORY= DEEP_LINK_SCHEME + "://" + DEEP_LINK_HOST + DEEP_LINK_PATH_STORAGE + "/memory";
    /**
     * The segment for DEEP_LINK_CLEAN is /cleanstart, so the constant name alone does not give the
     * path.
     */
    public static final String DEEP_LINK_CLEAN= DEEP_LINK_SCHEME + "://" + DEEP_LINK_HOST + DEEP_LINK_PATH_STORAGE + "/cleanstart";

    /**
     * Notification ids run from 1 to 5 with no repeats; a new id needs a number outside that
     * range.
     */
    public static final int NOTIFICATION_ID_CLEAN = 1;
    public static final int NOTIFICATION_ID_TOOL = 2;
    public static final int NOTIFICATION_ID_WECHAT = 3;
    public static final int NOTIFICATION_ID_QQ = 4;
    public static final int NOTIFICATION_ID_PIC = 5;

    /**
     * The states cover 1 to 13 once each, though VIDEO (10) is declared after APK (11); a new
     * state should take 14 or higher.
     */
    public static final int NOTIFY_STATE_HOME = 1;
    public static final int NOTIFY_STATE_CLEAN_UP = 2;
    public static final int NOTIFY_STATE_STORAGE = 3;
    public static final int NOTIFY_STATE_PHOTO = 4;
    public static final int NOTIFY_STATE_TOOL_SETTING = 5;
    public static final int NOTIFY_STATE_WECHAT = 6;
    public static final int NOTIFY_STATE_QQ = 7;
    public static final int NOTIFY_STATE_RECENT= 8;
    public static final int NOTIFY_STATE_DOCUMENT= 9;
    public static final int NOTIFY_STATE_APK= 11;
    public static final int NOTIFY_STATE_VIDEO= 10;
    public static final int NOTIFY_STATE_FLASH_LIGHT= 12;
    public static final int NOTIFY_STATE_CALCULATOR= 13;

    /**
     * The CATEGORY_ and RISK_ codes each run from 0 to 2 in separate groups, so a bare 1 means
     * risky as a category but medium as a risk. The group must be known before a value is read.
     */
    public static class ScanInfo {

        // Clean
        public static final int CATEGORY_CLEAN = 0;
        // Risk
        public static final int CATEGORY_RISKY = 1;
        // Unspecified
        public static final int CATEGORY_UNSPECIFIED = 2;

        //virus type
        public static final int DEFAULT_VIRUS_TYPE = -10000;
        /**
         * Both markers are negative, -10000 and -10001, so neither equals any 0 to 2 category or
         * risk code.
         */
        public static final int NO_RISK = -10001;

        // Risk threshold
        // high, medium, and low
        // virus risk = 0 (high), 1(medium), 2(low)
        public static final int RISK_HIGH = 0;
        /**
         * Lower numbers mean higher risk, so a test for medium or worse is risk <= RISK_MEDIUM,
         * not >=.
         */
        public static final int RISK_MEDIUM = 1;
        public static final int RISK_LOW = 2;

        /**
         * FILE_TYPE_ values reuse 0 and 1, the same numbers as CATEGORY_CLEAN and CATEGORY_RISKY,
         * so they too only have meaning within their group.
         */
        public static final int FILE_TYPE_NORMAL = 0;
        public static final int FILE_TYPE_APK = 1;
    }

    /**
     * String keys only; each value is its constant name in lowercase.
     */
    public static class BugInfo {
        public static final String APPLOCK_NO_USE = "applock_no_use";
        public static final String REAL_TIME_NO_USE = "real_time_no_use";
        public static final String SWICH_BUG_TYPE = "swich_bug_type";
    }

    /**
     * Written without static or final, yet still constants; they are 1 and 0, overlapping other
     * groups' numbers.
     */
    public int PAY_SCAN = 1;
    public int WECHAT_SCAN= 0;


    /**
     * A bare 1500 with no unit given here; whatever reads it decides the unit.
     */
    public static final int ANIMATION_DURATION = 1500;

    /**
     * Created once when the interface is initialized, through an anonymous ArrayList subclass
     * whose initializer block adds six package names. The field is final, but the list is one
     * shared ArrayList, so an add or remove by any caller is seen by all others.
     */
    public List<String> DEFAULT_APP_LIST = new ArrayList<String>() {
        {
            add("com.tencent.mm");// Wechat
            add("com.tencent.mobileqq");// QQ
            add("jp.naver.line.android");// Line
            add("com.twitter.android");// Twitter
            add("com.whatsapp");// What's App
            add("com.sina.weibo");// Sina
        }
    };

    /**
     * 隐私内容的类型:
     * 1:History<br/>
     * 2:Search<br/>
     * 3:Clip<br/>
     */
    public static final int PRIVACY_TYPE_HISTORY = 1;
    /**
     * Privacy types start at 1, so 0 is not one of them.
     */
    public static final int PRIVACY_TYPE_SEARCH = 2;
    public static final int PRIVACY_TYPE_CLIP = 3;

}
