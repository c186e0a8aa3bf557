package app.data.preferences

import app.data.preferences.source.SharedPreferencesDataSource

/**
 * Wraps the underlying [SharedPreferencesDataSource].
 */
class PreferencesRepository(val sharedPreferencesDataSource: SharedPreferencesDataSource)
