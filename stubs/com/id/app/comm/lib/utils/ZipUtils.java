// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Zips a folder. */
public class ZipUtils {
    /** Writes every file below srcDir into zipPath, with entry names starting at the folder's own name. */
    public void ZipFolder(String srcDir, String zipPath) throws Exception {
        File src = new File(srcDir);
        File zip = new File(zipPath);
        File parent = zip.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            add(out, src, src.getName(), zip.getAbsoluteFile());
        }
    }

    private void add(ZipOutputStream out, File file, String name, File zip) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            if (children == null) return;
            for (File child : children) add(out, child, name + "/" + child.getName(), zip);
        } else if (!file.getAbsoluteFile().equals(zip)) {
            out.putNextEntry(new ZipEntry(name));
            try (InputStream in = new FileInputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            }
            out.closeEntry();
        }
    }
}
