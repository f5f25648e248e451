/*
 * Stores and reads app settings in one private SharedPreferences file named by
 * ConfigEntry.SHARED_PREF_NAME, through a lazily created shared instance. Every put method stages
 * its value on one editor kept for the instance's lifetime, and writes to disk only when
 * isImmediately is true. Otherwise staged values wait for a later commit() or an immediate put,
 * which commits everything staged so far. Getters pass the caller's value through as the default.
 * If no application context exists when the instance is built, both fields stay null, puts and
 * commit() log and return false, and getters return the default.
 */
package com.cyriro.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyriro.utils.BaseApplication;
import com.cyriro.utils.LogUtils;

public class ConfigService {

	private static final String TAG = ConfigService.class.getSimpleName();

	/**
	 * Created on the first getInstance() call and returned by every later one.
	 */
	protected static ConfigService sInstance = null;

	private SharedPreferences mSettings = null;

	/**
	 * Set together with mSettings, so a null editor marks a null store; the getters test this
	 * field for that reason.
	 */
	private SharedPreferences.Editor mSettingsEditor = null;

	/**
	 * Reads the context from BaseApplication; the store is opened only when that context is
	 * non-null.
	 */
	public ConfigService() {
		Context context = BaseApplication.getContext();
		if (context != null) {
			this.mSettings = context.getSharedPreferences(
					ConfigEntry.SHARED_PREF_NAME, Context.MODE_PRIVATE);
			this.mSettingsEditor = this.mSettings.edit();
		}
	}

	public static ConfigService getInstance() {
		if (sInstance == null) {
			sInstance = new ConfigService();
		}
		return sInstance;
	}

	/**
	 * Returns true without writing anything when isImmediately is false, because the value is only
	 * staged. A null key throws NullPointerException.
	 */
	public boolean putString(String key, String value, boolean isImmediately) {
		boolean isSuccess = true;
		if (this.mSettingsEditor == null) {
			isSuccess = false;
			LogUtils.LOGE(TAG, "Settings are null");
		} else {
			this.mSettingsEditor.putString(key.toString(), value);
			if (isImmediately)
				isSuccess = this.mSettingsEditor.commit();
		}
		return isSuccess;
	}

	/**
	 * Two-argument overloads only stage the value; nothing reaches disk until commit() or an
	 * immediate put.
	 */
	public boolean putString(String key, String value) {
		return putString(key, value, false);
	}

	/**
	 * The Long is unboxed for the editor, so a null value throws NullPointerException, as does a
	 * null key.
	 */
	public boolean putLong(String key, Long value, boolean isImmediately) {
		boolean isSuccess = true;
		if (this.mSettingsEditor == null) {
			isSuccess = false;
			LogUtils.LOGE(TAG, "Settings are null");
		} else {
			this.mSettingsEditor.putLong(key.toString(), value);
			if (isImmediately)
				isSuccess = this.mSettingsEditor.commit();
		}
		return isSuccess;
	}

	public boolean putLong(String key, Long value) {
		return putLong(key, value, false);
	}

	public boolean putInt(String key, int value, boolean isImmediately) {
		boolean isSuccess = true;
		if (this.mSettingsEditor == null) {
			isSuccess = false;
			LogUtils.LOGE(TAG, "Settings are null");
		} else {
			this.mSettingsEditor.putInt(key.toString(), value);
			if (isImmediately)
				isSuccess = this.mSettingsEditor.commit();
		}
		return isSuccess;
	}

	public boolean putInt(String key, int value) {
		return putInt(key, value, false);
	}

	public boolean putFloat(String key, float value, boolean isImmediately) {
		boolean isSuccess = true;
		if (this.mSettingsEditor == null) {
			isSuccess = false;
			LogUtils.LOGE(TAG, "Settings are null");
		} else {
			this.mSettingsEditor.putFloat(key.toString(), value);
			if (isImmediately)
				isSuccess = this.mSettingsEditor.commit();
		}
		return isSuccess;
	}

	public boolean putFloat(String key, float value) {
		return putFloat(key, value, false);
	}

	public boolean putBoolean(String key, boolean value, boolean isImmediately) {
		boolean isSuccess = true;
		if (this.mSettingsEditor == null) {
			isSuccess = false;
			LogUtils.LOGE(TAG, "Settings are null");
		} else {
			this.mSettingsEditor.putBoolean(key.toString(), value);
			if (isImmediately)
				isSuccess = this.mSettingsEditor.commit();
		}
		return isSuccess;
	}

	public boolean putBoolean(String key, boolean value) {
		return putBoolean(key, value, false);
	}

	/**
	 * value is the default, returned unchanged when the store is absent or the read throws; a null
	 * key or a key holding another type (ClassCastException) is caught here and yields the
	 * default.
	 */
	public String getString(String key, String value) {
		if (this.mSettingsEditor == null) {
			LogUtils.LOGE(TAG, "Settings are null");
		} else {
			try {
				value = this.mSettings.getString(key.toString(), value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	public int getInt(String key, int value) {
		if (this.mSettingsEditor == null) {
			LogUtils.LOGE(TAG, "Settings are null");
		} else {
			try {
				value = this.mSettings.getInt(key.toString(), value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	public long getLong(String key, long value) {
		if (this.mSettingsEditor == null) {
			LogUtils.LOGE(TAG, "Settings are null");
		} else {
			try {
				value = this.mSettings.getLong(key.toString(), value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	public float getFloat(String key, float value) {
		if (this.mSettingsEditor == null) {
			LogUtils.LOGE(TAG, "Settings are null");
		} else {
			try {
				value = this.mSettings.getFloat(key.toString(), value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	public boolean getBoolean(String key, boolean value) {
		if (this.mSettingsEditor == null) {
			LogUtils.LOGE(TAG, "Settings are null");
		} else {
			try {
				value = this.mSettings.getBoolean(key.toString(), value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * Writes every value staged since the last commit synchronously and returns the editor's
	 * result, false on a write failure.
	 */
	public boolean commit() {
		boolean isSuccess = true;
		if (this.mSettingsEditor == null) {
			isSuccess = false;
			LogUtils.LOGE(TAG, "Settings are null");
		} else {
			isSuccess = this.mSettingsEditor.commit();
		}
		return isSuccess;
	}
}
