/* Stand-in for the app's backend (not the real server): the upload signature, the video cloud upload and publishing (issue 17). */
package shortvideo.server;

public class Publishing {
    private final ReplacementServer server;

    Publishing(ReplacementServer server) {
        this.server = server;
    }
}
