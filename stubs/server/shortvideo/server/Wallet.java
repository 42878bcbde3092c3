/* Stand-in for the app's backend (not the real server): the wallet and VIP orders (issue 16). */
package shortvideo.server;

public class Wallet {
    private final ReplacementServer server;

    Wallet(ReplacementServer server) {
        this.server = server;
    }
}
