package com.melnorex.money.reward.free.base.cashout

import androidx.annotation.Keep

/**
 * The constant names are logged through toString, so they must survive shrinking unchanged, and
 * renaming one changes the logged event.
 */
@Keep
enum class CashOutStatEvent{
    cashout_step1, // 1 显示第一步图
    cashout_step2, // 2 显示第二步图
    cashout_step3, // 3 显示第三步图
    cashout_step4, // 显示第四部图
    cashout_step5, // 显示第五步图

    first_withdraw_success, // 首次提现完成

    get_reward, // 奖励

    account_format_error,   // 账户格式错误

    click_cashout_entrance, // 点击主页面提现按钮

    show_newplayer_chest,  // 显示新手引导的宝箱
    show_chest,   // 显示宝箱
    show_chest_never_got_userdata, // 从未成功拉取动态数据
    click_chest_ad, // 点击了宝箱里的看广告按钮
    chest_ad_success, //  看完了宝箱广告
    click_chest_nothanks, // 点击了宝箱里的算了按钮

    pass_level, // 完成一次关卡

    my_record_show,  // 提现记录显示

    first_verifying_click_go, //   新手审核阶段点击“前往”按钮

    first_verifying_homeicon_click // 新手审核阶段点击首页图标
}
