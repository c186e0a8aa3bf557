package com.fentavio.peltedor

/** An interactive layer of a story the user answered, as the listener gets it. */
open class StoryComponent(val id: String?)

/** The emoji the user picked (index into the layer's emojis). */
class StoryEmojiComponent(val emojiCodes: List<String>, val selectedEmojiIndex: Int, id: String?) : StoryComponent(id)

/** The quiz option the user picked and, when the quiz has one, the right one. */
class StoryQuizComponent(id: String?, val title: String, val rightAnswerIndex: Int?, val selectedOptionIndex: Int, val options: List<String>) :
    StoryComponent(id)

/** The rating the user gave, 0 to 100, with the slider's emoji. */
class StoryRatingComponent(id: String?, val rating: Int, val emojiCode: String) : StoryComponent(id)

/** The poll option the user picked (true: the first). */
class StoryPollComponent(id: String?, val selectedFirst: Boolean, val options: List<String>) : StoryComponent(id)
