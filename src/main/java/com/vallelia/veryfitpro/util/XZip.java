/*
 * Writes a folder tree into one zip archive by walking it depth first, giving each file an entry
 * named by its path below the start folder. The public method creates the zip's folder, opens the
 * stream and hands the canonical zip path to the recursive helper, which leaves that file out when
 * it sits inside the tree being zipped.
 */
package com.vallelia.veryfitpro.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips a folder.
 */
public class XZip {

    /**
     * Writes every file below srcFolder into zipFile, with paths relative to srcFolder. The zip
     * file itself is skipped if it lies inside the folder.
     */
    public void ZipFolder(String srcFolder, String zipFile) throws Exception {
        File src = new File(srcFolder);
        File out = new File(zipFile);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        // The canonical form of the output is passed down so that a path spelled differently still
        // matches the zip file during the walk.
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(out))) {
            add(zos, src, "", out.getCanonicalFile());
        }
    }

    private void add(ZipOutputStream zos, File file, String prefix, File skip) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null when the folder cannot be read; that branch then adds
            // nothing. An empty folder adds nothing either, so it leaves no trace in the zip.
            if (children == null) return;
            for (File c : children) {
                // The prefix grows per level: for folder "logs" holding "sub/b.txt", the child
                // "sub" gets prefix "sub/" and b.txt gets entry "sub/b.txt".
                add(zos, c, prefix + c.getName() + (c.isDirectory() ? "/" : ""), skip);
            }
        } else if (!file.getCanonicalFile().equals(skip)) {
            // An empty prefix occurs only when srcFolder is itself a file, in which case the entry
            // takes that file's own name.
            zos.putNextEntry(new ZipEntry(prefix.isEmpty() ? file.getName() : prefix));
            byte[] buf = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                for (int n; (n = in.read(buf)) > 0; ) zos.write(buf, 0, n);
            }
            zos.closeEntry();
        }
    }
}
