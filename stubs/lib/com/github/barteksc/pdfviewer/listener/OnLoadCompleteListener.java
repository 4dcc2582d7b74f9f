/*
 * Stand-in for com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener of the PDF viewer
 * library (AndroidPdfViewer), which no repository here serves. Only what the app calls is here.
 */
package com.github.barteksc.pdfviewer.listener;

/**
 * Told once the document has been opened and its pages are on screen.
 */
public interface OnLoadCompleteListener {

    /**
     * Called on the main thread.
     *
     * @param nbPages number of pages in the document
     */
    void loadComplete(int nbPages);
}
