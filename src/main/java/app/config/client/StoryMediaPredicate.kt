/*
 * A function object that accepts a story group only when its template is non-null.
 */
package app.config.client

import com.fentavio.peltedor.data.PeltedorGroupItem

internal object StoryMediaPredicate : (PeltedorGroupItem) -> Boolean {
    override fun invoke(group: PeltedorGroupItem): Boolean = group.template != null
}
