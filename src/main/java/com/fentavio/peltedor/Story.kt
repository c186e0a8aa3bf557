package com.fentavio.peltedor

/** A story as the app sees it (listener callbacks). */
class Story(
    val uniqueId: Int,
    val title: String,
    val index: Int,
    val seen: Boolean,
    val media: StoryMedia
)

/** What a story shows and where its action leads (null: no action). */
class StoryMedia(
    val type: StoryType,
    val url: String,
    val actionUrl: String?
)
