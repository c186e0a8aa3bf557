package app.peltedor.tracking

import com.fentavio.peltedor.analytics.PeltedorEvent

/**
 * What the stories copy reports to the vendor's traffic endpoint (by name), and the listener events
 * each one also gives the app (none for the technical ones).
 */
enum class StoryEventType(val peltedorEvents: List<PeltedorEvent>? = null) {
    Selected(listOf(PeltedorEvent.StoryGroupOpened)),
    ProgrammaticallySelected(listOf(PeltedorEvent.StoryGroupOpened)),
    DeepLinkOpened(listOf(PeltedorEvent.StoryGroupOpened)),
    Dismissed(listOf(PeltedorEvent.StoryGroupClosed)),
    Viewed(listOf(PeltedorEvent.StoryViewed)),
    Completed(listOf(PeltedorEvent.StoryCompleted)),
    GroupComplete(listOf(PeltedorEvent.StoryGroupCompleted)),
    LastGroupCompleted,
    NextClicked,
    PreviousClicked,
    ActionClicked(listOf(PeltedorEvent.StoryCTAClicked)),
    ReactionClicked(listOf(PeltedorEvent.StoryInteractiveEvent)),
    QuizAnswered(listOf(PeltedorEvent.StoryInteractiveEvent)),
    PollAnswered(listOf(PeltedorEvent.StoryInteractiveEvent)),
    Rated(listOf(PeltedorEvent.StoryInteractiveEvent)),
    CountDownReminderSet(listOf(PeltedorEvent.StoryInteractiveEvent)),
    InteractiveImpression,
    IVodSeeked,
    OnScreen,
    OffScreen,
    LoadFailed,
    ApiLoadFailed,
    CDNLoadFailed,
    ParseFailed
}
