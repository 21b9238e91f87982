/*
 * Runs the print framework's layout and write callbacks on one background thread. onLayout and
 * onWrite each ask the subclass for a Runnable job through the abstract factory methods and submit
 * it to a single-thread executor, so jobs run one at a time in submission order while the callback
 * returns at once. The context, name and print type given at construction are handed to every
 * write job. onFinish shuts the executor down and then notifies the listener.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.common;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This class serves as a base implementation to print documents,
 * running layout and write jobs on a single background thread.
 */
public abstract class ThreadedPrintDocumentAdapter extends PrintDocumentAdapter {

    private Context context = null;
    private String name = null;
    private SSPrintType printType = null;
    private ThreadedPrintDocumentAdapterListener listener;

    /**
     * One worker thread keeps jobs serial, so a write job never runs alongside a layout job that
     * is still going; after shutdown in onFinish the executor rejects any further submit.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    ThreadedPrintDocumentAdapter(Context context, String name, SSPrintType printType, ThreadedPrintDocumentAdapterListener listener) {
        this.context = context;
        this.name = name;
        this.printType = printType;
        this.listener = listener;
    }

    public ThreadedPrintDocumentAdapterListener getListener() {
        return listener;
    }

    @Override
    public void onFinish() {
        // shutdown lets jobs already queued run to the end but accepts no new ones. The listener
        // is called after this, so it must be non-null by then, whether it came from the
        // constructor or from setListener.
        executor.shutdown();
        super.onFinish();

        listener.threadedPrintDocumentAdapterListenerOnFinish();
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal signal, LayoutResultCallback callback, Bundle bundle) {
        // The job runs later on the worker thread, so the job itself must report through the
        // callback and check the cancellation signal.
        executor.submit(createLayoutJob(oldAttributes, newAttributes, signal, callback, bundle));
    }

    @Override
    public void onWrite(PageRange[] ranges, ParcelFileDescriptor descriptor, CancellationSignal signal, WriteResultCallback callback) {
        // The adapter's stored context, name and print type go to every write job along with the
        // framework's arguments.
        executor.submit(createWriteJob(ranges, descriptor, signal, callback, context, name, printType));
    }

    public void setListener(ThreadedPrintDocumentAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Return a subclass of {@link LayoutJob} at implementation.
     *
     * @return a new LayoutJob
     */
    abstract LayoutJob createLayoutJob(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal signal, LayoutResultCallback callback, Bundle bundle);

    /**
     * Return a subclass of {@link WriteJob} at implementation.
     *
     * @return a new WriteJob
     */
    abstract WriteJob createWriteJob(PageRange[] ranges, ParcelFileDescriptor descriptor, CancellationSignal signal, WriteResultCallback callback, Context context, String name, SSPrintType printType);

    protected abstract static class LayoutJob implements Runnable {

        /**
         * Fields are package-private so that job subclasses in this package can read them;
         * attributes holds the previous print attributes and newAttributes the current ones.
         */
        PrintAttributes attributes;
        PrintAttributes newAttributes;
        CancellationSignal signal;
        LayoutResultCallback callback;
        Bundle bundle;

        LayoutJob(PrintAttributes attributes, PrintAttributes newAttributes, CancellationSignal signal, LayoutResultCallback callback, Bundle bundle) {
            this.attributes = attributes;
            this.newAttributes = newAttributes;
            this.signal = signal;
            this.callback = callback;
            this.bundle = bundle;
        }

    }

    protected abstract static class WriteJob implements Runnable {

        /**
         * Same arguments as onWrite plus the adapter's context, name and print type, all read by
         * the subclass when run executes.
         */
        PageRange[] ranges;
        ParcelFileDescriptor descriptor;
        CancellationSignal signal;
        WriteResultCallback callback;
        Context context;
        SSPrintType printType;
        String name;

        WriteJob(PageRange[] ranges, ParcelFileDescriptor descriptor, CancellationSignal signal, WriteResultCallback callback, Context context, String name, SSPrintType printType) {
            this.ranges = ranges;
            this.descriptor = descriptor;
            this.signal = signal;
            this.callback = callback;
            this.context = context;
            this.printType = printType;
            this.name = name;
        }
    }

    /**
     * Called once from each onFinish, after the executor has been shut down.
     */
    public interface ThreadedPrintDocumentAdapterListener {

        void threadedPrintDocumentAdapterListenerOnFinish();

    }

}
