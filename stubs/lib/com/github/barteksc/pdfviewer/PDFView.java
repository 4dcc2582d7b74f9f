/*
 * Stand-in for com.github.barteksc.pdfviewer.PDFView of the PDF viewer library (AndroidPdfViewer),
 * which no repository here serves. It carries only the members the app calls: the view itself
 * (usable from a layout by its full class name), fromStream and the Configurator chain that
 * ResultFragment uses.
 *
 * The pages are drawn with the platform's android.graphics.pdf.PdfRenderer: the stream is copied
 * to a temporary file in the cache directory, every page is rendered into a bitmap off the main
 * thread, and the bitmaps are shown as ImageViews in scroll views. The listeners are called on the
 * main thread with the real page count; a missing stream or a document that can't be read goes to
 * the error listener.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PDFView extends FrameLayout {

    /** Zoom levels a double tap steps through: the library's default minimum, middle and maximum. */
    private static final float[] ZOOM_STEPS = {1f, 1.75f, 3f};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Raised by every load and by detaching, so the result of an older load is dropped. */
    private final AtomicInteger loadGeneration = new AtomicInteger();

    private final GestureDetector gestureDetector;

    /** Settings of the document on screen; null until one has loaded. */
    private Configurator config;

    private final List<ImageView> pageViews = new ArrayList<>();

    /** Height divided by width, per page. */
    private float[] pageRatios = new float[0];

    /** The scroll view along the pages' axis; its only child scrolls across it. */
    private ViewGroup scrollOuter;

    private int currentPage = -1;
    private int zoomIndex = 0;

    /** Page to scroll to after the next layout pass, or -1. */
    private int pendingPage = -1;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (config == null || !config.enableDoubletap || pageViews.isEmpty()) {
                    return false;
                }
                zoomIndex = (zoomIndex + 1) % ZOOM_STEPS.length;
                layoutPages();
                scrollToPageLater(Math.max(currentPage, 0));
                return true;
            }
        });
    }

    /**
     * Starts the settings for a document read from the stream. A null stream reaches the error
     * listener when load() runs.
     */
    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {

        private final InputStream stream;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal = false;
        private boolean enableDoubletap = true;
        private int defaultPage = 0;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;
        private OnPageChangeListener onPageChangeListener;
        private boolean annotationRendering = false;
        private boolean antialiasing = true;
        private int spacing = 0;
        private FitPolicy pageFitPolicy = FitPolicy.WIDTH;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        /** false stops the pages from scrolling by touch. */
        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        /** true lays the pages side by side instead of one under the other. */
        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        /** true lets a double tap step the zoom. */
        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        /** Page shown first, counted from 0. */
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

        /**
         * Kept for the library's call chain. PdfRenderer offers no switch for annotations, so the
         * pages are drawn as its display mode draws them either way.
         */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        /** true smooths the page bitmaps when they are scaled. */
        public Configurator enableAntialiasing(boolean antialiasing) {
            this.antialiasing = antialiasing;
            return this;
        }

        /** Gap between pages, in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            this.pageFitPolicy = pageFitPolicy;
            return this;
        }

        /**
         * Reads and draws the document in a worker thread, so it may be called from any thread.
         */
        public void load() {
            PDFView.this.load(this);
        }
    }

    private void load(final Configurator configurator) {
        final int generation = loadGeneration.incrementAndGet();
        final Context context = getContext();
        final int renderWidth = viewWidth();
        Thread worker = new Thread(() -> {
            try {
                final List<Bitmap> bitmaps = new ArrayList<>();
                final float[] ratios = render(context, configurator.stream, renderWidth, bitmaps);
                mainHandler.post(() -> {
                    if (generation == loadGeneration.get()) {
                        show(configurator, bitmaps, ratios);
                    }
                });
            } catch (final Throwable t) {
                mainHandler.post(() -> {
                    if (generation == loadGeneration.get() && configurator.onErrorListener != null) {
                        configurator.onErrorListener.onError(t);
                    }
                });
            }
        }, "PDFView-load");
        worker.start();
    }

    /**
     * Copies the stream to a temporary file, renders every page at the given width and adds the
     * bitmaps to out. The stream is closed and the file deleted in every case.
     *
     * @return height divided by width, per page
     */
    private static float[] render(Context context, InputStream stream, int width, List<Bitmap> out)
            throws IOException {
        if (stream == null) {
            throw new IOException("No PDF data to show");
        }
        File file = File.createTempFile("pdfview", ".pdf", context.getCacheDir());
        try {
            try (InputStream in = stream; OutputStream os = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
            }
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(fd)) {
                int count = renderer.getPageCount();
                float[] ratios = new float[count];
                for (int i = 0; i < count; i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        ratios[i] = (float) page.getHeight() / page.getWidth();
                        int height = Math.max(1, Math.round(width * ratios[i]));
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        // Pages are transparent where nothing is drawn.
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        out.add(bitmap);
                    }
                }
                return ratios;
            }
        } finally {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    /**
     * Puts the rendered pages on screen, then reports the load and scrolls to the default page,
     * which reports the first page change.
     */
    private void show(Configurator configurator, List<Bitmap> bitmaps, float[] ratios) {
        config = configurator;
        pageRatios = ratios;
        zoomIndex = 0;
        currentPage = -1;
        removeAllViews();
        pageViews.clear();

        Context context = getContext();
        LinearLayout pages = new LinearLayout(context);
        pages.setOrientation(configurator.swipeHorizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        for (Bitmap bitmap : bitmaps) {
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            drawable.setFilterBitmap(configurator.antialiasing);
            drawable.setAntiAlias(configurator.antialiasing);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageDrawable(drawable);
            pages.addView(image);
            pageViews.add(image);
        }

        // The outer view scrolls along the pages, the inner one across them once zoomed in.
        ViewGroup outer;
        ViewGroup inner;
        if (configurator.swipeHorizontal) {
            outer = new HorizontalScrollView(context);
            inner = new ScrollView(context);
            inner.addView(pages, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            outer.addView(inner, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            outer = new ScrollView(context);
            inner = new HorizontalScrollView(context);
            inner.addView(pages, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            outer.addView(inner, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final boolean swipe = configurator.enableSwipe;
        // Consuming the touches keeps both scroll views still when swiping is off.
        outer.setOnTouchListener((v, event) -> !swipe);
        inner.setOnTouchListener((v, event) -> !swipe);
        outer.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> updateCurrentPage());
        addView(outer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollOuter = outer;

        layoutPages();
        if (configurator.onLoadCompleteListener != null) {
            configurator.onLoadCompleteListener.loadComplete(bitmaps.size());
        }
        scrollToPageLater(configurator.defaultPage);
    }

    /**
     * Sizes every page for the view, the fit policy and the zoom, with the spacing before each
     * page but the first.
     */
    private void layoutPages() {
        if (config == null) {
            return;
        }
        int width = viewWidth();
        int height = viewHeight();
        float zoom = ZOOM_STEPS[zoomIndex];
        int spacingPx = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, config.spacing, getResources().getDisplayMetrics()));
        for (int i = 0; i < pageViews.size(); i++) {
            float ratio = pageRatios[i];
            float pageWidth;
            float pageHeight;
            switch (config.pageFitPolicy) {
                case HEIGHT:
                    pageHeight = height;
                    pageWidth = height / ratio;
                    break;
                case BOTH:
                    if (width * ratio <= height) {
                        pageWidth = width;
                        pageHeight = width * ratio;
                    } else {
                        pageHeight = height;
                        pageWidth = height / ratio;
                    }
                    break;
                case WIDTH:
                default:
                    pageWidth = width;
                    pageHeight = width * ratio;
                    break;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    Math.max(1, Math.round(pageWidth * zoom)), Math.max(1, Math.round(pageHeight * zoom)));
            if (i > 0) {
                if (config.swipeHorizontal) {
                    params.leftMargin = spacingPx;
                } else {
                    params.topMargin = spacingPx;
                }
            }
            pageViews.get(i).setLayoutParams(params);
        }
    }

    /** Scrolls once the pages have their new sizes, since a scroll view clamps to its content. */
    private void scrollToPageLater(int page) {
        pendingPage = page;
        requestLayout();
    }

    private void scrollToPage(int page) {
        if (scrollOuter == null || pageViews.isEmpty()) {
            return;
        }
        View pageView = pageViews.get(Math.max(0, Math.min(page, pageViews.size() - 1)));
        if (config.swipeHorizontal) {
            scrollOuter.scrollTo(pageView.getLeft(), 0);
        } else {
            scrollOuter.scrollTo(0, pageView.getTop());
        }
        // A scroll that doesn't move reports nothing, so the page is checked here too.
        updateCurrentPage();
    }

    /**
     * The current page is the one under the middle of the view, or the last page once the end is
     * reached. A change goes to the page change listener.
     */
    private void updateCurrentPage() {
        if (scrollOuter == null || pageViews.isEmpty() || scrollOuter.getChildCount() == 0) {
            return;
        }
        View content = scrollOuter.getChildAt(0);
        boolean horizontal = config.swipeHorizontal;
        int position = horizontal ? scrollOuter.getScrollX() : scrollOuter.getScrollY();
        int viewport = horizontal ? scrollOuter.getWidth() : scrollOuter.getHeight();
        int end = (horizontal ? content.getWidth() : content.getHeight()) - viewport;
        int last = pageViews.size() - 1;
        int page = last;
        if (position < end) {
            int middle = position + viewport / 2;
            for (int i = 0; i < last; i++) {
                View next = pageViews.get(i + 1);
                if (middle < (horizontal ? next.getLeft() : next.getTop())) {
                    page = i;
                    break;
                }
            }
        }
        if (page != currentPage) {
            currentPage = page;
            if (config.onPageChangeListener != null) {
                config.onPageChangeListener.onPageChanged(page, pageViews.size());
            }
        }
    }

    private int viewWidth() {
        int width = getWidth();
        return width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
    }

    private int viewHeight() {
        int height = getHeight();
        return height > 0 ? height : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingPage >= 0) {
            final int page = pendingPage;
            pendingPage = -1;
            post(() -> scrollToPage(page));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!pageViews.isEmpty()) {
            post(() -> {
                layoutPages();
                scrollToPageLater(Math.max(currentPage, 0));
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A load still running for this view is dropped when it ends.
        loadGeneration.incrementAndGet();
        super.onDetachedFromWindow();
    }
}
