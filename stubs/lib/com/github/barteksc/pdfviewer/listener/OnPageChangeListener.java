/*
 * Stand-in for com.github.barteksc.pdfviewer.listener.OnPageChangeListener of the PDF viewer
 * library (AndroidPdfViewer), which no repository here serves. Only what the app calls is here.
 */
package com.github.barteksc.pdfviewer.listener;

/**
 * Told when the page shown as current changes, including the first page shown after loading.
 */
public interface OnPageChangeListener {

    /**
     * Called on the main thread.
     *
     * @param page      the current page, counted from 0
     * @param pageCount number of pages in the document
     */
    void onPageChanged(int page, int pageCount);
}
