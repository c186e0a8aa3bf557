package app.home.navigation;

/**
 * Account exists and linked, exists but unlinked, or not existing; the payment choice also tells
 * a linked account with a card from one without.
 */
public enum AccountLinkState {

    EXISTING_LINKED, EXISTING_NOT_LINKED, NOT_EXISTING, CARD_EXIST, LINKED_WITHOUT_CARD
}
