/*
 * Backend stand-in (see BackendServer): friends, groups and their messages. Written from the app's callers; not the real server's code.
 */
package backend;

class FriendApi {

	static void register(final BackendServer server) {
		final Store store = server.store;
	}
}
