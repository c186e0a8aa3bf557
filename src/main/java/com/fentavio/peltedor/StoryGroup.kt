package com.fentavio.peltedor

/** A story group as the app sees it (listener callbacks). */
class StoryGroup(
    val uniqueId: Int,
    val title: String,
    val iconUrl: String,
    val order: Int,
    val seen: Boolean,
    val stories: List<Story>
)
