// Stand-in for the image slider library's indicator animation types; the stand-in SliderView
// draws no indicator, so the value is accepted and not used.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    DROP
}
