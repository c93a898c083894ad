// Stand-in for Play services' listener-registration request (not served here), for the first
// commit's copied plumbing, which no job reaches: a task answering true or false.
package unnamed;

abstract class CheckRequest<C> extends TaskBase<Boolean> {
    final ClientHandle.ClientHandleOptions options;

    CheckRequest(ClientHandle.ClientHandleOptions options) {
        this.options = options;
    }
}
