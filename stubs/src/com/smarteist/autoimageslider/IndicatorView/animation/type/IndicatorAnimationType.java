// Stand-in for the image slider's IndicatorAnimationType (see ../../../SliderView.java). FILL: the
// current slide's dot is filled, the others are rings.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

/**
 * Only FILL here, unlike the library's many types.
 */
public enum IndicatorAnimationType {
    FILL
}
