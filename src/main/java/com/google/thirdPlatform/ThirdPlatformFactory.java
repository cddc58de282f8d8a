/*
 * Each call builds a new ThirdPlatform and returns it as the IThirdPlatform.
 */
package com.google.thirdPlatform;

import com.google.platform.IThirdPlatform;

public class ThirdPlatformFactory {
    public static IThirdPlatform create() {
        return new ThirdPlatform();
    }
}
