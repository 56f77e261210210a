/*
 * Compile-time constants; BUILD_TYPE is the free value, so Settings.canShowIntrentialAd always
 * returns true in this build.
 */
package settings;

/**
 * The settings of the flavour that BuildConfig.FLAVOR names.
 */
public class FlavorSettings {
    public static final String BUILD_TYPE_FREE = "SimpleLedTorch_Free_Google";
    public static final String BUILD_TYPE = BUILD_TYPE_FREE;
    public static final String PLATFORM = "Google";
}
