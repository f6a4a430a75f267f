/*
 * Lays out per-trip storage under the app's files directory as trips/trip_<id>/flight_info and
 * saves flight attachments there. File names start with "ftimg_", "ftpdf_" or "fturl_", followed
 * by the flight uid. Each directory lookup creates missing directories first, so callers never
 * need to prepare them.
 */
package app.util;

import util.TripFileIo;

import android.content.Context;
import android.net.Uri;

import com.dramevio.travelace.MainApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class TripStorage {
    /**
     * Evaluated when the class loads, so the application context must already exist by then.
     */
    private static final String filesRootPath = MainApplication.getAppContext().getFilesDir() + "/";
    private static final String tripsPath = filesRootPath + "/trips";

    // Trip

    static File tripDir(long tripId) {
        return ensureTripDir(tripId);
    }

    /**
     * mkdirs creates the trips root and any missing parents, while mkdir creates only the single
     * trip folder beneath it.
     */
    private static File ensureTripDir(long tripId) {
        File dir = new File(tripsPath);
        if (!dir.exists())
            dir.mkdirs();

        File tripDir = new File(dir, "trip_" + tripId);
        if (!tripDir.exists())
            tripDir.mkdir();

        return tripDir;
    }

    public abstract static class FlightFiles {
        /**
         * Never overwrites. When the target already exists, nothing is copied and null is
         * returned; otherwise the copy is returned.
         */
        public static File saveFlightImage(long tripId, String flightUid, String fromFileName) throws IOException {
            File flightInfoDir = flightInfoDir(tripId);
            File file = new File(flightInfoDir, "ftimg_" + flightUid + ".jpg");
            if (!file.exists()) {
                File source = new File(fromFileName);
                TripFileIo.copyFile(source, file);
            } else
                file = null;

            return file;
        }

        /**
         * Same no-overwrite rule as saveFlightImage: copies the content URI into a new PDF or
         * returns null if one exists.
         */
        public static File saveFlightPdf(Context ctx, long tripId, String flightUid, Uri fromUri) throws IOException {
            File flightInfoDir = flightInfoDir(tripId);
            File pdfFile = new File(flightInfoDir, "ftpdf_" + flightUid + ".pdf");
            if (!pdfFile.exists()) {
                TripFileIo.copyUriToFile(ctx, fromUri, pdfFile);
            } else
                pdfFile = null;

            return pdfFile;
        }

        /**
         * Writes the URL to a text file and returns true, or returns false without writing when
         * the file exists.
         */
        public static boolean saveFlightUrl(long tripId, String flightUid, String url) {
            File flightInfoDir = flightInfoDir(tripId);
            File urlFile = new File(flightInfoDir, "fturl_" + flightUid + ".txt");
            if (!urlFile.exists()) {
                TripFileIo.writeString(urlFile, url);
                return true;
            } else
                return false;
        }

        /**
         * The result of delete is ignored, so a missing file causes no error.
         */
        public static void deleteFlightFile(long tripId, String fileName) {
            File flightInfoDir = flightInfoDir(tripId);
            File f = new File(flightInfoDir, fileName);
            f.delete();
        }

        public static List<String> listFlightImages(long tripId) {
            return listFlightFiles(tripId, "ftimg_");
        }

        public static List<String> listFlightPdfs(long tripId) {
            return listFlightFiles(tripId, "ftpdf_");
        }

        /**
         * Returns bare file names, not paths, matching the prefix; an unreadable directory yields
         * an empty list.
         */
        private static List listFlightFiles(long tripId, String prefix) {
            File flightInfoDir = flightInfoDir(tripId);
            String[] names = flightInfoDir.list();
            List namesList = new ArrayList<>();
            if (names != null) {
                for (String name : names) {
                    if (name.startsWith(prefix))
                        namesList.add(name);
                }
            }

            return namesList;
        }

        public static List<String> listFlightUrls(long tripId) {
            return listFlightFiles(tripId, "fturl_");
        }

        private static File flightInfoDir(long tripId) {
            File tripDir = tripDir(tripId);
            File dir = new File(tripDir,"flight_info");
            if (!dir.exists())
                dir.mkdir();

            return dir;
        }

        /**
         * Builds the path under flight_info without checking whether the file exists.
         */
        public static File flightFile(long tripId, String filename) {
            File flightInfoDir = flightInfoDir(tripId);
            return new File(flightInfoDir, filename);
        }
    }

}
