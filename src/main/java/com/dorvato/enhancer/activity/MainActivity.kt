/*
 * Hosts the two-tab main screen: a home fragment and a user fragment share one container, and a
 * tab click shows one, hides the other, and marks the matching icon and label as selected.
 * fragmentList, tabImageView and tabTextView are read by the same index, with 0 for home and 1 for
 * user. On creation the activity also asks the server for a home popup and shows it, limited by a
 * day interval kept in preferences. Leaving by back needs two presses within two seconds.
 */
package com.dorvato.enhancer.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lxj.xpopup.XPopup
import com.rxjava.rxlife.lifeOnMain
import com.dorvato.enhancer.R
import com.dorvato.enhancer.bean.HomePopBean
import com.dorvato.enhancer.databinding.ActivityMainBinding
import com.dorvato.enhancer.fragment.HomeFragment
import com.dorvato.enhancer.fragment.UserFragment
import com.dorvato.enhancer.http.HttpParams
import com.dorvato.enhancer.toast
import com.dorvato.enhancer.utils.CommonUtil
import com.dorvato.enhancer.utils.PreferenceUtil
import com.dorvato.enhancer.views.CustomHomeAdsPop
import java.util.Timer
import java.util.TimerTask
import rxhttp.RxHttp

/**
 * Milliseconds in one day, used to turn an elapsed time in milliseconds into whole days.
 */
private const val ONE_DAY = 24 * 60 * 60 * 1000L

class MainActivity : TopActivity<ActivityMainBinding>() {

    override fun getViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    @Volatile
    private var isQuit = false
    private val fragmentList = ArrayList<Fragment>()
    private val tabImageView = ArrayList<ImageView>()
    private val tabTextView = ArrayList<TextView>()
    /**
     * A single Timer serves every back-press reset; it is cancelled in onDestroy so its thread
     * ends with the screen.
     */
    private val timer = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before the listeners so that the user-tab click refreshes the same instance that
        // is later added to fragmentList.
        val userFragment = UserFragment.newInstance()
        binding.tabHomeLayout?.setOnClickListener {
            // The icon's selected flag, set by showTab, marks the current tab, so clicking the tab
            // already shown does nothing.
            if (binding.tabHomeIv?.isSelected == true) return@setOnClickListener
            showFragment(0)
        }
        binding.tabUserLayout?.setOnClickListener {
            if (binding.tabUserIv?.isSelected == true) return@setOnClickListener
            showFragment(1)
            // The task list is refreshed each time the user tab is entered, not only on first
            // display.
            userFragment.refreshTaskList()
        }
        CommonUtil.refreshDevices(this)
        getHomePopData()

        // The order of insertion fixes the tab index that showFragment uses: home at 0, user at 1.
        fragmentList.apply {
            clear()
            add(HomeFragment.newInstance())
            add(userFragment)
        }

        tabImageView.apply {
            clear()
            binding.tabHomeIv?.let {
                add(it)
            }
            binding.tabUserIv?.let {
                add(it)
            }
        }
        tabTextView.apply {
            clear()
            binding.tabHomeTv?.let {
                add(it)
            }
            binding.tabUserTv?.let {
                add(it)
            }
        }

        // Must run after the lists are filled, because it adds every entry of fragmentList and
        // calls first() on it.
        initFragments()
    }

    /**
     * Posts the device parameters to the popup endpoint; the result is delivered on the main
     * thread and tied to this activity's lifecycle, and the empty error handler drops any failure
     * without a message.
     */
    private fun getHomePopData() {
        val params = HttpParams(this, "app/openWin/google")
        RxHttp.postForm(params.url).addAll(params.param)
            .toObservableResponse(HomePopBean::class.java)
            .lifeOnMain(this)
            .subscribe({ bean ->
                val interval = bean.interval ?: 0
                // A missing or zero interval shows the popup on every launch, and no show time is
                // saved on this path.
                if (interval == 0) {
                    showHomePop(bean)
                } else {
                    // Only show again once more than `interval` days have passed since the last show
                    val overDays =
                        ((System.currentTimeMillis() - PreferenceUtil.getHomePopShowTime(this)) / ONE_DAY).toInt()
                    // Division floors to whole days: with interval 3, a last show 4.2 days ago
                    // gives overDays 4 and the popup shows; 3.9 days gives 3 and it does not,
                    // because the comparison is strict.
                    if (overDays > interval) {
                        showHomePop(bean)
                        PreferenceUtil.saveHomePopShowTime(this)
                    }
                }
            }, { })
    }

    private fun showHomePop(bean: HomePopBean) {
        XPopup.Builder(this)
            .asCustom(CustomHomeAdsPop(this, bean))
            .show()
    }

    /**
     * Adds every fragment hidden, shows the first one, then calls showFragment(0), which commits a
     * second transaction and also sets the tab highlight.
     */
    private fun initFragments() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Tabs restored after a recreation are removed, so only the new ones are shown.
        supportFragmentManager.fragments.forEach { if (it.id == R.id.main_container) fragmentTransaction.remove(it) }
        fragmentList.forEach { fragment ->
            fragmentTransaction.add(R.id.main_container, fragment)
                .hide(fragment)
        }
        // first() throws on an empty list, which is why fragmentList must be filled before this
        // runs.
        fragmentTransaction.show(fragmentList.first())
            .commitAllowingStateLoss()
        showFragment(0)
    }

    /**
     * Builds one transaction that shows only the fragment at tabIndex and hides all the others; an
     * index outside the list hides every fragment.
     */
    private fun showFragment(tabIndex: Int) {
        if (fragmentList.isEmpty()) return
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentList.forEachIndexed { index, elem ->
            if (index == tabIndex) {
                fragmentTransaction.show(elem)
            } else {
                fragmentTransaction.hide(elem)
            }
        }
        fragmentTransaction.commit()
        showTab(tabIndex)
    }

    private fun showTab(tabIndex: Int) {
        // tabTextView is read at each index of tabImageView, so it needs at least as many entries
        // as tabImageView.
        tabImageView.forEachIndexed { index, imageView ->
            if (index == tabIndex) {
                imageView.isSelected = true
                tabTextView[index].isSelected = true
            } else {
                imageView.isSelected = false
                tabTextView[index].isSelected = false
            }
        }
    }

    override fun onBackPressed() {
        if (!isQuit) {
            isQuit = true
            toast(getString(R.string.exit_app_tip))
            // The flag resets on the Timer's background thread two seconds later; a second back
            // press before then exits. It is volatile, so the main thread sees the reset.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    isQuit = false
                }
            }, 2000)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Cancelling the timer drops a pending reset task and stops its thread.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }

}
