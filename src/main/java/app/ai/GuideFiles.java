package app.ai;

import android.content.Context;

import java.io.File;

public abstract class GuideFiles {

    /**
     * Creates the directory under the app's files dir on first use. The mkdirs result is not
     * checked.
     */
    public static File getSubdirectory(Context context, String subdir) {
        File rootLocation = context.getFilesDir();
        File directory = new File(rootLocation + "/" + subdir);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    /**
     * Same as getSubdirectory, but nested under "ai-guide".
     */
    public static File getGuideDirectory(Context context, String guideType) {
        File rootLocation = context.getFilesDir();
        File directory = new File(rootLocation + "/ai-guide/" + guideType);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    public static String encryptValue(String fileContent) {
        Pb.f_2 ck = Pb.f_2.a().j();
        return Ub.f_2.i().i().j(ck.c(fileContent));
    }

}
