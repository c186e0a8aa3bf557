package account.enlightenment

/**
 * Enlightenment (privacy notice) page; shows the notice's HTML once it is loaded.
 */
interface EnlightenmentView {

    fun showInfo(data: String)
}
