// Stand-in for the WindMill ad SDK: the splash "eye" ad handed to onSplashClosed.
package com.windmill.sdk.splash;

public interface IWMSplashEyeAd {
}
