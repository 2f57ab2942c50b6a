package com.telbeza.testzapp.repository.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File helpers of the title repository.
 */
public class FileUtils {

    /** Reads a whole text file (UTF-8); a missing or unreadable file throws. */
    public static String readFile(Context context, String path) throws IOException {
        // The whole file is read into memory in one go, so the file's size bounds the memory used.
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }
}
