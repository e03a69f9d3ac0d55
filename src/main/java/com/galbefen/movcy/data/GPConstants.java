/*
 * Groups the string keys, request codes and product identifiers shared by the in-app billing and
 * pro-access code. Some keys name entries in billing result bundles, and others are app-side keys
 * for purchase and timed VIP state. The request codes let an activity result be matched to the
 * purchase flow that started it.
 */
package com.galbefen.movcy.data;

/**
 * Contains constants that will be used through the
 * google play related activities
 */
public final class GPConstants {

    // Results we get from In App Billing API
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    // Request codes for In App Billing API
    public static final int REQUEST_CODE_IN_APP = 1001;
    /**
     * Request codes must stay distinct from one another (1001 to 1004 here) and from any other
     * request code the same activity uses, or a result would be routed to the wrong flow.
     */
    public static final int REQUEST_CODE_SUBS = 1002;
    public static final int REQUEST_CODE_SUBS_ONE_YEAR = 1003;
    public static final int REQUEST_CODE_IN_APP_SINGLE = 1004;
    /**
     * Product id values must match the ids registered for the app in the store exactly; changing a
     * literal would stop existing purchases of that product from being recognized.
     */
    public static final String GP_INAPP_ID = "youngtunes_pro";

    public static final String GP_INAPP_SINGLE_SONG = "cache_music";
    public static final String GP_BUY_VIP_REFRESH = "GP_BUY_VIP_REFRESH";
    public static final String GP_BUY_VIP_YEAR_REFRESH = "GP_BUY_VIP_YEAR_REFRESH";
    public static final String GP_MUSIC_BACK_REFRESH = "GP_MUSIC_BACK_REFRESH";
    public static final String GP_VIP_USER = "GP_VIP_USER";
    public static final String GP_THREE_GET_DIALOG = "GP_THREE_GET_DIALOG";
    public static final String GP_TIME_VIP_REFRESH = "GP_TIME_VIP_REFRESH";

    public static final String GP_TIME_VIP_START_TIME = "GP_TIME_VIP_START_TIME";//开启vip的时间
    /**
     * VIP时间(小时)
     */
    public static final String GP_TIME_VIP_HOURS = "GP_TIME_VIP_HOURS";
    public static final String GP_TIME_VIP = "GP_TIME_VIP";


    public static final String GP_SUB_ONE_YEAR_ID = "youngtunes_pro_year"; //1年
    public static final String GP_SUBSCRIPTION_ID = "youngtunes_pro_month"; //月订阅

    // Keys for In App Billing arrays
    public static final String ITEM_ID_LIST = "ITEM_ID_LIST";
    /**
     * Bundle keys for querying product details and getting the purchase intent; the billing
     * service reads these literal values, so they cannot be renamed.
     */
    public static final String DETAILS_LIST = "DETAILS_LIST";
    public static final String BUY_INTENT = "BUY_INTENT";

    // Keys for sku details
    public static final String PRODUCT_ID = "productId";
    /**
     * Field names read from the JSON that describes each product's details.
     */
    public static final String PRICE = "price";

    /**
     * Item-type strings for one-time purchases and for subscriptions, in the form the billing API
     * expects.
     */
    public static final String GP_INAPP = "inapp";
    public static final String GP_SUBS = "subs";

    public static final String FREE_DOWN_TIME_START = "FREE_DOWN_TIME_START";//用户开启免费体验的时间
    /**
     * 分享24小时体验时间
     */
    public static final String FREE_DOWN_TIME_START_24_SHARE = "FREE_DOWN_TIME_START_24_SHARE";


}
