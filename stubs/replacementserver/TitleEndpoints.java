/* Part of the replacement server (see ReplacementServer): endpoints of one area, from its own data. */
package replacementserver;

final class TitleEndpoints {

    private TitleEndpoints() {
    }

    static void register(ReplacementServer server) {
    }
}
