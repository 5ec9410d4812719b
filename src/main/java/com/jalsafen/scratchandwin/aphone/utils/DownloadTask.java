/*
 * Downloads a zip from a URL on whatever thread runs this Runnable, into a density folder under
 * the app's files directory. Before writing, any existing game folder and zip there are renamed
 * with an "_old" suffix. After the stream is copied, the finally block unpacks the zip if it
 * exists, tries to delete the backups and deletes the zip. The URL is recorded in preferences and
 * on the board entry only when the read reached end of stream.
 */
package com.jalsafen.scratchandwin.aphone.utils;

import android.content.Context;
import android.util.Log;

import com.jalsafen.scratchandwin.aphone.activities.Main_Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class DownloadTask implements Runnable {
	Context mcontext;
	File filesDir;
	String game_id;
	File zip_file;
	File old_zip_file;
	File dpiDir;
	String zipfile = "";
	String oldzipfile = "";
	String zipurl = "";
	File gameiddir;
	String gameiddirpath;
	File oldgameiddir;
	String oldgameiddirpath;

	/**
	 * The filename doubles as the game id, so "g7" gives "g7.zip" and "g7_old.zip"; the files
	 * directory is read here, so the context must be usable at construction.
	 */
	public DownloadTask(Context ctx, String url, String filename) {
		this.mcontext = ctx;
		zipurl = url;
		zipfile = filename + ".zip";
		oldzipfile = filename + "_old.zip";
		filesDir = mcontext.getFilesDir();
		game_id = filename;
	}

	@Override
	public void run() {

		InputStream input = null;
		OutputStream output = null;
		HttpURLConnection connection = null;
		boolean downloaded = false;
		try {

			URL url = new URL(zipurl);
			connection = (HttpURLConnection) url.openConnection();
			connection.connect();

			// log any status other than HTTP 200 OK
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.d("Zip Download", "Zip Download Status " + connection.getResponseCode());
				// Returning here still runs the finally block, so the connection is disconnected.
				return;
			}

			// download the file
			try {
				input = connection.getInputStream();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}

			// With a density folder D, the zip becomes D/g7.zip and the game folder D/g7.
			String dpiFileDir = filesDir.toString() + File.separator + Utils.density_str;
			dpiDir = new File(dpiFileDir);
			zip_file = new File(dpiDir, zipfile);
			old_zip_file = new File(dpiDir, oldzipfile);
			
			gameiddirpath = dpiDir.toString() + File.separator
					+ game_id;
			// renaming old game_id directory for backup
			oldgameiddirpath = dpiDir.toString() + File.separator
					+ game_id + "_old";
			gameiddir = new File(gameiddirpath);
			oldgameiddir = new File(oldgameiddirpath);
			// Both renameTo results are ignored, so a rename that fails leaves the current folder
			// or zip in place.
			if (dpiDir.exists()) {
				if (gameiddir.exists()) {
					gameiddir.renameTo(oldgameiddir);
				}
				if (zip_file.exists()) {
					zip_file.renameTo(old_zip_file);
				}
			} else {
				dpiDir.mkdir();
			}

			// mkdir creates only one level, so the game folder is made only once the density
			// folder exists.
			if (dpiDir.exists()) {
				gameiddir.mkdir();
			}

			if (!zip_file.exists()) {
				zip_file.createNewFile();
			}

			if (zip_file.exists()) {
				// FileOutputStream truncates the file, so bytes from an earlier download are
				// overwritten.
				output = new FileOutputStream(zip_file);
			}
			byte data[] = new byte[4096];
			int count;
			try {
				// Copies in 4 KB chunks until read returns -1; downloaded becomes true only after
				// that, so a SocketTimeoutException leaves it false yet the finally block still
				// unpacks whatever was written.
				while ((count = input.read(data)) != -1) {
					output.write(data, 0, count);
				}
				downloaded = true;
			} catch (SocketTimeoutException ste) {
				ste.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();

		} finally {

			try {
				// close
				try {
					if (output != null)
						output.close();
					if (input != null)
						input.close();
					File fl = new File(dpiDir, zipfile);
					if (fl.exists()) {
						// Unpacking does not depend on the downloaded flag, only on the zip
						// existing.
						Utils.unpackZip(gameiddir.toString(), dpiDir.toString(), zipfile);
					}
					// Deleting old zip & old gameid directory
					if (oldgameiddir != null) {
						if (oldgameiddir.exists()) {
							oldgameiddir.delete();
							// The old zip is removed only when the old game folder existed.
							if (old_zip_file != null) {
								if (old_zip_file.exists()) {
									old_zip_file.delete();
								}
							}
						}
					}

					zip_file.delete();

					if (downloaded) {
						// pzboards must hold an entry for game_id; otherwise the exception skips
						// commit and is caught below.
						Utils.editor.putString("asset_" + game_id, zipurl);
						Main_Activity.pzboards.get(game_id).asset_url = zipurl;
						Utils.editor.commit();
					}

				} catch (Exception e) {
					e.printStackTrace();

				}
				// Disconnect sits outside the inner try, so it runs even when cleanup throws.
				if (connection != null)
					connection.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
