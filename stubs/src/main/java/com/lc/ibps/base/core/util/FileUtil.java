// Stand-in for the IBPS platform (ibps-base-core): file deletion.
package com.lc.ibps.base.core.util;

import java.io.File;

import org.springframework.util.FileSystemUtils;

public class FileUtil {
	public static boolean deleteDir(File dir) {
		return FileSystemUtils.deleteRecursively(dir);
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}
}
