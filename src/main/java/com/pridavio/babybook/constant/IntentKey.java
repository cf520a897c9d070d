/*
 * Holds shared string keys for putting and reading extras in Intents and Bundles, so the sender
 * and the receiver use the same name.
 */
package com.pridavio.babybook.constant;

public class IntentKey {
    public final static String INTENT_USE_INSTANCE = "intent_use_instance";
    public final static String INTENT_PHONE = "intent_phone";
    public final static String INTENT_ID = "intent_id";
    public final static String INTENT_TITLE = "intent_title";
    public final static String INTENT_TYPE = "intent_type";
    public final static String INTENT_REFRESH = "intent_refresh";
    public final static String INTENT_COUNT = "intent_count";
    public final static String INTENT_BOOLEAN = "intent_boolean";
    /**
     * The value lacks the intent_ prefix that the other keys carry; both sides must match this
     * exact string.
     */
    public final static String INTENT_IMAGE_URL = "image_url";
    public final static String INTENT_OTHER_ID = "intent_other_id";
    public final static String INTENT_ISBABY = "intent_isbaby";
    public final static String INTENT_INT_SET = "intent_int_set";
    public final static String INTENT_SEX = "intent_sex";
    public final static String INTENT_MAP_KEY = "intent_map_key";
    /**
     * ArticleTypeFragment reads its Serializable argument under this key.
     */
    public final static String INTENT_SERIALIZABLE = "intent_Serializable";

}
