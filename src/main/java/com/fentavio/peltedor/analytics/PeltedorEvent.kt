package com.fentavio.peltedor.analytics

/** The events the app's listener is told about. */
enum class PeltedorEvent {
    StoryGroupOpened, StoryGroupClosed, StoryGroupCompleted, StoryViewed, StoryCompleted,
    StoryCTAClicked, StoryInteractiveEvent
}
