/*
 * Haversine helper computing sin²(θ/2), e.g. θ = π gives 1.
 */
package unnamed;

final class Trig {
  /**
   * Computes (1-cos(theta))/2.
   */
  static double haversine(double theta) {
    double s = Math.sin(theta / 2);
    return s * s;
  }
}
