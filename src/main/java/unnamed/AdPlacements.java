package unnamed;

/**
 * Placement ids of the native banner ads.
 */
public final class AdPlacements {
  /** Home screen banner. */
  public static final String NATIVE_BANNER_ID = "YOUR_PLACEMENT_ID";
  /** Nearby places banner. */
  public static final String placementId = "YOUR_NEARBY_PLACEMENT_ID";
}
