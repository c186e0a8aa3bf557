package app.home.navigation;

/**
 * Three constants, STANDARD, DELETION and NOTIFICATION, telling notification kinds apart.
 */
public enum NotificationKind {
    STANDARD, DELETION, NOTIFICATION
}
