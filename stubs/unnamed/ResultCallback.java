// Stand-in for Play services' task completion source (not served here), for the first commit's
// copied plumbing, which no job reaches.
package unnamed;

interface ResultCallback<T> {
    void setResult(T result);

    void setError(Exception error);
}
