// Stand-in for Google's mobile ads request (an ad service, not rebuilt).
package unnamed;

public final class AdRequest {
  public static final class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
