/*
 * Small file helpers: reading a text file into a string, creating a directory and a file, and
 * writing one line to a file on external storage from a background pool thread. writeLineToFile
 * builds its folder path and relies on createFile and makeDir to prepare it before it opens the
 * file.
 */
package com.galbefen.movcy.util;

import android.os.Environment;
import android.util.Log;

import com.galbefen.movcy.R;
import com.galbefen.movcy.common.ThreadUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils2 {

    public static String readTextFile(File file) {
        String str = "";
        // The name check is a plain suffix test on txt, so for a directory or any other name the
        // empty string is returned.
        if (file.isDirectory()||!file.getName().endsWith("txt")) {// 不是txt文件
        } else {
            try (InputStream instream = new FileInputStream(file)) {
                InputStreamReader inputreader = new InputStreamReader(instream, "UTF-8");
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                while ((line = buffreader.readLine()) != null) {
                    // Every line, the last one included, gets a trailing newline, so both CRLF and
                    // LF line endings come out as LF.
                    str += line + "\n";
                }
            } catch (FileNotFoundException e) {
                Log.d("TestFile", "The File doesn't not exist.");
            } catch (IOException e) {
                Log.d("TestFile", e.getMessage());
            }
        }

        return str;
    }

    /**
     * 创建文件
     */
    public static File createFile(String folderPath, String fileName) {
        makeDir(folderPath);
        File file = null;
        try {
            // folderPath is joined to fileName with no separator added, so it must end with one,
            // as the path built in writeLineToFile does.
            file = new File(folderPath + fileName);
            if(!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static void makeDir(String dir) {
        try {
            File f = new File(dir);

            if (!f.exists()) {
                // mkdir creates only the last level of the path, and any failure is ignored.
                f.mkdir();
            }
        } catch (Exception e) {
        }
    }

    public static void writeLineToFile(final String line,final String fileName) {
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                String folderPath = Environment.getExternalStorageDirectory()
                        + File.separator + AppContext.getString(R.string.package_name) + "data"
                        + File.separator;
                FileUtils2.createFile(folderPath, fileName);
                String filePath = folderPath + fileName;
                String strContent = line + "\r\n";
                try {
                    File file = new File(filePath);
                    if(!file.exists()){
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    // The stream is opened without append mode, so each call replaces the file's
                    // content with this one line.
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        fos.write(strContent.getBytes());
                        fos.flush();
                    }
                } catch (Exception e) {
                    Log.e("TestFile", "Error on write File:" + e);
                }
            }
        });
    }
}
