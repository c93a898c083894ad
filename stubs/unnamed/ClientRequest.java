// Stand-in for Play services' listener-bound request (not served here), for the first commit's
// copied plumbing, which no job reaches: a task on a client handle, answering nothing.
package unnamed;

abstract class ClientRequest<C> extends TaskBase<Void> {
    final ClientHandle handle;

    ClientRequest(ClientHandle handle) {
        this.handle = handle;
    }
}
