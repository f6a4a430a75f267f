/*
 * File helpers for journal images, text files, video duration and PDF viewing. Journal images live
 * in the app data directory under journal_photos and are named journal_img_<id>_<n>.jpg.
 * saveTempImages moves numbered tmp<n>.jpg files from AppUtils.imageDirectory into that scheme,
 * and deleteJournalImages, listJournalImages and findJournalImage locate them again by the same
 * name. The text readers join lines without separators. Most methods log or print I/O errors and
 * return null, false or nothing rather than throwing; only copyFile and readStream let IOException
 * through.
 */
package util;

import app.util.AppUtils;

import app.util.AlertHelper;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import app.logging.Logger;

public abstract class TripFileIo {
    /**
     * Streams the content Uri into the file 8 KB at a time, overwriting it. An IOException is
     * logged and swallowed, so the caller cannot tell whether the copy finished.
     */
    public static void copyUriToFile(Context context, Uri uri, File file) {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(file)) {

            byte[] buffer = new byte[8192]; // Use a buffer for better performance
            int bytesRead;

            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }

            out.flush();
            Logger.debug("File copied to: " + file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("Failed to copy file: " + e.getMessage());
        }
    }

    /**
     * Copies through file channels from offset 0 for the source's current size. FileOutputStream
     * creates or truncates destFile first, and any IOException reaches the caller.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        try (FileInputStream fileInputStream = new FileInputStream(sourceFile);
             FileOutputStream fileOutputStream = new FileOutputStream(destFile)) {

            FileChannel fileInputChannel = fileInputStream.getChannel();
            FileChannel fileOutputChannel = fileOutputStream.getChannel();

            fileInputChannel.transferTo(0, fileInputChannel.size(), fileOutputChannel);
        }
    }

    /**
     * Returns false only when tmp<counter>.jpg is missing. Once that file exists the method
     * returns true, even when the copy fails and an alert is shown instead.
     */
    public static boolean saveTempImage(Context context, long fileId, int counter) {
        File originalFile = new File(app.util.AppUtils.imageDirectory+"/tmp"+counter+".jpg");
        if (!originalFile.exists()) {
            return false;
        }

        String fullFilesPath = context.getApplicationInfo().dataDir + "/journal_photos";
        File fullFilesDir = new File(fullFilesPath);

        if (!fullFilesDir.exists()) {
            // mkdir creates only journal_photos itself; its parent is the app data directory.
            fullFilesDir.mkdir();
        }

        File copyFile;
        {
            // Picks the first unused number so existing images are never overwritten. For example,
            // if journal_img_7_1.jpg and journal_img_7_2.jpg exist, fileId 7 gets
            // journal_img_7_3.jpg.
            int num = 1;
            while (true) {
                copyFile = new File(fullFilesDir, "journal_img_" + fileId + "_" + num + ".jpg");
                if (!copyFile.exists())
                    break;

                num++;
            }
        }

        try {
            copyFile(originalFile, copyFile);
            // This runs only when copyFile did not throw, so a failed copy leaves the temp file in
            // place.
            originalFile.delete();
            Logger.debug("file copied successfully at: %s",copyFile.getAbsolutePath());
        } catch (IOException e) {
            AlertHelper.showMessage(context,"Failed to Save Image Filed","Cannot save image file. Reason: "+e.getMessage());
        }
        return true;
    }

    /**
     * Tries tmp1, tmp2 and so on in turn, counting only the files that existed, so gaps are
     * skipped. With cntImages 2 and only tmp2 and tmp3 present, counter goes 1, 2, 3 and the loop
     * stops after two saves. A zero or negative count returns at once.
     */
    public static void saveTempImages(Context context, long fileId, int cntImages) {
        if (cntImages<1)
            return;

        int counter = 1;
        int imgCount = 0;
        while (imgCount<cntImages) {
            if (saveTempImage(context,fileId,counter))
                imgCount++;

            counter++;
        }
    }

    /**
     * Overwrites the file with data; an IOException is only printed.
     */
    public static void writeString(File file, String data) {
        try (FileWriter writer = new FileWriter(file)) {
            writer.append(data);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns how many files were actually deleted, or 0 when the directory is missing or cannot
     * be listed.
     */
    public static int deleteJournalImages(Context context, long id) {
        String fullFilesPath = context.getApplicationInfo().dataDir + "/journal_photos";
        File fullFilesDir = new File(fullFilesPath);
        File[] files = fullFilesDir.listFiles();
        int cntDeleted = 0;

        if (files == null) {
            Logger.debug("Files directory does not exist");
            return cntDeleted;
        }

        for (int i = 0; i < files.length; i++) {
            // The trailing underscore keeps ids apart: for id 1, the prefix journal_img_1_ matches
            // journal_img_1_3.jpg but not journal_img_12_3.jpg.
            if (files[i].getName().startsWith("journal_img_"+id+"_")) {
                if (files[i].delete())
                    cntDeleted++;
            }
        }
        return cntDeleted;
    }

    /**
     * Returns a raw List of File using the same prefix match as deleteJournalImages, in unsorted
     * listFiles order. It returns null when the directory cannot be listed, and an empty list when
     * the directory exists but has no matches.
     */
    public static List listJournalImages(Context context, long id) {
        String fullFilesPath = context.getApplicationInfo().dataDir + "/journal_photos";
        File fullFilesDir = new File(fullFilesPath);
        File[] files = fullFilesDir.listFiles();

        if (files != null) {
            List<File> list = new ArrayList<>();

            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().startsWith("journal_img_" + id + "_"))
                    list.add(files[i]);
            }

            return list;
        }

        return null;
    }

    public static Uri getFileUri(Context context,File file) {
        // The authority must match a FileProvider the app declares, and the file must lie under
        // one of that provider's configured paths; otherwise getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context,"com.dramevio.travelace.provider",file);
    }

    public static androidx.core.util.Pair getImageSize(File file) {
        // get bitmap width and height without loading in memory
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns null and fills only outWidth and
        // outHeight; both are -1 when the file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(),options);
        // The pair holds the width first and the height second, as boxed Integers.
        return new androidx.core.util.Pair(options.outWidth,options.outHeight);
    }

    /**
     * Checks one exact name, for example jId 4 and counter 2 give journal_img_4_2.jpg, and returns
     * null when that file is absent.
     */
    public static File findJournalImage(Context context, long jId, int counter) {
        String fullFilesPath = context.getApplicationInfo().dataDir + "/journal_photos";
        File fullFilesDir = new File(fullFilesPath);
        File imgFile = new File(fullFilesDir,"journal_img_" + jId + "_" + counter+ ".jpg");

        Logger.debug("searching file: "+imgFile.getAbsolutePath());

        if (imgFile.exists()) {
            return imgFile;
        }
        return null;
    }

    public static String getMimeType(String filePath) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(filePath);

        if (ext != null) {
            MimeTypeMap mimeTypes = MimeTypeMap.getSingleton();
            // Returns null when no MIME type is known for the extension.
            return mimeTypes.getMimeTypeFromExtension(ext);
        }
        return null;
    }

    @SuppressLint("Recycle")
    public static String getFilePath(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();

        if (resolver != null) {
            // A null projection returns every column, so DATA is present only when the provider
            // exposes it.
            Cursor cursor = resolver.query(uri, null, null, null, null);

            if (cursor != null) {
                boolean hasRow = cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                // Falls back to the Uri's own path when the DATA column is absent or the cursor
                // has no row; that path need not be a real file system path.
                String filepath = (idx > -1 && hasRow) ? cursor.getString(idx) : uri.getPath();
                cursor.close();
                return filepath;
            }
        }
        // An empty string, not null, means no resolver or cursor was available.
        return "";
    }

    public static int getVideoDurationSeconds(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long timeInMilliseconds = 0;
        try {
            // Any RuntimeException leaves the duration at 0. That includes an unreadable source
            // and a missing duration, where parseLong receives null and throws
            // NumberFormatException.
            retriever.setDataSource(context, uri);
            timeInMilliseconds = Long.parseLong( retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION ));
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // release runs in finally, so the retriever is freed on both the success and
                // failure paths.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // duration in ms divide by 1000 to get S
        return (int)(timeInMilliseconds/1000);
    }

    // Function to open PDF from a Uri
    public static void openPdfUri(Context context, Uri uri) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(uri, "application/pdf");
        // The read grant lets the viewer open the Uri. NEW_TASK allows starting from a
        // non-activity context, and NO_HISTORY keeps the viewer off the back stack once the user
        // leaves it.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);

        // resolveActivity returns null when no installed app handles PDFs; in that case the alert
        // is shown instead of calling startActivity, which would throw ActivityNotFoundException.
        if (i.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(i);
        } else {
            AlertHelper.showMessage(context,"PDF Viewer","No suitable app found to open PDF file. Please install a PDF viewer from Play Store first and try again.");
        }
    }

    public static void openPdfFile(Context context, File file) {
        // Unlike getFileUri, this builds the authority from the package name plus ".provider", so
        // the two methods use the same provider only when those strings are equal.
        Uri uri = FileProvider.getUriForFile(context,
                context.getApplicationContext().getPackageName() + ".provider", file);

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(uri, "application/pdf");
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);

        if (i.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(i);
        } else {
            AlertHelper.showMessage(context,"PDF Viewer","No suitable app found to open PDF file. Please install a PDF viewer from Play Store first and try again.");
        }
    }

    // Function to read text from an asset file
    public static String readAssetText(Context context, String fileName) {
        BufferedReader reader = null;
        StringBuilder educationPrompt = new StringBuilder();

        try {
            // Lines are decoded with the platform default charset and appended without line
            // breaks, so "a\nb" in the asset comes back as "ab".
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
            String line;

            while ((line = reader.readLine()) != null) {
                educationPrompt.append(line);
            }

            // The finally block still closes the reader after this return; null is returned only
            // when opening or reading fails.
            return educationPrompt.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    // Function to read a text file
    public static String readFileText(File file) {
        BufferedReader reader = null;
        StringBuilder educationPrompt = new StringBuilder();

        try {
            // Works like readAssetText: default charset, line breaks dropped, and null for a
            // missing or unreadable file.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line;

            while ((line = reader.readLine()) != null) {
                educationPrompt.append(line);
            }
            return educationPrompt.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    public static String readStream(InputStream is) throws IOException {
        // reader.close() also closes the stream. If readLine throws, the exception propagates
        // before that close runs.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line;
        StringBuilder output = new StringBuilder();

        while ((line = reader.readLine()) != null) {
            output.append(line);
        }
        reader.close();

        return output.toString();
    }

    /**
     * Worked example: "My Trip!!.pdf" becomes "My_Trip__.pdf" after the first replace and
     * "My_Trip_.pdf" after collapsing. "..." trims to empty and is replaced by "file_" plus the
     * current time in milliseconds.
     */
    public static String sanitizeFileName(String name) {
        // Replace invalid file name characters with underscore
        String sanitized = name.replaceAll("[^a-zA-Z0-9._-]", "_");

        // Remove multiple consecutive underscores
        sanitized = sanitized.replaceAll("_+", "_");

        // Remove leading/trailing dots, underscores and hyphens
        sanitized = sanitized.replaceAll("^[._-]+|[._-]+$", "");

        // Ensure it's not empty
        if (sanitized.isEmpty()) {
            sanitized = "file_" + System.currentTimeMillis();
        }

        return sanitized;
    }

    /**
     * Overwrites the file with text encoded in the platform default charset. Returns true once the
     * bytes are written and flushed, and false on any IOException.
     */
    public static boolean writeTextFile(File file, String text) {
        FileOutputStream writer = null;

        try {
            writer = new FileOutputStream(file);
            writer.write(text.getBytes());
            writer.flush();
            // The finally block still closes the stream after this return.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }
}
