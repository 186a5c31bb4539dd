/*
 * Hosts two web pages in a ViewPager2 with tabs, where only tapping a tab changes the page.
 * initData fills pageUrls with the hall and game links from MiniGameUrls. The adapter builds a
 * MiniGameWebFragment for each position, passes its URL type and links as arguments, and records
 * it in fragmentsByPosition. Visibility callbacks set resumed, which controls the reward call and
 * tab statistics in refreshCurrentPage; that method then picks the script mode and reloads the
 * selected page. Key events and the helper's reward callback go to the selected page, and the
 * EventBus registration made in initView is removed in onDestroyView.
 */
package app.minigame.web

import android.os.Bundle
import android.util.ArrayMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.constants.UpdateRecordTable
import app.stat.StatManager
import app.step.ui.BaseFragment
import app.steps.MoneyManager
import app.ui.binding.MiniGameBinding
import app.util.ImageLoader
import e.h.a.a.a.e.webview.KeyEventHandler
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.module.minigame.MiniGameUtils
import com.melnorex.money.reward.free.base.web.WebActivity
import com.melnorex.money.reward.free.base.widget.MoneyFlashView
import com.melnorex.money.reward.free.base.widget.MoneyFlyView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.screen.ScreenUtils

class MiniGameTabFragment : BaseFragment<MiniGameBinding>(), KeyEventHandler {
    override fun getPageType(): Int {
        return 2
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_mini_game
    }

    companion object {
        const val TAB_COUNT = 2
    }

    /**
     * Built on first use with hostActivity; initView is the first place that touches it.
     */
    private val miniGameHelper: MiniGameHelper by lazy {
        MiniGameHelper(hostActivity)
    }

    /**
     * Index into both pageUrls and fragmentsByPosition; set by tab selection and starts at the
     * first tab.
     */
    private var selectedTab = 0
    /**
     * True only between onFragmentVisible and onFragmentInvisible.
     */
    private var resumed = false
    private var pagerAdapter: FragmentStateAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Index 0 holds the hall links and index 1 the game links; its size is the pager's item count.
     */
    private val pageUrls = ArrayList<LinkInfo>()
    /**
     * Filled only in createFragment; pages the pager restored from saved state are found by tag.
     * A recreated page overwrites its entry.
     */
    private val fragmentsByPosition = ArrayMap<Int, Fragment>()
    /**
     * Falls back to the tag "f" plus the position, which FragmentStateAdapter gives its pages by
     * default; returns null while this fragment is not added.
     */
    private val currentFragment: Fragment?
        get() = fragmentsByPosition.get(selectedTab)
            ?: if (isAdded) childFragmentManager.findFragmentByTag("f$selectedTab") else null

    override fun handleKeyEvent(keyCode: Int, event: KeyEvent?): Boolean {
        // Returns false when there is no current page or the page is not a KeyEventHandler, so the
        // key is left unhandled.
        return currentFragment?.let { (it as? KeyEventHandler)?.handleKeyEvent(keyCode, event) } ?: false
    }

    override fun initData() {
        pageUrls.clear()
        pageUrls.add(MiniGameUrls.getHallLinks())
        pageUrls.add(MiniGameUrls.getGameLinks())
        // pagerAdapter stays null until initView builds it, so the safe call skips the notify if
        // this runs first.
        pagerAdapter?.notifyDataSetChanged()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val csl = findCachedView(R.id.csl_root) as ViewGroup
        val lp = csl.layoutParams as ViewGroup.MarginLayoutParams
        // Top margin is the coin bar height plus the status bar, e.g. 48 px + 24 px = 72 px.
        lp.topMargin =
            resources.getDimensionPixelSize(R.dimen.top_coin_layout_height) + ScreenUtils.getStatusBarHeight(
                requireContext()
            )
        csl.layoutParams = lp
        // Both money views must exist in the layout, because the !! on the initViews call throws
        // otherwise.
        val moneyFly = findCachedView(R.id.money_fly) as MoneyFlyView?
        val moneyFlash = findCachedView(R.id.money_flash) as MoneyFlashView?
        miniGameHelper.listener = (object : MiniGameHelper.GameCallback{
            override fun onGameReward() {
                (currentFragment as? MiniGameWebFragment)?.initMiniGame()
            }
        })
        miniGameHelper.initViews(this, moneyFly!!, moneyFlash!!)
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this)

        pagerAdapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                val miniGameWebFragment = MiniGameWebFragment()
                val bundle = Bundle()
                // Position 0 gets type 0 and every other position gets type 3; the child uses it
                // to choose its page-shown event and the WebActivity type for second-level pages
                // (1 or 4).
                bundle.putInt(
                    MiniGameWebFragment.KEY_URL_TYPE,
                    if (position == 0) 0 else 3
                )
                // getOrNull stores null when pageUrls is not yet filled, and the child then falls
                // back to its defaults.
                bundle.putString(
                    MiniGameWebFragment.KEY_HOME_PAGE,
                    pageUrls.getOrNull(position)?.homePage
                )
                bundle.putString(
                    MiniGameWebFragment.KEY_SECOND_PAGE_PREFIX,
                    pageUrls.getOrNull(position)?.secondPagePrefix
                )
                miniGameWebFragment.arguments = bundle
                // A recreated page replaces the old entry, so currentFragment reaches the live
                // instance.
                fragmentsByPosition[position] = miniGameWebFragment

                return miniGameWebFragment
            }

            override fun getItemCount(): Int {
                // Zero until initData fills pageUrls, so no page is created before then.
                return pageUrls.size
            }
        }
        mBinding.viewPager2.adapter = pagerAdapter
        mBinding.viewPager2.isUserInputEnabled = false

        val ss = arrayOf(
            getString(R.string.top_games),
            getString(R.string.game_center)
        )
        // Titles come from the two-entry ss array, so a position beyond 1 would throw; pageUrls
        // must hold at most two pages.
        tabLayoutMediator = TabLayoutMediator(
            mBinding.tabLayout,
            mBinding.viewPager2
        ) { tab, position ->
            tab.text = ss[position]
        }
        tabLayoutMediator?.attach()
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab counts as the first tab.
                selectedTab = tab?.position ?: 0
                // While hidden, a selection only records the index; onFragmentVisible does the
                // refresh later.
                if (resumed) {
                    refreshCurrentPage()
                    if (selectedTab == 0) {
                        StatManager.logSimpleEvent("click_gametab_topgame")
                    } else {
                        StatManager.logSimpleEvent("click_gametab_gamecenter")
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // A reselect reloads the page even while the fragment is not resumed.
                refreshCurrentPage()
            }
        })

    }

    override fun onFragmentInvisible() {
        super.onFragmentInvisible()
        // Cleared before the helper is notified, so a refresh that follows skips the reward call.
        resumed = false
        miniGameHelper.onInvisible()
    }

    override fun onFragmentStart() {
        super.onFragmentStart()
        refreshGifAd()
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        resumed = true
        // Passes the pager height; the page then refreshes so the selected tab shows current
        // links.
        miniGameHelper.onVisible(mBinding.viewPager2.height)
        StatManager.logSimpleEvent("show_minigame_page")
        refreshCurrentPage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        miniGameHelper.release()
    }

    /**
     * A blank configured URL hides the icon. Otherwise the icon shows a fixed drawable and a tap
     * opens the URL in WebActivity with type 2; taps are ignored while MoneyManager reports a
     * click cooldown. Each start replaces the earlier click listener.
     */
    private fun refreshGifAd() {
        val adUrl: String = MiniGameUrls.getInteractAdUrlWithGaid()
        val adIcon = findCachedView(R.id.iv_gif_ad) as ImageView
        if (adUrl.isBlank()) {
            adIcon.visibility = View.GONE
        } else {
            adIcon.visibility = View.VISIBLE
            ImageLoader.loadResource(hostActivity, adIcon, R.drawable.ic_ad_icon)
            adIcon.setOnClickListener {
                if (!MoneyManager.isClickCooldown()) {
                    onClickFeedback()
                    WebActivity.start(hostActivity, 2, adUrl)
                    StatManager.logSimpleEvent("click_minigame_box")
                }
            }
        }
    }

    fun refreshCurrentPage() {
        if (resumed) {
            // The reward result is reported only while visible.
            miniGameHelper.onRewardResult(true)
        }
        // Returns early when the tab has no links, e.g. before initData.
        val info: LinkInfo = pageUrls.getOrNull(selectedTab) ?: return
        // The script mode depends on whether the page still uses the default hall home URL or a
        // configured one.
        MiniGameUtils.selectScriptByMode(info.homePage.startsWith(MiniGameUrls.DEFAULT_HOME_URL))
        currentFragment?.let {
            if (it is MiniGameWebFragment) {
                it.loadUrls(info.homePage, info.secondPagePrefix)
            }
        }
    }

    @Subscribe
    fun onMoneySwitch(event: UpdateRecordTable?) {
        val moneyFly = findCachedView(R.id.money_fly) as MoneyFlyView?
        val moneyFlash = findCachedView(R.id.money_flash) as MoneyFlashView?
        miniGameHelper.initViews(this, moneyFly!!, moneyFlash!!)
    }

}
