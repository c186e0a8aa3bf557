/*
 * Turns a resource id into its readable reference form, such as @type/entry or
 * @package:type/entry. When no Resources are given, it falls back to # followed by the decimal id.
 */
package app.resources

import android.content.res.Resources

object ResourceNames {

    @JvmStatic
    fun getResourceName(resources: Resources?, ressourceId: Int): String {
        if (resources != null) {
            // Kotlin applies infix calls left to right, so this reads (id ushr 24) and 255, the
            // top byte; for example, 0x7f0a0001 gives 127.
            val packageId = ressourceId ushr 24 and 255
            val packageName: String
            val separator: String
            // Package id 0x7f is written without the package prefix
            if (packageId != 127) {
                packageName = resources.getResourcePackageName(ressourceId)
                separator = ":"
            } else {
                packageName = ""
                separator = ""
            }

            val typeName = resources.getResourceTypeName(ressourceId)
            val entryName = resources.getResourceEntryName(ressourceId)
            // "@" + package + separator + type + "/" + entry
            val capacity = packageName.length + 1 + separator.length + typeName.length + 1 + entryName.length
            return StringBuilder(capacity)
                .append("@")
                .append(packageName)
                .append(separator)
                .append(typeName)
                .append("/")
                .append(entryName)
                .toString()
        } else {
            // For example, id 42 with null resources gives #42.
            return "#$ressourceId"
        }
    }
}
