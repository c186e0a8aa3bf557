/*
 * A Gson type token for a nullable HashMap from nullable String keys to nullable String values.
 */
package app.util

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<HashMap<String?, String?>?>()
