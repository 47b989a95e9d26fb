package unnamed;

/**
 * An ad that is displayed with its own custom template.
 */
public interface CustomTemplateAd {


  /**
   * Returns the ID of the custom template that should be used to display this custom template ad.
   */
  String getCustomTemplateId();

  /**
   * The listener interface for receiving custom template ad clicks.
   */
  interface OnCustomTemplateAdClickListener {

    /**
     * Called when the custom template ad is clicked.
     *
     * @param ad the clicked ad.
     */
    void onCustomTemplateAdClicked(CustomTemplateAd ad);
  }

  /**
   * The listener interface for loaded custom template ads.
   */
  interface OnCustomTemplateAdLoadedListener {

    /**
     * Called when a custom template ad has loaded.
     *
     * @param ad the loaded ad.
     */
    void onCustomTemplateAdLoaded(CustomTemplateAd ad, String templateId);
  }
}
