package com.lanviza.screenshot;

/**
 * What ViewCapturer does to the view tree before drawing it.
 */
public class CaptureOptions {
    public boolean refreshAppBarLayouts = true;
    public boolean maskAllEditTexts = false;
    public boolean invalidateBackgrounds = false;
    public boolean invalidateNativeScript = false;
}
