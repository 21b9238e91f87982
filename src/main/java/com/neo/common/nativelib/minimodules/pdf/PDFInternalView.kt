/*
 * open is the only path that fills the view. It clears the page list and opens the file read-only.
 * It then builds a PdfRenderer, with the password on API 35 and above, and renders each page into
 * its own white bitmap inside an ImageView. Last it reports the opened, loaded and first-page
 * events. Construction, updatePassword and updatePath each call open, so every change renders the
 * whole document again. The callback is held weakly; a SecurityException is reported as a password
 * problem, and any other failure as an error message.
 */
package com.neo.common.nativelib.minimodules.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.LoadParams
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import java.io.File
import java.lang.ref.WeakReference

/**
 * Shows every page of a local PDF file, one below the other, rendered by the platform's PdfRenderer.
 * A protected file asks for its password through the callback; updatePassword opens it again.
 */
class PDFInternalView(
    context: Context,
    attrs: AttributeSet?,
    private val callback: WeakReference<PdfViewCallback>,
    private var path: String
) : ScrollView(context, attrs) {

    private val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    /**
     * Null means the file is opened without a password. updatePath clears it, because it was given
     * for the previous file.
     */
    private var password: String? = null

    init {
        addView(pages)
        open()
    }

    fun updatePassword(password: String?) {
        this.password = password
        open()
    }

    fun updatePath(path: String) {
        this.path = path
        password = null
        open()
    }

    private fun open() {
        // Cleared first, so a failed open leaves an empty view rather than the pages of an earlier
        // file.
        pages.removeAllViews()
        // Read once for each open. If the listener has already been collected, every report below
        // is skipped.
        val listener = callback.get()
        try {
            val fd = ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
            val renderer = try {
                // A password is only passed on API 35 and above. Below that it is ignored, and a
                // protected file fails just as it would without one.
                if (password != null && Build.VERSION.SDK_INT >= 35) {
                    PdfRenderer(fd, LoadParams.Builder().setPassword(password!!).build())
                } else PdfRenderer(fd)
            } catch (e: Throwable) {
                // If the renderer cannot be built it never takes over the descriptor, so the
                // descriptor is closed here before the error goes on to the outer handlers.
                fd.close()
                throw e
            }
            // Closing the renderer also closes the file descriptor it took over.
            renderer.use {
                var width = 0f
                var height = 0f
                for (i in 0 until it.pageCount) {
                    // PdfRenderer allows only one open page at a time, so use closes each page
                    // before the next one opens.
                    it.openPage(i).use { page ->
                        if (i == 0) {
                            // The first page's size stands for the whole document in onPdfOpened.
                            // An empty document reports 0 by 0.
                            width = page.width.toFloat()
                            height = page.height.toFloat()
                        }
                        // coerceAtLeast(1) stops a zero-sized page from failing bitmap creation.
                        // The bitmap is one pixel per PDF point of the page.
                        val bitmap = Bitmap.createBitmap(page.width.coerceAtLeast(1), page.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                        // Without this fill, page content would be drawn over a transparent
                        // background.
                        bitmap.eraseColor(Color.WHITE)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        pages.addView(ImageView(context).apply { setImageBitmap(bitmap); adjustViewBounds = true })
                    }
                }
                // Example: a first page of 595 by 842 points gives "595x842".
                val paperSize = "${width.toInt()}x${height.toInt()}"
                listener?.onPdfOpened(it.pageCount, width, height, paperSize)
                listener?.onLoadComplete(path)
                // The first page is reported only when the document has at least one page.
                if (it.pageCount > 0) listener?.onPageChanged(0, it.pageCount)
            }
        } catch (e: SecurityException) {
            // The file path is reported, followed by PASSWORD_ERROR as the error text.
            listener?.onPasswordRequired(path)
            listener?.onError(PASSWORD_ERROR)
        } catch (e: Throwable) {
            // Anything that stops the file from being rendered (a broken file, no renderer) is reported.
            listener?.onError(e.message ?: e.toString())
        }
    }

    /** What the view reports; each user overrides what it needs. */
    interface PdfViewCallback {
        fun onPageScroll(currentPage: Int, upScrollRatio: Float, totalUpScrollRatio: Float) {}
        fun onScaleChanged(currentPinchZoom: Float) {}
        fun onPdfOpened(totalPages: Int, pdfWidth: Float, pdfHeight: Float, paperSize: String) {}
        fun onPasswordRequired(paperSize: String) {}
        fun onError(err: String) {}
        fun onPageChanged(page: Int, pageCount: Int) {}
        fun onPageScrolled(page: Int, positionOffset: Float, positionOffsetPixels: Float) {}
        fun onPageTapped(x: Int, y: Float, z: Float, page: String) {}
        fun onLoadComplete(filePath: String) {}
    }

    companion object {
        const val PASSWORD_ERROR = "Password required or incorrect password"
    }
}
