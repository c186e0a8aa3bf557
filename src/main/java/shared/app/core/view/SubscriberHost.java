package shared.app.core.view;

/**
 * The screen the demand form presenter works for (DemandFormFragment); the presenter reaches its
 * fields through the screen itself.
 */
public interface SubscriberHost {
}
