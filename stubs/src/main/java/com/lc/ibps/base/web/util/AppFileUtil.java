// Stand-in for the IBPS platform (ibps-base-web): the file area under setting ibps.file.root.
package com.lc.ibps.base.web.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.springframework.web.multipart.MultipartFile;

import com.lc.ibps.base.core.util.AppUtil;

public class AppFileUtil {
	public static final String TEMP_PATH = "temp";

	public static String getRealPath(String path) {
		return new File(AppUtil.getProperty("ibps.file.root"), path).getAbsolutePath();
	}

	/** Unzips the upload into the folder. */
	public static void unZipFile(MultipartFile file, String destDir) throws IOException {
		try (ZipInputStream in = new ZipInputStream(file.getInputStream())) {
			for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
				File target = new File(destDir, entry.getName());
				if (entry.isDirectory()) {
					target.mkdirs();
				} else {
					target.getParentFile().mkdirs();
					Files.copy(in, target.toPath());
				}
			}
		}
	}
}
