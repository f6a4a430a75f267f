package android.print;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

/**
 * Writes what a {@link PrintDocumentAdapter} (e.g. a WebView's) prints into a PDF file, without
 * the system print dialog. It sits in package android.print because the adapter's layout and
 * write result callbacks have no public constructor.
 */
public class PdfPrinter {

    private final PrintAttributes attributes;

    public PdfPrinter(PrintAttributes attributes) {
        this.attributes = attributes;
    }

    /**
     * Lays the document out with the attributes given, writes all its pages to dir/fileName and
     * then calls back (on the thread the adapter reports on). A layout or write that fails or is
     * cancelled writes no callback.
     */
    public void print(final PrintDocumentAdapter adapter, final File dir, final String fileName,
                      final Callback callback) {
        adapter.onStart();
        adapter.onLayout(null, attributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                final ParcelFileDescriptor output = openOutput(dir, fileName);
                if (output == null) {
                    adapter.onFinish();
                    return;
                }
                adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, output, new CancellationSignal(),
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                close(output);
                                adapter.onFinish();
                                callback.onPdfSaved();
                            }

                            @Override
                            public void onWriteFailed(CharSequence error) {
                                close(output);
                                adapter.onFinish();
                            }

                            @Override
                            public void onWriteCancelled() {
                                close(output);
                                adapter.onFinish();
                            }
                        });
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                adapter.onFinish();
            }

            @Override
            public void onLayoutCancelled() {
                adapter.onFinish();
            }
        }, null);
    }

    private static ParcelFileDescriptor openOutput(File dir, String fileName) {
        try {
            File file = new File(dir, fileName);
            file.createNewFile();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE
                    | ParcelFileDescriptor.MODE_TRUNCATE);
        } catch (IOException e) {
            return null;
        }
    }

    private static void close(ParcelFileDescriptor descriptor) {
        try {
            descriptor.close();
        } catch (IOException ignored) {
        }
    }

    /** Told once the PDF file has been written. */
    public interface Callback {
        void onPdfSaved();
    }
}
