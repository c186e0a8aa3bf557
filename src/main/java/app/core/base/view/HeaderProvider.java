package app.core.base.view;

/**
 * The district demand screen as RegionDemandCallbacks knows it (DistrictDemandFragment); the
 * callbacks reach its spinners through the screen itself.
 */
public interface HeaderProvider {
}
