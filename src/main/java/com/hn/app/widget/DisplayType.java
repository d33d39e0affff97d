package com.hn.app.widget;

/**
 * How ZoomImageView fits its image at scale 1: as is, to the view, or only down to the view.
 */
public enum DisplayType {
    NONE, FIT_TO_SCREEN, FIT_IF_BIGGER
}
