// Stand-in for the image slider library's page transform animations; the stand-in SliderView
// switches pages without a transform, so the value is accepted and not used.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    ZOOMOUTTRANSFORMATION
}
