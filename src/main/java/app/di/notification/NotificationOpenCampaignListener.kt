/*
 * On a click, removes the notification fragment through its delegate, then calls resetToRoot on
 * the home activity, selects tab 2 and sets the bottom navigation to the campaigns item.
 */
package app.di.notification

import android.view.View
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.ui.notification.NotificationFragment

class NotificationOpenCampaignListener(private val fragment: NotificationFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        (fragment.delegate as HomeActivity).removeFragment(fragment)
        (fragment.homeActivity as HomeActivity).apply {
            resetToRoot()
            selectTab(2)
        }.bottomNavigation.selectedItemId = R.id.action_campaigns
    }
}
