// Stand-in for PageIndicatorView com.rd.animation.type.AnimationType, written for this app: how the
// selected dot of a PageIndicatorView moves between pages (NONE jumps, WORM stretches across).
package com.rd.animation.type;

public enum AnimationType {
    NONE, WORM
}
