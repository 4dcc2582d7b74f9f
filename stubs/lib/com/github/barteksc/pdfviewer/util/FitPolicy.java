/*
 * Stand-in for com.github.barteksc.pdfviewer.util.FitPolicy of the PDF viewer library
 * (AndroidPdfViewer), which no repository here serves.
 */
package com.github.barteksc.pdfviewer.util;

/**
 * How a page is sized to the view at zoom 1.
 */
public enum FitPolicy {
    /** The page is as wide as the view. */
    WIDTH,
    /** The page is as high as the view. */
    HEIGHT,
    /** The page is as large as fits inside the view. */
    BOTH
}
