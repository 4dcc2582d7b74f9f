/*
 * Stand-in for com.github.barteksc.pdfviewer.listener.OnErrorListener of the PDF viewer library
 * (AndroidPdfViewer), which no repository here serves. Only what the app calls is here.
 */
package com.github.barteksc.pdfviewer.listener;

/**
 * Told when the document can't be read or drawn.
 */
public interface OnErrorListener {

    /**
     * Called on the main thread.
     *
     * @param t the cause
     */
    void onError(Throwable t);
}
