/*
 * Backend stand-in (see BackendServer): purchase requests, the shop centre, seller orders, goods management, identification, favourites lists and sample requests. Written from the app's callers; not the real server's code.
 */
package backend;

class SellApi {

	static void register(final BackendServer server) {
		final Store store = server.store;
	}
}
