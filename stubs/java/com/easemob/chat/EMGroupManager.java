/*
 * Stand-in for the Easemob chat SDK (com.easemob, hosted chat service), written for this build from the app's callers.
 * EMGroupManager: the groups of the in-process chat service. A group is created with a new id and the logged-in user
 * as its first member; it can then be fetched by id and joined by the logged-in user. The backend stand-in sets the
 * members of its groups here (setMembers). Calls run at once on the caller's thread (the app calls them on worker
 * threads).
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	private final Map<String, EMGroup> groups = new HashMap<String, EMGroup>();
	// group ids are numbers, as the service's are
	private long lastGroupId = System.currentTimeMillis();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public EMGroup createPublicGroup(String groupName, String desc, String[] members, boolean needApprovalRequired,
			int maxUsers) throws EaseMobException {
		String owner = EMChatManager.getInstance().getCurrentUser();
		if (owner == null) {
			throw new EaseMobException("not logged in");
		}
		synchronized (this) {
			EMGroup group = new EMGroup(String.valueOf(++lastGroupId));
			group.members.add(owner);
			for (String member : members) {
				if (!group.members.contains(member)) {
					group.members.add(member);
				}
			}
			groups.put(group.getGroupId(), group);
			return group;
		}
	}

	public synchronized EMGroup getGroupFromServer(String groupId) throws EaseMobException {
		EMGroup group = groups.get(groupId);
		if (group == null) {
			throw new EaseMobException("group not found: " + groupId);
		}
		return group;
	}

	/**
	 * The device's copy of a group: here the device and the service share one store, so nothing is left to do.
	 */
	public void createOrUpdateLocalGroup(EMGroup group) {
	}

	public void joinGroup(String groupId) throws EaseMobException {
		String user = EMChatManager.getInstance().getCurrentUser();
		if (user == null) {
			throw new EaseMobException("not logged in");
		}
		synchronized (this) {
			EMGroup group = getGroupFromServer(groupId);
			if (!group.members.contains(user)) {
				group.members.add(user);
			}
		}
	}

	/**
	 * The service's side, for the backend stand-in alone (the real backend keeps the service's groups in step with its
	 * own): the group of this id, made if new, gets exactly these members.
	 */
	public synchronized void setMembers(String groupId, List<String> members) {
		EMGroup group = groups.get(groupId);
		if (group == null) {
			group = new EMGroup(groupId);
			groups.put(groupId, group);
		}
		group.members.clear();
		group.members.addAll(members);
	}

	/**
	 * The members of a group, or null when there is no such group.
	 */
	synchronized List<String> getMembers(String groupId) {
		EMGroup group = groups.get(groupId);
		return group == null ? null : new ArrayList<String>(group.members);
	}
}
