package app.home.navigation;

/**
 * Account exists and linked, exists but unlinked, or not existing.
 */
public enum AccountLinkState {

    EXISTING_LINKED, EXISTING_NOT_LINKED, NOT_EXISTING
}
