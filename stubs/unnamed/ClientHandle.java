// Stand-in for Play services' listener holder (not served here), for the first commit's copied
// plumbing, which no job reaches: a held listener, its key, and the notice it is given.
package unnamed;

interface ClientHandle {
    Object getKey();

    // hands the held listener to onSuccess, or calls onFailure when it is gone
    void dispatch(ClientHandleListener listener);

    interface ClientHandleOptions {
    }

    interface ClientHandleListener {
        void onSuccess(Object listener);

        void onFailure();
    }
}
