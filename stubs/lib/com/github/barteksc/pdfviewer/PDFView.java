/*
 * STAND-IN for com.github.barteksc.pdfviewer.PDFView of the PDF viewer library (AndroidPdfViewer),
 * which no repository here serves. It is a plain stand-in, not a renderer: it carries only the
 * members ResultFragment calls (the view itself, usable from a layout by its full class name,
 * fromStream and the Configurator chain) and draws no page content, with no zoom or gestures.
 *
 * load() reads the stream off the main thread. A stream that can't be read or doesn't start with
 * "%PDF-" goes to the error listener. Otherwise the pages are counted from the document's page
 * objects ("/Type /Page", not "/Pages"); then, on the main thread, one plain placeholder per page
 * (a solid block with its page number) is shown, onLoad gets the page count and onPageChange the
 * default page. While the placeholders scroll, onPageChange gets each new page shown: the one under
 * the middle of the view, or the last page once scrolled to the end.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends FrameLayout {

    /** A page object's type; "/Pages" (the page tree) does not match. */
    private static final Pattern PAGE_TYPE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    /** Height of one page placeholder, in dp. */
    private static final int PAGE_HEIGHT_DP = 480;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Page last reported to onPageChange, counted from 0. */
    private int shownPage;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    /**
     * Starts the settings for a document read from the stream. A null stream reaches the error
     * listener when load() runs.
     */
    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    /**
     * The library's settings. Only the default page and the listeners are used: swipe, double
     * tap, annotations, antialiasing, spacing and fit policy are kept for the call chain and
     * change nothing on the placeholders.
     */
    public class Configurator {

        private final InputStream stream;
        private int defaultPage = 0;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;
        private OnPageChangeListener onPageChangeListener;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        /** Page reported as shown first, counted from 0. */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            return this;
        }

        /** Reads the document in a worker thread, so it may be called from any thread. */
        public void load() {
            new Thread(() -> {
                try {
                    final int pages = countPages(stream);
                    mainHandler.post(() -> show(this, pages));
                } catch (final Throwable t) {
                    mainHandler.post(() -> {
                        if (onErrorListener != null) {
                            onErrorListener.onError(t);
                        }
                    });
                }
            }, "PDFView-load").start();
        }
    }

    /** Reads the whole stream, closes it and counts the page objects of the document. */
    private static int countPages(InputStream stream) throws IOException {
        if (stream == null) {
            throw new IOException("No PDF data to show");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = stream) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
        }
        String document = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!document.startsWith("%PDF-")) {
            throw new IOException("Not a PDF document");
        }
        int pages = 0;
        Matcher matcher = PAGE_TYPE.matcher(document);
        while (matcher.find()) {
            pages++;
        }
        return pages;
    }

    /** Shows one placeholder per page, then reports the load and the default page. */
    private void show(Configurator configurator, int pages) {
        removeAllViews();
        Context context = getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        int height = Math.round(PAGE_HEIGHT_DP * getResources().getDisplayMetrics().density);
        for (int i = 1; i <= pages; i++) {
            TextView page = new TextView(context);
            page.setText(String.valueOf(i));
            page.setTextSize(32);
            page.setTextColor(Color.rgb(0x22, 0x22, 0x22));
            page.setGravity(Gravity.CENTER);
            page.setBackgroundColor(Color.rgb(0xDE, 0xDD, 0xDA));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.bottomMargin = height / 40;
            column.addView(page, params);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(column);
        final int stride = height + height / 40;
        shownPage = configurator.defaultPage;
        scroll.setOnScrollChangeListener((view, x, y, oldX, oldY) -> {
            int page = view.canScrollVertically(1) ? Math.min((y + view.getHeight() / 2) / stride, pages - 1) : pages - 1;
            if (page != shownPage && configurator.onPageChangeListener != null) {
                shownPage = page;
                configurator.onPageChangeListener.onPageChanged(page, pages);
            }
        });
        addView(scroll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (configurator.onLoadCompleteListener != null) {
            configurator.onLoadCompleteListener.loadComplete(pages);
        }
        if (configurator.onPageChangeListener != null) {
            configurator.onPageChangeListener.onPageChanged(configurator.defaultPage, pages);
        }
    }
}
