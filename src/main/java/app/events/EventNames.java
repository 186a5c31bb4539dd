/*
 * Collects the analytics event names as public string constants. TermsPageTracker hands them to
 * StatManager.logSimpleEvent, so the path is simple: a caller picks a constant and passes its
 * string to the stats layer. The class holds no state and has no methods of its own. Each field is
 * a compile-time constant, so Java copies its value into every class that reads it, and changing a
 * value means recompiling those callers too. Most names follow a show_ or click_ pattern, with a
 * few goto_, set_ and app_ entries.
 */
package app.events;

/**
 * Event names for analytics and tracking.
 */
public class EventNames {

    /**
     * The string value is what reaches the stats layer, not the constant name. Renaming a constant
     * is harmless, but editing its text changes the event that gets recorded.
     */
    public static final String CLICK_GET_REWARD = "click_get_reward";
    public static final String CLICK_MONEYBOX = "click_moneybox";
    /**
     * Reward popups come as show_..._pop constants with matching click_..._claim constants, for
     * the fivefold, triple and triple2 variants.
     */
    public static final String SHOW_FIVEFOLDREWARD_POP = "show_fivefoldreward_pop";
    public static final String SHOW_MONEYBOX = "show_moneybox";
    public static final String CLICK_FIVEFOLDREWARD_CLAIM = "click_fivefoldreward_claim";
    public static final String CLICK_MONEYBOX_GET = "click_moneybox_get";
    public static final String CLICK_CLAIM5_BUTTON = "click_claim5_button";
    public static final String USER_ACCOUNT = "user_account";
    public static final String SHOW_BIGGREENBALL_POP = "show_biggreenball_pop";
    public static final String CLICK_EARNPAGE_COIN = "click_earnpage_coin";
    public static final String CLICK_BIGGREENBALL_POP = "click_biggreenball_pop";
    public static final String CLICK_EARNPAGE_GREENBACK = "click_earnpage_greenback";
    public static final String SHOW_TRIPLEREWARD_POP = "show_triplereward_pop";
    public static final String SHOW_NOTENOUGHMONEY_POP = "show_notenoughmoney_pop";
    public static final String CLICK_TRIPLEREWARD_CLAIM = "click_triplereward_claim";
    public static final String CLICK_NOTENOUGHMONEY_TOMAKEMONEY = "click_notenoughmoney_tomakemoney";
    public static final String CLICK_CLAIM3_BUTTON = "click_claim3_button";
    public static final String CLICK_NOTENOUGHMONEY_CLOSE = "click_notenoughmoney_cloes";
    public static final String SHOW_GREENBALL_POP = "show_greenball_pop";
    public static final String CLICK_MINIGAME_PAGE = "click_minigame_page";
    public static final String CLICK_GREENBALL_POP = "click_greenball_pop";
    public static final String CLICK_MINIGAME_PLAYNOW = "click_minigame_playnow";
    public static final String SHOW_TRIPLEREWARD2_POP = "show_triplereward2_pop";
    public static final String MINIGAME_ENTER_GAMEINSIDE = "minigame_enter_gameinside";
    public static final String CLICK_TRIPLEREWARD2_CLAIM = "click_triplereward2_claim";
    public static final String CLICK_QIEZIH5_PAGE = "click_qiezih5_page";
    public static final String CLICK_CLAIM4_BUTTON = "click_claim4_button";
    public static final String CLICK_QIEZIH5_PLAYNOW = "click_qiezih5_playnow";
    public static final String SHOW_STEPREWARD_POP = "show_stepreward_pop";
    public static final String QIEZIH5_ENTER_GAMEINSIDE = "qiezih5_enter_gameinside";
    public static final String CLICK_STEPREWARD_POP = "click_stepreward_pop";
    public static final String CLICK_APPLUCK_GO = "clikc_appluck_go";
    public static final String CLICK_GREENBALL = "click_greenball";
    public static final String SHOW_MINIGAME_PAGE1 = "show_minigame_page1";
    public static final String CLICK_BIGGREENBALL = "click_biggreenball";
    public static final String SHOW_MINIGAME_PAGE2 = "show_minigame_page2";

    /**
     * CLICK_ACCOUNT_SAVE and CLICK_ACCOUNT_SAVE_2 are distinct strings, so they are logged as two
     * separate events.
     */
    public static final String CLICK_ACCOUNT_SAVE = "click_account_save";

    public static final String SHOW_QIEZIH5_PAGE1 = "show_qiezih5_page1";

    /**
     * The cashout constants carry numbered suffixes (entrance1, entrance2, icon2), and each one is
     * a separate event string.
     */
    public static final String CLICK_CASHOUT_ENTRANCE1 = "click_cashout_entrance1";

    public static final String SHOW_QIEZIH5_PAGE2 = "show_qiezih5_page2";

    public static final String CLICK_ACCOUNT_SAVE_2 = "click_account_save_2";

    /** Prefix of the active dialog day event */
    public static final String SHOW_ACTIVE_DIALOG_DAY_ = "show_active_dialog_day_";
    public static final String CLICK_CASHOUT_ENTRANCE2 = "click_cashout_entrance2";
    /** Prefix of the active claim day event */
    public static final String ACTIVE_CLAIM_DAY_ = "active_claim_day_";

