// Stand-in for PageIndicatorView com.rd.animation.type.AnimationType, written for this app: how the
// selected dot of a PageIndicatorView moves between pages (WORM stretches across).
package com.rd.animation.type;

public enum AnimationType {
    /**
     * This has only WORM, while the library has more types.
     */
    WORM
}
