// Stand-in for Alerter (com.tapadoo.android:alerter), which no registry here serves: only what this app calls.
package com.tapadoo.alerter

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat

/**
 * The message bar that [Alerter] puts at the top of an activity: an icon and a text on a coloured background, built
 * in code. Once attached it slides in from the top, stays for [duration] milliseconds (or until tapped) and slides
 * out; then it removes itself from its parent and tells [onHideListener].
 *
 * The icon and the texts sit in a container with the id `R.id.vAlertContentContainer`.
 */
class Alert @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    var onHideListener: OnHideAlertListener? = null

    /** How long the alert stays before it hides itself, in milliseconds. */
    var duration: Long = DEFAULT_DURATION_MILLIS

    /** Whether a tap hides the alert. */
    var isDismissable: Boolean = true

    private val contentContainer: LinearLayout
    private val icon: ImageView
    private val textView: TextView

    private var hiding = false
    private val hideRunnable = Runnable { hide() }

    init {
        val padding = dp(16f)
        contentContainer = LinearLayout(context).apply {
            id = R.id.vAlertContentContainer
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setBackgroundColor(DEFAULT_BACKGROUND)
            setPadding(padding, padding + statusBarHeight(), padding, padding)
        }
        icon = ImageView(context).apply {
            setImageResource(android.R.drawable.ic_dialog_info)
            setColorFilter(Color.WHITE)
        }
        textView = TextView(context).apply {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        contentContainer.addView(icon, LinearLayout.LayoutParams(dp(24f), dp(24f)).apply {
            marginEnd = padding
        })
        contentContainer.addView(
            textView,
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        )
        addView(
            contentContainer,
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.TOP
        )
        setOnClickListener {
            if (isDismissable) {
                hide()
            }
        }
    }

    fun setText(text: CharSequence?) {
        textView.text = text
        textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun getText(): CharSequence = textView.text

    fun setTextAppearance(@StyleRes textAppearance: Int) {
        TextViewCompat.setTextAppearance(textView, textAppearance)
    }

    fun setAlertBackgroundColor(@ColorInt color: Int) {
        contentContainer.setBackgroundColor(color)
    }

    fun showIcon(showIcon: Boolean) {
        icon.visibility = if (showIcon) View.VISIBLE else View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        hiding = false
        // Slide in from above once the height is known, then wait for the duration.
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                viewTreeObserver.removeOnPreDrawListener(this)
                translationY = -height.toFloat()
                animate().translationY(0f).setDuration(ANIMATION_MILLIS).start()
                return true
            }
        })
        postDelayed(hideRunnable, duration)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(hideRunnable)
        animate().cancel()
        super.onDetachedFromWindow()
    }

    /** Slides the alert out and then removes it. */
    fun hide() {
        if (hiding) {
            return
        }
        hiding = true
        removeCallbacks(hideRunnable)
        setOnClickListener(null)
        isClickable = false
        animate().translationY(-height.toFloat())
            .setDuration(ANIMATION_MILLIS)
            .withEndAction { removeFromParent() }
            .start()
    }

    /** Removes the alert from its parent and tells [onHideListener]; failures are logged, never thrown. */
    fun removeFromParent() {
        clearAnimation()
        visibility = View.GONE
        postDelayed({
            try {
                (parent as? ViewGroup)?.let {
                    it.removeView(this)
                    onHideListener?.onHide()
                }
            } catch (e: Exception) {
                android.util.Log.e(javaClass.simpleName, "Cannot remove from parent layout")
            }
        }, CLEAN_UP_DELAY_MILLIS)
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    private fun statusBarHeight(): Int {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    companion object {
        const val DEFAULT_DURATION_MILLIS = 3000L
        private const val ANIMATION_MILLIS = 300L
        private const val CLEAN_UP_DELAY_MILLIS = 100L
        private val DEFAULT_BACKGROUND = Color.rgb(0x42, 0x42, 0x42)
    }
}
