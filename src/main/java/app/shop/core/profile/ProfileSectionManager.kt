package app.shop.core.profile

/**
 * The account menu's section manager, one for the app: AccountFragment makes sure it exists before
 * it opens a profile section.
 */
class ProfileSectionManager {
    companion object {
        var instance: ProfileSectionManager? = null
    }
}
