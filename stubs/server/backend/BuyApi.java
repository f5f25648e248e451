/*
 * Backend stand-in (see BackendServer): goods, shops, the cart, orders, payment modes, messages and the image search. Written from the app's callers; not the real server's code.
 */
package backend;

class BuyApi {

	static void register(final BackendServer server) {
		final Store store = server.store;
	}
}
