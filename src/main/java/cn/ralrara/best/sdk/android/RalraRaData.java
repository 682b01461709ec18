package cn.ralrara.best.sdk.android;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class RalraRaData {
	/**
	 * String map that travels between the game and the SDK as a JSON object.
	 */
	public static class BaseData {
		private final Map<String, String> values = new LinkedHashMap<String, String>();

		public void SetData(String key, String value) {
			values.put(key, value);
		}

		/**
		 * "" for a key that is absent.
		 */
		public String GetData(String key) {
			String value = values.get(key);
			return value == null ? "" : value;
		}

		public String DataToString() {
			return new JSONObject(values).toString();
		}

		/**
		 * Adds every member of a JSON object, as a string; text that is no JSON object leaves the
		 * data as it was.
		 */
		public void StringToData(String str) {
			try {
				JSONObject json = new JSONObject(str);
				Iterator<String> keys = json.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					values.put(key, json.getString(key));
				}
			} catch (JSONException e) {
				RalraRaLogger.e("StringToData: " + e.getMessage());
			}
		}
	}
}
