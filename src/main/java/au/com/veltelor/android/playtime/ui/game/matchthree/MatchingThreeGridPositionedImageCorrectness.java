/*
 * Gives each of three correctness states a pair of hex colour strings, a normal one and an inverse
 * one, read through the two getters.
 */
package au.com.veltelor.android.playtime.ui.game.matchthree;

public enum MatchingThreeGridPositionedImageCorrectness {

  /**
   * Only this state has different normal and inverse strings.
   */
  INDIFFERENT("#f8f8f8", "#FAD351"),
  CORRECT("#1BB06C", "#1BB06C"),
  INCORRECT("#F42A5F", "#F42A5F");

  private String hexString;
  private String inverseHexString;

  private MatchingThreeGridPositionedImageCorrectness(String hexString, String inverseHexString) {
    this.hexString = hexString;
    this.inverseHexString = inverseHexString;
  }

  public String getInverseHexString() {
    return inverseHexString;
  }

  public String getHexString() {
    return hexString;
  }
}
