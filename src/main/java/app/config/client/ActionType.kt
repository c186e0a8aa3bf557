/*
 * Enumerates the kinds of interactive story element, each paired with a fixed lowercase label
 * string.
 */
package app.config.client

internal enum class ActionType(val label: String) {
    SwipeAction(label = "swipe"),
    ButtonAction(label = "button"),
    Text(label = "text"),
    Emoji(label = "emoji"),
    Image(label = "image"),
    Poll(label = "poll"),
    CountDown(label = "countdown"),
    Quiz(label = "quiz"),
    Rating(label = "rating")
}
