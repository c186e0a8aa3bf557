/*
 * Keeps a stack of fragment tags in step with a FragmentManager so that overlays can be pushed
 * onto and popped off one container. addOverlay hides the top fragment and adds the new one under
 * a fresh tag. popOverlay removes the top fragment and shows the one beneath it. Every tag on the
 * stack must name a fragment the manager holds, or getVisibleFragment throws.
 */
package app.backstack

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.backstack.error.EmptyBackStackException
import app.extensions.doTransaction
import app.text.createTag
import java.util.UUID

class BackStackManager(var fragmentManager: FragmentManager,
                       val containerId: Int,
                       val singleRootBackStack: SingleRootFragmentBackStack) {

    fun popOverlay() : Boolean {
        // Read before the pop: size 2 returns true, because one tag remains to show; size 1
        // returns false.
        val hasFragmentToShow = singleRootBackStack.tagStack.tags.size != 1

        fragmentManager.doTransaction {
            require(!singleRootBackStack.isEmpty()) { "FragmentBackStack is empty" }

            val visibleFragmentTag = singleRootBackStack.tagStack.tags.pop()
            val visibleFragment = fragmentManager.findFragmentByTag(visibleFragmentTag)!!

            if(visibleFragment is OverlayPopListener) {
                visibleFragment.onPopped()
            }
            remove(visibleFragment)

            getVisibleFragment()?.also {
                show(it)
            }
        }

        return hasFragmentToShow
    }

    fun addOverlay(fragment: Fragment) {
        // Looked up before the push, because the new tag has no fragment yet.
        val visibleFragment = getVisibleFragment()

        val fragmentTag = fragment::class.toString()
        val tag = createTag("Overlay", fragmentTag, UUID.randomUUID().toString())
        val addedFragmentTag = singleRootBackStack.tagStack.tags.push(tag)

        fragmentManager.doTransaction {
            visibleFragment?.also {
                hide(it)
            }
            add(containerId, fragment, addedFragmentTag)
        }

    }

    fun getVisibleFragment(): Fragment? = if (!singleRootBackStack.isEmpty()) {
        val stackTagEntry = singleRootBackStack.tagStack
        if (stackTagEntry.tags.isNotEmpty()) {
            val tag = stackTagEntry.tags.peek()
            val visibleFragment = fragmentManager.findFragmentByTag(tag)!!
            visibleFragment
        } else
            throw EmptyBackStackException
    } else null
}
