package cn.ralrara.best.sdk.android;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RalraRaTool {
	/**
	 * The text of an asset as UTF-8; "" when it is missing or cannot be read.
	 */
	public static String getFromAssets(Context context, String fileName) {
		try (InputStream in = context.getAssets().open(fileName)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			RalraRaLogger.e("getFromAssets " + fileName + ": " + e);
			return "";
		}
	}
}
