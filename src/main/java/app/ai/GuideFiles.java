/*
 * Resolves directories inside the app's private files directory, creating them on first use, and
 * renders Markdown text to HTML.
 */
package app.ai;

import android.content.Context;

import java.io.File;

public abstract class GuideFiles {

    /**
     * The name is joined with "/", so a nested value such as "a/b" creates both levels.
     */
    public static File getSubdirectory(Context context, String subdir) {
        File rootLocation = context.getFilesDir();
        File directory = new File(rootLocation + "/" + subdir);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    public static File getGuideDirectory(Context context, String guideType) {
        File rootLocation = context.getFilesDir();
        File directory = new File(rootLocation + "/ai-guide/" + guideType);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    /**
     * Parses the text as CommonMark Markdown and returns it rendered as HTML, using default parser
     * and renderer settings.
     */
    public static String encryptValue(String fileContent) {
        org.commonmark.parser.Parser ck = org.commonmark.parser.Parser.builder().build();
        return org.commonmark.renderer.html.HtmlRenderer.builder().build().render(ck.parse(fileContent));
    }

}
