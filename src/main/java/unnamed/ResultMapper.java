/*
 * Turns an input into a ResultFuture according to the type fixed at construction. Type 0 treats
 * the input as a boolean. Any other type treats it as a ResultResponse and dispatches on its kind
 * to the host's remote fetchers.
 */
package unnamed;

public final class ResultMapper implements ResponseParser {
    /** Selects which kind of input {@link #parse} expects. */
    public final byte type;

    public final ResultHost host;

    public ResultMapper(ResultHost host, byte success) {
        this.type = success;
        this.host = host;
    }

    @Override
    public final ResultFuture parse(Object intent) {
        final ResultFuture success;
        final ResultHost req = this.host;
        switch (this.type) {
            case 0 -> {
                final ResultFuture result;
                // False reports code 1003 and returns an already-completed future with the no-op
                // code; true fetches locally with argument 0.
                if (!(boolean)intent) {
                    req.reporter.report(1003);

                    result = AdFutures.immediate(ResultCode.RESULT_NOOP_LOCAL_PROGRAM_STILL_VALID);
                } else {
                    result = req.fetchLocal(0);
                }

                success = result;
            }
            default -> {
                final ResultResponse response = (ResultResponse)intent;
                final RemoteResults remote = req.remote;
                final ResultFuture result;
                // Kind 2 passes the id and params; kind 3 also passes extra; any other kind throws
                // AssertionError.
                if (response.kind() == 2) {
                    result = remote.fetch(response.id(), response.params().value());
                } else if (response.kind() == 3) {
                    result = remote.fetchWithParams(response.id(), response.extra().value(), response.params().value());
                } else {
                    throw new AssertionError("Unreachable");
                }
                success = result;
            }
        }
        return success;
    }
}
