// Stand-in for Google Maps' marker icon factory (not served here): an icon is its drawable id, 0 the default pin.
package unnamed;

public final class MarkerIcons {
  public static int defaultIcon() {
    return 0;
  }

  public static int fromResource(int drawableId) {
    return drawableId;
  }
}
