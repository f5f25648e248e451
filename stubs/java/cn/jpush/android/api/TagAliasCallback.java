/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api), written for this build from the app's callers.
 * TagAliasCallback: the answer to JPushInterface.setAlias.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	void gotResult(int responseCode, String alias, Set<String> tags);
}
