/*
 * Callbacks from the stories view for load results, action clicks, analytics events, user
 * interactions and a story being shown or dismissed; every one receives the reporting view.
 */
package com.fentavio.peltedor

import com.fentavio.peltedor.analytics.PeltedorEvent

/** What the stories view tells the app. */
interface PeltedorListener {
    fun peltedorLoaded(peltedorView: PeltedorView, storyGroupList: List<StoryGroup>)
    fun peltedorLoadFailed(peltedorView: PeltedorView, errorMessage: String)
    fun peltedorActionClicked(peltedorView: PeltedorView, story: Story)
    /**
     * Here the group, story and component may each be null, unlike in peltedorUserInteracted,
     * where all three are always given.
     */
    fun peltedorEvent(peltedorView: PeltedorView, event: PeltedorEvent, storyGroup: StoryGroup?, story: Story?, storyComponent: StoryComponent?)
    fun peltedorUserInteracted(peltedorView: PeltedorView, storyGroup: StoryGroup, story: Story, storyComponent: StoryComponent)
    fun peltedorStoryShown(peltedorView: PeltedorView)
    fun peltedorStoryDismissed(peltedorView: PeltedorView)
}
