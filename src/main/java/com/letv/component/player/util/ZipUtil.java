/*
 * Packs files and directory trees into a zip archive and extracts all entries, or only entries
 * whose names match, back to disk, re-decoding path strings between ISO-8859-1 and GB2312 at each
 * step. addToZip walks directories recursively and is shared by both zip methods. unzip and
 * unzipMatching use the same copy loop, and both pass each entry's resolved path to
 * checkEntryInsideDir before writing anything for it. getEntries copies the entry list so the
 * archive can be closed before the caller walks it, and getEntryNames builds on it together with
 * getEntryName.
 */
package com.letv.component.player.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
	/**
	 * Serves both as the buffered-stream size and as the copy-buffer length: 1024 * 1024 =
	 * 1,048,576 bytes, allocated once per file or entry copied.
	 */
	private final static int BUFFER_SIZE = 1024 * 1024;

	/**
	 * zip File
	 * 
	 * @param fileCollection
	 * @param targetZipFile
	 * @throws IOException
	 */
	public static void zipFiles(Collection<File> fileCollection,
			File targetZipFile) throws IOException {
		// FileOutputStream truncates an existing target, so earlier archive contents are replaced,
		// not appended to.
		if (!targetZipFile.exists()) {
			targetZipFile.createNewFile();
		}
		ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(
				new FileOutputStream(targetZipFile),BUFFER_SIZE));
		try {
			// Each top-level file becomes a root-level entry named after the file; a directory
			// contributes its contents under its own name, e.g. dir + File.separator + a.txt.
			for (File f : fileCollection) {
				addToZip(f, zos, "");
			}
		} finally {
			// close() finishes the archive and closes the file stream; running it in finally
			// releases the file even if addToZip throws.
			zos.close();
		}
	}

	/**
	 * Packs files the same way as zipFiles, but sets an archive comment and does not create the
	 * target first, since FileOutputStream creates a missing file itself.
	 */
	public static void zipFilesWithComment(Collection<File> fileCollection,
			File targetZipFile, String comment) throws IOException {
		ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(
				new FileOutputStream(targetZipFile),BUFFER_SIZE));
		for (File f : fileCollection) {
			addToZip(f, zos, "");
		}
		// The comment must be set before close(), because it is written with the end-of-archive
		// record when the stream finishes.
		zos.setComment(comment);
		zos.close();
	}

	/**
	 * unzip
	 * 
	 * @param zipFile
	 * @param outputDir
	 * @throws ZipException
	 * @throws IOException
	 */
	public static void unzip(File zipFile, String outputDir)
			throws ZipException, IOException {
		File file = new File(outputDir);
		if (!file.exists()) {
			// mkdirs also creates any missing parent directories of outputDir.
			file.mkdirs();
		}
		ZipFile zipArchive = new ZipFile(zipFile);
		try {
		for (Enumeration<?> entries = zipArchive.entries(); entries
				.hasMoreElements();) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			InputStream in = zipArchive.getInputStream(entry);
			// The entry name is joined to outputDir with the platform separator, e.g. outputDir
			// /sdcard/x and entry a/b.txt give /sdcard/x/a/b.txt.
			String outPutPath = (outputDir + File.separator + entry.getName());
			// re-decode the path bytes as GB2312
			outPutPath = new String(outPutPath.getBytes("8859_1"), "GB2312");
			File entryFile = new File(outPutPath);
			// This check runs before any directory or file is made for the entry. An entry whose
			// canonical path leaves outputDir stops the whole extraction with ZipException, and
			// entries written earlier stay on disk.
			checkEntryInsideDir(outputDir, entryFile);
			// A directory entry only creates the directory; its stream is closed and nothing is
			// copied.
			if (entry.isDirectory()) {
				in.close();
				entryFile.mkdirs();
				continue;
			}
			// Parents are created here because an archive may list a file before its directory
			// entry, or without one.
			if (!entryFile.exists()) {
				File parent = entryFile.getParentFile();
				if (!parent.exists()){
					parent.mkdirs();
				}
				entryFile.createNewFile();
			}
			// An existing file is truncated, so a repeated entry name overwrites the earlier copy.
			OutputStream out = new FileOutputStream(entryFile);
			byte buffer[] = new byte[BUFFER_SIZE];
			int realLength;
			// read returns -1 at end of stream and never 0 for a non-empty buffer, so > 0 stops
			// exactly at the end.
			while ((realLength = in.read(buffer)) > 0) {
				out.write(buffer, 0, realLength);
			}
			in.close();
			out.close();
		}
		} finally {
			zipArchive.close();
		}
	}

	/**
	 * Extracts only entries whose name contains matchings as a plain substring (e.g. ".so" matches
	 * lib/a.so and x.so.bak) and returns the written files in archive order. Matching directory
	 * entries are created but not added to the list, and an empty matchings string matches every
	 * entry.
	 */
	public static ArrayList<File> unzipMatching(File zipFile, String outputDir,
			String matchings) throws ZipException, IOException {
		ArrayList<File> unizipFiles = new ArrayList<File>();
		File file = new File(outputDir);
		if (!file.exists()) {
			// Unlike unzip, this uses mkdir, which creates only the last path element.
			file.mkdir();
		}
		ZipFile zipArchive = new ZipFile(zipFile);
		try {
		for (Enumeration<?> entries = zipArchive.entries(); entries
				.hasMoreElements();) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			String zipEntryName = entry.getName();
			boolean matches = zipEntryName.contains(matchings);
			if (matches) {
				InputStream in = zipArchive.getInputStream(entry);
				String outPutPath = (outputDir + File.separator + entry
						.getName());
				outPutPath = new String(outPutPath.getBytes("8859_1"), "GB2312");
				File entryFile = new File(outPutPath);
				checkEntryInsideDir(outputDir, entryFile);
				if (entry.isDirectory()) {
					in.close();
					entryFile.mkdirs();
					continue;
				}
				if (!entryFile.exists()) {
					File parent = entryFile.getParentFile();
					if (!parent.exists()){
						parent.mkdirs();
					}
					entryFile.createNewFile();
				}
				OutputStream out = new FileOutputStream(entryFile);
				byte buffer[] = new byte[BUFFER_SIZE];
				int realLength;
				while ((realLength = in.read(buffer)) > 0) {
					out.write(buffer, 0, realLength);
				}
				in.close();
				out.close();
				// Only regular files reach this point, after their bytes are copied and both
				// streams are closed.
				unizipFiles.add(entryFile);
			}

		}
		} finally {
			zipArchive.close();
		}
		return unizipFiles;
	}

	/**
	 * Compares canonical paths, which resolve .. and symbolic links, after re-decoding outputDir
	 * the same way the entry path was. The separator-terminated prefix keeps a sibling such as
	 * /data/outx from passing as inside /data/out, and a path equal to the base itself is allowed.
	 * Example: base /data/out with entry ../evil resolves to /data/evil, which fails the prefix
	 * test and throws.
	 */
	private static void checkEntryInsideDir(String outputDir, File entryFile)
			throws IOException {
		String basePath = new File(new String(outputDir.getBytes("8859_1"),
				"GB2312")).getCanonicalPath();
		String entryPath = entryFile.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath
				: basePath + File.separator;
		if (!entryPath.equals(basePath) && !entryPath.startsWith(prefix)) {
			throw new ZipException("Entry is outside of the output directory: "
					+ entryFile.getPath());
		}
	}

	/**
	 * Each name passes through getEntryName, which encodes it as GB2312 and decodes it as
	 * ISO-8859-1, and then through the same conversion once more before it is added.
	 */
	public static ArrayList<String> getEntryNames(File zipFile)
			throws ZipException, IOException {
		ArrayList<String> list = new ArrayList<String>();
		Enumeration<?> entries = getEntries(zipFile);
		while (entries.hasMoreElements()) {
			ZipEntry entry = ((ZipEntry) entries.nextElement());
			String strName = getEntryName(entry);
			list.add(new String(strName.getBytes("GB2312"), "8859_1"));
		}
		return list;
	}

	public static Enumeration<?> getEntries(File zipFile) throws ZipException,
			IOException {
		ZipFile zf = new ZipFile(zipFile);
		try {
			// Collections.list copies every entry before the finally block closes the ZipFile, so
			// the returned enumeration can still be walked afterwards.
			return Collections.enumeration(Collections.list(zf.entries()));
		} finally {
			zf.close();
		}
	}

	/**
	 * Goes the opposite way from the unzip re-decoding: the text is encoded as GB2312 and the
	 * bytes are read back as ISO-8859-1, one char per byte.
	 */
	public static String getEntryComment(ZipEntry ze)
			throws UnsupportedEncodingException {
		String comment = ze.getComment();
		comment = new String(comment.getBytes("GB2312"), "8859_1");
		return comment;
	}

	/**
	 * Converts the name the same way as getEntryComment: GB2312 bytes read back as ISO-8859-1.
	 */
	public static String getEntryName(ZipEntry ze)
			throws UnsupportedEncodingException {
		String name = ze.getName();
		name = new String(name.getBytes("GB2312"), "8859_1");
		return name;
	}

	/**
	 * Recurses depth-first. A file becomes one entry named by its path under curPath; a directory
	 * adds no entry of its own and passes its path on as the new curPath, so empty directories
	 * leave nothing in the archive. A blank curPath (after trim) means root level, e.g. "" + a.txt
	 * gives a.txt, while "dir" + a.txt gives dir + File.separator + a.txt.
	 */
	public static void addToZip(File file, ZipOutputStream zos,
			String curPath) throws FileNotFoundException, IOException {
		String traversalPath = curPath
				+ (curPath.trim().length() == 0 ? "" : File.separator)
				+ file.getName();
		// The joined name is converted from ISO-8859-1 to GB2312 before it becomes the entry name.
		traversalPath = new String(traversalPath
				.getBytes("8859_1"), "GB2312");
		if (!file.isDirectory()) {
			byte[] buffer = new byte[BUFFER_SIZE];
			BufferedInputStream bis = new BufferedInputStream(
					new FileInputStream(file),BUFFER_SIZE);
			ZipEntry ze = new ZipEntry(traversalPath);
			zos.putNextEntry(ze);
			int realLength;
			while ((realLength = bis.read(buffer)) != -1) {
				zos.write(buffer, 0, realLength);
			}
			bis.close();
			// closeEntry ends this entry's data so the next putNextEntry starts a fresh one.
			zos.flush();
			zos.closeEntry();
		} else {
			// Children come in whatever order listFiles returns, so entries within a directory are
			// not sorted.
			File[] files = file.listFiles();
			for (File f : files) {
				addToZip(f, zos, traversalPath);
			}
		}
	}
}
