package com.fentavio.peltedor

/** Sizes of the story bar's icons, largest first. */
enum class StoryGroupSize { Large, Medium, Small, XSmall }
