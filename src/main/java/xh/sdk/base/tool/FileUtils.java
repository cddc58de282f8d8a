package xh.sdk.base.tool;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.XhLogger;

public class FileUtils {

    public static String readFileFromAssets(String fileName) {
        StringBuilder sb = new StringBuilder();
        try (InputStream open = AppGlobals.getApplication().getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(open, StandardCharsets.UTF_8))) {
            String txt = reader.readLine();
            while (txt != null) {
                sb.append(txt);
                txt = reader.readLine();
            }
        } catch (Exception e) {
            XhLogger.e(fileName);
        }
        return sb.toString();
    }
}