    public static final String CLICK_CASHOUT_ICON2 = "click_cashout_icon2";
    public static final String CLICK_GOTOGREENBALL = "click_gotogreenball";
    public static final String CLICK_CASHOUT_QUEUE_OK = "click_cashout_queue_ok";
    /** Event fired when showing more wheel reward **/
    public static final String SHOW_MOREWHEELREWARD_POP = "show_morewheelreward_pop";
    public static final String SHOW_LOADING = "show_loading";
    public static final String CLICK_MOREWHEELREWARD_CLAIM5 = "click_morewheelreward_claim5";
    /** Event fired when showing earning page **/
    public static final String SHOW_EARNING_PAGE = "show_earning_page";
    public static final String CLICK_MOREWHEELREWARD_BUTTON = "click_morewheelreward_button";
    /**Event fired when showing Home page **/
    public static final String SHOW_HOME_PAGE = "show_home_page";
    public static final String SHOW_WHEELREWARD = "show_wheelreward";
    /**Event fired when clicking on settings **/
    public static final String CLICK_SETTINGS = "click_settings";
    public static final String SHOW_WHEEL = "show_wheel";
    /**Event fired when clicking on get coins **/
    public static final String CLICK_GETCOINS = "click_getcoins";
    public static final String CLICK_WHEELSPIN = "click_wheelspin";
    public static final String CLICK_COINBALL = "click_coinball";
    public static final String CLICK_STOP = "click_stop";
    public static final String CLICK_MONEY_BALL = "click_money_ball";
    public static final String SHOW_MORESPIN = "show_morespin";
    /**
     * APP_STEP1 to APP_STEP3 are interleaved with unrelated constants. Their order in the file has
     * no effect, because only the string values are used.
     */
    public static final String APP_STEP1 = "app_step1";

    public static final String CLIK_MORESPIN = "clik_morespin";
    public static final String APP_STEP2 = "app_step2";
    public static final String SHOW_MORESCRATCHREWARD_POP = "show_morescratchreward_pop";

    public static final String APP_STEP3 = "app_step3";
    public static final String CLICK_MORESCRATCHREWARD_CLAIM5 = "click_morescratchreward_claim5";

    public static final String SHOW_POP_REWARD = "show_pop_reward";
    public static final String CLICK_SCRATCHREWARD_BUTTON = "click_scratchreward_button";
    public static final String CLICK_POP_CLAIM = "click_pop_claim";
    public static final String SHOW_SCRATCHREWARD = "show_scratchreward";
    public static final String CLICK_CASH_ICON = "click_cash_icon";

    public static final String SHOW_SCRATCHCARD = "show_scratchcard";
    /**
     * The step goal events carry the goal in the name: 3000, 6000, 8000, 10000, 15000 and 20000. A
     * new goal needs its own constant, since no event string here is built from a number.
     */
    public static final String SET_STEP_GOAL_3000 = "set_step_goal_3000";

    public static final String SHOW_CARDREFRESH = "show_cardrefresh";
    public static final String SET_STEP_GOAL_6000 = "set_step_goal_6000";
    public static final String CLICK_CARDREFRESH = "click_cardrefresh";
    public static final String SET_STEP_GOAL_8000 = "set_step_goal_8000";
    /**
     * The goto_ constants name the wheel, scratch and knife games.
     */
    public static final String GOTO_WHEEL_GAME = "goto_wheel_game";
    public static final String SET_STEP_GOAL_10000 = "set_step_goal_10000";
    public static final String GOTO_SCRATCH_GAME = "goto_scratch_game";
    public static final String SET_STEP_GOAL_15000 = "set_step_goal_15000";
    public static final String GOTO_KNIFE_GAME = "goto_knife_game";
    public static final String SET_STEP_GOAL_20000 = "set_step_goal_20000";
    public static final String MEMORY_MSG = "memory_msg";

    public static final String SHOW_POP_STEP_GOAL = "show_pop_step_goal";
    public static final String CLICK_GAME_TAB = "click_game_tab";

    /**
     * These are the six terms-page strings TermsPageTracker logs. Show, allow and deny come from
     * the callbacks that also call the base class; termspage2, set and cancel come from the ones
     * that only log.
     */
    public static final String SHOW_TERMSPAGE = "show_termspage";
    public static final String CLICK_GAMETAB_TOPGAME = "click_gametab_topgame";

    public static final String CLICK_TERMSPAGE_ALLOW = "click_termspage_allow";
    public static final String CLICK_GAMETAB_GAMECENTER = "click_gametab_gamecenter";

    public static final String CLICK_TERMSPAGE_DENY = "click_termspage_deny";

    /**
     * SHOW_MINIGAME_PAGE exists alongside SHOW_MINIGAME_PAGE1 and SHOW_MINIGAME_PAGE2, and all
     * three are logged as different events.
     */
    public static final String SHOW_MINIGAME_PAGE = "show_minigame_page";
    public static final String CLICK_TERMSPAGE2 = "click_termspage2";

    public static final String CLICK_MINIGAME_BUBBLE = "click_minigame_bubble";

    public static final String CLICK_TERMSPAGE2_SET = "click_termspage2_set";
    public static final String CLICK_MINIGAME_FLYBUBBLE = "click_minigame_flybubble";

    public static final String CLICK_TERMSPAGE2_CANCEL = "click_termspage2_cancel";

    public static final String CLICK_MINIGAME_BOX = "click_minigame_box";

}
