/*
 * Plain mutable statics, so any class can write them and tests set them directly; their initial
 * values equal the defaults SimpleLedTorchApplication passes when reading preferences, so a
 * missing key changes nothing.
 */
package com.miteren.simpleledtorch.setting;

/**
 * The settings the activities share while the app runs. SettingActivity saves each change to the
 * "MyPrefs" preferences, and SimpleLedTorchApplication reads them back at start.
 */
public class Global {
    public static boolean GlobalSetFlashLight = false;
    public static boolean GlobalSetFlashScreenLight = false;
    public static boolean GlobalSetDiscoLight = false;
    public static int GlobalTone = 0;
    // strobe_Frequency is the index into frequency_array; GlobalStrobeFrequency is the value there.
    public static int strobe_Frequency = 2;
    public static int GlobalStrobeFrequency = 10;
}
