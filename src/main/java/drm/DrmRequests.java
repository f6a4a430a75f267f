/*
 * Helper for DRM requests and error mapping. executeRequest sends the request body to a URL
 * through a StatsDataSource and follows 307 and 308 redirects by hand, up to five times. Any
 * failure is wrapped with the last URI, headers and byte count the data source saw. getErrorCode
 * maps a throwable to an integer code, and when the type is not recognised it falls back to the
 * attempt number.
 */
package drm;

import common.Util;

import datasource.DataSource;
import datasource.DataSourceInputStream;
import datasource.DataSpec;
import datasource.InvalidResponseCodeException;
import datasource.StatsDataSource;

import android.media.DeniedByServerException;
import android.media.MediaDrm;
import android.media.MediaDrmResetException;
import android.media.NotProvisionedException;
import android.os.Build;

import io.ByteStreams;

import java.util.List;
import java.util.Map;

public abstract class DrmRequests {

    public static byte[] executeRequest(DataSource httpDataSourceFactory, String defaultUrl, byte[] requestData, Map requestProperties) throws MediaDrmCallbackException {
        // Wraps the given data source so the URI, headers and bytes read can be reported if the
        // request fails.
        StatsDataSource responseInfo = new StatsDataSource(httpDataSourceFactory);
        DataSpec originalDataSpec = new DataSpec.Builder()
                .setUri(defaultUrl)
                .setHttpRequestHeaders(requestProperties)
                .setHttpMethod(2)
                .setHttpBody(requestData)
                .setFlags(1)
                .build();
        // Each redirect builds on the last spec, so headers, method and body carry over and only
        // the URI changes.
        DataSpec retryDataSpec = originalDataSpec;
        int manualRedirectCount = 0;

        try {
            while (true) {
                DataSourceInputStream responseDataSourceInputStream = new DataSourceInputStream(responseInfo, retryDataSpec);
                try {
                    // The stream is closed in the finally block even after a successful read.
                    // Every attempt opens a new stream.
                    return ByteStreams.toByteArray(responseDataSourceInputStream);
                } catch (InvalidResponseCodeException httpException) {
                    String redirectUrl = getRedirectUrl(httpException, manualRedirectCount);
                    if (redirectUrl == null) {
                        // Rethrown here, this exception is caught by the outer handler and wrapped
                        // like any other failure.
                        throw httpException;
                    }
                    manualRedirectCount++;
                    retryDataSpec = retryDataSpec.buildUpon().setUri(redirectUrl).build();
                } finally {
                    Util.closeQuietly(responseDataSourceInputStream);
                }
            }
        } catch (Exception e) {
            // Every exception is wrapped, including an HTTP error that cannot be redirected.
            throw new MediaDrmCallbackException(originalDataSpec, responseInfo.getLastOpenedUri(), responseInfo.getLastResponseHeaders(), responseInfo.getBytesRead(), e);
        }
    }

    private static String getRedirectUrl(InvalidResponseCodeException exception, int manualRedirectCount) {
        int httpCode = exception.responseCode;
        // Once five redirects have been followed the count is 5, so the sixth 307 yields null and
        // the error is thrown.
        if ((httpCode == 307 || httpCode == 308) && manualRedirectCount < 5) {
            Map headers = exception.headerFields;
            List locationHeaders = headers != null
                    ? (List) headers.get("Location")
                    : null;

            if (locationHeaders != null && !locationHeaders.isEmpty()) {
                // With several Location values, only the first is used.
                return (String) locationHeaders.get(0);
            }
        }
        return null;
    }

    /**
     * Known exception types map to fixed codes, checked in order. Any other error is mapped by
     * attemptNumber 1 to 3, and any other attempt number throws. Example: an IOException with
     * attemptNumber 2 returns 6004.
     */
    public static int getErrorCode(Throwable error, int attemptNumber) {
        if (error instanceof MediaDrm.MediaDrmStateException) {
            // For a MediaDrmStateException, the code comes from the error code in its diagnostic
            // info.
            return Util.getErrorCodeForMediaDrmErrorCode(
                    Util.getErrorCodeFromDiagnosticsInfo(((MediaDrm.MediaDrmStateException) error).getDiagnosticInfo()));
        } else if (ResetExceptionCheck.isResetException(error)) {
            return 6006;
        } else if (error instanceof NotProvisionedException || isNotProvisionedInitError(error)) {
            return 6002;
        } else if (error instanceof DeniedByServerException) {
            return 6007;
        } else if (error instanceof UnsupportedDrmException) {
            return 6001;
        } else if (error instanceof DefaultDrmSessionManager.MissingSchemeDataException) {
            return 6003;
        } else if (error instanceof KeysExpiredException) {
            return 6008;
        }  else if (attemptNumber == 1) {
            return 6006;
        } else if (attemptNumber == 2) {
            return 6004;
        } else if (attemptNumber == 3) {
            return 6002;
        } else {
            throw new IllegalArgumentException();
        }
    }

    private abstract static class ResetExceptionCheck {
        public static boolean isResetException(Throwable e) {
            return e instanceof MediaDrmResetException;
        }
    }

    /**
     * True only on UPSIDE_DOWN_CAKE, and only for a NoSuchMethodError whose message names the
     * NotProvisionedException constructor.
     */
    public static boolean isNotProvisionedInitError(Throwable error) {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE
            && error instanceof NoSuchMethodError
            && error.getMessage() != null
            && error.getMessage().contains("Landroid/media/NotProvisionedException;.<init>(");
    }

    /**
     * Same check as above, but for the ResourceBusyException constructor.
     */
    public static boolean isResourceBusyInitError(Throwable error) {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE
            && error instanceof NoSuchMethodError
            && error.getMessage() != null
            && error.getMessage().contains("Landroid/media/ResourceBusyException;.<init>(");
    }
}
