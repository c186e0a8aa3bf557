package shared.app.core.view;

/**
 * The screen the healthy-life journey presenter works for (HealthyLifeJourneyFragment); the
 * presenter reaches its views through the screen itself.
 */
public interface HealthyLifeJourneyView {
}
