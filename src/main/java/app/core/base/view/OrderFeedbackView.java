package app.core.base.view;

/**
 * The screen the order feedback callbacks work for (OrderFeedbackFragment); they reach its fields
 * through the screen itself.
 */
public interface OrderFeedbackView {
}
