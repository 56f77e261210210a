/*
 * Gates interstitial ads on the flavour: true only when BUILD_TYPE equals the free build constant.
 */
package com.miteren.simpleledtorch.setting;

import settings.FlavorSettings;

public class Settings {
    /**
     * Only the free flavour shows interstitial ads.
     */
    public static boolean canShowIntrentialAd() {
        return FlavorSettings.BUILD_TYPE.equals(FlavorSettings.BUILD_TYPE_FREE);
    }
}
