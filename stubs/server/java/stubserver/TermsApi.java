package stubserver;

/**
 * Terms and conditions: the text of each service from the data file.
 */
class TermsApi {

    static void register(StubServer server) {
        server.route("/webservice/websiteinfo/TermAndCondition",
                request -> StubServer.reply(1, "", server.data.get("terms")));
    }
}
