// Stand-in for the IBPS platform (ibps-base-core): zips a folder.
package com.lc.ibps.base.core.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
	/** Zips the folder into <folder>.zip with entries <folder>/<file>, and deletes the folder if asked. */
	public static void zip(String path, boolean deleteSource) throws IOException {
		File dir = new File(path);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(path + ".zip"))) {
			for (File file : dir.listFiles()) {
				out.putNextEntry(new ZipEntry(dir.getName() + "/" + file.getName()));
				Files.copy(file.toPath(), out);
				out.closeEntry();
			}
		}
		if (deleteSource) {
			FileUtil.deleteDir(dir);
		}
	}
}
