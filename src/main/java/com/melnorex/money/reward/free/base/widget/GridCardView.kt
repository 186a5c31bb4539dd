/*
 * Builds a three-column grid of nine scratch cards and works out the prize they reveal.
 * getCardItemData deals a shuffled deck of two filler pairs, three matching reward cards, one
 * multiplier card and one large filler card, and adjusts the filler values so they do not match
 * the reward. The constructor inflates the layout and fills the adapter once. refreshCards deals a
 * new deck, clearCards turns on the adapter's select mode, and getReward multiplies the reward
 * value by the multiplier.
 */
package com.melnorex.money.reward.free.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cards.CardAdapter
import com.melnorex.money.reward.free.R
import com.melnorex.money.reward.free.base.entity.CardBean
import com.ss.baselib.base.util.LogUtil

class GridCardView : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private lateinit var cardAdapter: CardAdapter
    lateinit var recyclerView: RecyclerView

    // Card types: 0 = reward, 1 = filler amount, 2 = multiplier
    private fun getCardItemData(): List<CardBean> {
        // The nine cards fill the 3x3 grid exactly.
        val list = mutableListOf<CardBean>()
        val otherNum = getOtherNum()
        list.add(CardBean(1, otherNum, 1))
        list.add(CardBean(1, otherNum, 1))
        var reward = getRandomRewardNum()
        // A filler pair equal to the reward would make five matching cards, so the reward is
        // moved; e.g. both 500 gives a reward of 600, while 1000 drops to 900 to stay within
        // 200..1000.
        if (reward == otherNum) {
            reward = if (reward == 1000) {
                900
            } else {
                reward + 100
            }
        }
        list.add(CardBean(0, reward, 1))
        list.add(CardBean(0, reward, 1))
        list.add(CardBean(0, reward, 1))
        val multiple = getRandomMulti()
        list.add(CardBean(2, 100, multiple))
        list.add(CardBean(1, getMaxReward(), 1))

        // The second filler pair must differ from the reward and from the first pair; e.g. reward
        // 700 turns otherNum2 700 into 600, and an otherNum2 of 300 equal to otherNum becomes
        // 1300.
        var otherNum2 = getOtherNum()
        if (otherNum2 == reward) {
            otherNum2 = reward - 100
        }
        if (otherNum2 == otherNum) {
            otherNum2 = if (otherNum2 <= 1100) {
                otherNum2 + 1000
            } else {
                otherNum2 - 100
            }
        }
        list.add(CardBean(1, otherNum2, 1))
        list.add(CardBean(1, otherNum2, 1))
        LogUtil.i("card", "getCardItemData: 00 ------------ $reward  --- $multiple ---- $otherNum  ---$otherNum2")

        list.shuffle()
        return list
    }


    private fun getListData() {
        if (!::cardAdapter.isInitialized) {
            cardAdapter = CardAdapter(context)
        }
        cardAdapter.cards = getCardItemData()
        cardAdapter.notifyDataSetChanged()
    }

    /**
     * Gives 10000..20000 in steps of 100.
     */
    private fun getMaxReward(): Int {
        return (100..200).random() * 100
    }

    private fun getOtherNum(): Int {
        val num = (1..99).random()
        return num * 100
    }

    private fun getRandomMulti(): Int {
        // 1..198 mod 9 is 0..8, so the multiplier is 2..10.
        return (1..198).random() % 9 + 2
    }

    private fun getRandomRewardNum(): Int {
        val num = (1..99).random()
        // num % 9 + 2 is 2..10, so rewards are 200..1000 in steps of 100.
        return (num % 9 + 2) * 100
    }

    fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_scratch_card, this)
        recyclerView = view.findViewById<RecyclerView>(R.id.card_recycler)
        recyclerView.layoutManager = GridLayoutManager(view.context, 3)
        cardAdapter = CardAdapter(view.context)
        recyclerView.adapter = cardAdapter
        getListData()
    }

    fun refreshCards() {
        cardAdapter.cards = getCardItemData()
        cardAdapter.isSelectMode = false
        cardAdapter.notifyDataSetChanged()
    }

    fun clearCards() {
        if (::cardAdapter.isInitialized) {
            cardAdapter.enableSelectMode()
        }
    }

    /**
     * Takes the value of the last reward card and the multiplier of the multiplier card; e.g.
     * reward 600 with multiplier 4 returns 2400, and with no multiplier card the result is 0.
     */
    fun getReward(): Int {
        var num = 0
        var multi = 0
        cardAdapter.cards.forEach {
            if (it == null) return@forEach
            if (it.cardType == 2) {
                multi = it.multiple
            } else if (it.cardType == 0) {
                num = it.rewardCount
            }
        }
        LogUtil.i("TAG", "getReward: --------- reward = $num")
        return (num * multi)
    }
}
