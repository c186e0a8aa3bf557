/*
 * Runs the first-launch onboarding: a ViewPager of OnboardingFragment pages built from parallel
 * resource arrays, with Skip and Next buttons and an OnboardIndicator that follows the selected
 * page. onCreate reads pageLimit and stepCount from resources before the adapter is created,
 * because the adapter's count and its build loop both read stepCount when it is constructed. The
 * page-change listener and the Next button both treat the page whose index equals pageLimit as the
 * last one. Skip, Next on the last page and any new intent all go through goToHome, which chooses
 * how HomeActivity is started.
 */
package com.valrizo.selrozo.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.util.PreferencesHandler
import com.valrizo.selrozo.R
import com.valrizo.selrozo.common.BaseActivity
import com.valrizo.selrozo.custom.OnboardIndicator
import com.valrizo.selrozo.fragment.OnboardingFragment

class OnBoardingActivity : BaseActivity() {

    /**
     * Number of pages, read from R.integer.step_count; it sizes both the adapter and the
     * indicator.
     */
    private var stepCount: Int = 0
    /**
     * Index treated as the last page, read from R.integer.page_limit; Next leaves and the buttons
     * change at this index, and it also sets offscreenPageLimit.
     */
    private var pageLimit: Int = 0

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        findViewById<TextView>(R.id.skipTextView).setOnClickListener { goToHome() }
        findViewById<TextView>(R.id.nextTextView).setOnClickListener {
            // Moves to the next page, or leaves the onboarding on the last one
            val viewPager = findViewById<ViewPager>(R.id.viewPager)
            // Example: with pageLimit 3, Next on page 2 moves to page 3, and Next on page 3 leaves
            // for HomeActivity.
            if (viewPager.currentItem == pageLimit) {
                goToHome()
            } else {
                viewPager.currentItem = viewPager.currentItem + 1
            }
        }

        // Phones are locked to portrait and tablets are left unlocked; the SuppressLint on
        // onCreate covers this call.
        if (resources.getBoolean(R.bool.isTablet).not()) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // The preferences singleton is created here if nothing earlier set it, so the flag write
        // below has an instance to use.
        if (PreferencesHandler.instance == null) {
            PreferencesHandler.instance = PreferencesHandler(this, null)
        }
        // The flag is written as soon as the screen opens, not when the user reaches the end, so
        // it is set even if the user leaves part way; commit() writes synchronously.
        PreferencesHandler.instance?.editor?.let { editor ->
            editor.putBoolean("ONBOARDING_SHOWN", true)
            editor.commit()
        }

        pageLimit = resources.getInteger(R.integer.page_limit)
        stepCount = resources.getInteger(R.integer.step_count)
        findViewById<ViewPager>(R.id.viewPager).apply {
            currentItem = 0
            // Keeps up to pageLimit pages on each side of the current one alive instead of
            // recreating them while swiping.
            offscreenPageLimit = pageLimit
            // Registered before the adapter is set; only onPageSelected does work, keeping the
            // indicator, Skip visibility and the Next label in step with the page.
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    this@OnBoardingActivity.findViewById<OnboardIndicator>(R.id.onBoardIndicator).activeStep = position

                    // The last page hides Skip and relabels Next with the start text; every other
                    // page restores both, so swiping back off the last page undoes the change.
                    if (position == pageLimit) {
                        this@OnBoardingActivity.findViewById<TextView>(R.id.skipTextView).visibility = View.GONE
                        this@OnBoardingActivity.findViewById<TextView>(R.id.nextTextView).text = getString(R.string.button_text_start)
                    } else {
                        this@OnBoardingActivity.findViewById<TextView>(R.id.skipTextView).visibility = View.VISIBLE
                        this@OnBoardingActivity.findViewById<TextView>(R.id.nextTextView).text = getString(R.string.button_text_next)
                    }
                }
            })
            adapter = OnboardingPagerAdapter(supportFragmentManager)
        }
        // The indicator starts on step 0 to match currentItem = 0 above, and its step count
        // matches the adapter's count.
        findViewById<OnboardIndicator>(R.id.onBoardIndicator).run {
            activeStep = 0
            setStepCount(stepCount)
        }
    }

    /**
     * A new intent delivered to this running instance ends onboarding at once; getIntent() inside
     * goToHome still returns the intent that first created the activity, because it is not
     * replaced here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        goToHome()
    }

    private fun goToHome() {
        // When started for a result, HomeActivity is opened with SINGLE_TOP, so an instance
        // already on top is reused, and this activity finishes. Otherwise HomeActivity is started
        // with NEW_TASK and CLEAR_TASK, which clears the task it starts in, and it receives the
        // launching intent's data URI.
        if (callingActivity != null) {
            val intent = Intent(this, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
            finish()
        } else {
            val intent = Intent(this, HomeActivity::class.java)
            intent.data = if (getIntent() != null) {
                getIntent().data
            } else {
                null
            }
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

    /**
     * Builds every page fragment up front from four parallel resource arrays indexed 0 until
     * stepCount; getItem returns the stored instance for a position.
     */
    inner class OnboardingPagerAdapter(manager: FragmentManager) :
        FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = stepCount

        private val fragments: MutableList<Fragment> = mutableListOf()
        private val titles : Array<String> = resources.getStringArray(R.array.onboard_titles)
        private val subtitles : Array<String> = resources.getStringArray(R.array.onboard_subtitles)
        private val imageResources : TypedArray = resources.obtainTypedArray(R.array.onboard_image_resources)
        private val backgroundResources : TypedArray = resources.obtainTypedArray(R.array.onboard_background_resources)

        /**
         * Runs after the property initializers above, so the arrays are already loaded; each array
         * needs at least stepCount entries or titles[i] throws. A missing resource id falls back
         * to 0.
         */
        init {
            for (i in 0 until stepCount) {
                fragments.add(
                    OnboardingFragment.newInstance(
                        imageResources.getResourceId(i, 0),
                        titles[i],
                        subtitles[i],
                        backgroundResources.getResourceId(i, 0)
                    )
                )
            }
            // The TypedArrays are recycled once their ids are copied out and must not be read
            // after this point.
            imageResources.recycle()
            backgroundResources.recycle()
        }

        override fun getItem(position: Int): Fragment = fragments[position]
    }
}
